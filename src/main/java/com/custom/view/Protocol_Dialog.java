/*
 * Dialog showing the protocol_dialog layout, dismissed when its protocol_close text view is
 * clicked.
 */
package com.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldenor.tianxibank.R;

/**
 * 显示用户协议的对话框，点“关闭”关掉。
 */
public class Protocol_Dialog extends Dialog {

	public Protocol_Dialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_dialog);
		// Relies on the layout holding a TextView with this id; the cast and listener run on the
		// dialog's first show.
		TextView close = (TextView) findViewById(R.id.protocol_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
