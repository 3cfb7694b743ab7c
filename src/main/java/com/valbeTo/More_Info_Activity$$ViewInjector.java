package com.valbeTo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

/**
 * Dumb class for the view injecting for {@link com.valbeTo.More_Info_Activity} activity
 * annotated with field annotations.
 */
public class More_Info_Activity$$ViewInjector {

  /**
   * Binds both version labels; findRequiredView throws if either id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.valbeTo.More_Info_Activity target, Object source) {
    View view;
    // Looking for field 'versions' with ID 'com.raldenor.tianxibank:id/version'
    view = finder.findRequiredView(source, R.id.version, "field 'versions'");
    // Casting according to the discovered type of the found view
    target.versions = (TextView) view;
    // Looking for field 'build' with ID 'com.raldenor.tianxibank:id/build'
    view = finder.findRequiredView(source, R.id.build, "field 'build'");
    // Casting according to the discovered type of the found view
    target.build = (TextView) view;
  }

  /**
   * Drops the view references so they are not held after the activity is destroyed.
   */
  public static void reset(com.valbeTo.More_Info_Activity target) {
    target.versions = null;
    target.build = null;
  }
}
