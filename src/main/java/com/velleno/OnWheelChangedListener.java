/*
 * Callback receiving a WheelView along with its previous and new values.
 */
package com.velleno;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int before, int newValue);

}
