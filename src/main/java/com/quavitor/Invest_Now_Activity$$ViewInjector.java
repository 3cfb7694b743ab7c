/*
 * Binds the invest screen's ten views to Invest_Now_Activity's fields and releases them. inject
 * finds each view by layout id through the ButterKnife finder and casts it to the field's type,
 * the EditText and ImageView included; reset nulls the same ten fields.
 */
package com.quavitor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Invest_Now_Activity$$ViewInjector {
  /**
   * Every lookup is required, so a missing id stops injection with the quoted description; the
   * borrowing_status id fills the status field.
   */
  public static void inject(ButterKnife.Finder finder, final com.quavitor.Invest_Now_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = (TextView) view;
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = (TextView) view;
    view = finder.findRequiredView(source, R.id.minute, "field 'minute'");
    target.minute = (TextView) view;
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.canmoney, "field 'canmoney'");
    target.canmoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.invest_much_money, "field 'invest_much_money'");
    target.invest_much_money = (EditText) view;
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = (ImageView) view;
    view = finder.findRequiredView(source, R.id.borrowing_status, "field 'status'");
    target.status = (TextView) view;
  }

  /**
   * Clears every injected reference, leaving the fields null until inject runs again.
   */
  public static void reset(com.quavitor.Invest_Now_Activity target) {
    target.day = null;
    target.hour = null;
    target.minute = null;
    target.second = null;
    target.title = null;
    target.code = null;
    target.canmoney = null;
    target.invest_much_money = null;
    target.level = null;
    target.status = null;
  }
}
