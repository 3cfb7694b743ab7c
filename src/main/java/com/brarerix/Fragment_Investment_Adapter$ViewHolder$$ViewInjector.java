/*
 * Fills a Fragment_Investment_Adapter.ViewHolder with the eleven views of one investment row and
 * can clear them again. inject asks the finder for each required id in the source view and casts
 * the result to the field's type; progress is a TiaoXingBar. reset sets the same eleven fields
 * back to null.
 */
package com.brarerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.custom.view.TiaoXingBar;
import com.raldenor.tianxibank.R;

public class Fragment_Investment_Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Fragment_Investment_Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (ImageView) view;
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = (ImageView) view;
    view = finder.findRequiredView(source, R.id.method, "field 'method'");
    target.method = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
    // The field named term is bound to the view with id earn. The description string names the
    // field, not the id, so a report about this view mentions 'term'.
    view = finder.findRequiredView(source, R.id.earn, "field 'term'");
    target.term = (TextView) view;
    view = finder.findRequiredView(source, R.id.danwei, "field 'danwei'");
    target.danwei = (TextView) view;
    view = finder.findRequiredView(source, R.id.bid, "field 'bid'");
    target.bid = (TextView) view;
    view = finder.findRequiredView(source, R.id.termUnit, "field 'termUnit'");
    target.termUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (TiaoXingBar) view;
  }

  /**
   * Once reset has run, every view field of the holder is null until inject runs again.
   */
  public static void reset(Fragment_Investment_Adapter.ViewHolder target) {
    target.title = null;
    target.type = null;
    target.level = null;
    target.method = null;
    target.rate = null;
    target.money = null;
    target.term = null;
    target.danwei = null;
    target.bid = null;
    target.termUnit = null;
    target.progress = null;
  }
}
