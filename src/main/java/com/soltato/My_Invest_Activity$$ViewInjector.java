/*
 * Binds the return image, the three tab radio buttons and their radio group to fields of
 * My_Invest_Activity, and reset sets those five fields back to null. Each view is looked up by
 * resource id through the ButterKnife finder, which fails with the quoted field description when
 * the id is missing.
 */
package com.soltato;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class My_Invest_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soltato.My_Invest_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_return, "field 'imageViewReturn'");
    target.imageViewReturn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bidding, "field 'bidding'");
    target.bidding = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.completed, "field 'completed'");
    target.completed = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radiogrop_toubiao, "field 'radiogropToubiao'");
    target.radiogropToubiao = (RadioGroup) view;
  }

  /**
   * Clears only the references; listeners already set on the views stay attached.
   */
  public static void reset(com.soltato.My_Invest_Activity target) {
    target.imageViewReturn = null;
    target.bidding = null;
    target.payment = null;
    target.completed = null;
    target.radiogropToubiao = null;
  }
}
