/*
 * Binds the six views of the forgot-password screen into ForgetPassWord_Activity's fields, and
 * clears them again. inject looks up each view by its id through the ButterKnife finder and casts
 * it into the matching field. reset sets those same fields back to null, so the activity stops
 * holding the views.
 */
package com.raldenor.tianxibank;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class ForgetPassWord_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPassWord_Activity target, Object source) {
    View view;
    // The description string names the target field, so ButterKnife can name it in the error it
    // raises when a required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.imageView_return, "field 'imageViewReturn'");
    target.imageViewReturn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reset_username, "field 'resetUsername'");
    target.resetUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.reset_phone, "field 'resetPhone'");
    target.resetPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.reset_checksmscode, "field 'resetChecksmscode'");
    target.resetChecksmscode = (EditText) view;
    view = finder.findRequiredView(source, R.id.reset_password, "field 'resetPassword'");
    target.resetPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.seeword, "field 'seeword'");
    target.seeword = (CheckBox) view;
  }

  /**
   * This clears exactly the six fields that inject assigns, in the same order.
   */
  public static void reset(ForgetPassWord_Activity target) {
    target.imageViewReturn = null;
    target.resetUsername = null;
    target.resetPhone = null;
    target.resetChecksmscode = null;
    target.resetPassword = null;
    target.seeword = null;
  }
}
