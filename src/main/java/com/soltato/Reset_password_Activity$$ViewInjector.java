/*
 * Binds the four views of the password-change screen to Reset_password_Activity's fields by id,
 * and clears them again. inject looks each id up in source and fails with the quoted field
 * description when one is absent. reset nulls every field so the activity no longer holds the
 * views.
 */
package com.soltato;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Reset_password_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soltato.Reset_password_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.now_password, "field 'oldword'");
    target.oldword = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_password_again, "field 'newPasswordAgain'");
    target.newPasswordAgain = (EditText) view;
    view = finder.findRequiredView(source, R.id.passAndnot, "field 'passAndnot'");
    target.passAndnot = (ImageView) view;
  }

  public static void reset(com.soltato.Reset_password_Activity target) {
    target.oldword = null;
    target.newPassword = null;
    target.newPasswordAgain = null;
    target.passAndnot = null;
  }
}
