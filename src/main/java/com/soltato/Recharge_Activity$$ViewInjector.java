/*
 * Binds the recharge amount field and the four balance text views to fields of Recharge_Activity,
 * and reset sets the same five fields back to null. Each view is found by resource id through the
 * ButterKnife finder, which fails with the quoted field description if the id is absent, and is
 * then cast to its widget class.
 */
package com.soltato;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Recharge_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soltato.Recharge_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoney'");
    target.rechargeMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (TextView) view;
    view = finder.findRequiredView(source, R.id.availableBalance, "field 'availableBalance'");
    target.availableBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.freezeBalance, "field 'freezeBalance'");
    target.freezeBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = (TextView) view;
  }

  public static void reset(com.soltato.Recharge_Activity target) {
    target.rechargeMoney = null;
    target.balance = null;
    target.availableBalance = null;
    target.freezeBalance = null;
    target.total = null;
  }
}
