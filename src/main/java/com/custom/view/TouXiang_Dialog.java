/*
 * Dialog with two choice buttons whose taps go to an OnBtnClickListener set by the caller, plus a
 * close icon that dismisses it. The dialog itself handles the clicks for all three views and
 * dispatches on the view id.
 */
package com.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldenor.tianxibank.R;

public class TouXiang_Dialog extends Dialog implements View.OnClickListener {
	private Context context;
	private OnBtnClickListener listener;

	public void setOnBtnClickListener(OnBtnClickListener listener) {
		this.listener = listener;
	}

	public TouXiang_Dialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touxiang_dialog);
		Button paizhao = (Button) findViewById(R.id.paizhao);
		Button xiangce = (Button) findViewById(R.id.xiangce);
		ImageView close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(this);
		paizhao.setOnClickListener(this);
		xiangce.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are compared in an if/else chain. Any view other than the three that were wired does
		// nothing.
		int id = v.getId();
		if (id == R.id.paizhao) {
			clickInCamera();
		} else if (id == R.id.xiangce) {
			clickInAlbum();
		} else if (id == R.id.close) {
			dismiss();
		}
	}

	public void clickInCamera() {
		// Called without a null check, so setOnBtnClickListener must come before the buttons are
		// tapped.
		listener.firstClick();
	}

	public void clickInAlbum() {
		listener.secondClick();
	}

	/**
	 * firstClick is reached from the paizhao button and secondClick from the xiangce button.
	 */
	public interface OnBtnClickListener {
		void firstClick();

		void secondClick();
	}

}
