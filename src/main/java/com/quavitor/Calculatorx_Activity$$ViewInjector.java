/*
 * Binds the calculator screen's views to the activity's fields and releases them again. inject
 * looks each view up by its layout id through the ButterKnife finder, casts it to the field's
 * declared type and assigns it; reset clears the same eleven fields so the activity no longer
 * holds those views.
 */
package com.quavitor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Calculatorx_Activity$$ViewInjector {
  /**
   * Each lookup is a required one, so a layout lacking any of these ids stops injection with the
   * quoted field description; the ids must also match the view types cast to here.
   */
  public static void inject(ButterKnife.Finder finder, final com.quavitor.Calculatorx_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tianxiearnings, "field 'tianxiearnings'");
    target.tianxiearnings = (TextView) view;
    view = finder.findRequiredView(source, R.id.bankearnings, "field 'bankearnings'");
    target.bankearnings = (TextView) view;
    // textView3 and textView4 are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = view;
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = view;
    view = finder.findRequiredView(source, R.id.calculate_money, "field 'calculateMoney'");
    target.calculateMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.rate_money, "field 'rate'");
    target.rate = (TextView) view;
    view = finder.findRequiredView(source, R.id.earn, "field 'term'");
    target.term = (TextView) view;
    view = finder.findRequiredView(source, R.id.toubiaojiangli, "field 'award'");
    target.award = (TextView) view;
    view = finder.findRequiredView(source, R.id.termUnit, "field 'termUnit'");
    target.termUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview6, "field 'textview6'");
    target.textview6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = (TextView) view;
  }

  public static void reset(com.quavitor.Calculatorx_Activity target) {
    target.tianxiearnings = null;
    target.bankearnings = null;
    target.textView3 = null;
    target.textView4 = null;
    target.calculateMoney = null;
    target.rate = null;
    target.term = null;
    target.award = null;
    target.termUnit = null;
    target.textview6 = null;
    target.textView5 = null;
  }
}
