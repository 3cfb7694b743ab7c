/*
 * Binds Fragment_Investment's search icon, its three tab radio buttons and their radio group from
 * an inflated view, looking up each id through ButterKnife's Finder and casting it to the field's
 * type. reset nulls all five so the fragment drops its views when its view is destroyed; inject
 * has to run before the fragment's listeners touch these fields.
 */
package com.lorrolin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class Fragment_Investment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_Investment target, Object source) {
        View view = finder.findRequiredView(source, R.id.imageView_search, "field 'imageViewSearch'");
        target.imageViewSearch = (ImageView) view;
        view = finder.findRequiredView(source, R.id.optimizing_financial, "field 'optimizingFinancial'");
        target.optimizingFinancial = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.long_plans, "field 'longPlans'");
        target.longPlans = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.assignment, "field 'assignment'");
        target.assignment = (RadioButton) view;
        // The group's checked ids are what the fragment's tab listener switches on.
        view = finder.findRequiredView(source, R.id.radiogrop_investment, "field 'radiogropInvestment'");
        target.radiogropInvestment = (RadioGroup) view;
    }

    public static void reset(Fragment_Investment target) {
        target.imageViewSearch = null;
        target.optimizingFinancial = null;
        target.longPlans = null;
        target.assignment = null;
        target.radiogropInvestment = null;
    }
}
