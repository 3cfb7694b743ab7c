package com.brivito;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

/**
 * Simple helper class used as a short form for injecting views.
 *
 * Generated code. Do not modify!
 *
 */
public class Invest_Search_Activity$$ViewInjector {
  
  /**
   * Binds the rate button and result list; a missing id in the layout fails at inject time.
   */
  static public void inject(final ButterKnife.Finder finder, Invest_Search_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = (android.widget.ImageButton) view;
    
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = (com.custom.view.XListView) view;
    
  }

  /**
   * Nulls the injected views so the activity keeps no references to them.
   */
  static public void reset(Invest_Search_Activity target) {
    target.rate = null;
    target.searchList = null;
    
  }

}
