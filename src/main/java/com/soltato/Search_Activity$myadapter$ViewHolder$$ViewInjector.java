/*
 * Binds the five views of one transaction row to a Search_Activity adapter ViewHolder, looking
 * each id up inside the row view given as source. The holder's constructor triggers this once per
 * inflated row, and reset nulls the same five fields.
 */
package com.soltato;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Search_Activity$myadapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soltato.Search_Activity.myadapter.ViewHolder target, Object source) {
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

  public static void reset(com.soltato.Search_Activity.myadapter.ViewHolder target) {
    target.week = null;
    target.day = null;
    target.way = null;
    target.money = null;
    target.way_text = null;
  }
}
