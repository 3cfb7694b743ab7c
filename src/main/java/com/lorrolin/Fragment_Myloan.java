/*
 * Shows a loan request form, lets the user pick a purpose, a term year and a term day from popup
 * lists, and posts the form to the borrow URL. onCreate loads the stored user id, the URL and the
 * three choice arrays, and onCreateView inflates the layout and binds the fields. onStart then
 * builds the popup and wires every click listener, so both exist only after the view does. The
 * three pickers share one PopupWindow and ListView: each tap swaps in its own adapter and item
 * listener, and saves the chosen index in a field that the commit handler reads later.
 */
package com.lorrolin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.Login_Activity;
import com.raldenor.tianxibank.R;
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * 借款
 *
 */
public class Fragment_Myloan extends Fragment {
	@InjectView(R.id.purpose)
	TextView purpose;
	@InjectView(R.id.title)
	EditText title;
	@InjectView(R.id.money)
	EditText money;
	@InjectView(R.id.termyear)
	TextView termyear;
	@InjectView(R.id.termday)
	TextView termday;
	@InjectView(R.id.rate)
	EditText rate;
	@InjectView(R.id.commit)
	TextView commit;

	/**
	 * Id string that HomePager_Activity passes to its FragmentManage_utils calls to tell this
	 * fragment apart.
	 */
	public static final String Fragment_Myloan_ID="3";
	/**
	 * Kept from onCreateView because initPopupWindow and Popadapter.getView inflate with it, and
	 * both run only after the view exists.
	 */
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private String[] year;
	private String[] day;
	private String[] purposes;
	/**
	 * Index into purposes of the last picked entry, sent to the server as index plus one.
	 */
	private int purpsenum;
	/**
	 * Indexes of the picked year and day entries, combined into one term on commit. These and
	 * purpsenum stay 0 until a choice is made.
	 */
	private int positionyear = 0;
	private int positionday = 0;
	private ListView poplist;
	private HttpUtils httpUtils;
	private String userId;
	private String borrowUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtils = new HttpUtils();
		SharedPreferences shared = getActivity().getSharedPreferences("raldenor",
				Context.MODE_PRIVATE);
		// A missing key gives 0, so the string "0" stands for no logged-in user, which the commit
		// handler checks.
		userId = shared.getInt("userId", 0) + "";
		borrowUrl = getResources().getString(R.string.BorrowMoney);
		year = getResources().getStringArray(R.array.termyear);
		day = getResources().getStringArray(R.array.termday);
		purposes = getResources().getStringArray(R.array.purposes);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_myloan_, container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onStart() {

		super.onStart();
		// Runs on every start, so each start builds a fresh popup and attaches the listeners
		// again.
		initPopupWindow();
		setOnclick();
	}

	private void initPopupWindow() {
		View popup_view = inflater.inflate(R.layout.popwindow, null);
		poplist = (ListView) popup_view.findViewById(R.id.poplist);
		popupWindow = new PopupWindow(popup_view);
		// A background drawable, outside touch and focus together let a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

	}

