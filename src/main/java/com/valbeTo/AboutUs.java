/*
 * Shows the about-us layout; the return image finishes the activity, which brings back whatever
 * screen opened it.
 */
package com.valbeTo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.raldenor.tianxibank.R;

/**
 * 关于我们页：返回按钮和平台介绍文字。
 */
public class AboutUs extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ImageView imageViewReturn = (ImageView) findViewById(R.id.imageView_return);
		imageViewReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
