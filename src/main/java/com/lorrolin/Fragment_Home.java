/*
 * Builds the home screen: a list whose header holds an ad pager, platform totals and
 * page-indicator radio buttons, with recommended subjects as rows. onCreate sends the home request
 * at once, and its callback fills the adapters and header views that onCreateView and initView
 * create, skipping that work when the fragment has no view. onStart then asks whether new messages
 * exist and swaps the bell icon. Taps open a subject's detail, the more-info screen or the message
 * list, and the lists adslist and subjects are shared by the request callback, the adapters and
 * the row click handler.
 */
package com.lorrolin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavitor.QuaviTor_Activity;
import com.json.bean.Home_data;
import com.json.bean.ad;
import com.json.bean.platforms;
import com.json.bean.recommendSubject;
import com.json_object.HomeInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valbeTo.More_Info_Activity;
import com.valbeTo.News_info_Activity;
import com.raldenor.tianxibank.R;
import com.brarerix.Home_ads_adapter;
import com.brarerix.Home_tuijian_adapter;
import com.utils.NumberHelp;
import com.utils.TokenAndParames;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页界面的fragment
 */
public class Fragment_Home extends Fragment {
    public final static String FRAGMENT_HOME_ID = "1";

    @InjectView(R.id.jindu)
    RelativeLayout jindu;
    @InjectView(R.id.bell)
    ImageView bell;
    @InjectView(R.id.moreinfo)
    ImageView moreinfo;
    @InjectView(R.id.listView_home)
    ListView listView_Home;
    /**
     * Kept from onCreateView so initView can inflate the list header and hand the inflater to the
     * recommendation adapter; it is set before initView runs.
     */
    private LayoutInflater inflater;
    /**
     * Created in onCreate with a timeout of 5000 and reused by hashNews, which onStart calls after
     * onCreate, so it is set by then.
     */
    private HttpUtils http;
    private String homeurl;
    /**
     * Both lists start empty so the adapters can be built before the response arrives; onSuccess
     * swaps in the server's lists, which the row click handler then reads by index.
     */
    private List<ad> adslist = new ArrayList<>();
    private List<recommendSubject> subjects = new ArrayList<>();
    private TextView userNumber, totalInvest, totalInterest,touzidanwei,shouyidanwei;
    private Home_ads_adapter ads_adapter;
    private Home_tuijian_adapter tuijianadapter;
    private RelativeLayout relativeAds;
    private RadioButton rediobutton_fore, rediobutton_one, rediobutton_two, rediobutton_three;
    /**
     * Platform totals from the last successful home response.
     */
    private platforms plat;
    /**
     * String form of the stored int id, or "0" when none is stored; sent with the message check
     * and passed to the messages screen.
     */
    private String userId;
    private Context context;

    /**
     * Keeps the context passed in; onCreate replaces it with getActivity(), which the adapters
     * built in initView use.
     */
    public Fragment_Home(Context context) {
        this.context = context;
    }

