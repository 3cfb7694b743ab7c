/*
 * Binds the seven loan-form views of Fragment_Myloan from a view tree by id and later clears them.
 * inject must run before the fragment uses those fields, and reset runs once its view is gone.
 */
package com.lorrolin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Fragment_Myloan$$ViewInjector {
  /**
   * Each lookup fails through the finder if the id is absent. Each cast throws ClassCastException
   * if the layout holds a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment_Myloan target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purpose, "field 'purpose'");
    target.purpose = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (EditText) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (EditText) view;
    view = finder.findRequiredView(source, R.id.termyear, "field 'termyear'");
    target.termyear = (TextView) view;
    view = finder.findRequiredView(source, R.id.termday, "field 'termday'");
    target.termday = (TextView) view;
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = (EditText) view;
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = (TextView) view;
  }

  /**
   * Nulling the fields lets the destroyed view tree be collected while the fragment object lives
   * on.
   */
  public static void reset(Fragment_Myloan target) {
    target.purpose = null;
    target.title = null;
    target.money = null;
    target.termyear = null;
    target.termday = null;
    target.rate = null;
    target.commit = null;
  }
}
