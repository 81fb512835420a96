/*
 * Binds a mobile number to the user who is already signed in, by either of two paths started
 * together in onCreate. The one-key path opens an authorization page, and the token it returns is
 * sent with oneKeyBindMobile; on success the number from the server is stored in preferences and
 * in the user record, and MainActivity opens. The manual path checks the typed number, asks for a
 * verification code and passes the number to BindPhoneCodeActivity under the "mobile" extra.
 * Pressing back wipes the local user and device data before closing.
 */
package com.norribex.health.activity;

import aliyun.cem.com.aliyunphone.OneKeyLoginHelp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.Watcher.AccountWatcher;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ToastUtil;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.OneKeyBindRes;
import com.velvonex.httprequestlib.obj.VerifyCode;
import com.velvonex.userdb.UserBaseInfoDB;

public class BindPhoneActivity extends BaseAcitvity implements RequsetHttpCallback,View.OnClickListener, OneKeyLoginHelp.OneKeyLoginListener {
    private EditText edit_phone;
    /**
     * One client used for both the verification-code and the one-key-bind requests; its results
     * arrive in onResponse and onFailure.
     */
    private HealthHttp  healthHttp;
    private Button btn_getCode;
    /**
     * Saved in getCode so that onResponse forwards the same number that was checked.
     */
    private String phone;
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        edit_phone = findViewById(R.id.edit_phone);
        btn_getCode = findViewById(R.id.btn_getCode);
        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));
        btn_getCode.setOnClickListener(this);
        initHttp();
        initOneKeyBind();
    }

    /**
     * Pressing back here abandons binding, so local user data is deleted before the screen closes.
     */
    @Override
    public void onBackPressed() {
        deleteUserData();
        super.onBackPressed();
    }
    /**
     * Clears, in order, the user record, the device sync time, the managed devices, the stored
     * device records and the saved network/user settings.
     */
    private void deleteUserData(){
        DaoHelp.getInstance().deleteUser();
        ZensaTixBleSDK.getInstance().getDevDataConfig().ClearSyncTime();
        DeviceManager.getInstance().deleteDevice(null);
        DaoHelp.getInstance().deleteDeviceAll();
        HealthNetConfig.getInstance().clearAll();//删除用户相关信息
    }
    private OneKeyLoginHelp oneKeyLoginHelp;
    /**
     * The listener is registered before startOneKeyBind so that the token and view callbacks reach
     * this activity; the given layout is the custom authorization page that onViewCreated wires
     * up.
     */
    private void initOneKeyBind(){
        oneKeyLoginHelp = new OneKeyLoginHelp();
        oneKeyLoginHelp.init(this,
                "YOUR_ONE_KEY_AUTH_SECRET",
                R.layout.activity_onekey_bind);
        oneKeyLoginHelp.setOneKeyLoginListener(this);
        oneKeyLoginHelp.startOneKeyBind();
    }
    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }
    /**
     * An empty number shows phone_empty, and a number that fails PatternHelp shows phone_err.
     * Otherwise the button stays disabled until onResponse or onFailure turns it back on.
     */
    private void getCode(){
        if(edit_phone.getText()==null){
            return;
        }
        phone = edit_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(R.string.phone_empty,Toast.LENGTH_LONG);
        }else {
            if(!PatternHelp.isPhoneNumber(phone)){
                ToastUtil.showToast(R.string.phone_err,Toast.LENGTH_LONG);
            }else{
                showLoadingDialog();
                btn_getCode.setEnabled(false);
                healthHttp.getVerifyCode(phone);
            }
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj msg) {
        if(requestType==RequestType.VerifyCode){
            // isData true means a code was sent, so the next screen opens; otherwise the server
            // message is shown. In both cases the dialog closes and the button is turned back on.
            if(((VerifyCode)msg).isData()){
                Intent i = new Intent(this,BindPhoneCodeActivity.class);
                i.putExtra("mobile",phone);
                startActivity(i);
            }else {
                ToastUtil.showToast(msg.getMsg(),Toast.LENGTH_LONG);
            }
            dismissDialog();
            btn_getCode.setEnabled(true);
        }else if(requestType==RequestType.OneKeyBindMobile){
            OneKeyBindRes oneKeyBindRes = (OneKeyBindRes)msg;
            oneKeyLoginHelp.finishOnkeyLogin();//隐藏一键绑定界面
            // Binding counts only when the response succeeds and includes a non-empty mobile, and
            // the number the server returned is stored, not anything typed.
            if(oneKeyBindRes.isSuccess() && !TextUtils.isEmpty(oneKeyBindRes.getData().getMobile())){
                PreferencesUtils.setUserAccount(oneKeyBindRes.getData().getMobile());
                UserBaseInfoDB userBaseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                userBaseInfoDB.setMobile(oneKeyBindRes.getData().getMobile());
                DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB);
                startActivity(new Intent(this, MainActivity.class));
            }else {
                ToastUtil.showToast(oneKeyBindRes.getMsg(),Toast.LENGTH_SHORT);
            }
            dismissDialog();
        }
    }

    /**
     * Restores the UI for either request type; for a one-key failure it also closes the
     * authorization page.
     */
    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        ToastUtil.showToast(msg,Toast.LENGTH_LONG);
        dismissDialog();
        btn_getCode.setEnabled(true);
        if(requestType==RequestType.OneKeyBindMobile){
            oneKeyLoginHelp.finishOnkeyLogin();//隐藏一键绑定界面
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_getCode:
                getCode();
                break;
        }
    }


    /**
     * Called once the authorization page is showing; it closes the loading dialog.
     */
    @Override
    public void startOneKeyLoginSuccess() {
        dismissDialog();
    }

    /**
     * The token is exchanged on the server, and the result comes back in onResponse as
     * OneKeyBindMobile.
     */
    @Override
    public void GetTokenSuccess(String token) {
        showLoadingDialog();
        healthHttp.oneKeyBindMobile(token);
    }

    @Override
    public void GetTokenFailed(String msg) {
        dismissDialog();
        oneKeyLoginHelp.finishOnkeyLogin();
        ToastUtil.showToast(R.string.onkeybindFailed,Toast.LENGTH_SHORT);
    }

    /**
     * The back and switch buttons on the custom page both only close it, which leaves the user on
     * the manual entry form.
     */
    @Override
    public void onViewCreated(View customView) {
        customView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneKeyLoginHelp.finishOnkeyLogin();
            }
        });
        customView.findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneKeyLoginHelp.finishOnkeyLogin();
            }
        });
    }
}
