/*
 * Single-method callback that receives a ZSwipeItem through onLayout.
 */
package com.jalvador;

public interface OnSwipeLayoutListener {

	void onLayout(ZSwipeItem swipeItem);
}
