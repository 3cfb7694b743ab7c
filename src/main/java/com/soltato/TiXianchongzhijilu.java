/*
 * Shows a list of the user's fund records. onCreate reads "userId" and "type" from the starting
 * intent and sets the title when type is "5". It then attaches the adapter and calls httpRes.
 * httpRes sends userId and type by POST to the FundList URL. When the reply's "code" is 0, Gson
 * parses the "data" array into FundList items and appends them to datalist. The adapter then
 * redraws the list from datalist. Each row shows the date header, the amount, the title and an
 * icon chosen by the record type.
 */
package com.soltato;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.json.bean.FundList;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.DateHelper;
import com.utils.TokenAndParames;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianchongzhijilu extends FragmentActivity {
    @InjectView(R.id.money_detail)
    ListView moneyDetail;
    /**
     * userId and type come unchanged from the intent extras and are sent as request parameters in
     * httpRes.
     */
    private String userId;
    private String fundListUrl;
    private String type;
    @InjectView(R.id.title)
    TextView title;
    /**
     * 数据源
     */
    private ArrayList<FundList> datalist = new ArrayList<>();
    private myadapter adapter;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xianjilu);
        ButterKnife.inject(this);

        //初始化各种获取
        userId = getIntent().getStringExtra("userId");

        //获取到类型, 5 时显示充值记录标题
        type = getIntent().getStringExtra("type");

        // Any other type value keeps the title set in the layout.
        if (type.equals("5")){
            title.setText("充值记录");
        }

        // The inflater must be set before the adapter builds its first row, because getView uses
        // it.
        inflater = this.getLayoutInflater();
        adapter = new myadapter();
        moneyDetail.setAdapter(adapter);

        // The request is sent after the adapter is attached, so that notifyDataSetChanged in the
        // callback redraws the visible list.
        httpRes();
    }

    /**
     * 页面点击事件
     *
     * @param view
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_return:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * post 请求
     */
    private void httpRes() {
        fundListUrl = getResources().getString(R.string.FundList);
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        // String.valueOf leaves a String unchanged. A null type would become the text "null".
        map.put("type", String.valueOf(type));


        RequestParams params = TokenAndParames.getParames(map);
        httpUtils.send(HttpRequest.HttpMethod.POST, fundListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("==========", responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 0 fills the list. Any other code leaves the list empty without a
                    // message.
                    int code = obj.getInt("code");
                    if (code == 0) {
                        // This local Type shadows the type field. TypeToken keeps the generic
                        // ArrayList<FundList> type, so Gson builds FundList objects rather than
                        // generic maps.
                        Type type = new TypeToken<ArrayList<FundList>>() {
                        }.getType();
                        // addAll appends and never clears. httpRes runs once, from onCreate, so
                        // each record appears once.
                        datalist.addAll(new Gson().fromJson(
                                obj.getString("data"), type));

                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, so the list simply stays empty.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }


    /**
     * 适配器
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position in datalist.
            return i;
        }

        @Override
        public View getView(int i, View converView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A recycled row already carries its holder as its tag. Only a new row is inflated and
            // bound.
            if (converView == null) {
                converView = inflater.inflate(R.layout.listview_invest_search, viewGroup, false);
                viewHolder = new ViewHolder(converView);
                converView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) converView.getTag();
            }
            FundList fund = datalist.get(i);
            //获取到日
            String day = DateHelper.getDay(fund.getDate());

            // A row with the same day as the row before it leaves its week and day cells blank, so
            // consecutive rows of one day share a single header.
            if (i > 0 && day.equals(DateHelper.getDay(datalist.get(i - 1).getDate()))) {
                viewHolder.week.setText("");
                viewHolder.day.setText("");
            } else {
                viewHolder.week.setText(DateHelper.getWeek(fund.getDate()));

                viewHolder.day.setText(day);
            }
            // Concatenating with an empty string turns the amount into text before it is passed to
            // setText.
            viewHolder.money.setText("" + fund.getAmount());
            viewHolder.way_text.setText(fund.getTitle());
            // Types 1 to 4 each choose an icon. Any other type sets no image, so a recycled row
            // keeps the icon it had before.
            switch (fund.getType()) {
                case 1://充值
                    viewHolder.way.setImageResource(R.mipmap.record_recharge);
                    break;
                case 2://提现
                    viewHolder.way.setImageResource(R.mipmap.record_cash);
                    break;
                case 3://投资
                    viewHolder.way.setImageResource(R.mipmap.record_invest);
                    break;
                case 4://赎回
                    viewHolder.way.setImageResource(R.mipmap.record_redemption);
                    break;

            }
            return converView;
        }


        /**
         * The generated ViewHolder injector fills these fields from the row view.
         */
        class ViewHolder {
            @InjectView(R.id.week)
            TextView week;
            @InjectView(R.id.day)
            TextView day;
            @InjectView(R.id.way)
            ImageView way;
            @InjectView(R.id.money)
            TextView money;
            @InjectView(R.id.way_text)
            TextView way_text;

            ViewHolder(View view) {
                // This binds against the given row view, not the activity. So the holder's fields
                // point into this row only.
                ButterKnife.inject(this, view);
            }
        }
    }

}
