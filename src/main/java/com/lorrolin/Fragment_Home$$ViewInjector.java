/*
 * Binds Fragment_Home's four view fields from an inflated view and clears them again: inject looks
 * up each id through ButterKnife's Finder and casts it to the field's type, and reset sets all
 * four to null once the fragment's view is gone.
 */
package com.lorrolin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Fragment_Home$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_Home target, Object source) {
        // The description string names the field, for the Finder to report if that id is absent.
        View view = finder.findRequiredView(source, R.id.jindu, "field 'jindu'");
        target.jindu = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.bell, "field 'bell'");
        target.bell = (ImageView) view;
        view = finder.findRequiredView(source, R.id.moreinfo, "field 'moreinfo'");
        target.moreinfo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.listView_home, "field 'listView_Home'");
        target.listView_Home = (ListView) view;
    }

    public static void reset(Fragment_Home target) {
        target.jindu = null;
        target.bell = null;
        target.moreinfo = null;
        target.listView_Home = null;
    }
}
