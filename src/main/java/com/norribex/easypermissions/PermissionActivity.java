package com.norribex.easypermissions;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * 透明界面：向系统申请 PermissionsHelper 交来的权限，结果交回 PermissionsHelper 后关闭
 */
public class PermissionActivity extends Activity {
    private String key;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");
        requestCode = getIntent().getIntExtra("mRequestCode", 0);
        key = getIntent().getStringExtra("key");
        if (permissions == null || permissions.isEmpty()) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsHelper.requestPermissionsResult(this, key, requestCode, permissions);
        finish();
        overridePendingTransition(0, 0);
    }
}
