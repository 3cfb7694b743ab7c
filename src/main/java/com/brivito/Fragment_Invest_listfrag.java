/*
 * Shows a list of subjects for one feature code and loads it a page at a time. onCreateView binds
 * the views, attaches the shared subjects list to the adapter and sends the first request, and
 * each pull-up load-more sends the next one. httpres posts the feature, page index and page size.
 * On a code of 0 it appends the parsed subjects, advances pager and hides jindu, and on a nonzero
 * code it shows the server's msg in dataJiazai. The list, pager and features live on the fragment,
 * while the injected views exist only between onCreateView and onDestroyView.
 */
package com.brivito;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class Fragment_Invest_listfrag extends Fragment {

	@InjectView(R.id.listInvestment)
	XListView listInvestment;

	@InjectView(R.id.dataJiazai)
	TextView dataJiazai;

	@InjectView(R.id.jindu)
	RelativeLayout jindu;

	private Fragment_Investment_Adapter listadapter;
	/**
	 * Index of the next page to request; it starts at 0 and grows by one only when a page parses
	 * to a non-null list.
	 */
	private int pager = 0;
	private int itemnum = 10;
	private int features;

	private Context context;
	private String subjectListUrl;
	private HttpUtils http;
	/**
	 * Because this list and pager outlive the view, a view rebuilt by onCreateView shows the rows
	 * already loaded, and its first request asks for the page after them.
	 */
	private List<subject> subjects = new ArrayList<subject>();

	/**
	 * Takes a context and feature code; the feature code is also kept in the arguments, so the
	 * no-argument constructor used on a restore gets it back in onCreate.
	 */
	public Fragment_Invest_listfrag(Context context, int features) {
		super();
		this.context = context;
		this.features = features;
		Bundle args = new Bundle();
		args.putInt("features", features);
		setArguments(args);
	}

	public Fragment_Invest_listfrag() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		features = getArguments().getInt("features");
		http = new HttpUtils();
		subjectListUrl = getResources().getString(R.string.subjectlist);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_invest_listfrag,
				container, false);

		ButterKnife.inject(this, view);

		listInvestment.setPullLoadEnable(true);
		// Only load-more is live: pull-to-refresh is off and onRefresh below does nothing.
		listInvestment.setPullRefreshEnable(false);

		// The adapter holds this same subjects list, so a new page only needs to be appended to it
		// and followed by notifyDataSetChanged.
		listadapter = new Fragment_Investment_Adapter(inflater, subjects);

		listInvestment.setAdapter(listadapter);

		setlistOnclick();

		jindu.setVisibility(View.VISIBLE);

		httpres();

		return view;
	}

	private void httpres() {
		Map<String, String> map = new HashMap<String, String>();
		// The map becomes the POST body through TokenAndParames.getParames and is sent to the URL
		// from the subjectlist string resource.
		map.put("feature", String.valueOf(features));
		map.put("index", String.valueOf(pager));
		map.put("number", String.valueOf(itemnum));
		RequestParams params = TokenAndParames.getParames(map);

		http.send(HttpRequest.HttpMethod.POST, subjectListUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (getView() == null) {
							return;
						}
						Log.i("=======", info.result);
						try {
							JSONObject obj = new JSONObject(info.result);
							int code = obj.getInt("code");
							if (code == 0) {
								jindu.setVisibility(View.GONE);

								String data = obj.getString("data");
								// An empty data string skips parsing and leaves pager alone, so
								// the next load-more asks for the same index again.
								if (!data.isEmpty()) {
									Type type = new TypeToken<List<subject>>() {
									}.getType();
									List<subject> datanew = new Gson()
											.fromJson(data, type);
									if (datanew != null) {
										pager++;
										subjects.addAll(datanew);
										listadapter.notifyDataSetChanged();
									}
								}
							} else {
								dataJiazai.setText(obj.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after both success and JSON errors so the footer never stays in
						// loading state; onFailure stops it too.
						listInvestment.stopLoadMore();
					}

					@Override
					public void onFailure(HttpException exception, String arg1) {
						if (getView() == null) {
							return;
						}
						// The cover stays to show the failure, as it shows an error code's msg.
						listInvestment.stopLoadMore();
						dataJiazai.setText("网络连接失败");
					}
				});
	}

	private void setlistOnclick() {
		listInvestment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Rows sit one ahead of the subjects index, so the row at position 1 opens
				// subjects.get(0).
				bundle.putString("subjectId",
						subjects.get(position - 1).getSubjectId() + "");
				intent.putExtras(bundle);
				intent.setClass(getActivity(),
						QuaviTor_Activity.class);
				startActivity(intent);
			}
		});

		listInvestment
				.setXListViewListener(new XListView.IXListViewListener() {

					@Override
					public void onRefresh() {

					}

					@Override
					public void onLoadMore() {
						// jindu is shown again for each extra page and is hidden only when a
						// response carries code 0.
						jindu.setVisibility(View.VISIBLE);
						httpres();
					}
				});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the injected views; a callback arriving after this stops at its getView() check.
		ButterKnife.reset(this);
	}

}
