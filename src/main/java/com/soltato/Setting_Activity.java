/*
 * Handles the settings screen's taps in one click(View) method that branches on the view id: back,
 * change password, change gesture lock or switch account. The first three open or close a screen
 * and keep the stored session. Switching account wipes the stored preferences and restarts at the
 * login screen.
 */
package com.soltato;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.raldenor.tianxibank.GestureLock_Activity;
import com.raldenor.tianxibank.Login_Activity;
import com.raldenor.tianxibank.R;

/**
 * 设置界面
 */
public class Setting_Activity extends FragmentActivity {


    private boolean flag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_);

    }


    public void click(View v){
        switch (v.getId()){
            case R.id.imageView_return:
                finish();
                break;
            case R.id.password_setting:
                Intent intent = new Intent();
                intent.setClass(this,Reset_password_Activity.class);
                startActivity(intent);
                break;
            case R.id.passguster_setting:
                Intent intentguster = new Intent();
                Bundle bundle = new Bundle();
                // The extras carry "modify" under loginOrRegister, plus a username entry, for
                // GestureLock_Activity.
                bundle.putString("loginOrRegister", "modify");
                bundle.putString("username", "");
                intentguster.putExtras(bundle);
                intentguster.setClass(this, GestureLock_Activity.class);
                startActivity(intentguster);
                break;

            // Switching account clears every entry in "raldenor", which also removes the userId that
            // Reset_password_Activity reads.
            case R.id.exit:  //切换账户
                SharedPreferences preferences = getSharedPreferences("raldenor", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                // commit writes synchronously, so the preferences are already empty before the
                // login screen starts.
                editor.commit();
                Intent intentexit = new Intent();
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the
                // login screen cannot return to these screens.
                intentexit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentexit.setClass(this, Login_Activity.class);
                startActivity(intentexit);
                finish();

                break;

        }
    }
}
