/*
 * Shows a paged list of messages for the user id passed in the starting intent, loading ten items
 * at a time from a POST endpoint whose URL comes from string resources. onCreate binds the views,
 * then initView must create the HTTP client, read the URLs and build the adapter before the first
 * request is sent. Pull-to-refresh goes back to page zero and empties the list, while load-more
 * moves on one page, and each successful reply is appended to the one list the adapter also holds.
 * Tapping a row marks it read locally, reports it to the server and opens NewsInfo.
 */
package com.valbeTo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalvador.ListViewAdapter;
import com.jalvador.ZListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.json.bean.News;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.TokenAndParames;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */

public class News_info_Activity extends FragmentActivity {

    @InjectView(R.id.imageView_return)
    ImageView imageViewReturn;
    @InjectView(R.id.new_list)
    ZListView newList;
    private HttpUtils httpUtils;
    /**
     * Zero-based page counter sent as "index": refresh sets it back to 0 and each load-more adds
     * one, so the third page requested is index 2.
     */
    private int page = 0;
    private int itenum = 10;//每页显示的条目
    /**
     * The same list instance goes to the adapter and is read by the click handler, so appends and
     * clears here change what the list shows once the adapter is notified.
     */
    private List<News> listdata = new ArrayList<>();
    private ListViewAdapter adapter;
    private String newUrl;
    private String readMessage;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info_);
        ButterKnife.inject(this);
        // Read before initView because the adapter and both requests use this id.
        userId=getIntent().getStringExtra("userId");
        initView();
        // First load: page is still 0 here, so this asks for the first ten items.
        setHttpreqes();
    }





    private void initView() {
        httpUtils = new HttpUtils();
        newUrl = getResources().getString(R.string.MessageList);
        readMessage = getResources().getString(R.string.ReadMessage);
        newList.setPullLoadEnable(true);
        newList.setPullRefreshEnable(true);
        adapter = new ListViewAdapter(News_info_Activity.this, listdata, httpUtils,userId);
        newList.setAdapter(adapter);
        newList.setXListViewListener(new ZListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Cleared before the request so the first page replaces what was shown instead of
                // being added after it.
                page = 0;
                listdata.clear();
                setHttpreqes();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                setHttpreqes();
            }
        });
        newList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                listdata.get(position-1).setDidRead(1);
                adapter.notifyDataSetChanged();
                // The id is made a string by concatenation, and the read report runs in the
                // background while NewsInfo opens without waiting for it.
                readNews(listdata.get(position-1).getMessageId()+"");
                Intent intent=new Intent();
                intent.setClass(News_info_Activity.this,NewsInfo.class);
                startActivity(intent);

            }
        });
        imageViewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setHttpreqes() {
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId);
        // The counter goes out as is, not as an item offset: after two load-mores the body holds
        // index 2 and number 10.
        map.put("index", String.valueOf(page));
        map.put("number", String.valueOf(itenum));
        RequestParams params = TokenAndParames.getParames(map);
        httpUtils.send(HttpRequest.HttpMethod.POST, newUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both spinners are stopped on success or failure whichever gesture started the
                // request.
                newList.stopLoadMore();
                newList.stopRefresh();
                Log.i("=========",responseInfo.result);
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    // Only code 0 counts as success; any other code shows the server's msg text,
                    // and a missing code or msg field ends in the JSONException branch.
                    if (code==0){
                        String data = obj.getString("data");
                        // An empty data string appends nothing, so a load-more past the last page
                        // leaves the list unchanged.
                        if (!data.isEmpty()){
                            Type type = new TypeToken<List<News>>(){}.getType();
                            // New items go to the end of the list, and refresh relies on the
                            // earlier clear to keep a page from showing twice.
                            listdata.addAll(new Gson().fromJson(data, type));
                            adapter.updata(listdata);
                        }
                    }else{
                        Toast.makeText(News_info_Activity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(News_info_Activity.this,"数据异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                newList.stopLoadMore();
                newList.stopRefresh();
                // The page asked for did not come, so the next load-more asks for it again.
                page -= 1;
                // Shows only the numeric exception code, not the message string passed in.
                Toast.makeText(News_info_Activity.this,e.getExceptionCode()+"",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Tells the server a message was read; the reply is only logged and a failure shows a toast,
     * though the local read flag then differs from the server's.
     */
    private void readNews(String messageId){
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("messageId", messageId);

        RequestParams params = TokenAndParames.getParames(map);
        httpUtils.send(HttpRequest.HttpMethod.POST, readMessage, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                Log.i("=======",responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(News_info_Activity.this,"标记已读失败",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
