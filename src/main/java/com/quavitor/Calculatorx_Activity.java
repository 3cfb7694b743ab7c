/*
 * Shows the projected earnings for a typed amount next to a fixed bank rate, and animates both
 * results. onCreate reads rate, term, award and term unit from the intent extras and turns them
 * into two whole-term return factors. Tapping calculate multiplies the amount by each factor and
 * starts one TextAnimation per bar, which grows the bar's height and counts its label up to the
 * final amount over one second.
 */
package com.quavitor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenor.tianxibank.R;

public class Calculatorx_Activity extends FragmentActivity {
	@InjectView(R.id.calculate_money)
	EditText calculateMoney;
	@InjectView(R.id.tianxiearnings)
	TextView tianxiearnings;
	@InjectView(R.id.bankearnings)
	TextView bankearnings;
	@InjectView(R.id.textView3)
	View textView3;
	@InjectView(R.id.textView4)
	View textView4;
	@InjectView(R.id.rate_money)
	TextView rate;
	@InjectView(R.id.earn)
	TextView term;
	@InjectView(R.id.toubiaojiangli)
	TextView award;
	@InjectView(R.id.termUnit)
	TextView termUnit;
	@InjectView(R.id.textview6)
	TextView textview6;
	@InjectView(R.id.textView5)
	TextView textView5;
	/**
	 * Whole-term return factors for the product and the bank, set once in onCreate; both stay 0 if
	 * termUnit is not -1, 0 or 1.
	 */
	private float tianxirate;
	private float yinhangrate;
	/**
	 * Target bar heights in pixels, converted from 200dp and 30dp.
	 */
	int tianximHeight = 0;
	int yinhangmHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculatorx_);
		ButterKnife.inject(this);
		Bundle bundle = getIntent().getExtras();
		rate.setText(bundle.getString("rate"));
		term.setText(bundle.getString("term"));
		award.setText(bundle.getString("award"));
		// The rate, term and termUnit extras must be numeric strings, otherwise parsing throws
		// here.
		float termnum = Float.parseFloat(bundle.getString("term"));
		float ratetianxi = Float.parseFloat(bundle.getString("rate"));
		// The percentage rate is scaled to the term, e.g. rate 12, term 6, unit 0 (months) gives
		// 12/12/100*6 = 0.06; the month and day bank constants equal the yearly 0.0035 divided by
		// 12 and by 365.
		switch (Integer.parseInt(bundle.getString("termUnit"))) {
		case -1:
			termUnit.setText("年");
			tianxirate = ratetianxi / 100 * termnum;
			yinhangrate = 0.0035f * termnum;
			break;
		case 0:
			termUnit.setText("个月");
			tianxirate = ratetianxi / 12 / 100 * termnum;
			yinhangrate = 0.00029166669f * termnum;
			break;
		case 1:
			termUnit.setText("天");
			tianxirate = ratetianxi / 365 / 100 * termnum;
			yinhangrate = 0.000009589042f * termnum;
			break;

		}
		tianximHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
		yinhangmHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.imageView_return:
			finish();
			break;
		case R.id.calculate:
			// An amount that does not parse as a float ends the case without animating; e.g. 1000
			// with factor 0.06 animates to 60.00元.
			String money = ""+calculateMoney.getText().toString();
			if (!money.equals("")) {
				float touzi;
				try {
					touzi = Float.parseFloat(money);
				} catch (NumberFormatException e) {
					break;
				}
				textView3.startAnimation(new TextAnimation(tianximHeight, touzi * tianxirate, textView3, tianxiearnings));
				textView4.startAnimation(new TextAnimation(yinhangmHeight, touzi * yinhangrate, textView4, bankearnings));
			}
			break;

		}
	}

	class TextAnimation extends Animation {
		TextView textnum;
		View view;
		double height = 0;
		float touzi = 0;

		public TextAnimation(double height, float touzi, View view, TextView textnum) {
			super();
			this.setDuration(1000);
			this.height = height;
			this.touzi = touzi;
			this.view = view;
			this.textnum = textnum;
		}

		@Override
		protected void applyTransformation(float x, Transformation t) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = (int) Math.round(height - height * (1 - x));
			textnum.setText(String.format("%.2f", touzi - touzi * (1 - x)) + "元");
			// Changing params alone does not resize the view; requestLayout makes the new height
			// take effect.
			view.requestLayout();
		}

	}
}
