/*
 * Binds the five views of one record row into its ViewHolder. These are the week and day text, the
 * type icon, the amount and the title text. The source here is the row view that the adapter
 * inflates, not the activity. reset clears all five fields again.
 */
package com.soltato;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class TiXianchongzhijilu$myadapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TiXianchongzhijilu.myadapter.ViewHolder target, Object source) {
    View view;
    // Each lookup searches only inside the row view passed as source. So every row's holder points
    // at its own copies of these ids.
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

  public static void reset(TiXianchongzhijilu.myadapter.ViewHolder target) {
    target.week = null;
    target.day = null;
    target.way = null;
    target.money = null;
    target.way_text = null;
  }
}
