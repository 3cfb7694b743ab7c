/*
 * Binds the record ListView and the title TextView into TiXianchongzhijilu's fields for its inject
 * step. reset sets both fields back to null.
 */
package com.soltato;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class TiXianchongzhijilu$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TiXianchongzhijilu target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_detail, "field 'moneyDetail'");
    target.moneyDetail = (ListView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(TiXianchongzhijilu target) {
    target.moneyDetail = null;
    target.title = null;
  }
}
