/*
 * Dialog that clears the saved gesture lock once the user re-enters an account name and password.
 * A non-empty pair is posted to a URL taken from a string resource, and a progress bar replaces
 * the inputs while the request runs. If the JSON reply has data equal to 1, the stored gestureCode
 * is removed and GestureLock_Activity is started with loginOrRegister set to register. Any other
 * outcome brings the inputs back. The reply's msg is shown as a toast whenever it can be read.
 */
package com.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.GestureLock_Activity;
import com.raldenor.tianxibank.R;
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanGustures extends Dialog {

	/**
	 * Used for the string resource, the preferences, the toasts and starting the activity.
	 */
	Context context;
	private String username;
	private String password;
	private EditText user;
	private EditText pass;
	private Button clean;
	private ProgressBar jindu;

	public CleanGustures(Context context) {
		super(context);
		this.context = context;
	}

	public CleanGustures(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buju_clean_gusterlock_dialog);
		ImageView close = (ImageView) findViewById(R.id.close);
		clean = (Button) findViewById(R.id.clean);
		user = (EditText) findViewById(R.id.username);
		pass = (EditText) findViewById(R.id.password);
		jindu = (ProgressBar) findViewById(R.id.jindu);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		clean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				judePass();
			}
		});

	}

	private void judePass() {
		username = user.getText().toString();
		password = pass.getText().toString();
		// Both fields must be non-empty. If either is blank, only a prompt toast is shown and no
		// request is sent.
		if (!password.equals("") && !username.equals("")) {
			// The inputs and the button stay hidden until a reply arrives, so the same form can't
			// be sent twice.
			jindu.setVisibility(View.VISIBLE);
			user.setVisibility(View.GONE);
			pass.setVisibility(View.GONE);
			clean.setVisibility(View.GONE);
			String cleanUrl = context.getResources().getString(
					R.string.cleanGusture);
			HttpUtils httpUtils = new HttpUtils();
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", username);
			map.put("password", password);
			// The request parameters are built from this two-entry map by
			// TokenAndParames.getParames.
			RequestParams params = TokenAndParames.getParames(map);
			httpUtils.send(HttpRequest.HttpMethod.POST, cleanUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("====", responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								// msg is read before data is checked. If msg is missing, a
								// JSONException is thrown and the catch block restores the form.
								Toast.makeText(context, obj.getString("msg"),
										Toast.LENGTH_SHORT).show();
								// Any data value other than 1 counts as a refusal and restores the
								// form.
								if (obj.getInt("data") == 1) {
									SharedPreferences shared = context
											.getSharedPreferences("raldenor",
													Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = shared.edit();
									// Removing gestureCode from the "raldenor" preferences is done
									// before GestureLock_Activity starts in register mode, so a
									// new gesture can be set.
									editor.remove("gestureCode");
									// commit writes synchronously, so the key is gone before the
									// next line runs.
									editor.commit();
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putString("loginOrRegister",
											"register");
									intent.putExtras(bundle);
									intent.setClass(context,
											GestureLock_Activity.class);
									// On this path the dialog is neither dismissed nor restored
									// here.
									context.startActivity(intent);
								} else {
									jindu.setVisibility(View.GONE);
									user.setVisibility(View.VISIBLE);
									pass.setVisibility(View.VISIBLE);
									clean.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								// Malformed JSON, or a missing msg or data key, ends here. The
								// form is restored and a data-error toast is shown.
								e.printStackTrace();
								jindu.setVisibility(View.GONE);
								user.setVisibility(View.VISIBLE);
								pass.setVisibility(View.VISIBLE);
								clean.setVisibility(View.VISIBLE);
								Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							// A transport or HTTP failure restores the form so the user can retry,
							// and shows a network toast.
							jindu.setVisibility(View.GONE);
							user.setVisibility(View.VISIBLE);
							pass.setVisibility(View.VISIBLE);
							clean.setVisibility(View.VISIBLE);
							Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT)
									.show();
						}
					});
		} else {
			Toast.makeText(context, "输入账户密码", Toast.LENGTH_SHORT).show();
		}
	}
}
