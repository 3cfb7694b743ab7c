package com.valbeTo;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

/**
 * Dumb class for the view injecting for {@link com.valbeTo.About_version} activity
 * annotated with field annotations.
 */
public class About_version$$ViewInjector {

  /**
   * Binds imageViewReturn; findRequiredView throws if the layout lacks imageView_return.
   */
  public static void inject(ButterKnife.Finder finder, final com.valbeTo.About_version target, Object source) {
    View view;
    // Looking for field 'imageViewReturn' with ID 'com.raldenor.tianxibank:id/imageView_return'
    view = finder.findRequiredView(source, R.id.imageView_return, "field 'imageViewReturn'");
    // Casting according to the discovered type of the found view
    target.imageViewReturn = (ImageView) view;
  }

  /**
   * Clears the reference so the view is not held after the activity is gone.
   */
  public static void reset(com.valbeTo.About_version target) {
    target.imageViewReturn = null;
  }
}