    /**
     * Public no-argument constructor the system uses when it recreates the fragment; context is
     * then set in onCreate.
     */
    public Fragment_Home() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever the other constructor stored, so the adapters built later get the
        // hosting activity.
        context = getActivity();
        SharedPreferences shared = getActivity().getSharedPreferences("raldenor", Context.MODE_PRIVATE);
        userId = "" + shared.getInt("userId", 0);
        http = new HttpUtils(5000);
        homeurl = getResources().getString(R.string.home);
        RequestParams params = TokenAndParames.getNoOneParames();
        // The request starts before the view exists; the callback runs later and touches views
        // only after the guard below.
        http.send(HttpRequest.HttpMethod.POST, homeurl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // No view means the header views may not exist or onDestroyView has reset the
                // injected fields to null, so touching jindu would fail.
                if (getView() == null) {
                    return;
                }
                // The progress overlay is hidden on success, on an error code and in onFailure.
                jindu.setVisibility(View.GONE);
                Gson gson = new Gson();
                HomeInfo homeInfo = null;
                // A malformed body is caught here and leaves homeInfo null, which the check below
                // reports as a data error.
                try {
                    homeInfo = gson.fromJson(responseInfo.result, HomeInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (homeInfo == null) {
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = homeInfo.getCode();
                Log.i("=======", responseInfo.result);
                // Code 0 is the only success case; any other code shows the server's message.
                if (code == 0) {
                    Home_data home_bean = homeInfo.getData();
                    // The fields are replaced, not filled, so the click handler reads the same
                    // lists the adapters were updated with.
                    adslist = home_bean.getAds();
                    subjects = home_bean.getRecommendSubjects();
                    ads_adapter.update(adslist);
                    tuijianadapter.update(subjects);
                    plat = home_bean.getPlatform();
                    userNumber.setText(plat.getUserNumber() + "");
                    // The unit label switches at 10000: a total of 25000 shows 万元 and 9999 shows
                    // 元, while the number text comes from NumberHelp.getNumber.
                    touzidanwei.setText(plat.getTotalInvest()>= 10000?"万元":"元");
                    shouyidanwei.setText(plat.getTotalInterest()>= 10000?"万元":"元");
                    totalInvest.setText(NumberHelp.getNumber(plat.getTotalInvest()));
                    totalInterest.setText(NumberHelp.getNumber(plat.getTotalInterest()));
                } else {
                    jindu.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), homeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getView() == null) {
                    return;
                }
                jindu.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without attaching, because the fragment returns the view and the framework adds
        // it to container.
        View view = inflater.inflate(R.layout.lorrolin, container, false);
        ButterKnife.inject(this, view);
        listView_Home = (ListView) view.findViewById(R.id.listView_home);
        // Must follow the inject call and the inflater assignment, since initView uses both the
        // injected views and the stored inflater.
        initView();
        return view;
    }

    private void initView() {
        // The header is inflated without a parent; its child views are looked up once and kept in
        // fields so onSuccess can fill them later.
        View ads = inflater.inflate(R.layout.listvew_home_ads, null);
        final ViewPager viewpager_ads = (ViewPager) ads.findViewById(R.id.viewpager_ads);
        userNumber = (TextView) ads.findViewById(R.id.userNumber);
        totalInvest = (TextView) ads.findViewById(R.id.totalInvest);
        totalInterest = (TextView) ads.findViewById(R.id.totalInterest);
        touzidanwei = (TextView)ads.findViewById(R.id.touzidanwei);
        shouyidanwei =(TextView)ads.findViewById(R.id.shouyidanwei);
        rediobutton_fore = (RadioButton) ads.findViewById(R.id.rediobutton_fore);
        rediobutton_one = (RadioButton) ads.findViewById(R.id.rediobutton_one);
        rediobutton_two = (RadioButton) ads.findViewById(R.id.rediobutton_two);
        rediobutton_three = (RadioButton) ads.findViewById(R.id.rediobutton_three);
        relativeAds = (RelativeLayout) ads.findViewById(R.id.relativeLayout);
        // The cast holds only if relativeAds sits inside a LinearLayout in this header layout;
        // another parent type would throw ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relativeAds.getLayoutParams(); //取控件当前的布局参数
        // 获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 2 / 5 = 432 px.
        linearParams.height = width * 2 / 5; //控件的高设为屏幕宽度的2/5
        relativeAds.setLayoutParams(linearParams); //使设置好的布局参数应用
        // Built on the still-empty list; onSuccess later pushes the real ads through update.
        ads_adapter = new Home_ads_adapter(context, adslist);
        viewpager_ads.setAdapter(ads_adapter);
        viewpager_ads.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0 to 3 map to buttons one, two, three and fore in that order, and other
                // pages leave the indicator unchanged; toggle on a RadioButton only checks it,
                // never unchecks.
                switch (i) {
                    case 0:
                        rediobutton_one.toggle();
                        break;
                    case 1:
                        rediobutton_two.toggle();
                        break;
                    case 2:
                        rediobutton_three.toggle();
                        break;
                    case 3:
                        rediobutton_fore.toggle();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The header takes position 0 of the list, which is why the click handler subtracts one;
        // it is added before setAdapter, which older Android versions require.
        listView_Home.addHeaderView(ads);
        tuijianadapter = new Home_tuijian_adapter(context, subjects, inflater);
        listView_Home.setAdapter(tuijianadapter);
        listView_Home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the ads header
                if (i < 1) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Row positions start after the header, so tapping position 3 opens
                // subjects.get(2); the id is sent as a string under subjectId.
                bundle.putString("subjectId", subjects.get(i - 1).getSubjectId() + "");
                intent.putExtras(bundle);
                intent.setClass(getActivity(), QuaviTor_Activity.class);
                startActivity(intent);
            }
        });
        moreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), More_Info_Activity.class);
                startActivity(intent);
            }
        });
        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The same string userId read in onCreate, so a missing stored id arrives as "0".
                intent.putExtra("userId",userId);
                intent.setClass(getActivity(), News_info_Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets jindu, bell, moreinfo and listView_Home to null, which is what the getView checks
        // in the callbacks guard against.
        ButterKnife.reset(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so returning to it rechecks for new messages and
        // refreshes the bell.
        hashNews();
    }

    /*判断消息是否有新消息*/
    private void hashNews() {
        String CheckNewMessage = getResources().getString(R.string.CheckNewMessage);
        // Passes the userId string built in onCreate under the key userId.
        RequestParams params = TokenAndParames.getsingleParames("userId", "" + userId);
        http.send(HttpRequest.HttpMethod.POST, CheckNewMessage, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getView() == null) {
                    return;
                }
                Log.i("=======", responseInfo.result);
                try {
                    JSONObject ob = new JSONObject(responseInfo.result);
                    // A positive count shows the note bell and zero the plain one; a negative
                    // count leaves the icon unchanged, and a body that is not JSON or lacks an int
                    // data field falls to the catch and shows the plain bell.
                    int data = ob.getInt("data");
                    if (data > 0) {
                        bell.setImageResource(R.mipmap.bell_note);
                    } else if (data == 0) {
                        bell.setImageResource(R.mipmap.bell);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bell.setImageResource(R.mipmap.bell);
                }
            }

            // A failed request leaves the bell icon as it was.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


}
