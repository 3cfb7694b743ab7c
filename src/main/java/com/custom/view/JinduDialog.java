/*
 * Dialog whose content is the jindu_dialog layout, set in onCreate; the theme given to the
 * constructor styles its window.
 */
package com.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raldenor.tianxibank.R;

/**
 * 网络请求时显示的进度对话框：一个转圈和“加载中...”。
 */
public class JinduDialog extends Dialog {

	public JinduDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jindu_dialog);
	}
}
