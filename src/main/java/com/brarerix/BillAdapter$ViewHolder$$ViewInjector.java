/*
 * Fills a BillAdapter.ViewHolder with the views of one bill row and can clear them again. inject
 * asks the finder for each required id in the source view and casts the result to the field's
 * widget type. reset nulls the same nine fields.
 */
package com.brarerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class BillAdapter$ViewHolder$$ViewInjector {
  /**
   * Each cast has to match the widget in the row layout. imageShou is the only ImageView; the
   * other eight are TextViews. The quoted field text is only a description passed to the finder.
   */
  public static void inject(ButterKnife.Finder finder, final BillAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = (TextView) view;
    view = finder.findRequiredView(source, R.id.wishweek, "field 'wishweek'");
    target.wishweek = (TextView) view;
    view = finder.findRequiredView(source, R.id.wishDate, "field 'wishDate'");
    target.wishDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.realweak, "field 'realweak'");
    target.realweak = (TextView) view;
    view = finder.findRequiredView(source, R.id.realDate, "field 'realDate'");
    target.realDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageShou, "field 'imageShou'");
    target.imageShou = (ImageView) view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.guoqi, "field 'guoqi'");
    target.guoqi = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * After this, every view field of the holder is null until inject runs again for it.
   */
  public static void reset(BillAdapter.ViewHolder target) {
    target.no = null;
    target.wishweek = null;
    target.wishDate = null;
    target.realweak = null;
    target.realDate = null;
    target.imageShou = null;
    target.amount = null;
    target.guoqi = null;
    target.title = null;
  }
}
