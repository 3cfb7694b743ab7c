/*
 * Fetches one user's asset summary from the server and shows it. onCreate inflates the layout,
 * binds the views, takes userId from the launching intent, and then posts it to the MyAsset URL.
 * The reply's JSON code decides the outcome. A code of 0 parses data into a MyAsset and writes
 * each figure with a unit suffix, and any other code toasts the server's msg. Bad JSON or a failed
 * connection toasts a fixed message instead.
 */
package com.soltato;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.json.bean.MyAsset;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.TokenAndParames;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Asset_Activity extends FragmentActivity {

	@InjectView(R.id.balance)
	TextView balance;
	@InjectView(R.id.availableBalance)
	TextView availableBalance;
	@InjectView(R.id.freezeBalance)
	TextView freezeBalance;
	@InjectView(R.id.total)
	TextView total;
	@InjectView(R.id.subjectNumber)
	TextView subjectNumber;
	@InjectView(R.id.totalInvest)
	TextView totalInvest;
	@InjectView(R.id.earn)
	TextView earn;
	@InjectView(R.id.transfer)
	TextView transfer;
	@InjectView(R.id.loanNumber)
	TextView loanNumber;
	@InjectView(R.id.totalLoan)
	TextView totalLoan;
	@InjectView(R.id.loan)
	TextView loan;

	/**
	 * Read from the intent extra userId; if the caller set none, it is null and is still sent in
	 * the request.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my__asset_);
		// Must follow setContentView, because the injector searches the inflated layout. It must
		// also precede gethttpRes, so the callback finds the view fields already set.
		ButterKnife.inject(this);
		userId = getIntent().getStringExtra("userId");
		gethttpRes();
	}

	/**
	 * Only the return image finishes the activity; any other view id falls to the default branch
	 * and is ignored.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.imageView_return:
			finish();
			break;

		default:
			break;
		}
	}

	private void gethttpRes() {
		String urlMyAsset = getResources().getString(R.string.MyAsset);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams parames = TokenAndParames.getsingleParames("userId",
				userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, urlMyAsset, parames,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject json;
						try {
							json = new JSONObject(responseInfo.result);
							// A reply without code, or with a non-integer code, throws
							// JSONException and ends in the 数据异常 toast.
							int code = json.getInt("code");
							if (code == 0) {
								// data is read as a string and then parsed again by Gson. Counts
								// get the suffix 个 and money amounts get 元, so if getBalance
								// returns 100 the balance view reads 100元, and a loan number of 2
								// reads 2个.
								MyAsset myAsset = new Gson().fromJson(
										json.getString("data"), MyAsset.class);
								balance.setText(myAsset.getBalance() + "元");
								availableBalance.setText(myAsset
										.getAvailableBalance() + "元");
								freezeBalance.setText(myAsset.getFreezeBalance()
										+ "元");
								total.setText(myAsset.getTotal() + "元");
								subjectNumber.setText(myAsset.getSubjectNumber()
										+ "个");
								totalInvest.setText(myAsset.getTotalInvest()
										+ "元");
								earn.setText(myAsset.getEarn() + "元");
								transfer.setText(myAsset.getTransfer() + "元");
								loanNumber.setText(myAsset.getLoanNumber()
										+ "个");
								totalLoan.setText(myAsset.getTotalLoan() + "元");
								loan.setText(myAsset.getLoan() + "元");
							} else {
								// A non-zero code whose reply lacks msg throws here and also ends
								// in the 数据异常 toast.
								Toast.makeText(My_Asset_Activity.this,
										json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(My_Asset_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(My_Asset_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
