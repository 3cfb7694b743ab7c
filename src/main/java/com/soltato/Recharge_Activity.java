/*
 * Lets a user top up an account through the IPS payment plugin and shows the resulting balances.
 * onCreate reads userId, the merchant code and the huanxun flag, then loads the current balances;
 * that request also creates the httpUtils instance the later requests reuse. Tapping recharge
 * validates the amount, fetches bill, identity, fee and callback data from the server, and starts
 * the plugin with a bundle of the p-prefixed values. onNewIntent reads the extras it receives as
 * the outcome. On status 10 it reports the amount and bill number to the Recharge URL and
 * refreshes the balances.
 */
package com.soltato;

import android.content.Intent;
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

public class Recharge_Activity extends FragmentActivity {

	@InjectView(R.id.recharge_money)
	EditText rechargeMoney;
	@InjectView(R.id.balance)
	TextView balance;
	@InjectView(R.id.availableBalance)
	TextView availableBalance;
	@InjectView(R.id.freezeBalance)
	TextView freezeBalance;
	@InjectView(R.id.total)
	TextView total;
	private String userId;
	/**
	 * Loaded from the preferences file raldenor under key huanxun, with 0 as the default; a value
	 * of 0 blocks every recharge attempt in click.
	 */
	private int huanxun;

