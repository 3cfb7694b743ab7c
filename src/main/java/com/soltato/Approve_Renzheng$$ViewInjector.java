/*
 * Binds the eleven views that Approve_Renzheng marks with @InjectView to their layout ids, and
 * clears them again. inject looks each id up on source through the ButterKnife finder, casts the
 * view to the field's declared type and stores it on target. reset sets the same eleven fields
 * back to null.
 */
package com.soltato;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Approve_Renzheng$$ViewInjector {
  /**
   * findRequiredView takes a description naming the field, which ButterKnife puts in the error it
   * raises when the id is absent. A view whose real type differs from the field's type makes the
   * cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.soltato.Approve_Renzheng target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idResultimg, "field 'idResultimg'");
    target.idResultimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.idResult, "field 'idResult'");
    target.idResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameEdit'");
    target.nameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.idCard, "field 'idCardEdit'");
    target.idCardEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.phoneResultimg, "field 'phoneResultimg'");
    target.phoneResultimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phoneResult, "field 'phoneResult'");
    target.phoneResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenumEdit'");
    target.phonenumEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.mailResultimg, "field 'mailResultimg'");
    target.mailResultimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mailResult, "field 'mailResult'");
    target.mailResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'emailEdit'");
    target.emailEdit = (EditText) view;
    // commit is cast to TextView, so the layout view with this id must be a TextView or a subclass
    // of it.
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so any use of these fields after this call sees null.
   */
  public static void reset(com.soltato.Approve_Renzheng target) {
    target.idResultimg = null;
    target.idResult = null;
    target.nameEdit = null;
    target.idCardEdit = null;
    target.phoneResultimg = null;
    target.phoneResult = null;
    target.phonenumEdit = null;
    target.mailResultimg = null;
    target.mailResult = null;
    target.emailEdit = null;
    target.commit = null;
  }
}
