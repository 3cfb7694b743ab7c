/*
 * Lists the user's fund transactions and narrows them to a date range. onCreate builds the default
 * query (userId and type only) and sends it once, then attaches watchers to the two date labels.
 * Picking a date in either dialog writes a yyyy-MM-dd label. A watcher then rebuilds params with
 * both dates and sends a new query, as long as the other label is filled. httpRes posts the query
 * and, for the newest reply with code 0, replaces datalist, which myadapter renders as rows.
 */
package com.soltato;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.JinduDialog;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录
 */
public class Search_Activity extends FragmentActivity {

    private JinduDialog jinduDialog;
    private LayoutInflater inflater;
    private String fundListUrl;
    @InjectView(R.id.begin_date)
    TextView beginDate;
    @InjectView(R.id.end_date)
    TextView endDate;
    @InjectView(R.id.search_my_invest)
    ListView searchMyInvest;
    private Calendar calendar;
    private String userId;
    /**
     * Holds the last query built: initView sets the default and each date watcher overwrites it.
     */
    private RequestParams params;
    /**
     * type is sent as "0" in every query; nothing in this class changes it.
     */
    private int type = 0;
    /**
     * Backs myadapter; httpRes clears and refills this same list, so the adapter keeps its
     * reference.
     */
    private ArrayList<FundList> datalist = new ArrayList<>();
    private myadapter adapter;
    /**
     * Counts the queries sent; an answer is dropped when a newer query has been sent since.
     */
    private int requestCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_);
        ButterKnife.inject(this);
        initView();
        // params here is the default from initView, so the first load has no date limits.
        httpRes(params);  //查询所有交易记录
        setTimelistener();

    }

    private void initView() {
        jinduDialog = new JinduDialog(this, R.style.Transparent);
        inflater = getLayoutInflater();
        // userId comes in as a String extra from the caller; no stored preference is read here.
        userId = getIntent().getStringExtra("userId");
        fundListUrl = getResources().getString(R.string.FundList);

        adapter = new myadapter();
        searchMyInvest.setAdapter(adapter);


        // Captured once, so both date pickers open on the date the screen was created, not on the
        // label's current value.
        calendar = Calendar.getInstance();
        Map<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("type",String.valueOf(type));
        params = TokenAndParames.getParames(map);
    }

    public void click(View v){
        switch (v.getId()){
            case R.id.imageView_return:
                finish();
                break;
            case R.id.begin_date_change:  //初始修改日期
                // Setting beginDate's text fires its watcher, which sends a query if endDate is
                // already filled.
                DatePickerDialog dialogbegin = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so it is shifted by one and padded when below
                        // 9: index 8 shows as "09" and index 9 as "10". Days below 10 get a
                        // leading zero, so 5 becomes "05".
                        beginDate.setText(new StringBuilder().append(year).append("-").append((monthOfYear < 9)?"0"+(monthOfYear + 1):(monthOfYear + 1)).append("-").append((dayOfMonth < 10)?"0"+dayOfMonth:dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialogbegin.show();
                break;
            case R.id.end_date_change:  //结束日期修改
                DatePickerDialog  dialogend= new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        endDate.setText(new StringBuilder().append(year).append("-").append((monthOfYear < 9)?"0"+(monthOfYear + 1):(monthOfYear + 1)).append("-").append((dayOfMonth < 10)?"0"+dayOfMonth:dayOfMonth));
                     }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialogend.show();
                break;

        }

    }
    private void setTimelistener() {
        beginDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                 // A query needs both ends, so changing the start date alone waits until an end
                 // date exists. Both dates are sent as the label text, in the form the pickers
                 // write.
                 if(!endDate.getText().toString().isEmpty()){
                    Map<String,String> map = new HashMap<>();  //规定日期内的交易记录

                     map.put("userId",userId);
                     map.put("type",String.valueOf(type));
                     map.put("startDate", beginDate.getText().toString());
                     map.put("endDate",endDate.getText().toString());
                     params = TokenAndParames.getParames(map);
                     Search_Activity.this.httpRes(params);
                }
            }
        });
        endDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the begin watcher: whichever date is picked second triggers the first
                // ranged query.
                if(!beginDate.getText().toString().isEmpty()){
                    Map<String,String> map = new HashMap<>();  //规定日期内的交易记录

                    map.put("userId",userId);
                    map.put("type",String.valueOf(type));
                    map.put("startDate", beginDate.getText().toString());
                    map.put("endDate",endDate.getText().toString());
                    params = TokenAndParames.getParames(map);
                    Search_Activity.this.httpRes(params);
                }
            }
        });
    }
    /**
     * Shows the progress dialog, and both callbacks dismiss it. A new HttpUtils is made for each
     * call, so requests can overlap; only the reply to the latest one is shown.
     */
    private void httpRes(RequestParams params) {
        jinduDialog.show();
        // Each call takes a new number, and the callback compares it with requestCount. Example:
        // calls 1 and 2 overlap, and the reply to 1 arrives after 2 was sent; since 1 != 2, that
        // reply is dropped.
        final int request = ++requestCount;
        final HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, fundListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (request != requestCount) {
                    return;
                }
                jinduDialog.dismiss();
                Log.i("==========",responseInfo.result);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    if(code == 0){
                        // Gson needs a TypeToken to keep the ArrayList<FundList> element type,
                        // which erasure would otherwise lose.
                        Type type = new TypeToken<ArrayList<FundList>>(){}.getType();
                        if(!datalist.isEmpty()){
                            datalist.clear();
                        }
                        // data arrives as a JSON string and is parsed as a whole list. The old
                        // rows are removed first, so results of different ranges never mix.
                        datalist.addAll(new Gson().fromJson(obj.getString("data"),type));
                        adapter.notifyDataSetChanged();
                    }else{
                        // Any nonzero code keeps the previous rows and shows the server's msg.
                        Toast.makeText(Search_Activity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }catch(JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Search_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A failure only hides the dialog; the list keeps what it showed.
                jinduDialog.dismiss();
            }
        });
    }

    /**
     * Adapter over datalist; positions index it directly, so getItemId is the position.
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
            ViewHolder holder = null;
            // A row is inflated only when the ListView has none to reuse. The holder is stored in
            // the tag, so reused rows skip the id lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_invest_search, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FundList fund = datalist.get(position);
            // Only adjacent rows are compared. Example: rows on days A, A, B show the week and day
            // on rows 0 and 2 only.
            String day = DateHelper.getDay(fund.getDate());
            // Rows from the same day as the row before them leave the week and day blank.
            if(position > 0 && day.equals(DateHelper.getDay(datalist.get(position - 1).getDate()))){
                holder.week.setText("");
                holder.day.setText("");
            }else{
                holder.week.setText(DateHelper.getWeek(fund.getDate()));
                holder.day.setText(day);
            }
            // Concatenating with "" turns the amount into text before setText.
            holder.money.setText("" + fund.getAmount());
            holder.way_text.setText(fund.getTitle());
            switch (fund.getType()){
                case 1:  //充值
                    holder.way.setImageResource(R.mipmap.record_recharge);

                    break;
                case 2:  //提现
                    holder.way.setImageResource(R.mipmap.record_cash);

                    break;
                case 3:  //购买
                    holder.way.setImageResource(R.mipmap.record_invest);

                    break;
                case 4:  //赎回
                    holder.way.setImageResource(R.mipmap.record_redemption);

                    break;
            }


            return convertView;
        }


        /**
         * Holds one row's views; it is built once per inflated row and reused through the view
         * tag.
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
                ButterKnife.inject(this, view);
            }
        }

    }
}
