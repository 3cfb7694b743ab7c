/*
 * Shows the user's verification status for ID card, phone and email, lets the user submit ID card
 * and email verification, and starts opening the funds custody account through the IPS plugin.
 * onCreate reads userId and the request URLs. onStart calls RenZheng each time the screen becomes
 * visible, and RenZheng fills the inputs and the int status flags. click reads those flags to
 * decide whether to send a request or only show a toast. The custody path runs commit click →
 * billNo → IPS plugin → onNewIntent → SaveIPS request, with pEmail and pMobileNo taken from the
 * status response and the rest from the bill response.
 */
package com.soltato;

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

import com.custom.view.Maildialog;
import com.google.gson.Gson;
import com.ips.p2p.utils.IPSp2pPluginAssist;
import com.json.bean.HuanXunInfo;
import com.json.bean.RenZheng;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Approve_Renzheng extends FragmentActivity {
	@InjectView(R.id.idResultimg) ImageView idResultimg;
	@InjectView(R.id.idResult) TextView idResult;
	@InjectView(R.id.name) EditText nameEdit;
	@InjectView(R.id.idCard) EditText idCardEdit;
	@InjectView(R.id.phoneResultimg) ImageView phoneResultimg;
	@InjectView(R.id.phoneResult) TextView phoneResult;
	@InjectView(R.id.phonenum) EditText phonenumEdit;
	@InjectView(R.id.mailResultimg) ImageView mailResultimg;
	@InjectView(R.id.mailResult) TextView mailResult;
	@InjectView(R.id.email) EditText emailEdit;
	@InjectView(R.id.commit) TextView commit;
	
	private HttpUtils httpUtils;
	/**
	 * Request URLs come from string resources in onCreate; userId is sent with every request.
	 */
	private String idCardUrl,huanXunOrderIDURL,mailUrl,GetAuthStatusURL,userId;
	
	/**
	 * Status values copied from the last status response, where 1 means passed or opened. They
	 * stay 0 until that response arrives, so before it click treats every check as not yet passed.
	 */
	private int authentication,idCardAuth,phoneAuth,emailAuth,huanxun;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because inject looks the views up in
		// the inflated content.
		setContentView(R.layout.activity_approve_);
		ButterKnife.inject(this); 
		userId = getIntent().getStringExtra("userId");
		Log.i("-------", userId);
		httpUtils = new HttpUtils();
		idCardUrl = getResources().getString(R.string.idcardrenzheng);
		mailUrl= getResources().getString(R.string.mailrenzheng);
		huanXunOrderIDURL = getResources().getString(R.string.GetHuanXunInfo);
		GetAuthStatusURL = getResources().getString(R.string.GetAuthStatus);
		// Overwrites the empty initializer of the pMerCode field declared further down, which has
		// already run by the time onCreate runs.
		pMerCode = getResources().getString(R.string.pMerCode);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Running the status query here rather than in onCreate refreshes flags and texts whenever
		// the user comes back to this screen.
		RenZheng();
	}
	
	private void RenZheng(){
		Log.i("-------", userId);
		RequestParams params = TokenAndParames.getsingleParames("userId", userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, GetAuthStatusURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(Approve_Renzheng.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject obj=new JSONObject(arg0.result);
					int code = obj.getInt("code");
					String data = obj.getString("data");
					// code 0 means success. Any other code shows the server's msg instead of
					// changing the screen.
					if (code == 0&data!=null) {
						Gson gson = new Gson();
						RenZheng renzheng = gson.fromJson(data, RenZheng.class);
						authentication = renzheng.getAuthentication();
						idCardAuth = renzheng.getIdCardAuth();
						phoneAuth = renzheng.getPhoneAuth();
						emailAuth= renzheng.getEmailAuth();
						huanxun = renzheng.getHuanxun();
						// The button label only reflects whether the custody account is open;
						// click checks huanxun again before acting.
						commit.setText(huanxun==1 ? "已开通资金托管账户":"申请开通资金托管账户");
						nameEdit.setText(renzheng.getIdCardName());
						idCardEdit.setText(renzheng.getIdCard());
						phonenumEdit.setText(renzheng.getPhone());
						emailEdit.setText(renzheng.getEmail());
						
						// Stores huanxun under key "huanxun" in the private "raldenor"
						// preferences; commit writes it synchronously.
						SharedPreferences share = getSharedPreferences("raldenor", MODE_PRIVATE);
						SharedPreferences.Editor edit = share.edit();
						edit.putInt("huanxun", huanxun);
						edit.commit();
						// Kept for billNo, which fills every other IPS field from its own response
						// but takes email and phone from these.
						pEmail = renzheng.getEmail();
						pMobileNo = renzheng.getPhone();
						
						// A passed check disables its inputs so the verified values cannot be
						// edited. A failed check leaves them editable.
						if(idCardAuth==1){
							idCardEdit.setEnabled(false);
							nameEdit.setEnabled(false);
							idResultimg.setImageResource(R.mipmap.passed);
							idResult.setText("已通过");
						}else{
							idResultimg.setImageResource(R.mipmap.nopassing);
							idResult.setText("未通过");
						}
						if(phoneAuth==1){
							phonenumEdit.setEnabled(false);
							phoneResultimg.setImageResource(R.mipmap.passed);
							phoneResult.setText("已通过");
						}else{
							phoneResultimg.setImageResource(R.mipmap.nopassing);
							phoneResult.setText("未通过");
						}
						if(emailAuth==1){
							emailEdit.setEnabled(false);
							mailResultimg.setImageResource(R.mipmap.passed);
							mailResult.setText("已通过");
						}else{
							mailResultimg.setImageResource(R.mipmap.nopassing);
							mailResult.setText("未通过");
						}
					}else{
						Toast.makeText(Approve_Renzheng.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Approve_Renzheng.this, "数据异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

    /**
     * Dispatches on the clicked view's id. The status branches depend on the flags loaded by
     * RenZheng.
     */
    public void click(View v){
    	switch (v.getId()) {
		case R.id.imageView_return:
			finish();
			break;
			
		case R.id.idCardbutton:
            if(idCardAuth ==1){
				
				Toast.makeText(Approve_Renzheng.this, "已经通过认证", Toast.LENGTH_SHORT).show();
			}else{
				String name = nameEdit.getText().toString();
				String idCard = idCardEdit.getText().toString();
				// Only empty strings are rejected; whitespace-only input is still sent.
				if(name.equals("")||idCard.equals("")){
					Toast.makeText(Approve_Renzheng.this, "请输入身份证信息", Toast.LENGTH_SHORT).show();
				}else{
					Map<String, String> map = new HashMap<String, String>();
					map.put("idCard", idCard);
					map.put("name", name);
					map.put("userId", userId);
					RequestParams params = TokenAndParames.getParames(map);
					idcardhttpRequest(params, idCardUrl);
				}
			}
			break;
			
		case R.id.phonebutton:
			// This branch never sends a request and always reports the phone check as passed,
			// whatever phoneAuth holds.
			Toast.makeText(Approve_Renzheng.this, "已经通过手机认证", Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.mailbutton:
			if(emailAuth==1){
				Toast.makeText(Approve_Renzheng.this, "已经通过认证", Toast.LENGTH_SHORT).show();
			}else{
				String mail = emailEdit.getText().toString();
				if(mail.equals("")){
					Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
				}else{
					Map<String, String> map = new HashMap<String, String>();
					map.put("email", mail);
					map.put("userId", userId);
					RequestParams params = TokenAndParames.getParames(map);
					mailhttpRequest(params, mailUrl);
				}
			}
			break;
			
		case R.id.commit:
           // The account-open check comes first, then the overall authentication flag, which must
           // equal 1. For example, huanxun 0 and authentication 1 calls billNo, while
           // authentication 0 only shows a toast.
           if(huanxun==1){
				
				Toast.makeText(Approve_Renzheng.this, "已开通环迅", Toast.LENGTH_SHORT).show();
			}else{
				if(authentication!=1){
					Toast.makeText(Approve_Renzheng.this, "全部认证通过才可以开通环迅服务", Toast.LENGTH_SHORT).show();
				}else{
					billNo();
				}
			}
			break;
			
		default:
			break;
		}
    }
	
	/**
	 * Posts the name and ID card number, then shows the outcome from the integer "data" field,
	 * where 1 means passed. idCardAuth is not updated here, so until RenZheng runs again a further
	 * click sends the request again.
	 */
	private void idcardhttpRequest(RequestParams params,String url){
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A network failure is shown as not passed, the same as a rejection.
				Toast.makeText(Approve_Renzheng.this, "请求失败", Toast.LENGTH_SHORT).show();
				idResultimg.setImageResource(R.mipmap.nopassing);
				idResult.setText("未通过");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("======", arg0.result);
				try {
					JSONObject obj = new JSONObject(arg0.result);
					int data = obj.getInt("data");
					if(data==1){
						idResultimg.setImageResource(R.mipmap.passed);
						idResult.setText("已通过");
					}else{
						idResultimg.setImageResource(R.mipmap.nopassing);
						idResult.setText("未通过");
						Toast.makeText(Approve_Renzheng.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A response that is not valid JSON or lacks "data" is only logged, leaving
					// the status display as it was.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Posts the email address. The server's msg is always shown, and data 1 additionally opens
	 * Maildialog. emailAuth is not updated here.
	 */
	private void mailhttpRequest(RequestParams params,String url){
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(Approve_Renzheng.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("======", arg0.result);
				try {
					JSONObject obj = new JSONObject(arg0.result);
					Toast.makeText(Approve_Renzheng.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					int data = obj.getInt("data");
					if(data==1){
						final Maildialog dialog = new Maildialog(Approve_Renzheng.this, R.style.Transparent);
						// The dialog's tuichu callback dismisses it and closes this activity, so a
						// successful email submission ends the screen.
						dialog.setOnDialogDianji(new Maildialog.OnDialogDianji() {
							@Override
							public void tuichu() {
								dialog.dismiss();
								Approve_Renzheng.this.finish();
							}
						});
						dialog.show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Parameters for the IPS account-opening plugin. pMerCode is set in onCreate; pEmail and
	 * pMobileNo are set by RenZheng; the bill-related values are set by billNo.
	 */
	String pMerCode ="";
    String pMerBillNo =""; 
    String pIdentType ="";
    String pIdentNo="";
    String pRealName = "";
    String pMobileNo = "";
    String pEmail = "";
    /**
     * Evaluated once when the activity object is built, so the date sent is the creation date, not
     * the click date.
     */
    String pSmDate = DateHelper.getCurrentDate();
    String pS2SUrl = "";
	String pMemo1 = "";
	/**
	 * Requests the bill data with type "3", then builds the plugin Bundle from it. The identity
	 * type is always sent as the literal "1".
	 */
	private void billNo(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("type", "3");
		RequestParams params = TokenAndParames.getParames(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, huanXunOrderIDURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(Approve_Renzheng.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject obj=new JSONObject(arg0.result);
					int code = obj.getInt("code");
					String data = obj.getString("data");
					// On success the Bundle mixes fresh response values with pEmail and pMobileNo
					// from the last status response. If that response never arrived, those two go
					// as empty strings.
					if (code == 0&data!=null) {
						Gson gson = new Gson();
						HuanXunInfo huanXunInfo = gson.fromJson(data, HuanXunInfo.class);
						pMerBillNo = huanXunInfo.getBillNo();
						pIdentNo = huanXunInfo.getCardId();
						pRealName = huanXunInfo.getName();
						pS2SUrl = huanXunInfo.getUrl();
						pMemo1 = huanXunInfo.getNote();
						Bundle bd = new Bundle();
						bd.putString("pMerCode", pMerCode);
				    	bd.putString("pMerBillNo", pMerBillNo);
				    	bd.putString("pIdentType", "1");
				    	bd.putString("pIdentNo", pIdentNo);
				    	bd.putString("pRealName", pRealName);
				    	bd.putString("pMobileNo", pMobileNo);
				    	bd.putString("pEmail", pEmail);
				    	bd.putString("pSmDate", pSmDate);
				    	bd.putString("pS2SUrl", pS2SUrl);
				    	bd.putString("pMemo1", pMemo1);
				    	int pRequestCode = 100;
				    	// The plugin is started with request code 100; its result comes back
				    	// through onNewIntent below.
				    	IPSp2pPluginAssist.start2IPSp2pPlugin(pRequestCode,Approve_Renzheng.this, bd);
					}else{
						Toast.makeText(Approve_Renzheng.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Approve_Renzheng.this, "数据异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// Result of the IPS plugin: the opened account number comes back in "pIpsAcctNo"
	@Override
	protected void onNewIntent(Intent intent) {
		String ips = intent.getStringExtra("pIpsAcctNo");
		
		// A null or empty account number counts as a failed opening, and nothing is sent to the
		// server.
		if (ips == null || ips.equals("")) {
			Toast.makeText(Approve_Renzheng.this, "开通失败", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", userId);
			map.put("ips", ips);
			RequestParams params = TokenAndParames.getParames(map);
			// The SaveIPS URL is read at call time, unlike the other URLs cached in onCreate.
			String SaveIPS = getResources().getString(R.string.SaveIPS);
			httpUtils.send(HttpRequest.HttpMethod.POST, SaveIPS, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(Approve_Renzheng.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					// The response is only logged; the commit label and the stored huanxun value
					// are not changed here.
					Log.i("=====", arg0.result);
				}
			});
		}
	}
	
}
