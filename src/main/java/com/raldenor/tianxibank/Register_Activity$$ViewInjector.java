/*
 * Binds the name-check ImageView of Register_Activity on inject and sets it back to null on reset.
 */
package com.raldenor.tianxibank;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class Register_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Register_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkname, "field 'namecheck'");
    target.namecheck = (ImageView) view;
  }

  public static void reset(Register_Activity target) {
    target.namecheck = null;
  }
}
