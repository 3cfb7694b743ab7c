/*
 * Binds the name, amount and date TextViews and the two ImageViews of an order-history row to
 * Invest_Particulars_Adapter.Viewfour by resource ID, and reset clears the five fields.
 */
package com.brarerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Invest_Particulars_Adapter$Viewfour$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Invest_Particulars_Adapter.Viewfour target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.shouji, "field 'shouji'");
    target.shouji = (ImageView) view;
    // The status field is filled from the view with ID icon_invest_times, so the field name and
    // this ID must be changed together.
    view = finder.findRequiredView(source, R.id.icon_invest_times, "field 'status'");
    target.status = (ImageView) view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
  }

  public static void reset(Invest_Particulars_Adapter.Viewfour target) {
    target.name = null;
    target.shouji = null;
    target.status = null;
    target.amount = null;
    target.date = null;
  }
}
