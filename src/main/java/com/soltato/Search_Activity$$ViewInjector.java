/*
 * Binds the two date labels and the result list of Search_Activity to its fields by id, failing
 * with the quoted field description when an id is missing; reset drops the three references.
 */
package com.soltato;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Search_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soltato.Search_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.begin_date, "field 'beginDate'");
    target.beginDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_date, "field 'endDate'");
    target.endDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_my_invest, "field 'searchMyInvest'");
    target.searchMyInvest = (ListView) view;
  }

  public static void reset(com.soltato.Search_Activity target) {
    target.beginDate = null;
    target.endDate = null;
    target.searchMyInvest = null;
  }
}
