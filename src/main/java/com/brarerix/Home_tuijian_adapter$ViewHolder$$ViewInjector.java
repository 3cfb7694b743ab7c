/*
 * Binds the views of one recommended-item row to the fields of Home_tuijian_adapter.ViewHolder and
 * later clears them. inject looks up each view by its resource ID in source and casts it to the
 * field's type. reset sets the same eleven fields back to null.
 */
package com.brarerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.custom.view.HuanXingBar;
import com.raldenor.tianxibank.R;

public class Home_tuijian_adapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, and its description names the field for the error ButterKnife raises
   * when an ID is absent. The cast after each lookup must match the view type declared in the
   * layout, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final Home_tuijian_adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feature, "field 'feature'");
    target.feature = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (HuanXingBar) view;
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
    view = finder.findRequiredView(source, R.id.term, "field 'term'");
    target.term = (TextView) view;
    view = finder.findRequiredView(source, R.id.needMoney, "field 'needMoney'");
    target.needMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.moneydanwei, "field 'moneydanwei'");
    target.moneydanwei = (TextView) view;
    view = finder.findRequiredView(source, R.id.needdanwei, "field 'needdanwei'");
    target.needdanwei = (TextView) view;
    view = finder.findRequiredView(source, R.id.bid, "field 'bid'");
    target.bid = (TextView) view;
    // The field termUnit is filled from the view with ID datedanwei. Because the field name and
    // the ID differ, renaming either one means changing this line as well.
    view = finder.findRequiredView(source, R.id.datedanwei, "field 'termUnit'");
    target.termUnit = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the holder no longer references the
   * row's views. Calling inject again binds them anew.
   */
  public static void reset(Home_tuijian_adapter.ViewHolder target) {
    target.feature = null;
    target.progress = null;
    target.rate = null;
    target.title = null;
    target.money = null;
    target.term = null;
    target.needMoney = null;
    target.moneydanwei = null;
    target.needdanwei = null;
    target.bid = null;
    target.termUnit = null;
  }
}
