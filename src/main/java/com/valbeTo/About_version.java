/*
 * Screen that shows the about-version layout and closes itself when the return image is tapped.
 */
package com.valbeTo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenor.tianxibank.R;

public class About_version extends FragmentActivity{
	@InjectView(R.id.imageView_return)
	ImageView imageViewReturn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_version);
		// Must follow setContentView: inject looks up imageView_return in the inflated layout and
		// fails when the view is absent.
		ButterKnife.inject(this);
		
		imageViewReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