	private void setOnclick() {
		termyear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter and item listener are replaced on each tap, so the shared list shows
				// the year choices and writes back only to the year field and positionyear.
				poplist.setAdapter(new Popadapter(year));
				poplist.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						termyear.setText(year[position]);
						positionyear = position;
						popupWindow.dismiss();
					}

				});
				// Sizes are in pixels; the purpose popup below is set 500 wide instead of 200.
				popupWindow.setWidth(200);
				popupWindow.setHeight(500);
				popupWindow.showAsDropDown(termyear);
			}
		});
		termday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplist.setAdapter(new Popadapter(day));
				poplist.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						termday.setText(day[position]);
						positionday = position;
						popupWindow.dismiss();
					}

				});
				popupWindow.setWidth(200);
				popupWindow.setHeight(500);
				popupWindow.showAsDropDown(termday);
			}
		});
		purpose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplist.setAdapter(new Popadapter(purposes));
				poplist.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						purpose.setText(purposes[position]);
						purpsenum = position;
						popupWindow.dismiss();
					}

				});
				popupWindow.setWidth(500);
				popupWindow.setHeight(500);
				popupWindow.showAsDropDown(purpose);
			}
		});

		commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read again on each tap, since the user may have logged in after this fragment
				// was made.
				userId = getActivity().getSharedPreferences("raldenor",
						Context.MODE_PRIVATE).getInt("userId", 0) + "";
				// "0" means no stored user, so the login screen opens and nothing is sent.
				if (userId.equals("0")) {
					Intent intent = new Intent(getActivity(),
							Login_Activity.class);
					startActivity(intent);
				} else {
					// Purpose codes start at 1: the first list entry (index 0) is sent as "1",
					// which is also what goes out if nothing was picked.
					String pourses = (purpsenum + 1) + "";
					String titles = title.getText().toString();
					String moneys = money.getText().toString();
					String rates = rate.getText().toString();
					// The term is sent as one number, the year index times 12 plus the day index.
					// Year index 1 and day index 3 give 1*12+3 = 15.
					String terms = (positionyear * 12 + positionday) + "";
					if (pourses.isEmpty() || titles.isEmpty()
							|| moneys.isEmpty() || rates.isEmpty()
							|| terms.isEmpty()) {
						Toast.makeText(getActivity(), "请输入完整信息",
								Toast.LENGTH_SHORT).show();
					} else {
						Map<String, String> map = new HashMap<>();
						map.put("userId", userId);
						map.put("purpose", pourses);
						map.put("title", titles);
						map.put("money", moneys);
						map.put("rate", rates);
						map.put("term", terms);
						map.put("termUnit", "0");

						RequestParams params = TokenAndParames.getParames(map);
						httpUtils.send(HttpRequest.HttpMethod.POST, borrowUrl,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										// The reply can arrive after the fragment has left its
										// activity; without this guard the toasts below would get
										// a null context.
										if (getActivity() == null) {
											return;
										}
										Log.i("----===---", responseInfo.result);
										try {
											JSONObject obj = new JSONObject(
													responseInfo.result);
											int code = obj.getInt("code");
											if (code == 0) {
												// Both outcomes show the server's msg; data is read
												// anyway, so a response with code 0 but no int data
												// ends in the JSONException catch with its toast.
												if (obj.getInt("data") == 1) {
													Toast.makeText(
															getActivity(),
															obj.getString("msg"),
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(
															getActivity(),
															obj.getString("msg"),
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(getActivity(),
														obj.getString("msg"),
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (JSONException e) {
											// Reply text that is not JSON, or that lacks code or
											// msg, lands here.
											e.printStackTrace();
											Toast.makeText(getActivity(), "数据异常",
													Toast.LENGTH_SHORT).show();
										}
									}

									@Override
									public void onFailure(HttpException e,
											String s) {
										// Same guard as in onSuccess, for a failure that arrives
										// after the fragment has detached.
										if (getActivity() == null) {
											return;
										}
										Toast.makeText(getActivity(), "请检查网络",
												Toast.LENGTH_SHORT).show();
									}
								});

					}
				}
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views through the generated injector, so the fragment holds no view
		// after its view is destroyed.
		ButterKnife.reset(this);
	}

	/**
	 * Adapter over a plain string array, one text row per entry. The item id is the position, the
	 * same index the item listeners store.
	 */
	class Popadapter extends BaseAdapter {
		private String[] popdata;

		public Popadapter(String[] popdata) {
			this.popdata = popdata;
		}

		@Override
		public int getCount() {
			return popdata.length;
		}

		@Override
		public Object getItem(int position) {
			return popdata[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// convertView is not reused; each call inflates a fresh row with the fragment's
			// inflater.
			View view = inflater.inflate(R.layout.list_popupwindow, parent,
					false);
			TextView popitem = (TextView) view.findViewById(R.id.popitem);
			popitem.setText(popdata[position]);
			return view;
		}
	}

}
