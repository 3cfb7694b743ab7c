/*
 * Looks up the nine TextViews of the base-information section by resource ID and assigns them to
 * Invest_Particulars_Adapter.ViewHoldeOne. reset clears those fields to null.
 */
package com.brarerix;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Invest_Particulars_Adapter$ViewHoldeOne$$ViewInjector {
  /**
   * The day, hour, minute and second views found here are the ones the adapter later hands to its
   * Timers. Every lookup is required, so the inflated investment_base_info layout must contain all
   * nine IDs.
   */
  public static void inject(ButterKnife.Finder finder, final Invest_Particulars_Adapter.ViewHoldeOne target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = (TextView) view;
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = (TextView) view;
    view = finder.findRequiredView(source, R.id.minute, "field 'minute'");
    target.minute = (TextView) view;
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) view;
    view = finder.findRequiredView(source, R.id.miniAmount, "field 'miniAmount'");
    target.miniAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.zuididanwei, "field 'zuididanwei'");
    target.zuididanwei = (TextView) view;
    view = finder.findRequiredView(source, R.id.award, "field 'award'");
    target.award = (TextView) view;
    view = finder.findRequiredView(source, R.id.method, "field 'method'");
    target.method = (TextView) view;
    view = finder.findRequiredView(source, R.id.returnDate, "field 'returnDate'");
    target.returnDate = (TextView) view;
  }

  /**
   * Drops the holder's references to the section's views. inject must run again before the holder
   * is used.
   */
  public static void reset(Invest_Particulars_Adapter.ViewHoldeOne target) {
    target.day = null;
    target.hour = null;
    target.minute = null;
    target.second = null;
    target.miniAmount = null;
    target.zuididanwei = null;
    target.award = null;
    target.method = null;
    target.returnDate = null;
  }
}
