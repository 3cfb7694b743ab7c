/*
 * Shows one investment subject as a list. The list has two header views: a summary of the subject
 * and a tab bar. A second tab bar in the activity layout mirrors the header one, and the hide
 * layout appears once the summary has scrolled away. onCreate reads subjectId, binds the views and
 * builds the list. onStart posts subjectId on every start, fills the summary from the response's
 * info object and hands the data to the adapter. The loaded info and the full flag touYesNo then
 * decide what click passes on to the calculator and invest screens.
 */
package com.quavitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.TiaoXingBar;
import com.google.gson.Gson;
import com.json.bean.SubjectDetail_data;
import com.json.bean.baseinfo;
import com.json_object.SubjectDetail;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.brarerix.Invest_Particulars_Adapter;
import com.utils.NumberHelp;
import com.utils.Timers;
import com.utils.TokenAndParames;

import org.json.JSONException;
import org.json.JSONObject;

public class QuaviTor_Activity extends FragmentActivity {
    /* 是否已满标 */
    private boolean touYesNo = false;
    // 上下文
    private Context context;
    // 传递过来的访问网络的key
    private String subjectId;
    // 倒计时
    private Timers timers;
    // 数据源，
    private SubjectDetail_data detail;
    // 基本信息
    private baseinfo base;
    // 页头里面的控件
    private TextView title, code, rate, needmoney, money, term, percent;
    /**
     * Subject type icon, picked by sethadder from the type number in the response.
     */
    private ImageView type;
    private LayoutInflater inflater;
    private TiaoXingBar percent_progress;
    /**
     * Created in initList with the still empty detail, refilled through updata after each
     * successful load. setData(1..4) switches it between the four tab sections.
     */
    private Invest_Particulars_Adapter superAdapter;
    @InjectView(R.id.basic_infomation)
    RadioButton basicInfomation;
    @InjectView(R.id.loan_person_info)
    RadioButton loanPersonInfo;
    @InjectView(R.id.Review_course)
    RadioButton ReviewCourse;
    @InjectView(R.id.marked_record)
    RadioButton markedRecord;
    @InjectView(R.id.radiogrop_investment)
    RadioGroup radiogropInvestment;
    /**
     * This group and its four buttons live in the header bar that initList inflates, not in the
     * activity layout, so they are looked up by hand instead of injected.
     */
    private RadioGroup radiogrop_investment_accessory;
    private RadioButton basic_infomation_accessory;
    private RadioButton loan_person_info_accessory;
    private RadioButton Review_course_accessory;
    private RadioButton marked_record_accessory;
    @InjectView(R.id.superlist)
    ListView superlist;
    /**
     * Unit labels beside needmoney, money and term, set on each load.
     */
    private TextView moneydanwei, needdanwei, termUnit;
    @InjectView(R.id.hide)
    RelativeLayout hide;
    @InjectView(R.id.invest_now)
    Button investNow;
    /**
     * Loading indicator: shown when a request starts, hidden after the summary header has been
     * filled.
     */
    @InjectView(R.id.jindu)
    RelativeLayout jindu;
    // 数据加载
    @InjectView(R.id.shujujiazai)
    TextView shujujiazai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment__particulars_);
        // Must run before initList, which adds headers to the injected superlist and sets its
        // adapter. setListener also uses injected fields such as hide and the four tab buttons.
        ButterKnife.inject(this);
        context = this;

        // 别一个界面传过来的编号主要是查询数据
        subjectId = getIntent().getExtras().getString("subjectId");

        // One Timers instance serves the whole activity: timering starts it after a load, and the
        // invest click reads its limit time.
        timers = new Timers();
        // The adapter is built from this empty object in initList, so the list can be shown before
        // any response arrives.
        detail = new SubjectDetail_data();
        initList();
    }

    /**
     * 每次显示时重新加载数据
     * */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the calculator or invest screen, so the
        // summary, the full flag and the list follow the latest server state.
        initData(subjectId);
    }

    /**
     * 加载数据
     * 
     * @param subjectId
     */
    private void initData(String subjectId) {
        String detailUrl = getResources().getString(R.string.detailUrl);
        // Posts only subjectId, packed by TokenAndParames, to the URL held in the detailUrl string
        // resource.
        RequestParams params = TokenAndParames.getsingleParames("subjectId",
                subjectId);
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, detailUrl, params,
                new RequestCallBack<String>() {
                    // 开始加载
                    @Override
                    public void onStart() {
                        super.onStart();
                        jindu.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("======", responseInfo.result);
                        try {
                            // The code field is read first with org.json; only code 0 is parsed
                            // further with Gson, and any other code skips every update. A missing
                            // or non-numeric code throws JSONException and takes the catch branch.
                            int codes = new JSONObject(responseInfo.result)
                                    .getInt("code");
                            if (codes == 0) {
                                SubjectDetail details = new Gson().fromJson(
                                        responseInfo.result, SubjectDetail.class);
                                // 得到基础数据
                                base = details.getData().getInfo();
                                // 开始给头赋值
                                if (base != null) {
                                    // 标题
                                    title.setText(base.getTitle());
                                    // 编号
                                    code.setText(base.getCode());
                                    // The bar receives the same percent value that is shown as
                                    // text further down.
                                    percent_progress.setDegree(base
                                            .getPercent());
                                    // 可投资金额
                                    needdanwei
                                            .setText(base.getNeedMoney() >= 10000 ? "万元"
                                                    : "元");
                                    // The unit label just above uses a threshold of 10000. For
                                    // example, needMoney 25000 gives 万元 and 9999 gives 元, while
                                    // the digits come from NumberHelp.getNumber.
                                    needmoney.setText(NumberHelp.getNumber(base
                                            .getNeedMoney()));
                                    // 标的金额
                                    moneydanwei
                                            .setText(base.getMoney() >= 10000 ? "万元"
                                                    : "元");
                                    // Same 10000 rule for the subject amount: its unit label is
                                    // chosen apart from the formatted number.
                                    money.setText(NumberHelp.getNumber(base
                                            .getMoney()));
                                    // 标的期限 int
                                    term.setText(base.getTerm() + "");
                                    // 期限单位，〔 -1 | 0 | 1 〕分别为年、个月、天
                                    switch (base.getTermUnit()) {
                                    // A termUnit other than -1, 0 or 1 matches no case and leaves
                                    // whatever label was there before.
                                    case -1:
                                        termUnit.setText("年");
                                        break;
                                    case 0:
                                        termUnit.setText("个月");
                                        break;
                                    case 1:
                                        termUnit.setText("天");
                                        break;
                                    }
                                    // 年利率
                                    rate.setText(base.getRate() + "");
                                    // 百分比
                                    percent.setText(base.getPercent() + "");
                                    // 标的所属的类型，即〔1|2|3|4|5|6〕
                                    sethadder(base.getType());
                                    // 剩余时间大于0时开始倒计时
                                    if (base.getRemainingTime() > 0) {
                                        // The countdown starts only for a positive remaining time;
                                        // zero or a negative value leaves timers as it was.
                                        timering(base.getRemainingTime());

                                    }
                                    // Each load sets touYesNo and the background afresh, so a
                                    // reload in onStart below 100 percent allows investing again.
                                    if (base.getPercent() >= 100) {
                                        // 满标，不能投资
                                        investNow
                                                .setBackgroundColor(Color
                                                        .parseColor("#80000000"));
                                        // At percent 100 or more, the button is tinted with
                                        // semi-transparent black and this flag makes click show a
                                        // toast instead of opening the invest screen.
                                        touYesNo = true;
                                    } else {
                                        investNow.setBackgroundColor(getResources().getColor(R.color.iphoneblue));
                                        touYesNo = false;
                                    }
                                    // Reached only when info was present, after every header field
                                    // has been set.
                                    jindu.setVisibility(View.GONE);
                                }
                                // 如果返回值正常
                                superAdapter.updata(details.getData());
                            }
                        } catch (JSONException e) {
                            // A parse failure shows the retry hint in shujujiazai and a short
                            // toast.
                            e.printStackTrace();
                            shujujiazai.setText("加载失败,请检查网络,返回刷新");
                            Toast.makeText(QuaviTor_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // 网络加载失败
                    @Override
                    public void onFailure(HttpException error, String message) {
                        // A network failure only shows the retry hint text.
                        shujujiazai.setText("加载失败,请检查网络,返回刷新");
                    }
                });
    }

    private void initList() {
        inflater = LayoutInflater.from(this);
        // Inflated with no parent, because the view is attached later through addHeaderView.
        View hadder = inflater.inflate(R.layout.list_invest_paticulars_header,
                null);
        // 获得各个控件
        title = (TextView) hadder.findViewById(R.id.title);
        code = (TextView) hadder.findViewById(R.id.code);
        rate = (TextView) hadder.findViewById(R.id.rate);
        percent_progress = (TiaoXingBar) hadder
                .findViewById(R.id.percent_progress);
        needmoney = (TextView) hadder.findViewById(R.id.needmoney);
        money = (TextView) hadder.findViewById(R.id.money);
        term = (TextView) hadder.findViewById(R.id.term);
        type = (ImageView) hadder.findViewById(R.id.type);
        percent = (TextView) hadder.findViewById(R.id.percent);

        moneydanwei = (TextView) hadder.findViewById(R.id.moneydanwei);
        needdanwei = (TextView) hadder.findViewById(R.id.needdanwei);
        termUnit = (TextView) hadder.findViewById(R.id.termUnit);
        // Second header: the tab bar that scrolls with the list, below the summary header.
        View hadder_bar = inflater.inflate(
                R.layout.list_invest_paticulars_hander_bar, null);
        radiogrop_investment_accessory = (RadioGroup) hadder_bar
                .findViewById(R.id.radiogrop_investment_accessory);
        // 以下是4个子按钮
        basic_infomation_accessory = (RadioButton) hadder_bar
                .findViewById(R.id.basic_infomation_accessory);
        loan_person_info_accessory = (RadioButton) hadder_bar
                .findViewById(R.id.loan_person_info_accessory);
        Review_course_accessory = (RadioButton) hadder_bar
                .findViewById(R.id.Review_course_accessory);
        marked_record_accessory = (RadioButton) hadder_bar
                .findViewById(R.id.marked_record_accessory);
        // 初始
        superlist.addHeaderView(hadder);
        // Header order fixes positions: the summary is position 0 and the tab bar is position 1,
        // which the scroll listener relies on. Both are added before setAdapter, as older ListView
        // versions require.
        superlist.addHeaderView(hadder_bar);
        // Gets the shared inflater, the argument 1 and the empty detail object; the data object is
        // replaced later through updata.
        superAdapter = new Invest_Particulars_Adapter(context, 1, inflater,
                detail);
        superlist.setAdapter(superAdapter);

        // 设置监听
        setListener();
    }

    private void setListener() {
        superlist.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem 0 means the summary header is still at least partly on screen,
                // so hide stays gone. Once it scrolls off, the tab-bar header is first visible
                // (index 1), so hide appears.
                if (firstVisibleItem >= 1) {
                    hide.setVisibility(View.VISIBLE);
                } else {
                    hide.setVisibility(View.GONE);
                }
            }
        });
        // 控制标的类型,子类按钮
        radiogrop_investment_accessory
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                        case R.id.basic_infomation_accessory:
                            // RadioButton.toggle only checks an unchecked button and never
                            // unchecks one. So this fires the other group's listener once, and
                            // that listener's toggle back onto this already checked button does
                            // nothing, which ends the chain. setData therefore runs twice with the
                            // same value.
                            basicInfomation.toggle();
                            textColorlist(basic_infomation_accessory);
                            superAdapter.setData(1);
                            break;
                        case R.id.loan_person_info_accessory:
                            loanPersonInfo.toggle();
                            textColorlist(loan_person_info_accessory);
                            superAdapter.setData(2);
                        	break;
                        case R.id.Review_course_accessory:
                            ReviewCourse.toggle();
                            textColorlist(Review_course_accessory);
                            superAdapter.setData(3);
                            break;
                        case R.id.marked_record_accessory:
                            markedRecord.toggle();
                            textColorlist(marked_record_accessory);
                            superAdapter.setData(4);
                            break;
                        }

                    }
                });
        radiogropInvestment
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Mirror of the header-bar listener. Each group recolours only its own
                        // buttons, so both bars end up coloured alike because each callback
                        // triggers the other.
                        switch (checkedId) {
                        case R.id.basic_infomation:
                            basic_infomation_accessory.toggle();
                            textColor(basicInfomation);
                            superAdapter.setData(1);
                            break;
                        case R.id.loan_person_info:
                            loan_person_info_accessory.toggle();
                            textColor(loanPersonInfo);
                            superAdapter.setData(2);
                            break;
                        case R.id.Review_course:
                            Review_course_accessory.toggle();
                            textColor(ReviewCourse);
                            superAdapter.setData(3);
                            break;
                        case R.id.marked_record:
                            marked_record_accessory.toggle();
                            textColor(markedRecord);
                            superAdapter.setData(4);
                            break;
                        }
                    }
                });
    }

    /**
     * 按钮颜色变化
     * 
     * @param radio_button
     */
    private void textColor(RadioButton radio_button) {
        // All four buttons are reset to iphoneblue, then only the chosen one turns white, so
        // exactly one stands out when the argument is one of the four.
        int color = getResources().getColor(R.color.iphoneblue);
        basicInfomation.setTextColor(color);
        loanPersonInfo.setTextColor(color);
        ReviewCourse.setTextColor(color);
        markedRecord.setTextColor(color);

        radio_button.setTextColor(Color.WHITE);
    }

    // 子类按钮
    private void textColorlist(RadioButton radio_button) {
        // Same recolouring for the four buttons of the header tab bar.
        int color = getResources().getColor(R.color.iphoneblue);
        basic_infomation_accessory.setTextColor(color);
        loan_person_info_accessory.setTextColor(color);
        Review_course_accessory.setTextColor(color);
        marked_record_accessory.setTextColor(color);
        radio_button.setTextColor(Color.WHITE);
    }

    /**
     * Dispatches by view id. The calculator and invest branches need base, which is set only after
     * a load that returned info, so before that those taps do nothing.
     */
    public void click(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.imageView_return:
            finish();
            break;
        case R.id.calculatorx:
            if (base != null) {
                Bundle bundle = new Bundle();
                // Every value travels as a string, and termUnit is passed as its number (-1, 0 or
                // 1), not as the unit label.
                bundle.putString("rate", base.getRate() + "");// 年利率
                bundle.putString("term", base.getTerm() + "");// 期限
                bundle.putString("award", base.getAward());
                bundle.putString("termUnit", base.getTermUnit() + "");
                intent.putExtras(bundle);
                intent.setClass(this, Calculatorx_Activity.class);
                startActivity(intent);
            }
            break;
        case R.id.invest_now:// 投资界面
            // The full flag is checked before base, so a full subject always gets the toast.
            if (touYesNo) {
                Toast.makeText(this, "已满标", Toast.LENGTH_SHORT).show();
            } else if (base != null) {
                Bundle bundle = new Bundle();
                // 限时标
                long limittime = timers.getlimitTime();
                // Read from the shared Timers whether or not a countdown was ever started.
                bundle.putLong("limit", limittime);
                // 标的名称
                bundle.putString("title", base.getTitle());

                // 标的subjectId
                bundle.putString("subjectId", "" + base.getSubjectId());
                // 标的编号
                bundle.putString("code", "" + base.getCode());
                // 可投资金额
                if (base.getNeedMoney() >= 10000) {
                    // Same threshold as the header: needMoney 25000 passes getNumber(25000)
                    // followed by 万元, and 8000 passes getNumber(8000) followed by 元.
                    bundle.putString("canmoney", NumberHelp.getNumber(base
                            .getNeedMoney())
                            + "万元");
                } else {
                    bundle.putString("canmoney", NumberHelp.getNumber(base
                            .getNeedMoney())
                            + "元");
                }
                // 信用等级
                bundle.putString("level", base.getLevel());
                // 标的状态
                bundle.putString("status", base.getStatus() + "");
                // 标的所属subjectId
                bundle.putString("subjectId", base.getSubjectId() + "");
                // 借款用途
                bundle.putString("purpose", base.getPurpose());
                intent.setClass(this, Invest_Now_Activity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }
    }

    // 倒计时
    private void timering(long time) {
        // The time must be set before start so the countdown begins from this load's remaining
        // time.
        timers.setTimes(time);
        timers.start();
    }

    // type表示标的类型,通过这个标的类型来设置图片
    private void sethadder(int type_data) {
        // Types 1 to 6 each pick one icon; any other value leaves the current image unchanged.
        switch (type_data) {
        case 1:
            type.setImageResource(R.mipmap.sdx);
            break;
        case 2:
            type.setImageResource(R.mipmap.xyx);
            break;
        case 3:
            type.setImageResource(R.mipmap.jzx);
            break;
        case 4:
            type.setImageResource(R.mipmap.mhx);
            break;
        case 5:
            type.setImageResource(R.mipmap.dbx);
            break;
        case 6:
            type.setImageResource(R.mipmap.dyx);
            break;
        }
    }

}
