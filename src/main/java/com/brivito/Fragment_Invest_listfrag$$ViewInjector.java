/*
 * Binds the three views Fragment_Invest_listfrag marks with @InjectView. inject finds each
 * required view by id in source and casts it to its field's type, and reset nulls the same three
 * fields so the fragment drops its view references.
 */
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
public class Fragment_Invest_listfrag$$ViewInjector {
  
  static public void inject(final ButterKnife.Finder finder, Fragment_Invest_listfrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listInvestment, "field 'listInvestment'");
    target.listInvestment = (com.custom.view.XListView) view;
    
    view = finder.findRequiredView(source, R.id.dataJiazai, "field 'dataJiazai'");
    target.dataJiazai = (android.widget.TextView) view;
    
    view = finder.findRequiredView(source, R.id.jindu, "field 'jindu'");
    target.jindu = (android.widget.RelativeLayout) view;
    
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView.
   */
  static public void reset(Fragment_Invest_listfrag target) {
    target.listInvestment = null;
    target.dataJiazai = null;
    target.jindu = null;
    
  }

}
