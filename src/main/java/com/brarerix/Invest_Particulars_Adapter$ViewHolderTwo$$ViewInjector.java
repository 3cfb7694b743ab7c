/*
 * Binds the eight TextViews of the person-information section to
 * Invest_Particulars_Adapter.ViewHolderTwo by resource ID, and reset clears them.
 */
package com.brarerix;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Invest_Particulars_Adapter$ViewHolderTwo$$ViewInjector {
  /**
   * Every lookup is required, so invest_loan_person_info, which the adapter inflates for this
   * holder, must define each ID. The detail view is the one the adapter fills with HTML-parsed
   * text.
   */
  public static void inject(ButterKnife.Finder finder, final Invest_Particulars_Adapter.ViewHolderTwo target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.marry, "field 'marry'");
    target.marry = (TextView) view;
    view = finder.findRequiredView(source, R.id.car, "field 'car'");
    target.car = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.idCard, "field 'idCard'");
    target.idCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.house, "field 'house'");
    target.house = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = (TextView) view;
  }

  /**
   * Nulls the eight fields so the holder stops referencing the section's views.
   */
  public static void reset(Invest_Particulars_Adapter.ViewHolderTwo target) {
    target.name = null;
    target.address = null;
    target.marry = null;
    target.car = null;
    target.sex = null;
    target.idCard = null;
    target.house = null;
    target.detail = null;
  }
}
