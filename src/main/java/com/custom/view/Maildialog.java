/*
 * Dialog with one confirm text whose tap is handed to a caller-supplied OnDialogDianji callback. A
 * first back press is consumed, so the dialog is left through that callback.
 */
package com.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldenor.tianxibank.R;

public class Maildialog extends Dialog {
	private Context context;
	private OnDialogDianji listener;

	public Maildialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailrenzheng_dialog);
		TextView queding = (TextView) findViewById(R.id.queding);
		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Called without a null check, so setOnDialogDianji must be called before the user
				// can tap.
				listener.tuichu();
			}
		});
	}

	public interface OnDialogDianji {
		void tuichu();
	}

	public void setOnDialogDianji(OnDialogDianji listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated back press returns true. Every other key event returns false without
		// reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return false;
	}
}
