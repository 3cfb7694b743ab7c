/*
 * Shows the investment screen as three tabs chosen through a radio group, each tab being a
 * Fragment_Invest_listfrag with feature 0, 1 or 2 under tag "0", "1" or "2" in R.id.container.
 * showAndHid adds a tab's child fragment the first time and afterwards only hides the visible one
 * and shows the chosen one, so each tab keeps its state. onCreateView opens the first tab,
 * onActivityCreated wires the tab listener and the search button, and textColor highlights the
 * checked tab.
 */
package com.lorrolin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivito.Fragment_Invest_listfrag;
import com.brivito.Invest_Search_Activity;
import com.raldenor.tianxibank.R;

/**
 * 投资界面编写的fragment
 */

public class Fragment_Investment extends Fragment {
    public final static String FRAGMENT_INVESTMENT = "2";
    /**
     * Tags for the three child fragments; the same string names a tab's fragment in add,
     * findFragmentByTag and showing.
     */
    private String YOUXUAN_ID = "0";
    private String CHANGJIU_ID = "1";
    private String ZHAIQUAN_ID = "2";
    @InjectView(R.id.imageView_search)
    ImageView imageViewSearch;
    @InjectView(R.id.optimizing_financial)
    RadioButton optimizingFinancial;
    @InjectView(R.id.long_plans)
    RadioButton longPlans;
    @InjectView(R.id.assignment)
    RadioButton assignment;
    @InjectView(R.id.radiogrop_investment)
    RadioGroup radiogropInvestment;
    private FragmentTransaction transaction;
    /**
     * Child fragment manager, so the tab fragments belong to this fragment rather than to the
     * activity.
     */
    private FragmentManager manager;
    private Context context;
    /**
     * Tag of the visible tab, null until the first showAndHid call, which therefore hides nothing.
     */
    private String showing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        manager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investment, container, false);
        ButterKnife.inject(this, view);
        // Opens the first tab when the view is built; the radio group listener only reacts to
        // later check changes.
        showAndHid(0, YOUXUAN_ID);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        radiogropInvestment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case passes the tab's feature index and tag; an id outside the three
                // buttons does nothing.
                switch (i) {
                    case R.id.optimizing_financial:
                        textColor(optimizingFinancial);
                        showAndHid(0, YOUXUAN_ID);
                        break;
                    case R.id.long_plans:
                        textColor(longPlans);
                        showAndHid(1, CHANGJIU_ID);
                        break;
                    case R.id.assignment:
                        textColor(assignment);
                        showAndHid(2, ZHAIQUAN_ID);
                        break;
                }
            }
        });
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), Invest_Search_Activity.class);
                startActivity(intent);
            }
        });
    }

    private void textColor(RadioButton b) {
        // Resets all three buttons to the blue colour before whitening the chosen one, so the
        // previous tab loses its highlight.
        int color = getResources().getColor(R.color.iphoneblue);
        optimizingFinancial.setTextColor(color);
        longPlans.setTextColor(color);
        assignment.setTextColor(color);
        b.setTextColor(Color.WHITE);
    }

    private void showAndHid(int feature, String ID) {
        // A new transaction each call, since a committed one cannot be reused.
        transaction = manager.beginTransaction();
        if (showing != null) {
            transaction.hide(manager.findFragmentByTag(showing));
        }
        Fragment fragment = manager.findFragmentByTag(ID);
        if (fragment == null) {
            // feature is used only here, when the tab's fragment is first created; later calls
            // just show the existing one.
            Fragment_Invest_listfrag listfragm = new Fragment_Invest_listfrag(context, feature);
            transaction.add(R.id.container, listfragm, ID);
        } else {
            transaction.show(fragment);
        }
        showing = ID;
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