	String pMerCode;// 商户号
	String pMerBillNo;// 商户订单号
	/**
	 * pAcctType, pChannelType and pTrdBnkCode are fixed values. The other fields are filled by
	 * onCreate, click or huanxunRe before the bundle is built, except pMemo2 and pMemo3, which the
	 * shown code leaves null.
	 */
	String pAcctType = "1";// 账户类型
	String pIdentNo;// 投资人证件号码
	String pRealName;// 投资⼈真实姓名
	String pIpsAcctNo;// 托管账户
	/**
	 * Set once when the activity object is built, not at the moment of each recharge.
	 */
	String pTrdDate = DateHelper.getCurrentDate();// 交易日期
	String pTrdAmt;// 交易金额
	String pChannelType = "6";// 通道类型
	String pTrdBnkCode = "80200";// 交易银行代码
	String pMerFee;// 商户收取手续费
	String pS2SUrl;// 服务器通知地址
	String pMemo1;// 备用字段 1
	String pMemo2;// 备用字段 2
	String pMemo3;// 备用字段 3

	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_);
		ButterKnife.inject(this);
		userId = getIntent().getStringExtra("userId");
		pMerCode = getResources().getString(R.string.pMerCode);
		huanxun = getSharedPreferences("raldenor", MODE_PRIVATE).getInt("huanxun", 0);
		gethttpRes();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.imageView_return:
			finish();
			break;
		// Opens the record list with type 5 and the same userId.
		case R.id.chongzhijilu:
			Intent intent_chongzhijilu = new Intent();
			intent_chongzhijilu.putExtra("userId", userId);
			intent_chongzhijilu.putExtra("type", "5");
			intent_chongzhijilu.setClass(Recharge_Activity.this,
					TiXianchongzhijilu.class);
			startActivity(intent_chongzhijilu);
			break;
		case R.id.recharge:
			// Checks run in this order: payment flag, then empty input, then number format. Each
			// check stops with a toast.
			if (huanxun==0) {
				Toast.makeText(this, "未开通环迅支付", Toast.LENGTH_SHORT).show();
				return;
			}
			String chong = rechargeMoney.getText().toString();
			if (chong.equals("")) {
				Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
				return;
			}
			double d;
			try {
				// parseDouble accepts forms such as 12.5 or 1e2; text like abc lands in the catch
				// and shows the same prompt as empty input.
				d = Double.parseDouble(chong);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
				return;
			}
			// Locale.US keeps a dot as the decimal separator whatever the device locale, so 12.5
			// becomes 12.50 and 100 becomes 100.00.
			pTrdAmt = String.format(Locale.US, "%.2f", d);
			Log.i("=======", pTrdAmt);
			huanxunRe();
			break;
		default:
			break;
		}
	}

	/**
	 * Besides filling the balance views, this creates the shared httpUtils, so it has to run
	 * before huanxunRe or onNewIntent sends anything.
	 */
	private void gethttpRes() {
		String urlMyAsset = getResources().getString(R.string.MyAsset);
		httpUtils = new HttpUtils();
		RequestParams parames = TokenAndParames.getsingleParames("userId",
				userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, urlMyAsset, parames,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject json;
						try {
							json = new JSONObject(responseInfo.result);
							int code = json.getInt("code");
							if (code == 0) {
								MyAsset myAsset = new Gson().fromJson(
										json.getString("data"), MyAsset.class);
								balance.setText(myAsset.getBalance() + "元");
								availableBalance.setText(myAsset
										.getAvailableBalance() + "元");
								freezeBalance.setText(myAsset.getFreezeBalance()
										+ "元");
								total.setText(myAsset.getTotal() + "元");
							} else {
								Toast.makeText(Recharge_Activity.this,
										json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(Recharge_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(Recharge_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 环迅充值请求
	 */
	private void huanxunRe() {
		// Type 0 marks the request as a recharge. The reply supplies the bill number, ID number,
		// name, IPS account, fee and notify URL. These join the fixed fields and the amount from
		// click in one bundle.
		String getHuanXunInfo = getResources().getString(R.string.GetHuanXunInfo);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("type", "0");// 充值为0
		RequestParams params = TokenAndParames.getParames(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, getHuanXunInfo, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject json;
						try {
							json = new JSONObject(responseInfo.result);
							int code = json.getInt("code");
							String data = json.getString("data");
							// A missing data key throws JSONException before this test and ends in
							// the 数据异常 toast.
							if (code == 0 && data != null) {
								HuanXunInfo info = new Gson().fromJson(data,
										HuanXunInfo.class);
								pMerBillNo = info.getBillNo();// "订单编号 "
								pIdentNo = info.getCardId();// "身份证号"
								pRealName = info.getName();// "真实姓名"
								pIpsAcctNo = info.getIps();// "环迅账号"
								// The fee is formatted like the amount, so a fee of 2.5 is sent as
								// 2.50.
								pMerFee = String.format(Locale.US, "%.2f", info.getFee());// "环迅手续费"
								pS2SUrl = info.getUrl() ;// "充值成功回调接口"
								pMemo1 = info.getNote()  ;// "备注";
								Bundle bundle = new Bundle();
								bundle.putString("pMerCode", pMerCode);// 商户号
								bundle.putString("pMerBillNo",
										pMerBillNo);// 商户订单号
								bundle.putString("pAcctType", pAcctType);// 账户类型
								bundle.putString("pIdentNo",
										pIdentNo);// 投资人证件号码
								bundle.putString("pRealName",
										pRealName);// 投资⼈真实姓名
								bundle.putString("pIpsAcctNo",
										pIpsAcctNo);// 托管账户
								bundle.putString("pTrdDate", pTrdDate);// 交易日期
								bundle.putString("pTrdAmt",
										pTrdAmt);// 交易金额
								bundle.putString("pChannelType",
										pChannelType);// 通道类型
								bundle.putString("pTrdBnkCode",
										pTrdBnkCode);// 交易银行代码
								bundle.putString("pMerFee", pMerFee);// 商户收取手续费
								// The fee bearer is passed as the literal 1 rather than taken from
								// a field.
								bundle.putString("pIpsFeeType", "1");// 费用承担方
								bundle.putString("pS2SUrl", pS2SUrl);// 服务器通知地址
								bundle.putString("pMemo1", pMemo1);// 备用字段 1
								bundle.putString("pMemo2", pMemo2);// 备用字段 2
								bundle.putString("pMemo3", pMemo3);// 备用字段 3
								// 101 is the request code handed to the plugin. pMerBillNo stays
								// in its field so that onNewIntent can report it later.
								IPSp2pPluginAssist.start2IPSp2pPlugin(101,
										Recharge_Activity.this, bundle);
							} else {
								Toast.makeText(Recharge_Activity.this,
										json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(Recharge_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						// The xUtils exception code is put before the message, so a code of 404
						// shows 404连接失败.
						Toast.makeText(Recharge_Activity.this,
								exception.getExceptionCode() + "连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// Without extras an empty bundle is used, so pStatus is null and the failure toast is
		// shown.
		Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
		Log.i("======", bundle.toString());

		String pStatus = bundle.getString("pStatus");
		// The amount reported to the server is the one carried in the returned extras, not the
		// local pTrdAmt.
		String amount = bundle.getString("pTrdAmt");
		// Only the exact status string 10 counts as success; any other status, or a missing one,
		// shows 充值失败.
		if ("10".equals(pStatus)) {// 充值成功
			Map<String, String> parames = new HashMap<String, String>();
			parames.put("amount", amount);// 充值金额
			// The bill number from the last huanxunRe call is sent under both keys.
			parames.put("huanxunOrderId", pMerBillNo);// 环迅订单号
			parames.put("payNumber", pMerBillNo);// 环迅订单号
			parames.put("userId", userId);
			RequestParams params = TokenAndParames.getParames(parames);
			String urlRecharge = getResources().getString(R.string.Recharge);
			httpUtils.send(HttpRequest.HttpMethod.POST, urlRecharge, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("充值结果", responseInfo.result);
							JSONObject json;
							try {
								json = new JSONObject(responseInfo.result);
								int code = json.getInt("code");
								String data = json.getString("data");
								if (code == 0 & data != null) {
									MyAsset myAsset = new Gson().fromJson(
											data, MyAsset.class);
									balance.setText(myAsset.getBalance() + "元");
									availableBalance.setText(myAsset
											.getAvailableBalance() + "元");
									freezeBalance.setText(myAsset
											.getFreezeBalance() + "元");
									total.setText(myAsset.getTotal() + "元");
								}
								// msg is shown whatever the code; the balances change only when
								// code is 0.
								Toast.makeText(Recharge_Activity.this,
										json.getString("msg"), Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(Recharge_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(HttpException exception, String msg) {
							Log.i("充值结果", exception.getExceptionCode() + "");
							// Any transport failure is reported to the user as a network setting
							// problem; the exception code goes only to the log.
							Toast.makeText(Recharge_Activity.this, "请设置网络",
									Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
		}
	}

}
