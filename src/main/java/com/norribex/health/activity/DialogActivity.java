package com.norribex.health.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norribex.health.LoginActivity;
import com.norribex.health.R;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.HealthLoginUtils;

/**
 * 强制下线提示（LocalReceiver 收到下线广播时打开）：确认后释放登录状态，关闭所有界面，进入登录页
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.loginOut)
                .setMessage(R.string.token_time_out_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toLogin();
                    }
                })
                .show();
    }

    private void toLogin() {
        HealthLoginUtils.releaseResource(getApplicationContext());
        AppManager.finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        //必须确认
    }
}
