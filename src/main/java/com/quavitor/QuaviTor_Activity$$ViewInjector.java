/*
 * Binds the views of QuaviTor_Activity by resource id and releases them again. inject looks up
 * each of ten ids in source through the ButterKnife finder, casts each view to the type of its
 * field and stores it on the target. reset sets those same ten fields back to null. The activity
 * calls ButterKnife.inject(this) in onCreate, and its list setup relies on these fields being
 * filled before it runs.
 */
package com.quavitor;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenor.tianxibank.R;

public class QuaviTor_Activity$$ViewInjector {
  /**
   * Each lookup passes a field description, so a failed lookup can name the field it was for. A
   * view whose class does not match the field type fails at the cast here rather than later at
   * first use.
   */
  public static void inject(ButterKnife.Finder finder, final QuaviTor_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jindu, "field 'jindu'");
    target.jindu = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.basic_infomation, "field 'basicInfomation'");
    target.basicInfomation = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.loan_person_info, "field 'loanPersonInfo'");
    target.loanPersonInfo = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.Review_course, "field 'ReviewCourse'");
    target.ReviewCourse = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.marked_record, "field 'markedRecord'");
    target.markedRecord = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radiogrop_investment, "field 'radiogropInvestment'");
    target.radiogropInvestment = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.superlist, "field 'superlist'");
    target.superlist = (ListView) view;
    view = finder.findRequiredView(source, R.id.hide, "field 'hide'");
    target.hide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.invest_now, "field 'investNow'");
    target.investNow = (Button) view;
    view = finder.findRequiredView(source, R.id.shujujiazai, "field 'shujujiazai'");
    target.shujujiazai = (TextView) view;
  }

  /**
   * Clears every field that inject sets, in the same order, so the target keeps no view references
   * afterwards.
   */
  public static void reset(QuaviTor_Activity target) {
    target.jindu = null;
    target.basicInfomation = null;
    target.loanPersonInfo = null;
    target.ReviewCourse = null;
    target.markedRecord = null;
    target.radiogropInvestment = null;
    target.superlist = null;
    target.hide = null;
    target.investNow = null;
    target.shujujiazai = null;
  }
}
