/*
 * Fills and clears the five row views of the list adapter's ViewHolder. inject finds each required
 * view in the row by id and casts it, and reset sets every field back to null.
 */
package com.soltato;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Money_Flowing_Activity$myadapter$ViewHolder$$ViewInjector {
  /**
   * Reached through the ButterKnife.inject(this, view) call in the ViewHolder constructor, with
   * the inflated row as source.
   */
  public static void inject(ButterKnife.Finder finder, final com.soltato.Money_Flowing_Activity.myadapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.week, "field 'week'");
    target.week = (TextView) view;
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = (TextView) view;
    view = finder.findRequiredView(source, R.id.way, "field 'way'");
    target.way = (ImageView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
    view = finder.findRequiredView(source, R.id.way_text, "field 'way_text'");
    target.way_text = (TextView) view;
  }

  public static void reset(com.soltato.Money_Flowing_Activity.myadapter.ViewHolder target) {
    target.week = null;
    target.day = null;
    target.way = null;
    target.money = null;
    target.way_text = null;
  }
}
