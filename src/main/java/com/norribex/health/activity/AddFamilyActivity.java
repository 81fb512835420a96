/*
 * Sends a family follow request in one of two ways: scanning a QR code after camera permission is
 * granted, or entering a phone number on AddFamilyPhoneActivity. It can also open QrCodeActivity
 * to show the user's own code. Results from both screens arrive in onActivityResult, which shows a
 * loading dialog and starts the matching HealthHttp request. onResponse and onFailure close that
 * dialog and show the outcome as a toast. The scanner is launched only from permissionCallback,
 * once camera permission succeeds.
 */
package com.norribex.health.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.QREnum;
import com.norribex.health.help.QRJsonHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.QRObj;
import com.velvonex.Tools.log;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.qrcode.CaptureActivity;

public class AddFamilyActivity extends BaseAcitvity implements View.OnClickListener, PermissionCallback, RequsetHttpCallback {
    /**
     * Request codes for the phone-entry screen and the camera permission; the scanner itself uses
     * the literal 423.
     */
    private final int PhoneCode=10001;
    private final int CameraCode=10000;
    private PermissionsHelper permissionsHelper;
    private HealthHttp healthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        setLeftTitle(R.string.title_add_family);

        findViewById(R.id.scannerView).setOnClickListener(this);
        findViewById(R.id.phoneView).setOnClickListener(this);
        findViewById(R.id.btn_mineQR).setOnClickListener(this);

        initPermissions();
        initHttp();
    }

    /** 权限 */
    private void initPermissions(){
        permissionsHelper=PermissionsHelper.with(this).addPermissionCallback(this);
    }

    /** 网络请求 */
    private void initHttp(){
        healthHttp=new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scannerView) {/** 扫一扫 */
            permissionsHelper.addPermission(Manifest.permission.CAMERA)
                    .requestCode(CameraCode)
                    .request();
        } else if (id == R.id.phoneView) {/** 手机添加 */
            // Waits for a result so the number entered can be sent from onActivityResult.
            startActivityForResult(new Intent(this,AddFamilyPhoneActivity.class),PhoneCode);
        } else if (id == R.id.btn_mineQR) {/** 我的二维码 */
            startActivity(new Intent(this,QrCodeActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Must match the literal used when CaptureActivity is started in permissionCallback.
            case 423:
                if (resultCode == RESULT_OK) {
                    if (requestCode==423) {
                        String result = data.getStringExtra("qrData");

                        log.e("扫码结果："+result);
                        QRObj qrObj= QRJsonHelp.getInstance().getQrObj(result);
                        // Rejects a scan that does not parse, is not a family code, or has no
                        // content. The break leaves the switch without showing the loading dialog
                        // or sending anything.
                        if (qrObj==null||QREnum.Family_QR.getType()!=qrObj.getType()||qrObj.getContent()==null) {
                            ToastUtil.showToast(getString(R.string.qrcode_error), Toast.LENGTH_SHORT);
                            break;
                        }
                        showLoadingDialog();
                        // Sends the scanned content together with the current time in
                        // milliseconds.
                        healthHttp.addFamilyScan(qrObj.getContent(),System.currentTimeMillis());
                    }
                }
                break;
            case PhoneCode:
                if (resultCode == RESULT_OK) {
                    // Read with the same key constant that AddFamilyPhoneActivity writes.
                    String stringExtra = data.getStringExtra(AddFamilyPhoneActivity.PhoneNumber);
                    showLoadingDialog();
                    healthHttp.addFamilyPhone(stringExtra);
                }
                break;
        }

    }



    @Override
    public void permissionCallback(String[] permissions, int result, int requestCode) {
        switch (requestCode) {
            case CameraCode:
                // A denied permission does nothing, so the scanner is not opened.
                if (PermissionsHelper.PERMISSION_SUCCESS==result) {
                    startActivityForResult(new Intent(this, CaptureActivity.class),423);
                }
                break;
        }

    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }


    @Override
    public void onResponse(RequestType type, BaseServiceObj response) {

        switch (type) {
            case ScanFamily:

                // Both request types are handled the same way: the dialog is always dismissed,
                // then either a fixed success message or the server's message is shown.
                if (response.isSuccess()) {
                    dismissDialog();
                    ToastUtil.showToast(R.string.sendFocusSuccess, Toast.LENGTH_SHORT);
                }else{
                    dismissDialog();
                    ToastUtil.showToast(response.getMsg(), Toast.LENGTH_SHORT);
                }

                break;
            case AddFamilyPhone:

                if (response.isSuccess()) {
                    dismissDialog();
                    ToastUtil.showToast(R.string.sendFocusSuccess, Toast.LENGTH_SHORT);
                }else{
                    dismissDialog();
                    ToastUtil.showToast(response.getMsg(), Toast.LENGTH_SHORT);
                }

                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int errorType, String errorMsg) {
        // Any transport failure closes the loading dialog and shows the error text as given.
        dismissDialog();
        ToastUtil.showToast(errorMsg, Toast.LENGTH_SHORT);
    }
}
