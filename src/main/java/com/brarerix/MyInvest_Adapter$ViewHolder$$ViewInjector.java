/*
 * Binds the view fields of the investment list's row holder to the views with matching resource
 * ids under a source, and clears them again. ButterKnife.inject in the holder's constructor
 * reaches this class by its name. inject and reset handle the same thirteen fields.
 */
package com.brarerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class MyInvest_Adapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails when the layout lacks the id, and the quoted field text names the missing
   * field in that error. Each cast must match the layout's widget type, so changing a widget's
   * class in listview_my_invest means changing the cast here and the field type in the holder.
   */
  public static void inject(ButterKnife.Finder finder, final MyInvest_Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (ImageView) view;
    view = finder.findRequiredView(source, R.id.method, "field 'method'");
    target.method = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
    view = finder.findRequiredView(source, R.id.term, "field 'term'");
    target.term = (TextView) view;
    view = finder.findRequiredView(source, R.id.earn, "field 'earn'");
    target.earn = (TextView) view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.contractURL, "field 'contractURL'");
    target.contractURL = (TextView) view;
    view = finder.findRequiredView(source, R.id.zhangdan, "field 'zhangdan'");
    target.zhangdan = (TextView) view;
    view = finder.findRequiredView(source, R.id.moneydanwei, "field 'moneydanwei'");
    target.moneydanwei = (TextView) view;
    view = finder.findRequiredView(source, R.id.termUnit, "field 'termUnit'");
    target.termUnit = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the holder stops referring to the row's views once
   * bindings are released.
   */
  public static void reset(MyInvest_Adapter.ViewHolder target) {
    target.title = null;
    target.type = null;
    target.method = null;
    target.rate = null;
    target.money = null;
    target.term = null;
    target.earn = null;
    target.amount = null;
    target.date = null;
    target.contractURL = null;
    target.zhangdan = null;
    target.moneydanwei = null;
    target.termUnit = null;
  }
}
