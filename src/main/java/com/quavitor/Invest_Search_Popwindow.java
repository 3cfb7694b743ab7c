/*
 * Builds a dropdown popup whose list callers can switch between three string arrays from
 * resources. initView loads the arrays, inflates the list into a PopupWindow a third of the screen
 * wide and keeps the inflater, data and adapter in static fields. setNumpop then points popdata at
 * another array and refreshes the adapter, which reads popdata and the inflater on every call.
 */
package com.quavitor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldenor.tianxibank.R;

/**
 * 投资的下拉框组件
 */

public class Invest_Search_Popwindow {
	public static ListView poplist;
	private static String[] first;
	private static String[] second;
	private static String[] third;
	private static Activity contexts;
	private static String[] popdata;
	private static int itemclick;
	private static LayoutInflater inflater;
	private static Popadapter popadapter;

	/**
	 * Each call replaces the shared static state, so the last activity passed in owns the list;
	 * setNumpop needs this to have run first, since it uses popadapter.
	 */
	public static PopupWindow initView(Activity context) {
		contexts = context;
		inflater = context.getLayoutInflater();
		first = context.getResources().getStringArray(R.array.poplilv);
		second = context.getResources().getStringArray(R.array.popjine);
		third = context.getResources().getStringArray(R.array.popzhuangtai);

		View popup_view = inflater.inflate(R.layout.popwindow, null);
		poplist = (ListView) popup_view.findViewById(R.id.poplist);
		popdata = first;
		popadapter = new Popadapter();
		poplist.setAdapter(popadapter);
		WindowManager wm = context.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// The width is a third of the display, e.g. 360 px on a 1080-pixel-wide screen; the empty
		// background together with outside touch and focus lets a tap outside dismiss the window.
		PopupWindow popupWindow = new PopupWindow(popup_view, width / 3, WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		return popupWindow;
	}

	/**
	 * Values other than 0, 1 and 2 keep the current list but still refresh it.
	 */
	public static void setNumpop(int numpop) {
		switch (numpop) {
		case 0:
			popdata = first;
			break;
		case 1:
			popdata = second;
			break;
		case 2:
			popdata = third;
			break;
		}
		popadapter.notifyDataSetChanged();
	}

	static class Popadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return popdata.length;
		}

		@Override
		public Object getItem(int position) {
			return popdata[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View popview = inflater.inflate(R.layout.list_popupwindow, parent, false);
			TextView popitem = (TextView) popview.findViewById(R.id.popitem);
			popitem.setText(popdata[position]);
			return popview;
		}
	}
}
