/*
 * Decides at launch whether to show the login form at all. When the "raldenor" preferences hold
 * both a non-empty gestureCode and a non-zero userId, it forwards to GestureLock_Activity in
 * "login" mode and closes itself. Otherwise it shows the form, and the login button posts the
 * username and password through TokenAndParames and HttpUtils. A code 0 answer stores the user's
 * fields in the same preferences and forwards to GestureLock_Activity in "register" mode. The
 * other two buttons open registration or password recovery on top of this screen.
 */
package com.raldenor.tianxibank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.json.bean.Register_data;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面(启动页): 已设置手势密码且已登录时直接进入手势解锁, 否则显示登录表单。
 */
public class Login_Activity extends FragmentActivity {

    private EditText loginUsername;
    private EditText loginPassword;
    /**
     * These three fields are set only on the form path of onCreate; on the gesture path the
     * activity finishes before any view exists to be clicked.
     */
    private HttpUtils http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences shared = getSharedPreferences("raldenor", MODE_PRIVATE);
        String gestureCode = shared.getString("gestureCode", "");
        // userId and username are the keys the login callback below writes; an absent userId reads
        // as 0, which fails the check below and keeps the user on the form.
        int userId = shared.getInt("userId", 0);
        //已有手势密码和用户, 进入手势解锁
        if (!gestureCode.isEmpty() && userId != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("loginOrRegister", "login");
            bundle.putString("username", shared.getString("username", ""));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, GestureLock_Activity.class);
            startActivity(intent);
            // finish does not end onCreate, so the return is what skips setContentView and the
            // view lookups; finishing also drops this screen, so Back from the gesture screen does
            // not land on the login form.
            finish();
            return;
        }
        setContentView(R.layout.activity_login_);
        loginUsername = (EditText) findViewById(R.id.login_username);
        loginPassword = (EditText) findViewById(R.id.login_password);
        http = new HttpUtils();
    }

    /**
     * 页面点击事件
     */
    public void click(View view) {
        // Handles every button on the page by view id; an id not listed reaches default and does
        // nothing.
        switch (view.getId()) {
            case R.id.login://登录
                // Declared final because the asynchronous callback below reads it after this
                // method has returned.
                final String username = loginUsername.getText().toString();
                String password = loginPassword.getText().toString();
                // The username is checked first, so with both fields empty only its prompt shows;
                // text made only of spaces counts as filled in.
                if (username.isEmpty()) {
                    Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    String loginurl = getResources().getString(R.string.login);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("username", username);
                    map.put("password", password);
                    // getParames adds a timestamp and a token, so the body ends up with password,
                    // timestamp, username and token.
                    RequestParams params = TokenAndParames.getParames(map);
                    // The send is asynchronous and its callbacks run later; inside them
                    // Login_Activity.this supplies the context, because plain this is the callback
                    // object.
                    http.send(HttpRequest.HttpMethod.POST, loginurl, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("=====", responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                // getInt throws JSONException when "code" is absent or not a
                                // number; the catch below only prints the trace, so the user sees
                                // nothing in that case.
                                int code = obj.getInt("code");
                                if (code == 0) {
                                    String data = obj.getString("data");
                                    Gson gson = new Gson();
                                    // The "data" field is itself JSON text, read by Gson into
                                    // Register_data for the user fields stored next.
                                    Register_data register_data = gson.fromJson(data, Register_data.class);
                                    SharedPreferences sharedPreferences = getSharedPreferences("raldenor", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("userId", register_data.getUserId());
                                    editor.putString("phone", register_data.getPhone());
                                    editor.putString("avatar", register_data.getAvatar());
                                    editor.putInt("level", register_data.getLevel());
                                    // The username saved is the text typed into the form, not a
                                    // value taken from the answer.
                                    editor.putString("username", username);
                                    // commit writes synchronously, so the values are on disk
                                    // before the next screen starts and reads them.
                                    editor.commit();
                                    //跳转到手势锁页面设置手势密码
                                    Bundle bundle = new Bundle();
                                    // This sends "register", where the launch shortcut in onCreate
                                    // sends "login" to the same screen.
                                    bundle.putString("loginOrRegister", "register");
                                    bundle.putString("username", username);
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    intent.setClass(Login_Activity.this, GestureLock_Activity.class);
                                    Login_Activity.this.startActivity(intent);
                                    Login_Activity.this.finish();
                                } else {
                                    // Any non-zero code shows the server's own "msg" text and
                                    // leaves the form filled in.
                                    Toast.makeText(Login_Activity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Covers every transport failure, whatever its cause, with the same
                            // network hint.
                            Toast.makeText(Login_Activity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.to_register://注册
                // Registration and password recovery open without finishing this screen, so Back
                // returns to the form.
                Intent intentRegister = new Intent();
                intentRegister.setClass(this, Register_Activity.class);
                startActivity(intentRegister);
                break;
            case R.id.forget_password://忘记密码
                Intent intentForget = new Intent();
                intentForget.setClass(this, ForgetPassWord_Activity.class);
                startActivity(intentForget);
                break;
            default:
                break;
        }
    }
}
