/*
 * Shows a user's fund movements in a list that can be filtered to all, incoming or outgoing
 * entries. onCreate binds the views, sends the first request and attaches myadapter. Each radio
 * change recolors the buttons, sets type, empties datalist and requests again. httpRes posts
 * userId and type to the fund list URL and appends the parsed FundList entries to datalist, the
 * list that myadapter reads. Answers are matched against requestCount so that only the latest
 * request's result reaches the list.
 */
package com.soltato;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.utils.NumberHelp;
import com.utils.TokenAndParames;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Money_Flowing_Activity extends FragmentActivity {

    @InjectView(R.id.all)
    RadioButton all;
    @InjectView(R.id.money_in)
    RadioButton moneyIn;
    @InjectView(R.id.money_out)
    RadioButton moneyOut;
    @InjectView(R.id.radiogrop_investment)
    RadioGroup radiogropInvestment;

    @InjectView(R.id.money_detail)
    ListView moneyDetail;
    private String userId;
    private String fundListUrl;
    /**
     * Filter sent with each request: 0 for all, 1 for money in, 2 for money out, as set in
     * initBar.
     */
    private int type = 0;
    /**
     * Shared by the adapter and the HTTP callback; only the callback adds to it and only a filter
     * change clears it.
     */
    private ArrayList<FundList> datalist = new ArrayList<FundList>();
    /**
     * Set in onCreate and used by the adapter to inflate rows.
     */
    private LayoutInflater inflater;
    private myadapter adapter;
    /**
     * Counts the list requests sent; an answer is dropped when a newer request has been sent since.
     */
    private int requestCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money__flowing_);
        ButterKnife.inject(this);
        // getStringExtra gives null when the caller passed no userId, and that value is put into
        // the request map unchanged.
        userId = getIntent().getStringExtra("userId");
        fundListUrl = getResources().getString(R.string.FundList);
        inflater = getLayoutInflater();
        // The first request goes out with the default type 0, so the list opens on all entries.
        httpRes();
        adapter = new myadapter();
        moneyDetail.setAdapter(adapter);
        initBar();
    }

    private void initBar() {
        radiogropInvestment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed here leaves type and colors unchanged but still clears the list
                // and sends a new request.
                switch (checkedId) {
                    case R.id.all:
                        textColor(all);
                        type=0;
                        break;
                    case R.id.money_in:
                        textColor(moneyIn);
                        type=1;
                        break;
                    case R.id.money_out:
                        textColor(moneyOut);
                        type=2;
                        break;
                }
                // The switch above must run before httpRes, which reads type while building the
                // request parameters.
                datalist.clear();
                // Results are appended, not replaced, so the clear above and the dropping of an
                // earlier filter's late answer in httpRes keep the two filters' rows from mixing.
                httpRes();
                // Redraws the now empty list at once; the new rows appear when the answer's
                // callback notifies again.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Turns all three buttons blue first and then turns the chosen one white; the chosen button is
     * one of the three, so reversing the order would leave it blue.
     */
    private void textColor(RadioButton text) {
        int blue = getResources().getColor(R.color.iphoneblue);
        all.setTextColor(blue);
        moneyIn.setTextColor(blue);
        moneyOut.setTextColor(blue);
        text.setTextColor(Color.WHITE);
    }

    /**
     * Dispatches the return and search views by id, and passes the same userId on to the search
     * screen. Any other id does nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_return:
                finish();
                break;
            case R.id.imageView_search:
                Intent intent2 = new Intent();
                intent2.putExtra("userId",userId);
                intent2.setClass(this,Search_Activity.class);
                startActivity(intent2);
                break;


        }
    }

    /**
     * Posts userId and the current type filter to the fund list URL and appends the returned
     * entries to datalist, unless a newer request was sent meanwhile.
     */
    private void httpRes() {
        // Numbered before sending so the callback can compare its own number with the latest one.
        // After a quick switch, requests 1 and 2 are both in flight; when 1 answers, requestCount
        // is already 2, so that answer is skipped.
        final int request = ++requestCount;
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("type", String.valueOf(type));
        RequestParams params = TokenAndParames.getParames(map);
        httpUtils.send(HttpRequest.HttpMethod.POST, fundListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (request != requestCount) {
                    return;
                }
                Log.i("==========", responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 0 adds rows; any other code leaves datalist as it was, and a
                    // JSONException is only printed.
                    int code = obj.getInt("code");
                    if (code == 0) {
                        // Inside the callback this local Type shadows the activity's int field
                        // type.
                        Type type = new TypeToken<ArrayList<FundList>>(){}.getType();
                        ArrayList<FundList> arrayList = new Gson().fromJson(obj.getString("data"),type);
                        datalist.addAll(arrayList);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Adapter over datalist.
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a freshly inflated row gets a new ViewHolder stored as its tag, and
            // a recycled row returns its holder from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_invest_search, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FundList fundList = datalist.get(position);
            // day is compared only with the previous entry's day, so labels are hidden only when
            // entries of the same day sit next to each other in datalist. For example, when
            // positions 0 and 1 fall on the same day, row 1 shows no labels.
            String day=DateHelper.getDay(fundList.getDate());
            float mo=fundList.getAmount();
            // Only the first entry of each day shows the week and day labels
            if(position > 0 && day.equals(DateHelper.getDay(datalist.get(position - 1).getDate()))){
                holder.week.setText("");
                holder.day.setText("");
            }else {
                holder.week.setText(DateHelper.getWeek(fundList.getDate()));
                holder.day.setText(day);
            }
            // Amounts of 10000 or more get the "万元" suffix and smaller ones get "元"; the digits
            // come from NumberHelp.getNumber.
            if(mo>=10000) {
                holder.money.setText(NumberHelp.getNumber(mo)+"万元");
            }else{
                holder.money.setText(NumberHelp.getNumber(mo)+"元");
            }
            holder.way_text.setText(fundList.getTitle());
            // Types 1 to 4 each pick an icon. For any other type no icon is set, so a reused row
            // keeps the icon it last showed.
            switch (fundList.getType()) {
                case 1:

                    holder.way.setImageResource(R.mipmap.record_recharge);
                    break;
                case 2:

                    holder.way.setImageResource(R.mipmap.record_cash);
                    break;
                case 3:

                    holder.way.setImageResource(R.mipmap.record_invest);
                    break;
                case 4:

                    holder.way.setImageResource(R.mipmap.record_redemption);
                    break;
            }
            return convertView;
        }

        /**
         * Holds one row's five views; the constructor binds them from the row through ButterKnife.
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
            public ViewHolder(View view) {
                ButterKnife.inject(this,view);
            }
        }
    }
}
