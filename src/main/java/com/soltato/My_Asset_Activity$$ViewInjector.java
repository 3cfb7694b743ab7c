/*
 * Binds the eleven text views of the asset summary screen to fields of My_Asset_Activity and later
 * drops them. inject looks each view up by its resource id through the ButterKnife finder, which
 * fails with the quoted field description when the id is absent, then casts it to TextView. reset
 * sets the same eleven fields back to null.
 */
package com.soltato;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class My_Asset_Activity$$ViewInjector {
  /**
   * For an activity, ButterKnife.inject passes the activity itself as both target and source. Each
   * cast assumes the layout declares that id as a TextView; any other widget class fails here with
   * a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.soltato.My_Asset_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (TextView) view;
    view = finder.findRequiredView(source, R.id.availableBalance, "field 'availableBalance'");
    target.availableBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.freezeBalance, "field 'freezeBalance'");
    target.freezeBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = (TextView) view;
    view = finder.findRequiredView(source, R.id.subjectNumber, "field 'subjectNumber'");
    target.subjectNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.totalInvest, "field 'totalInvest'");
    target.totalInvest = (TextView) view;
    view = finder.findRequiredView(source, R.id.earn, "field 'earn'");
    target.earn = (TextView) view;
    view = finder.findRequiredView(source, R.id.transfer, "field 'transfer'");
    target.transfer = (TextView) view;
    view = finder.findRequiredView(source, R.id.loanNumber, "field 'loanNumber'");
    target.loanNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.totalLoan, "field 'totalLoan'");
    target.totalLoan = (TextView) view;
    view = finder.findRequiredView(source, R.id.loan, "field 'loan'");
    target.loan = (TextView) view;
  }

  /**
   * Only the activity's references are cleared; the views and their text are left as they are.
   */
  public static void reset(com.soltato.My_Asset_Activity target) {
    target.balance = null;
    target.availableBalance = null;
    target.freezeBalance = null;
    target.total = null;
    target.subjectNumber = null;
    target.totalInvest = null;
    target.earn = null;
    target.transfer = null;
    target.loanNumber = null;
    target.totalLoan = null;
    target.loan = null;
  }
}
