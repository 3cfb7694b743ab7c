/*
 * Contract for easing curves that turn elapsed time into an interpolated value.
 */
package com.custom.view;

public interface Easing {

	public double easeOut(double x, double t, double b, double d);

	public double easeIn(double x, double t, double b, double d);

	public double easeInOut(double x, double t, double b, double d);

}
