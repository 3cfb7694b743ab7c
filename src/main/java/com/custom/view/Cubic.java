/*
 * Cubic easing curves. Each maps elapsed x of duration d to a value that starts at t and moves by
 * b. For example, easeIn at x = d/2 gives t + b/8.
 */
package com.custom.view;

public class Cubic implements Easing {

	@Override
	public double easeOut(double x, double t, double b, double d) {

		return b * ((x / d - 1) * (x / d - 1) * (x / d - 1) + 1) + t;
	}

	@Override
	public double easeIn(double x, double t, double b, double d) {
		return b * (x / d) * (x / d) * (x / d) + t;
	}

	@Override
	public double easeInOut(double x, double t, double b, double d) {
		if (x / (d / 2) < 1)
			return b / 2 * (x / (d / 2)) * (x / (d / 2)) * (x / (d / 2)) + t;
		else
			return b
					/ 2
					* ((x / (d / 2) - 2) * (x / (d / 2) - 2)
							* (x / (d / 2) - 2) + 2) + t;
	}

}
