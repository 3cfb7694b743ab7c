/*
 * Lets the user browse subjects filtered by rate, money and status, one page at a time. One popup
 * serves all three filter buttons. A tap on a popup row stores that row's position as the filter
 * and calls refaseh, which empties the list, resets pager and reloads; pull-to-refresh does the
 * same, and pull-up load-more fetches the next page. httpres posts the three filter values with
 * the page index and size, and it numbers each call so that only the latest success touches the
 * list.
 */
package com.brivito;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavitor.Invest_Search_Popwindow;
import com.quavitor.QuaviTor_Activity;
import com.json.bean.subject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.brarerix.Fragment_Investment_Adapter;
import com.utils.TokenAndParames;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Invest_Search_Activity extends FragmentActivity {

	@InjectView(R.id.rate)
	ImageButton rate;

	@InjectView(R.id.search_list)
	XListView searchList;

	private LayoutInflater inflater;
	private PopupWindow popupWindow;

	private HttpUtils http;
	private String searchSubjectUrl;
	private List<subject> subjects = new ArrayList<subject>();
	private Fragment_Investment_Adapter listAdapter;

	/**
	 * These hold the chosen popup row index, and 0 is sent as the starting
	 * filter value.
	 */
	private int moneyIndex = 0;
	private int rateIndex = 0;
	private int stateIndex = 0;
	private int pager = 0;
	private int itemnum = 10;
	/** Counts the requests sent; an answer to any but the latest is dropped. */
	private int requests = 0;
	/**
	 * Screen width in pixels, read once in initpop and used to shift the money and state popups
	 * one and two thirds of the way across.
	 */
	private int width;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest__search_);

		ButterKnife.inject(this);

		initpop();

		initList();

	}

	private void initList() {
		http = new HttpUtils();

		searchSubjectUrl = getResources().getString(R.string.SearchSubject);

		inflater = getLayoutInflater();
		searchList.setPullLoadEnable(true);
		searchList.setPullRefreshEnable(true);
		
		listAdapter = new Fragment_Investment_Adapter(inflater, subjects);

		searchList.setAdapter(listAdapter);

		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Rows sit one ahead of the subjects index, so position 1 opens subjects.get(0).
				bundle.putString("subjectId",
						subjects.get(position - 1).getSubjectId() + "");
				intent.putExtras(bundle);
				intent.setClass(Invest_Search_Activity.this,
						QuaviTor_Activity.class);
				startActivity(intent);

			}
		});

		searchList.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				refaseh();
			}

			@Override
			public void onLoadMore() {
				httpres();
			}
		});

		// The first load runs with all three filters at 0 and pager at 0.
		httpres();
	}

	private void initpop() {
		// The same PopupWindow serves all three filters; click passes setNumpop 0, 1 or 2 before
		// each showing.
		popupWindow = Invest_Search_Popwindow.initView(this);
		 WindowManager wm = this.getWindowManager();  
         width = wm.getDefaultDisplay().getWidth(); // 这个方法过期了

	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.imageView_return:
			finish();
			break;

		case R.id.rate:
			Invest_Search_Popwindow.setNumpop(0);
			popupWindow.showAsDropDown(rate, 0, 0);
			// poplist is a static field of Invest_Search_Popwindow, and its listener is replaced
			// on each button click, so a row tap sets only the index of the button that opened the
			// popup last.
			Invest_Search_Popwindow.poplist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							
							rateIndex = position;
							refaseh();
							popupWindow.dismiss();
						}
					});
			break;

		case R.id.money:
			Invest_Search_Popwindow.setNumpop(1);
			// Every popup anchors under rate and is shifted right. With a width of 1080 this
			// offset is 360 pixels, and the state popup's width/3*2 is 720.
			popupWindow.showAsDropDown(rate,width/3,0);
			Invest_Search_Popwindow.poplist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							
							moneyIndex = position;
							refaseh();
							popupWindow.dismiss();
						}
					});
			break;

		case R.id.state:
			Invest_Search_Popwindow.setNumpop(2);
			popupWindow.showAsDropDown(rate,width/3*2,0);
			Invest_Search_Popwindow.poplist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							
							stateIndex = position;
							refaseh();
							popupWindow.dismiss();
						}
					});
			break;

		default:
			break;
		}
	}

	private void httpres() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("money", String.valueOf(moneyIndex));
		map.put("rate", String.valueOf(rateIndex));
		map.put("status", String.valueOf(stateIndex));
		map.put("index", String.valueOf(pager));
		map.put("number", String.valueOf(itemnum));

		RequestParams params = TokenAndParames.getParames(map);
		// The counter is raised before send so that the callback can compare its own number
		// against the newest one.
		final int request = ++requests;

		http.send(HttpRequest.HttpMethod.POST, searchSubjectUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Example: a load-more sends request 1, then a filter change sends request
						// 2. When request 1's answer arrives, requests is 2, so the answer is
						// dropped before any rows are added.
						if (request != requests) {
							return;
						}
						Log.i("===", info.result);
						try {
							JSONObject obj = new JSONObject(info.result);
							int code = obj.getInt("code");
							if (code == 0) {
								// On code 0 the data string is parsed straight into a list of
								// subjects and appended, and pager advances only when that list is
								// non-null.
								String data = obj.getString("data");
								Type type = new TypeToken<List<subject>>() {
								}.getType();
								List<subject> datanew = new Gson()
										.fromJson(data, type);
								if (datanew != null) {
									subjects.addAll(datanew);
									pager++;
									listAdapter.notifyDataSetChanged();
								}
							} else {
								// A nonzero code keeps the current rows and shows the server's msg
								// as a short toast.
								Toast.makeText(Invest_Search_Activity.this,
										obj.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Stops both indicators whichever gesture started the load; onFailure stops
						// them too.
						searchList.stopRefresh();
						searchList.stopLoadMore();
					}

					@Override
					public void onFailure(HttpException exp, String arg1) {
						Log.i("======", "" + exp.getExceptionCode());
						searchList.stopRefresh();
						searchList.stopLoadMore();
						Toast.makeText(Invest_Search_Activity.this, "请检查网络",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void refaseh() {
		// Clearing and notifying first makes the old rows disappear at once, before the new page
		// arrives.
		subjects.clear();
		listAdapter.notifyDataSetChanged();
		// pager is reset before httpres because httpres reads it into index, so the reload asks
		// for page 0.
		pager = 0;
		httpres();
	}

}
