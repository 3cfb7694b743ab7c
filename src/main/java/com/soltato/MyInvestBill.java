/*
 * Shows the bill of one investment: a header with its summary and a list of its repayments.
 * onCreate reads subjectId from the intent and userId from shared preferences, shows the jindu
 * layout and calls initview. initview builds the header, attaches a BillAdapter over repaylist and
 * info, and then calls getbill. getbill posts both ids to the bill URL. On code 0 it parses info
 * and the repayment list, hands them to the adapter, fills the header and hides jindu; otherwise
 * it writes a message into dataJiazai.
 */
package com.soltato;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.json.bean.bill_info;
import com.json.bean.repayment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.brarerix.BillAdapter;
import com.utils.NumberHelp;
import com.utils.TokenAndParames;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInvestBill extends FragmentActivity {
    @InjectView(R.id.imageView_return)
    ImageView imageViewReturn;
    @InjectView(R.id.jindu)
    RelativeLayout jindu;
    @InjectView(R.id.dataJiazai)
    TextView dataJiazai;
    @InjectView(R.id.zhangdanList)
    ListView zhangdanList;
    /**
     * Taken from the intent extra and sent unchanged with the bill request.
     */
    private String subjectId;
    /**
     * Read from shared preferences "raldenor"; 0 if none was ever stored, and that 0 is still sent
     * to the server.
     */
    private int userId;
    private String billUrl;
    /**
     * Backing list handed to BillAdapter at construction; getbill appends the parsed repayments to
     * it.
     */
    private List<repayment> repaylist = new ArrayList<>();
    /**
     * An empty bill_info until getbill replaces it with the parsed one, which is then passed to
     * the adapter through upData.
     */
    private bill_info info=new bill_info();
    private BillAdapter myadapter;
    private LayoutInflater inflater;
    /**
     * Header views from here on are found in the inflated header by initview and filled by
     * getbill.
     */
    private TextView title;
    private TextView earn;
    private TextView wishEarn;
    private TextView amount;
    private TextView rate;
    private TextView daozhang;
    private TextView shijidaozhang;
    private ImageView type;
    private ImageView method;
    private TextView wishearndanwei;
    private TextView amountdanwei;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invest_bill);
        ButterKnife.inject(this);
        subjectId = getIntent().getStringExtra("subjectId");
        SharedPreferences share = getSharedPreferences("raldenor", MODE_PRIVATE);
        userId = share.getInt("userId", 0);
        billUrl = getResources().getString(R.string.Bill);
        // jindu stays visible until a successful answer hides it; on any failure it remains and
        // dataJiazai carries the reason.
        jindu.setVisibility(View.VISIBLE);
        initview();

    }

    private void initview() {
        inflater = getLayoutInflater();
        View header = inflater.inflate(R.layout.list_zhangdan_header, null);
        title = (TextView) header.findViewById(R.id.title);
        earn = (TextView) header.findViewById(R.id.earn);
        wishEarn = (TextView) header.findViewById(R.id.wishEarn);
        amount = (TextView) header.findViewById(R.id.amount);
        rate = (TextView) header.findViewById(R.id.rate);
        daozhang = (TextView) header.findViewById(R.id.daozhang);
        shijidaozhang = (TextView) header.findViewById(R.id.shijidaozhang);
        wishearndanwei = (TextView) header.findViewById(R.id.wishearndanwei);
        amountdanwei = (TextView) header.findViewById(R.id.amountdanwei);
        type = (ImageView) header.findViewById(R.id.type);
        method = (ImageView) header.findViewById(R.id.method);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions. It then takes list position 0, ahead of the repayment rows.
        zhangdanList.addHeaderView(header);
        myadapter=new BillAdapter(repaylist,this,info);
        zhangdanList.setAdapter(myadapter);

        imageViewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last so that the header views and the adapter, which the callback writes to, are
        // already set.
        getbill();

    }

    private void getbill() {
        HttpUtils httpUtils=new HttpUtils();
        Map<String,String> map=new HashMap<String,String>();
        map.put("userId",""+userId);
        map.put("subjectId",subjectId);
        RequestParams params= TokenAndParames.getParames(map);
        httpUtils.send(HttpRequest.HttpMethod.POST, billUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("=======",responseInfo.result);
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    int code=obj.getInt("code");
                    // Any other code shows the server's msg text in dataJiazai and leaves the list
                    // and header untouched.
                    if(code==0){
                        String data=obj.getString("data");
                        if(data!=null) {
                            // data holds two parts: info, parsed into bill_info for the header,
                            // and repayment, parsed into the list rows.
                            JSONObject objdata=new JSONObject(data);
                            String infojson=objdata.getString("info");
                            String repaymentjson=objdata.getString("repayment");
                            info = new Gson().fromJson(infojson, bill_info.class);
                            Log.i("======",info.getTitle());
                            Type typet = new TypeToken<List<repayment>>(){}.getType();
                            List<repayment> listdata = new Gson().fromJson(repaymentjson, typet);
                            // The parsed list is both appended to repaylist and handed, together
                            // with the new info, to the adapter through upData.
                            repaylist.addAll(listdata);
                            myadapter.upData(listdata,info);
                            title.setText(info.getTitle());
                            earn.setText(""+info.getEarn());
                            // Same unit rule as the amount below: 10000 or more shows "万元",
                            // anything smaller "元"; NumberHelp.getNumber gives the digits.
                            if(info.getWishEarn()>=10000){
                                wishearndanwei.setText("万元");
                            }else {
                                wishearndanwei.setText("元");
                            }
                            wishEarn.setText(NumberHelp.getNumber(info.getWishEarn()));
                            amountdanwei.setText(info.getAmount()>=10000?"万元":"元");
                            amount.setText(NumberHelp.getNumber(info.getAmount()));
                            rate.setText(info.getRate() + "");
                            // daozhang counts every repayment in repaylist, while shijidaozhang
                            // below counts only the entries of this answer whose real date is
                            // non-empty. Since getbill runs once, both counts come from the same
                            // list.
                            daozhang.setText(repaylist.size() + "");
                            // Count repayments that have actually been paid out
                            int num=0;
                            for(repayment re:listdata){
                                if(!re.getRealDate().equals("")){
                                    num++;
                                }
                            }
                            shijidaozhang.setText(num+"");
                            // Method values 1 to 3 and type values 1 to 6 each pick an icon; any
                            // other value leaves the header icon as inflated.
                            switch (info.getMethod()){
                                case 1:method.setImageResource(R.mipmap.refund_02bai);break;
                                case 2:method.setImageResource(R.mipmap.refund_01bai);break;
                                case 3:method.setImageResource(R.mipmap.refund_03bai);break;
                            }
                            switch (info.getType()){
                                case 1:type.setImageResource(R.mipmap.sdx);break;
                                case 2:type.setImageResource(R.mipmap.xyx);break;
                                case 3:type.setImageResource(R.mipmap.jzx);break;
                                case 4:type.setImageResource(R.mipmap.mhx);break;
                                case 5:type.setImageResource(R.mipmap.dbx);break;
                                case 6:type.setImageResource(R.mipmap.dyx);break;
                            }
                        }
                        // This is the only place jindu is hidden, so any code-0 answer hides it
                        // even if data produced no rows.
                        jindu.setVisibility(View.GONE);
                    }else{
                        dataJiazai.setText(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed answer prints the trace and puts a fixed error text into
                    // dataJiazai, with jindu left visible.
                    e.printStackTrace();
                    dataJiazai.setText("数据异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only sets the status text; jindu stays visible.
                dataJiazai.setText("加载失败,请检查网络");

            }
        });
    }
}
