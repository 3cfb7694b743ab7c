/*
 * Adds no behaviour to XListView and offers only the constructor that layout inflation calls.
 */
package com.jalvador;

import android.content.Context;
import android.util.AttributeSet;

import com.custom.view.XListView;

/**
 * 消息列表：带下拉刷新和加载更多的XListView，行是可侧滑删除的ZSwipeItem。
 */
public class ZListView extends XListView {

	public ZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
