/*
 * Binds HomePager_Activity's four tab buttons and their radio group by id, and clears them again.
 * inject has to run after the content view is set.
 */
package com.lorvivia.tianxibank;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class HomePager_Activity$$ViewInjector {
  /**
   * A missing id makes the finder fail, and a view of another type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final HomePager_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homepager, "field 'homepager'");
    target.homepager = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.investment, "field 'investment'");
    target.investment = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.loan, "field 'loan'");
    target.loan = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.myaccount, "field 'myaccount'");
    target.myaccount = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.homepager_bar, "field 'homepagerBar'");
    target.homepagerBar = (RadioGroup) view;
  }

  /**
   * Only these five bound fields are cleared; the activity's other state is left as it is.
   */
  public static void reset(HomePager_Activity target) {
    target.homepager = null;
    target.investment = null;
    target.loan = null;
    target.myaccount = null;
    target.homepagerBar = null;
  }
}
