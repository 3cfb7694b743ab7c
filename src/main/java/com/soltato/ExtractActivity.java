/*
 * Screen for withdrawing money: it shows the user's asset figures, starts a withdrawal through the
 * IPSp2pPluginAssist plugin, and reports a successful result back to the server. onCreate reads
 * the endpoint URLs, the merchant code and a stored huanxun flag, then gethttpRes fetches the
 * asset figures and creates the shared httpUtils. A click on the extract button checks the amount
 * and calls billNo, which asks the server for order details, fills the p-prefixed fields and
 * launches the plugin with them. The outcome arrives in onNewIntent, which on status "10" posts
 * the amount and the plugin's bill number to the withdrawal URL and redraws the balances from the
 * reply.
 */
package com.soltato;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.ips.p2p.utils.IPSp2pPluginAssist;
import com.json.bean.HuanXunInfo;
import com.json.bean.MyAsset;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.DateHelper;
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractActivity extends FragmentActivity {

	@InjectView(R.id.extract_money)
	EditText extractMoney;
	@InjectView(R.id.balance)
	TextView balance;
	@InjectView(R.id.availableBalance)
	TextView availableBalance;
	@InjectView(R.id.freezeBalance)
	TextView freezeBalance;
	@InjectView(R.id.total)
	TextView total;

	/**
	 * These are endpoint strings read from resources in onCreate; userId comes from the launching
	 * intent and is sent with every request.
	 */
	private String assetUrl, userId, withdrawalUrl;
	private String huanXunOrderIDURL;
	private HttpUtils httpUtils;
	/**
	 * Read from shared preferences with default 0; zero makes the extract button show a toast
	 * instead, and any other value lets the withdrawal proceed.
	 */
	private int huanxun;

	String pMerCode;
	String pMerBillNo;
	/**
	 * These literals are sent unchanged to the plugin; pMerBillNo, pIdentNo, pRealName,
	 * pIpsAcctNo, pMerFee, pS2SUrl and pMemo1 are filled by billNo, pTrdAmt by click and pMerCode
	 * by onCreate, while pMemo2 and pMemo3 are never assigned and go into the bundle as null.
	 */
	String pAcctType = "1";
	String pOutType = "1";
	String pBidNo = "string";
	String pContractNo = "string";
	String pDwTo = "string";
	String pIdentNo;
	String pRealName;
	String pIpsAcctNo;
	/**
	 * Computed once when the activity object is constructed, so every withdrawal started from this
	 * instance carries that same value.
	 */
	String pDwDate = DateHelper.getCurrentDate();
	String pTrdAmt;
	String pMerFee;
	String pS2SUrl;
	String pMemo1;
	String pMemo2;
	String pMemo3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract);
		ButterKnife.inject(this);

		withdrawalUrl = this.getResources().getString(R.string.Withdrawal);
		huanXunOrderIDURL = getResources().getString(R.string.GetHuanXunInfo);
		assetUrl = this.getResources().getString(R.string.MyAsset);
		userId = this.getIntent().getStringExtra("userId");
		pMerCode = getResources().getString(R.string.pMerCode);

		SharedPreferences user = this.getSharedPreferences("raldenor", MODE_PRIVATE);
		huanxun = user.getInt("huanxun", 0);

		// Also creates httpUtils, which billNo and onNewIntent reuse, so both depend on this call
		// having run first.
		gethttpRes();

	}

	/**
	 * Dispatches on view id for the return button, the withdrawal-record link and the extract
	 * button.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.imageView_return:
			finish();
			break;
		case R.id.tixianjilu:
			Intent intent = new Intent();
			intent.putExtra("userId", userId);
			intent.putExtra("type", "6");
			intent.setClass(ExtractActivity.this, TiXianchongzhijilu.class);
			startActivity(intent);
			break;
		case R.id.extract:
			if (huanxun == 0) {
				Toast.makeText(ExtractActivity.this, "未开通环迅支付", Toast.LENGTH_SHORT).show();
			} else {
				String money = extractMoney.getText().toString();

				if (money.isEmpty()) {
					Toast.makeText(ExtractActivity.this, "输入金额", Toast.LENGTH_SHORT).show();
				} else {
					try {
						// Normalises the amount to two decimals with a dot separator whatever the
						// device locale, e.g. "12.5" becomes "12.50" and "3" becomes "3.00"; text
						// that Double cannot parse, such as "abc", lands in the catch and gets the
						// same prompt as an empty field.
						pTrdAmt = String.format(Locale.US, "%.2f", Double.parseDouble(money));
						billNo();
					} catch (NumberFormatException e) {
						Toast.makeText(ExtractActivity.this, "输入金额", Toast.LENGTH_SHORT).show();
					}
				}
			}

			break;

		}
	}

	private void gethttpRes() {
		httpUtils = new HttpUtils();
		RequestParams params = TokenAndParames.getsingleParames("userId", userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, assetUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						String data = jsonObject.getString("data");
						Gson gson = new Gson();
						MyAsset myAsset = gson.fromJson(data, MyAsset.class);
						balance.setText(myAsset.getBalance() + "元");
						availableBalance.setText(myAsset.getAvailableBalance() + "元");
						freezeBalance.setText(myAsset.getFreezeBalance() + "元");
						total.setText(myAsset.getTotal() + "元");
					} else {

						Toast.makeText(ExtractActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ExtractActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {

				Toast.makeText(ExtractActivity.this, "连接失败", Toast.LENGTH_SHORT).show();

			}
		});

	}

	/**
	 * Requests a bill number and account details (type "1") and, on code 0, packs them with the
	 * fixed fields into a Bundle for the plugin; pTrdAmt must already have been set by click.
	 */
	private void billNo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("type", "1");
		RequestParams params = TokenAndParames.getParames(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, huanXunOrderIDURL, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					String data = obj.getString("data");
					if (code == 0 && data != null) {
						Gson gson = new Gson();
						HuanXunInfo huanXunInfo = gson.fromJson(data, HuanXunInfo.class);
						pMerBillNo = huanXunInfo.getBillNo();
						pIdentNo = huanXunInfo.getCardId();
						pRealName = huanXunInfo.getName();
						pIpsAcctNo = huanXunInfo.getIps();
						// The fee is formatted like the amount, with two decimals and a US dot.
						pMerFee = String.format(Locale.US, "%.2f", huanXunInfo.getFee());
						pS2SUrl = huanXunInfo.getUrl();
						pMemo1 = huanXunInfo.getNote();

						Bundle withdrawalInfo = new Bundle();
						withdrawalInfo.putString("pMerCode", pMerCode);
						withdrawalInfo.putString("pMerBillNo", pMerBillNo);
						withdrawalInfo.putString("pAcctType", pAcctType);
						withdrawalInfo.putString("pOutType", pOutType);
						withdrawalInfo.putString("pBidNo", pBidNo);
						withdrawalInfo.putString("pContractNo", pContractNo);
						withdrawalInfo.putString("pDwTo", pDwTo);
						withdrawalInfo.putString("pIdentNo", pIdentNo);
						withdrawalInfo.putString("pRealName", pRealName);
						withdrawalInfo.putString("pIpsAcctNo", pIpsAcctNo);
						withdrawalInfo.putString("pDwDate", pDwDate);
						withdrawalInfo.putString("pTrdAmt", pTrdAmt);
						withdrawalInfo.putString("pMerFee", pMerFee);
						// pIpsFeeType is a literal "1" and has no matching field.
						withdrawalInfo.putString("pIpsFeeType", "1");
						withdrawalInfo.putString("pS2SUrl", pS2SUrl);
						withdrawalInfo.putString("pMemo1", pMemo1);
						withdrawalInfo.putString("pMemo2", pMemo2);
						withdrawalInfo.putString("pMemo3", pMemo3);

						// Passes request code 102 and the bundle to the plugin; onNewIntent is
						// where this activity handles the result.
						IPSp2pPluginAssist.start2IPSp2pPlugin(102, ExtractActivity.this, withdrawalInfo);
					} else {
						Toast.makeText(ExtractActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ExtractActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {
				Toast.makeText(ExtractActivity.this, e.getExceptionCode() + "连接失败", Toast.LENGTH_SHORT).show();

			}
		});
	}

	// 环迅支付回调
	@Override
	protected void onNewIntent(Intent intent) {
		// A missing extras bundle is replaced by an empty one, so the getString calls below yield
		// null and the status check falls through to the failure toast.
		Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
		Log.i("======", bundle.toString());
		String code = bundle.getString("pStatus");
		// amount is the pTrdAmt value reported back in the callback, not the field this activity
		// sent; pIpsBillNo is posted to the server as huanxunOrderId.
		String amount = bundle.getString("pTrdAmt");
		String pIpsBillNo = bundle.getString("pIpsBillNo");

		// Only status "10" counts as success; any other value, including null, shows the failure
		// toast and contacts no server.
		if ("10".equals(code)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("amount", amount);
			map.put("huanxunOrderId", pIpsBillNo);
			map.put("userId", userId);
			RequestParams params = TokenAndParames.getParames(map);
			withdrawalUrl = ExtractActivity.this.getResources().getString(R.string.Withdrawal);
			httpUtils.send(HttpRequest.HttpMethod.POST, withdrawalUrl, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("提现结果", responseInfo.result);
					try {

						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int code = jsonObject.getInt("code");
						// The withdrawal reply carries updated asset data, which is redrawn the
						// same way as in gethttpRes.
						if (code == 0) {
							String data = jsonObject.getString("data");
							Gson gson = new Gson();
							MyAsset myAsset = gson.fromJson(data, MyAsset.class);
							balance.setText(myAsset.getBalance() + "元");
							availableBalance.setText(myAsset.getAvailableBalance() + "元");
							freezeBalance.setText(myAsset.getFreezeBalance() + "元");
							total.setText(myAsset.getTotal() + "元");
						} else {

							Toast.makeText(ExtractActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ExtractActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onFailure(HttpException e, String msg) {

					Toast.makeText(ExtractActivity.this, "请设置网络", Toast.LENGTH_SHORT).show();

				}
			});
		} else {
			Toast.makeText(ExtractActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
		}

	}

}
