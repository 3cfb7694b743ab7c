/*
 * Binds News_info_Activity's return button and message list to the views with ids imageView_return
 * and new_list, casting each to its field's type; reset sets both fields back to null.
 */
package com.valbeTo;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalvador.ZListView;
import com.raldenor.tianxibank.R;

public class News_info_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, News_info_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_return, "field 'imageViewReturn'");
    target.imageViewReturn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.new_list, "field 'newList'");
    target.newList = (ZListView) view;
  }

  public static void reset(News_info_Activity target) {
    target.imageViewReturn = null;
    target.newList = null;
  }
}
