/*
 * Lets a user reset a forgotten password in two server calls. The first call sends the phone
 * number to request an SMS code. The second sends the username, phone, code and new password.
 * onCreate sets the layout, binds the views through ButterKnife and then runs initView. initView
 * creates the shared HttpUtils and links the checkbox to the password field's masking. click
 * branches on the clicked view's id. Both requests read their URL from string resources and send
 * it by POST. A reply whose int "data" is 1 counts as success; otherwise the reply's "msg" is
 * shown as a toast. After a successful reset, the gesture-lock screen opens and this screen
 * closes.
 */
package com.raldenor.tianxibank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面
 */
public class ForgetPassWord_Activity extends FragmentActivity {

    /**
     * These fields are filled by the generated injector during ButterKnife.inject in onCreate, and
     * they are null before that.
     */
    @InjectView(R.id.imageView_return)
    ImageView imageViewReturn;

    @InjectView(R.id.reset_username)
    EditText resetUsername;
    //电话号码输入框
    @InjectView(R.id.reset_phone)
    EditText resetPhone;

    //验证码
    @InjectView(R.id.reset_checksmscode)
    EditText resetChecksmscode;

    @InjectView(R.id.reset_password)
    EditText resetPassword;

    @InjectView(R.id.seeword)
    CheckBox seeword;

    /**
     * Created in initView and shared by both requests in click. A click that arrives before
     * onCreate has run would find it null.
     */
    private HttpUtils http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word_);
        // Injection must run before initView, because initView reads seeword and resetPassword.
        ButterKnife.inject(this);

        //初始化数据
        initView();
    }


    private void initView() {
        http = new HttpUtils();
        /**
         * 密码可见性
         */
        seeword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the password is shown as plain text. When unchecked, the password
                // variation masks it again.
                if (isChecked == true) {
                    // Both branches combine TYPE_CLASS_TEXT with the variation.
                    resetPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    resetPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }

    /**
     * 页面点击事件
     *
     * @param view
     */
    public void click(View view) {
        // Ids that are not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.imageView_return:
                finish();
                break;
            case R.id.reset_getsmscode://获取验证码

                final String smscodeurl = getResources().getString(R.string.getsmscode);

                String phonenum = resetPhone.getText().toString();
                // Only an empty field is rejected here. A phone number made only of spaces is
                // still sent.
                if (!phonenum.equals("")) {
                    // The phone number is sent as a single parameter under the key "phone".
                    RequestParams params = TokenAndParames.getsingleParames("phone", phonenum);
                    http.send(HttpRequest.HttpMethod.POST, smscodeurl, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                Log.i("========", responseInfo.result);
                                // A reply without an int "data" makes getInt throw. The
                                // JSONException is only printed, so the user sees no toast.
                                if (obj.getInt("data") == 1) {
                                    Toast.makeText(ForgetPassWord_Activity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ForgetPassWord_Activity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network failure logs the exception code and shows a generic
                            // network message. Nothing is retried.
                            Log.i("========", e.getExceptionCode() + "");
                            Toast.makeText(ForgetPassWord_Activity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            // This branch uses the code that the user typed after the reset_getsmscode branch.
            // That branch sends no code to this request itself.
            case R.id.reset://发送修改密码的请求
                //检查输入是否为空
                final String resetpassword = getResources().getString(R.string.ResetPassword);
                String username = resetUsername.getText().toString();
                String phone = resetPhone.getText().toString();
                String smsCode = resetChecksmscode.getText().toString();
                String newPassword = resetPassword.getText().toString();

                // All four fields must be non-empty before anything is sent. If any one is empty,
                // the single toast in the else branch covers it.
                if (!username.isEmpty() && !phone.isEmpty() && !smsCode.isEmpty() && !newPassword.isEmpty()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("username", username);
                    map.put("phone", phone);
                    map.put("smsCode", smsCode);
                    map.put("newPassword", newPassword);
                    // The four values go to getParames under the keys username, phone, smsCode and
                    // newPassword.
                    RequestParams params = TokenAndParames.getParames(map);

                    http.send(HttpRequest.HttpMethod.POST, resetpassword, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                Log.i("=====", responseInfo.result);
                                if (obj.getInt("data") == 1) {
                                    //修改成功跳转页面
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();

                                    //跳转到手势锁页面
                                    bundle.putString("loginOrRegister", "register");
                                    intent.putExtras(bundle);
                                    intent.setClass(ForgetPassWord_Activity.this, GestureLock_Activity.class);
                                    ForgetPassWord_Activity.this.startActivity(intent);
                                    Toast.makeText(ForgetPassWord_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();

                                    // Finishing after startActivity takes this screen off the back
                                    // stack, so Back from the gesture lock does not return here.
                                    ForgetPassWord_Activity.this.finish();
                                } else {
                                    Toast.makeText(ForgetPassWord_Activity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e) {
                                // An unreadable reply is only printed to the log, and no toast
                                // appears.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On a failed request all the inputs stay as they were, so the user
                            // can send again.
                            Toast.makeText(ForgetPassWord_Activity.this, "修改失败,请重新发送", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入用户数据", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
