/*
 * Text-based wheel data source: an item count, a maximum length, and item strings by index.
 */
package com.velleno;

public interface WheelAdapter {

	int getMaximumLength();

	int getItemsCount();

	String getItem(int index);

}
