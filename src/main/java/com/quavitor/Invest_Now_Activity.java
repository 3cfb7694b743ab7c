/*
 * Lets a user invest in one loan listing through the payment plugin started by IPSp2pPluginAssist.
 * onCreate starts a countdown from the intent extras and injects views, then initdata and initview
 * copy the listing and the stored user id into fields and widgets. Confirming an amount posts a
 * request for the user's payment details, fills the order fields from the reply and launches the
 * plugin with them. onNewIntent reads the plugin's returned result and, on the success code, posts
 * the purchase to the server, reusing the order number kept in pMerBillNo.
 */
package com.quavitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.ips.p2p.utils.IPSp2pPluginAssist;
import com.json.bean.HuanXunInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.DateHelper;
import com.utils.Timers;
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Invest_Now_Activity extends FragmentActivity {
	@InjectView(R.id.day)
	TextView day;
	@InjectView(R.id.hour)
	TextView hour;
	@InjectView(R.id.minute)
	TextView minute;
	@InjectView(R.id.second)
	TextView second;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.code)
	TextView code;
	@InjectView(R.id.canmoney)
	TextView canmoney;
	@InjectView(R.id.invest_much_money)
	EditText invest_much_money;
	@InjectView(R.id.level)
	ImageView level;
	@InjectView(R.id.borrowing_status)
	TextView status;
	private HttpUtils httpUtils;
	private String huanXunOrderIDURL;
	private Timers timers;
	/**
	 * Intent extras of the listing, stored in onCreate and read again by initdata and initview.
	 */
	private Bundle bundle; // 标主要信息
	String userId;
	// 以下是环迅的参数
	String pMerCode;// 商家代码
	String pMerBillNo;// 订单号
	/**
	 * Evaluated once at construction, so every plugin launch from this instance sends the same
	 * date value.
	 */
	String pDwDate = DateHelper.getCurrentDate();// 订单日期
	String pBidNo;// 标号
	String pContractNo = "9fb38dec5c5532b983f4da8b4263c";// 合约号
	String pIpsAcctNo;// 环迅账号
	String pRegType = "3";// 交易类型
	String pAuthNo = "";// 授权编号
	String pAuthAmt;// 授权金额
	String pTrdAmt;// 交易金额
	String pFee;// 交易手续费
	String pAcctType = "1";
	String pIdentNo;// 证件号码
	String pRealName;// 真实姓名
	String pUse;// 借款用途
	String pS2SUrl;// S2SURL
	String pMemo1;// 备注
	String subjectId;// 标ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest__now_);
		bundle = getIntent().getExtras();
		// The limit extra must be present and stored as a Long; the cast and unboxing fail
		// otherwise.
		long time = (Long) bundle.get("limit");// 剩余时间
		timers = new Timers();
		timers.setTimes(time);
		timers.start();
		// Injection has to precede initview, which writes to the injected views and only there
		// hands the countdown views to timers.
		ButterKnife.inject(this);
		initdata();
		initview();
	}

	private void initdata() {
		//获得用户ID
		SharedPreferences shared = getSharedPreferences("raldenor", MODE_PRIVATE);
		// With no stored id this becomes "0".
		userId = "" + shared.getInt("userId", 0);
		
		httpUtils = new HttpUtils();
		huanXunOrderIDURL = getResources().getString(R.string.GetHuanXunInfo);// 获取环迅信息;
		pMerCode = getResources().getString(R.string.pMerCode);// 默认商家号
		pBidNo = bundle.getString("code");
		subjectId = bundle.getString("subjectId");
		pUse = bundle.getString("purpose");
	}

	private void initview() {
		timers.setTimersView(day, hour, minute, second);
		title.setText(bundle.getString("title"));
		code.setText(bundle.getString("code"));
		canmoney.setText(bundle.getString("canmoney"));
		// The level and status extras must be present and status must parse as an int; a level
		// outside HR, E, D, C, B, A and AA, or a status other than 0, 1 or 2, leaves the layout's
		// default image or text.
		String levels = bundle.getString("level");
		int statuss=Integer.parseInt(bundle.getString("status"));
		
		if (levels.equals("HR")) {
			level.setImageResource(R.mipmap.xy_hrx);
		} else if (levels.equals("E")) {
			level.setImageResource(R.mipmap.xy_ex);
		} else if (levels.equals("D")) {
			level.setImageResource(R.mipmap.xy_dx);
		} else if (levels.equals("C")) {
			level.setImageResource(R.mipmap.xy_cx);
		} else if (levels.equals("B")) {
			level.setImageResource(R.mipmap.xy_bx);
		}else if (levels.equals("A")) {
			level.setImageResource(R.mipmap.xy_ax);
		}else if (levels.equals("AA")) {
			level.setImageResource(R.mipmap.xy_aa);
		}
		switch (statuss) {
		case 0:
			status.setText("投标中");
			break;
		case 1:
			status.setText("还款中");
			break;
		case 2:
			status.setText("已完成");
			break;
		
		}
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.imageView_return:
			finish();
			break;
		case R.id.affirm:
			String money = "" + invest_much_money.getText();
			if (money.isEmpty()) {
				Toast.makeText(this, "输入金额", Toast.LENGTH_SHORT).show();
			} else {
				try {
					// Locale.US keeps a dot as the decimal separator whatever the device locale,
					// e.g. "12.5" becomes "12.50"; input that does not parse gets the same prompt
					// as empty input.
					pTrdAmt = String.format(Locale.US, "%.2f", Double.parseDouble(money));
				} catch (NumberFormatException e) {
					Toast.makeText(this, "输入金额", Toast.LENGTH_SHORT).show();
					break;
				}
				// The authorised amount is always the trade amount.
				pAuthAmt = pTrdAmt;
				huanXun();
			}

			break;

		}
	}
	/*
	 * 获取环迅信息并启动投标插件
	 */
	private void huanXun() {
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
					// A missing code or data key throws JSONException and ends in the 数据异常 toast;
					// any code other than 0 shows the server's msg instead.
					if (code == 0 && data != null) {
						HuanXunInfo xunInfo = new Gson().fromJson(data, HuanXunInfo.class);
						// These fields outlive the call: pMerBillNo is sent again in onNewIntent
						// as the order id.
						pMerBillNo = xunInfo.getBillNo();
						pIdentNo = xunInfo.getCardId();
						pRealName = xunInfo.getName();
						pIpsAcctNo = xunInfo.getIps();
						// An empty account number ends with the 未开通环迅支付 toast and no plugin
						// launch.
						if (pIpsAcctNo.equals("")) {
							Toast.makeText(Invest_Now_Activity.this, "未开通环迅支付", Toast.LENGTH_SHORT).show();
						} else {
							// The fee is reformatted to two decimals with a dot, e.g. "3" becomes
							// "3.00".
							pFee = String.format(Locale.US, "%.2f", Double.valueOf(xunInfo.getFee()));
							pS2SUrl = xunInfo.getUrl();
							pMemo1 = xunInfo.getNote();
							// This local bundle shadows the listing extras field; it carries only
							// the plugin parameters, with the account number under both
							// pUserAccCode and pAccount.
							Bundle bundle = new Bundle();
							bundle.putString("pMerCode", pMerCode);
							bundle.putString("pUserAccCode", pIpsAcctNo);
							bundle.putString("pMerBillNo", pMerBillNo);
							bundle.putString("pMerDate", pDwDate);
							bundle.putString("pBidNo", pBidNo);
							bundle.putString("pContractNo", pContractNo);
							bundle.putString("pRegType", pRegType);
							bundle.putString("pAuthNo", pAuthNo);
							bundle.putString("pAuthAmt", pAuthAmt);
							bundle.putString("pTrdAmt", pTrdAmt);
							bundle.putString("pFee", pFee);
							bundle.putString("pAcctType", pAcctType);
							bundle.putString("pIdentNo", pIdentNo);
							bundle.putString("pRealName", pRealName);
							bundle.putString("pAccount", pIpsAcctNo);
							bundle.putString("pUse", pUse);
							bundle.putString("pS2SUrl", pS2SUrl);
							bundle.putString("pMemo1", pMemo1);
							IPSp2pPluginAssist.start2IPSp2pPlugin(104, Invest_Now_Activity.this, bundle);
						}
					}else{
						Toast.makeText(Invest_Now_Activity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Invest_Now_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(Invest_Now_Activity.this, error.getExceptionCode() + "连接失败", Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * 处理环迅插件返回的投标结果
	 */

	@Override
	protected void onNewIntent(Intent intent) {
		// The amount sent on is read back from the returned intent's pTrdAmt, not taken from the
		// field.
		String pErrCode = intent.getStringExtra("pErrCode"); // 交易状态码

		String amount = intent.getStringExtra("pTrdAmt");
		// Only this code counts as success; any other value, a missing one included, shows 投资失败.
		if ("MG00000F".equals(pErrCode)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("amount", amount);
			// pMerBillNo holds the order number from the latest successful huanXun reply in this
			// instance, and is null if none has arrived.
			map.put("huanxunOrderId", pMerBillNo);
			map.put("subjectId", subjectId);
			map.put("userId", userId);
			RequestParams params = TokenAndParames.getParames(map);
			String BuySubject = getResources().getString(R.string.BuySubject);
			httpUtils.send(HttpRequest.HttpMethod.POST, BuySubject, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("投资结果", responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// These reads only check that both keys exist; their values are ignored
						// and msg is shown whatever the code.
						obj.getInt("code");
						obj.getString("data");

						Toast.makeText(Invest_Now_Activity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Invest_Now_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onFailure(HttpException e, String s) {
					Log.i("投资结果", "" + e.getExceptionCode());

					Toast.makeText(Invest_Now_Activity.this, "请设置网络", Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			Toast.makeText(Invest_Now_Activity.this, "投资失败", Toast.LENGTH_SHORT).show();
		}

	}

}
