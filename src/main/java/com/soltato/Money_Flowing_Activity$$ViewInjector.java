/*
 * Binds the five annotated views of Money_Flowing_Activity and clears them again. inject looks
 * each one up by resource id and casts it to the field's type. reset nulls the same five fields.
 */
package com.soltato;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Money_Flowing_Activity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent. A view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.soltato.Money_Flowing_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.money_in, "field 'moneyIn'");
    target.moneyIn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.money_out, "field 'moneyOut'");
    target.moneyOut = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radiogrop_investment, "field 'radiogropInvestment'");
    target.radiogropInvestment = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.money_detail, "field 'moneyDetail'");
    target.moneyDetail = (ListView) view;
  }

  public static void reset(com.soltato.Money_Flowing_Activity target) {
    target.all = null;
    target.moneyIn = null;
    target.moneyOut = null;
    target.radiogropInvestment = null;
    target.moneyDetail = null;
  }
}
