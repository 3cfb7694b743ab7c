/*
 * Fragment that lists a user's investments of one status, fetched in pages of 20 and shown in a
 * pull-to-refresh XListView. status and userId travel in the arguments bundle and are read back in
 * onCreate, so they survive re-creation through the empty constructor. Each request sends the
 * current page index; a successful reply appends its items to dataList, which the adapter shares,
 * and advances the index. Refresh resets the index and empties the list first, load-more asks for
 * the next page, and tapping a row opens QuaviTor_Activity for that subject.
 */
package com.soltato;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavitor.QuaviTor_Activity;
import com.json.bean.MyInvest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.brarerix.MyInvest_Adapter;
import com.utils.TokenAndParames;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_My_Invest extends Fragment {
	@InjectView(R.id.listInvestment)
	XListView listInvestment;

	private String mySubjectUrl;
	/**
	 * index is the page number sent to the server, starting at 0 and incremented after each
	 * successful reply; number is the page size.
	 */
	private int status, index = 0, number = 20;

	private String userId;
	private HttpUtils httpUtils;
	private MyInvest_Adapter adapter;
	/**
	 * This is the same list instance the adapter holds, so additions and clears here appear after
	 * notifyDataSetChanged.
	 */
	private List<MyInvest> dataList = new ArrayList<MyInvest>();

	private Context context;

	/**
	 * The framework needs this constructor to re-create the fragment; the fields are then restored
	 * from getArguments in onCreate.
	 */
	public Fragment_My_Invest() {
	}

	/**
	 * Sets the fields directly and also stores status and userId as arguments; the context set
	 * here is replaced by getActivity in onCreate.
	 */
	public Fragment_My_Invest(Context context, int status, String userId) {
		this.context = context;
		this.status = status;
		this.userId = userId;
		Bundle args = new Bundle();
		args.putInt("status", status);
		args.putString("userId", userId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		status = getArguments().getInt("status");
		userId = getArguments().getString("userId");
		httpUtils = new HttpUtils();
		mySubjectUrl = getResources().getString(R.string.MySubject);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_invest_listfrag, container, false);
		// 注入初始化
		ButterKnife.inject(this, v);

		listInvestment.setPullLoadEnable(true);
		listInvestment.setPullRefreshEnable(true);

		adapter = new MyInvest_Adapter(dataList, context);
		listInvestment.setAdapter(adapter);

		getHttpres(status);
		setlistener();
		return v;
	}

	private void setlistener() {
		listInvestment.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				// The index is reset before the list is cleared, so the reloaded first page
				// replaces the old rows rather than extending them.
				index = 0;
				dataList.clear();
				getHttpres(status);
			}

			@Override
			public void onLoadMore() {

				getHttpres(status);
			}

		});

		listInvestment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is one ahead of the dataList index: position 1 maps to
				// dataList[0].
				int subjectId = dataList.get(position - 1).getSubjectId();
				Bundle bundle = new Bundle();
				bundle.putString("subjectId", subjectId + "");
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getActivity(), QuaviTor_Activity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);

	}

	private void getHttpres(int status) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("index", String.valueOf(index));
		map.put("number", String.valueOf(number));
		map.put("status", String.valueOf(status));
		RequestParams params = TokenAndParames.getParames(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, mySubjectUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// After onDestroyView, ButterKnife.reset has nulled listInvestment, so a late
				// reply that finds no view is dropped.
				if (getView() == null) {
					return;
				}
				Log.i("======", responseInfo.result);

				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					if (code == 0) {
						String data = obj.getString("data");
						// An empty data string skips parsing, yet index still advances below.
						if (!data.isEmpty()) {
							Type listtype = new TypeToken<List<MyInvest>>() {
							}.getType();
							List<MyInvest> dataMyInvest = new Gson().fromJson(data, listtype);
							dataList.addAll(dataMyInvest);
						}
						// For example, after page 0 arrives index becomes 1, so the next load-more
						// requests page 1.
						index++;
						adapter.notifyDataSetChanged();
						// Both spinners are stopped on every outcome, so neither keeps running
						// whichever gesture started the request.
						listInvestment.stopLoadMore();
						listInvestment.stopRefresh();
					} else {
						listInvestment.stopLoadMore();
						listInvestment.stopRefresh();
						Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					listInvestment.stopLoadMore();
					listInvestment.stopRefresh();
					Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				if (getView() == null) {
					return;
				}
				listInvestment.stopLoadMore();
				listInvestment.stopRefresh();
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();

			}
		});
	}

}
