/*
 * Lets the signed-in user change the password. onCreate binds the views and reads the stored
 * userId and the endpoint; click checks the three fields, and sethttpRes posts them. The user id,
 * both passwords and the HttpUtils instance sit in fields shared by click and sethttpRes, so click
 * must fill the passwords before the request is built. The screen closes from the back control or
 * once the server answers with code 0. Any other answer, a parse error or a network failure leaves
 * it open with a toast.
 */
package com.soltato;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class Reset_password_Activity extends FragmentActivity {

    private String oldPassword;
    private String newWord;
    private String changeUrl;
    private String userId;
    private HttpUtils http;
    private SharedPreferences preferences;
    @InjectView(R.id.now_password)
    EditText oldword;
    @InjectView(R.id.new_password)
    EditText newPassword;
    @InjectView(R.id.new_password_again)
    EditText newPasswordAgain;
    @InjectView(R.id.passAndnot)
    ImageView passAndnot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_);
        // Views exist only after setContentView, so injection must follow it or the required-view
        // lookups fail.
        ButterKnife.inject(this);
        preferences = getSharedPreferences("raldenor", Context.MODE_PRIVATE);
        // The id is stored as an int and turned into text here; with no stored value it becomes
        // "0".
        userId = ""+preferences.getInt("userId",0);
        http = new HttpUtils();
        changeUrl = getResources().getString(R.string.changePassword);

    }
    public void click(View v){
        switch (v.getId()){
            case R.id.imageView_return:
                finish();
                break;
            case R.id.commit:  //提交按钮
                oldPassword = oldword.getText().toString();
                newWord = newPassword.getText().toString();
                String newagain = newPasswordAgain.getText().toString();
                // The empty checks compare with "" only, so a password of spaces passes. Each of
                // the three failing cases shows the same toast and sends nothing.
                if(oldPassword.equals("") || newWord.equals("") || !newWord.equals(newagain)){
                    Toast.makeText(this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
                }else {
                    sethttpRes();
                }
                break;

        }

    }
    private void sethttpRes() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newWord);
        RequestParams params = TokenAndParames.getParames(map);
        // The shared HttpUtils sends the form as a POST to the URL read from resources in
        // onCreate.
        http.send(HttpRequest.HttpMethod.POST, changeUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("=======",responseInfo.result);
                JSONObject obj = null;
                try {
                    // A body that is not JSON, or lacks "code", ends in the catch, which tells the
                    // user the data was not understood.
                    obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    // Code 0 means success: the screen finishes and a toast confirms it. Any other
                    // code shows the server's msg, and a missing msg also lands in the catch.
                    if(code == 0){
                        finish();
                        Toast.makeText(Reset_password_Activity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(Reset_password_Activity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Reset_password_Activity.this,"数据异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast text starts with the exception code, so code 404 reads "404" followed
                // by the failure message.
                Toast.makeText(Reset_password_Activity.this,e.getExceptionCode()+"网络连接失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
