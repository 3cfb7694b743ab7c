/*
 * Activity that only inflates activity_news_info; it sets no listeners and keeps no state.
 */
package com.valbeTo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.raldenor.tianxibank.R;

public class NewsInfo extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_info);

	}

}
