/*
 * Activity that shows the activity_safe layout and finishes itself when its imageView_return image
 * is tapped, going back to whichever screen started it.
 */
package com.custom.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.raldenor.tianxibank.R;

/**
 * 安全保障页：返回按钮和账户安全的说明文字。
 */
public class Safe extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe);
		ImageView imageViewReturn = (ImageView) findViewById(R.id.imageView_return);
		imageViewReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
