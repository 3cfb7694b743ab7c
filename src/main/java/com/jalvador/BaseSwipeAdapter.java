/*
 * Splits getView into building a row and binding data: generateView runs only when the list offers
 * no recycled view, while fillValues runs for every row, so fillValues must reset anything a
 * recycled row may still show.
 */
package com.jalvador;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 侧滑列表的适配器：没有可复用的行时用generateView新建一行，然后用fillValues填数据。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** 行里ZSwipeItem的id */
	public abstract int getSwipeLayoutResourceId(int position);

	/** 新建一行 */
	public abstract View generateView(int position, ViewGroup parent);

	/** 给这一行填数据 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		}
		fillValues(position, v);
		return v;
	}
}
