/*
 * Binds MyInvestBill's return button, progress layout, status text and bill list by id, casting
 * each to its field type, and reset nulls the same four fields.
 */
package com.soltato;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class MyInvestBill$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field text when an id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.soltato.MyInvestBill target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_return, "field 'imageViewReturn'");
    target.imageViewReturn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.jindu, "field 'jindu'");
    target.jindu = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.dataJiazai, "field 'dataJiazai'");
    target.dataJiazai = (TextView) view;
    view = finder.findRequiredView(source, R.id.zhangdanList, "field 'zhangdanList'");
    target.zhangdanList = (ListView) view;
  }

  public static void reset(com.soltato.MyInvestBill target) {
    target.imageViewReturn = null;
    target.jindu = null;
    target.dataJiazai = null;
    target.zhangdanList = null;
  }
}
