/*
 * Shows a user's investments in three tabs, each a Fragment_My_Invest built with the tab index 0,
 * 1 or 2 and the userId. onCreate shows the first tab, then initview wires the return button and
 * the radio group. Each tab change recolors the buttons and calls showAndHid. showAndHid uses the
 * showing field to hide the previously shown fragment, then shows or adds the chosen one.
 */
package com.soltato;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenor.tianxibank.R;

public class My_Invest_Activity extends FragmentActivity {

	@InjectView(R.id.imageView_return)
	ImageView imageViewReturn;
	@InjectView(R.id.bidding)
	RadioButton bidding;
	@InjectView(R.id.payment)
	RadioButton payment;
	@InjectView(R.id.completed)
	RadioButton completed;
	@InjectView(R.id.radiogrop_toubiao)
	RadioGroup radiogropToubiao;

	/**
	 * These strings serve as fragment tags in the container; each goes with the index 0, 1 or 2
	 * passed beside it.
	 */
	private String TOUBIAOZHONG_ID = "0";
	private String HUANKUANZHONG_ID = "1";
	private String YIWANCHENG_ID = "2";

	private FragmentManager manager;
	/**
	 * Tag of the fragment last shown; it stays null until the first showAndHid call.
	 */
	private String showing;
	private FragmentTransaction transaction;
	private String userId;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my__invest_);
		ButterKnife.inject(this);
		userId = getIntent().getStringExtra("userId");
		context = this;
		manager = getSupportFragmentManager();
		// The first tab is shown without calling textColor, so the buttons start with the colors
		// the layout gives them.
		showAndHid(0, TOUBIAOZHONG_ID);
		initview();
	}

	private void initview() {
		imageViewReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		radiogropToubiao
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.bidding:
							textColor(bidding);
							showAndHid(0, TOUBIAOZHONG_ID);
							break;
						case R.id.payment:
							textColor(payment);
							showAndHid(1, HUANKUANZHONG_ID);
							break;
						case R.id.completed:
							textColor(completed);
							showAndHid(2, YIWANCHENG_ID);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * All three buttons go back to the iphoneblue color first, and only then is the chosen one set
	 * white, so the previous selection loses its highlight.
	 */
	private void textColor(RadioButton radioButton) {
		int iphoneblue = getResources().getColor(R.color.iphoneblue);
		bidding.setTextColor(iphoneblue);
		payment.setTextColor(iphoneblue);
		completed.setTextColor(iphoneblue);
		radioButton.setTextColor(Color.WHITE);
	}

	/**
	 * Fragments are hidden, never removed, so a tab keeps its fragment after first use. Example: a
	 * first tap on payment while showing is "0" hides tag "0", finds no tag "1", adds a new
	 * fragment with index 1 under tag "1", and sets showing to "1".
	 */
	private void showAndHid(int i, String ID) {
		transaction = manager.beginTransaction();
		if (showing != null) {
			transaction.hide(manager.findFragmentByTag(showing));
		}
		Fragment fragment = manager.findFragmentByTag(ID);
		if (fragment == null) {
			Fragment_My_Invest listfragm = new Fragment_My_Invest(context, i,
					userId);
			transaction.add(R.id.invest_contioner, listfragm, ID);
		} else {
			transaction.show(fragment);
		}
		showing = ID;
		transaction.commit();
	}
}
