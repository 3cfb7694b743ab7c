/*
 * Registration screen. A username is checked on the server when its editor action fires, and the
 * server's answer sets a flag and an icon. A code is requested for the entered phone number.
 * Registration is submitted only if the flag allows it, the protocol box is checked and every
 * required field is filled. Views come from two binders: ButterKnife fills namecheck and xUtils
 * ViewUtils fills the rest, both after setContentView. All requests go through one HttpUtils
 * created in initView. A successful registration stores the user's basic data in shared
 * preferences and opens the gesture lock screen.
 */
package com.raldenor.tianxibank;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.Protocol_Dialog;
import com.google.gson.Gson;
import com.json.bean.Register_data;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.TokenAndParames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_Activity extends FragmentActivity {

    @ViewInject(R.id.editText_phone)
    private EditText editText_phone;
    @InjectView(R.id.checkname)
    ImageView namecheck;
    @ViewInject(R.id.seeword)
    private CheckBox seeword;
    @ViewInject(R.id.password)
    private EditText password;
    @ViewInject(R.id.editText_username)
    private EditText editText_username;
    @ViewInject(R.id.checksmscode)
    private EditText checksmscode;
    @ViewInject(R.id.deal)
    private CheckBox deal;
    @ViewInject(R.id.recommend)
    private EditText recommend;
    /**
     * Created in initView and shared by the name check, the code request and the registration
     * request.
     */
    private HttpUtils http;
    private String smscodeurl;
    private String registerurl;
    /**
     * Starts true, so registering is allowed before any name check has run. Only a check response
     * with code 0 or 1 changes it.
     */
    private boolean flag = true;//判断用户名可用标志
    /**
     * Holds the name-check request address read from string resources, not a username.
     */
    private String checkname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_);
        // Must follow setContentView, because both binders look the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Fills the remaining views before the listeners below use seeword, password and
        // editText_username.
        ViewUtils.inject(this);
        http = new HttpUtils();
        smscodeurl = getResources().getString(R.string.getsmscode);
        registerurl = getResources().getString(R.string.register);
        checkname = getResources().getString(R.string.checkname);
        //隐藏密码设置监听
        seeword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches the password field between shown and hidden input each time the box is
                // toggled.
                if (isChecked) {
                    // Both branches combine the variation with TYPE_CLASS_TEXT.
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        // Runs the username check when the keyboard's Done action fires or an Enter key event
        // arrives.
        editText_username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes only the Done or Enter action; every other action is
                // passed on unhandled.
                boolean b = false;

                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    b = true;
                    Log.i("=======", "啊啊啊啊");
                    String username = editText_username.getText().toString();
                    //判断用户名是否为空
                    if (!username.isEmpty()) {
                        // An empty username sends no request, and both the flag and the icon keep
                        // their current values.
                        RequestParams params = TokenAndParames.getsingleParames("username", username);
                        http.send(HttpRequest.HttpMethod.POST, checkname, params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                try {
                                    JSONObject obj = new JSONObject(responseInfo.result);
                                    int code = obj.getInt("code");
                                    String msg = obj.getString("msg");
                                    Log.i("=======", msg);
                                    // Code 0 marks the name as usable and shows the passed icon.
                                    // Code 1 marks it as taken. Any other code, or a body that
                                    // fails to parse, changes nothing.
                                    if (code == 0) {
                                        namecheck.setImageResource(R.mipmap.passed);
                                        flag = true;

                                    } else if (code == 1) {
                                        flag = false;
                                        namecheck.setImageResource(R.mipmap.nopassing);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            // A failed check request leaves the flag at its previous value. If no
                            // check has succeeded yet, that value is still the initial true.
                            @Override
                            public void onFailure(HttpException e, String s) {
                            }
                        });
                    }

                }
                return b;
            }
        });


    }


    /**
     * Single click handler that branches on the clicked view's id. Unknown ids fall through to
     * default and do nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_return://注册界面返回键
                finish();
                break;
            case R.id.getsmscode://获取验证码
                String phonenum = editText_phone.getText().toString();
                // The code is requested only for a non-empty number. Whatever msg the server
                // returns is shown as a toast, whether or not the request succeeded on its side.
                if (!phonenum.isEmpty()) {
                    RequestParams params = TokenAndParames.getsingleParames("phone", phonenum);
                    http.send(HttpRequest.HttpMethod.POST, smscodeurl, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                String msg = obj.getString("msg");
                                Toast.makeText(Register_Activity.this, msg, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(Register_Activity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_new://完成注册
                // The checks run in order: the name flag, then the protocol box, then the fields.
                // Each failure shows its own message and sends nothing.
                if (flag == true) {

                    if (deal.isChecked()) {

                        String username = editText_username.getText().toString();
                        String phonenumber = editText_phone.getText().toString();
                        String passwordword = password.getText().toString();
                        String smscheck = checksmscode.getText().toString();
                        String recommend_other=recommend.getText().toString();
                        // The recommend field is not required, so an empty value is still sent.
                        if (username.isEmpty() || phonenumber.isEmpty() || passwordword.isEmpty() || smscheck.isEmpty()
                                ) {
                            Toast.makeText(this, "请完整填写用户信息", Toast.LENGTH_SHORT).show();
                        } else {
                            // The map keys are the parameter names sent to the register address.
                            // TokenAndParames.getParames turns the map into request parameters.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("username", username);
                            map.put("password", passwordword);
                            map.put("phone", phonenumber);
                            map.put("smsCode", smscheck);
                            map.put("recommend", recommend_other+"");
                            RequestParams params = TokenAndParames.getParames(map);
                            http.send(HttpRequest.HttpMethod.POST, registerurl, params, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    Log.i("=====", responseInfo.result);
                                    try {
                                        JSONObject obj = new JSONObject(responseInfo.result);
                                        int code = obj.getInt("code");
                                        String data = obj.getString("data");
                                        // getString throws JSONException when "data" is missing,
                                        // so the null test never sees a missing key; that case
                                        // lands in the catch, which shows a message.
                                        if (code == 0 && data != null) {
                                            // The data string is parsed as a Register_data object.
                                            // Its user id, phone, avatar and level are written to
                                            // the "raldenor" preferences.
                                            Gson gson = new Gson();
                                            Register_data register_data = gson.fromJson(data, Register_data.class);
                                            int userId = register_data.getUserId();
                                            String phone = register_data.getPhone();
                                            int level = register_data.getLevel();
                                            String avatar = register_data.getAvatar();
                                            SharedPreferences sharedPreferences = getSharedPreferences("raldenor", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putInt("userId", userId);
                                            editor.putString("phone", phone);
                                            editor.putString("avatar", avatar);
                                            editor.putInt("level", level);
                                            // commit writes the preferences synchronously, so the
                                            // values are stored before the next screen starts.
                                            editor.commit();
                                            Bundle bundle = new Bundle();
                                            // The "register" value in this extra tells
                                            // GestureLock_Activity that it was reached from
                                            // registration.
                                            bundle.putString("loginOrRegister", "register");

                                            Intent intent = new Intent();
                                            intent.putExtras(bundle);
                                            intent.setClass(Register_Activity.this.getApplicationContext(), GestureLock_Activity.class);
                                            Register_Activity.this.startActivity(intent);
                                            // Finishing removes the registration screen, so going
                                            // back from the gesture lock does not return here.
                                            Register_Activity.this.finish();

                                        } else {
                                            // A non-zero code shows the server's msg. If msg is
                                            // missing, getString throws and the catch below shows
                                            // its own message instead.
                                            Toast.makeText(Register_Activity.this, obj.getString("msg"), Toast.LENGTH_LONG).show();

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(Register_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Toast.makeText(Register_Activity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } else{
                        // The protocol box must be checked before anything is sent.
                        Toast.makeText(this, "请您阅读用户协议", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // Shown when the last name check answered with code 1.
                    Toast.makeText(this, "用户名不可用", Toast.LENGTH_LONG).show();
                }
                break;


            case R.id.protocol:
                // Opens the protocol text in a dialog with the Transparent style; the click does
                // nothing else.
                Dialog dialog=new Protocol_Dialog(this,R.style.Transparent);
                dialog.show();
                break;

            default:
                break;


        }
    }


}
