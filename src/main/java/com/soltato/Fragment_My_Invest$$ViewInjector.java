/*
 * Binds the single XListView of Fragment_My_Invest from the inflated view by id; reset nulls it
 * again, which that fragment does in onDestroyView.
 */
package com.soltato;

import android.view.View;

import butterknife.ButterKnife;

import com.custom.view.XListView;
import com.raldenor.tianxibank.R;

public class Fragment_My_Invest$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Fragment_My_Invest target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listInvestment, "field 'listInvestment'");
    target.listInvestment = (XListView) view;
  }

  public static void reset(Fragment_My_Invest target) {
    target.listInvestment = null;
  }
}
