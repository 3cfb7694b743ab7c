/*
 * Shows the new-user guide layout; the return image finishes the activity, which brings back
 * whatever screen opened it.
 */
package com.valbeTo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.raldenor.tianxibank.R;

/**
 * 新手指引页：返回按钮和新用户的使用步骤。
 */
public class XinShouZhiyin extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xin_shou_zhiyin);
		ImageView imageViewReturn = (ImageView) findViewById(R.id.imageView_return);
		imageViewReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
