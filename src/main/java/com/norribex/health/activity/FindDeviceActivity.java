package com.norribex.health.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.unit.OtherTools;
import com.velvonex.cemhealthble.FindDeviceCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

/**
 * 查找手表：按下后手表响铃振动，显示已查找的秒数，手表结束查找后可再次查找
 */
public class FindDeviceActivity extends BaseAcitvity implements FindDeviceCallback {
    private Button btnFind;
    private TextView tvSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.find_device));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        tvSecond = new TextView(this);
        tvSecond.setTextSize(40);
        tvSecond.setGravity(Gravity.CENTER);
        btnFind = new Button(this);
        btnFind.setText(R.string.find_device);
        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findDevice();
            }
        });
        root.addView(tvSecond);
        root.addView(btnFind);
        setContentView(root);
        ZensaTixBleSDK.getInstance().setFindDeviceCallback(this);
    }

    private void findDevice() {
        //未连接时提示连接手表
        DeviceCheckHelp.checkConnect(btnFind, () -> {
            btnFind.setEnabled(false);
            ZensaTixBleSDK.getInstance().findDevice(true, OtherTools.getBattery(getApplicationContext()));
        }, null);
    }

    @Override
    public void onFindDevice(int second) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSecond.setText(second + "s");
            }
        });
    }

    @Override
    public void onFinishFindDevice(int findType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSecond.setText("");
                btnFind.setEnabled(true);
            }
        });
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }

    @Override
    protected void onDestroy() {
        ZensaTixBleSDK.getInstance().setFindDeviceCallback(null);
        super.onDestroy();
    }
}
