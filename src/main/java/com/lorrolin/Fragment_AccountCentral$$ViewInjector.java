/*
 * Binds the account screen's views to the fragment's fields and clears them again. inject looks up
 * each of the sixteen ids in the source, casts each view to its field's type and stores it in the
 * fragment. reset sets the same sixteen fields back to null. ButterKnife.inject and
 * ButterKnife.reset in the fragment reach these two methods by the "$$ViewInjector" class-name
 * convention, so inject has to run before any field is read.
 */
package com.lorrolin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Fragment_AccountCentral$$ViewInjector {
  /**
   * The source is the inflated layout passed to ButterKnife.inject. findRequiredView fails with an
   * exception that carries the quoted field text when an id is absent, so a layout missing any id
   * stops injection at that field. A view of the wrong class fails at the cast that follows it.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment_AccountCentral target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = (TextView) view;
    view = finder.findRequiredView(source, R.id.earn, "field 'earn'");
    target.earn = (TextView) view;
    view = finder.findRequiredView(source, R.id.hasEarn, "field 'hasEarn'");
    target.hasEarn = (TextView) view;
    view = finder.findRequiredView(source, R.id.recharge, "field 'recharge'");
    target.recharge = (Button) view;
    view = finder.findRequiredView(source, R.id.cash, "field 'cash'");
    target.cash = (Button) view;
    view = finder.findRequiredView(source, R.id.property, "field 'property'");
    target.property = (Button) view;
    view = finder.findRequiredView(source, R.id.bill, "field 'bill'");
    target.bill = (Button) view;
    view = finder.findRequiredView(source, R.id.my_invest, "field 'myInvest'");
    target.myInvest = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_setting, "field 'mySetting'");
    target.mySetting = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.moreinfo, "field 'moreinfo'");
    target.moreinfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mySubject, "field 'mySubject'");
    target.mySubject = (TextView) view;
    view = finder.findRequiredView(source, R.id.authentication, "field 'authentication'");
    target.authentication = (TextView) view;
    view = finder.findRequiredView(source, R.id.approve, "field 'myApprove'");
    target.myApprove = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userphone, "field 'userphone'");
    target.userphone = (TextView) view;
    view = finder.findRequiredView(source, R.id.hint_vip, "field 'hintVip'");
    target.hintVip = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userImage, "field 'userImage'");
    target.userImage = (ImageView) view;
  }

  /**
   * Called from onDestroyView, so the fragment does not hold views of a destroyed layout; after
   * this any read of these fields yields null until the next inject.
   */
  public static void reset(Fragment_AccountCentral target) {
    target.total = null;
    target.earn = null;
    target.hasEarn = null;
    target.recharge = null;
    target.cash = null;
    target.property = null;
    target.bill = null;
    target.myInvest = null;
    target.mySetting = null;
    target.moreinfo = null;
    target.mySubject = null;
    target.authentication = null;
    target.myApprove = null;
    target.userphone = null;
    target.hintVip = null;
    target.userImage = null;
  }
}
