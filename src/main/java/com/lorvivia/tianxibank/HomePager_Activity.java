/*
 * Hosts the app's main sections in one container and switches between them from a bottom tab
 * group. onCreate sets the layout, binds the tabs, keeps the launching intent's extras and may
 * hand a home fragment to the fragment helper. click then recolors the tabs and, for the tapped
 * tab, asks the helper whether to build a new fragment. The helper and the context field are set
 * in initfragment_homepa, so click depends on onCreate having run. onKeyDown makes leaving take
 * two back presses close together.
 */
package com.lorvivia.tianxibank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorrolin.Fragment_AccountCentral;
import com.lorrolin.Fragment_Home;
import com.lorrolin.Fragment_Investment;
import com.lorrolin.Fragment_Myloan;
import com.raldenor.tianxibank.R;
import com.utils.FragmentManage_utils;

public class HomePager_Activity extends FragmentActivity {
	@InjectView(R.id.homepager)
	RadioButton homepager;
	@InjectView(R.id.investment)
	RadioButton investment;
	@InjectView(R.id.loan)
	RadioButton loan;
	@InjectView(R.id.myaccount)
	RadioButton myaccount;
	@InjectView(R.id.homepager_bar)
	RadioGroup homepagerBar;

	private FragmentManage_utils fragmentManage_utils;
	private Context context;
	private Bundle bundle;
	/**
	 * Starting at 100 ms after the epoch, the first back press is always more than 2000 ms later,
	 * so it only shows the toast.
	 */
	private long mExitTime = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_pager_);
		ButterKnife.inject(this);

		Intent intent = getIntent();
		// Null when the intent has no extras; it is passed on as-is to the account fragment.
		bundle = intent.getExtras();
		initfragment_homepa();
	}

	/**
	 * Every case works the same way: highlight the tab, and only when manageFragmentExist returns
	 * true, build a new fragment and pass it with the container id to manageFragmentInexistence.
	 */
	public void click(View view) {
		switch (view.getId()) {
		case R.id.homepager:
			textColor(homepager);

			boolean flag_home = fragmentManage_utils
					.manageFragmentExist(Fragment_Home.FRAGMENT_HOME_ID);
			if (flag_home) {
				Fragment_Home fragment = new Fragment_Home(context);
				fragmentManage_utils.manageFragmentInexistence(
						Fragment_Home.FRAGMENT_HOME_ID, R.id.container_fragment,
						fragment);
			}
			break;
		case R.id.investment:
			textColor(investment);
			boolean flag_investment = fragmentManage_utils
					.manageFragmentExist(Fragment_Investment.FRAGMENT_INVESTMENT);
			if (flag_investment) {
				Fragment_Investment fragment_investment = new Fragment_Investment();
				fragmentManage_utils.manageFragmentInexistence(
						Fragment_Investment.FRAGMENT_INVESTMENT, R.id.container_fragment,
						fragment_investment);
			}
			break;
		case R.id.loan:
			textColor(loan);
			boolean flag_loan = fragmentManage_utils
					.manageFragmentExist(Fragment_Myloan.Fragment_Myloan_ID);
			if (flag_loan) {
				Fragment_Myloan fragment_loan = new Fragment_Myloan();
				fragmentManage_utils.manageFragmentInexistence(
						Fragment_Myloan.Fragment_Myloan_ID, R.id.container_fragment,
						fragment_loan);
			}
			break;
		case R.id.myaccount:
			textColor(myaccount);
			boolean flag_accountcentral = fragmentManage_utils
					.manageFragmentExist(Fragment_AccountCentral.Fragment_AccountCentral_ID);
			if (flag_accountcentral) {
				Fragment_AccountCentral fragment_acc = new Fragment_AccountCentral();
				// Only the account fragment receives the launching extras.
				fragment_acc.setArguments(bundle);
				fragmentManage_utils.manageFragmentInexistence(
						Fragment_AccountCentral.Fragment_AccountCentral_ID,
						R.id.container_fragment, fragment_acc);
			}
			break;

		}

	}

	/**
	 * Grays all four tabs first and then paints the chosen one with the iphoneblue color, so
	 * exactly one tab stays highlighted.
	 */
	private void textColor(RadioButton button) {
		int color = getResources().getColor(R.color.iphoneblue);
		homepager.setTextColor(Color.GRAY);
		investment.setTextColor(Color.GRAY);
		loan.setTextColor(Color.GRAY);
		myaccount.setTextColor(Color.GRAY);
		button.setTextColor(color);
	}

	
	private void initfragment_homepa() {
		// click builds Fragment_Home with this context, so it has to be set here before any tab
		// tap.
		context = this;
		FragmentManager manager = getSupportFragmentManager();
		fragmentManage_utils = new FragmentManage_utils(manager);
		// After a recreate the manager has restored the home fragment: it is shown, not added again.
		if (fragmentManage_utils.manageFragmentExist(Fragment_Home.FRAGMENT_HOME_ID)) {
			Fragment_Home fragment_home = new Fragment_Home(context);
			fragmentManage_utils.manageFragmentInexistence(
					Fragment_Home.FRAGMENT_HOME_ID, R.id.container_fragment,
					fragment_home);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press at time t shows the toast and stores t. A second press at t+1500 finishes
			// the activity, while one at t+2500 shows the toast again and restarts the window.
			if((System.currentTimeMillis()-mExitTime) > 2000){
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}else{
				finish();
				
			}
			
			// Returning true consumes every back press, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
