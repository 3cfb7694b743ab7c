/*
 * Binds the title text, status text and status image of a review-item row to
 * Invest_Particulars_Adapter.ViewHolderThree by resource ID, and reset sets the three fields back
 * to null.
 */
package com.brarerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Invest_Particulars_Adapter$ViewHolderThree$$ViewInjector {
  /**
   * Both layouts the adapter inflates for review items must define all three IDs, since every
   * lookup here is required.
   */
  public static void inject(ButterKnife.Finder finder, final Invest_Particulars_Adapter.ViewHolderThree target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = (TextView) view;
    view = finder.findRequiredView(source, R.id.passornot, "field 'passornot'");
    target.passornot = (TextView) view;
    view = finder.findRequiredView(source, R.id.passornot_img, "field 'passornot_img'");
    target.passornot_img = (ImageView) view;
  }

  public static void reset(Invest_Particulars_Adapter.ViewHolderThree target) {
    target.subject = null;
    target.passornot = null;
    target.passornot_img = null;
  }
}
