/*
 * Runs the screen where a user withdraws their authorization, using the phone number or email
 * passed in the launching intent as the identity. A tap on the code button requests a verification
 * code for that identity. A tap on OK sends the typed code with the same identity to remove the
 * authorization. Both replies come back through onResponse or onFailure. A successful removal
 * wipes local user and device data, clears the authorization flag, then one second later cancels
 * the keep-alive job, stops HealthService and exits the app.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.StringHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.service.HealthService;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.BadgeHelper;
import com.norribex.health.view.CountDownTextView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.RemoveAuthorizationBody;
import com.velvonex.httprequestlib.obj.VerifyCode;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;

public class AuthorizationActivity extends BaseAcitvity implements RequsetHttpCallback,View.OnClickListener {

    private TextView tv_phoneNumber ,tv_account;
    private EditText edit_code;
    private CountDownTextView tv_getCode;
    private String mobile;
    private HealthHttp healthHttp;
    private String email;
    /**
     * Set true only when the email extra is non-empty. It picks which identifier both the code
     * request and the removal body carry.
     */
    private boolean isEmailUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        setLeftTitle(R.string.withdrawText);
        tv_phoneNumber = findViewById(R.id.tv_phoneNumber);
        edit_code = findViewById(R.id.edit_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        tv_account = findViewById(R.id.tv_account);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        mobile = getIntent().getStringExtra("phoneNumber");
        email = getIntent().getStringExtra("email");
        // A missing or empty email extra selects the phone path, which shows the number through
        // StringHelp.getFuzzyNumber instead of in full.
        if(TextUtils.isEmpty(email)){
            tv_phoneNumber.setText(StringHelp.getFuzzyNumber(mobile));
            tv_account.setText(R.string.phoneNumber);
        }else{
            isEmailUser = true;
            tv_phoneNumber.setText(email);
            tv_account.setText(R.string.email);
        }
        // onClick uses healthHttp, so it must exist before the buttons can send anything. That is
        // why it is built here, at the end of onCreate.
        initHttp();
    }

    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type){
            case VerifyCode:
                VerifyCode verifyCode = (VerifyCode)obj;
                // The countdown starts only when the send succeeded, even if data is false. Only
                // the failure path shows a toast.
                if(!obj.isSuccess() || !verifyCode.isData()){
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                if(obj.isSuccess()){
                    tv_getCode.startDownTime();
                }
                dismissDialog();
                break;
            case RemoveAuthorization:
                BaseResObj baseResObj = (BaseResObj)obj;
                // Local data is cleared only when the call succeeded and data is true. In every
                // other case the server message is only toasted below.
                if(baseResObj.isSuccess() && baseResObj.isData()){
                    dismissDialog();
                    deleteUserData();
                    PreferencesUtils.setAuthorization(false);
                    // The shutdown is posted to run one second later, so the toast shown at the
                    // end of this case appears before the app exits.
                    tv_getCode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeepAliveJobService.cancelJob();
                            Intent serviceIntent = new Intent(AuthorizationActivity.this, HealthService.class);
                            stopService(serviceIntent);

                            AppManager.AppExit(AuthorizationActivity.this);
                        }
                    },1000);

                }
                // Reached on both outcomes, so the server message is shown whether or not the
                // removal went through.
                ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                break;
        }
    }


    /**
     * Clears the stored user, the BLE sync time, the devices held by DeviceManager and by the
     * database, and the network config. It also sets the launcher badge to zero and cancels every
     * notification from this app.
     */
    private void deleteUserData(){
        DaoHelp.getInstance().deleteUser();
        ZensaTixBleSDK.getInstance().getDevDataConfig().ClearSyncTime();
        DeviceManager.getInstance().deleteDevice(null);
        DaoHelp.getInstance().deleteDeviceAll();
        HealthNetConfig.getInstance().clearAll();
        BadgeHelper.setCount(0,this);
        NotificationHelp.getInstance().cancelAllNotify(this);
    }

    @Override
    public void onFailure(RequestType type, int code, String message) {
        // Handles a failure of any request type: it closes the loading dialog and shows the
        // message for the long toast duration.
        dismissDialog();
        ToastUtil.showToast(message,Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_getCode:
                if(isEmailUser){
                    healthHttp.getEmailVerifyCode(email);
                }else{
                    healthHttp.getVerifyCode(mobile);
                }
                // The dialog opened here is closed by the VerifyCode case of onResponse or by
                // onFailure.
                showLoadingDialog();
                break;
            case R.id.btn_ok:
                String  code = edit_code.getText().toString();
                // An empty code stops here with a prompt, and no request is sent.
                if(TextUtils.isEmpty(code)){
                    ToastUtil.showToast(R.string.inputVerifyCode,Toast.LENGTH_SHORT);
                    return;
                }
                // The body carries either the email or the mobile number, never both, plus the
                // typed code.
                RemoveAuthorizationBody body = new RemoveAuthorizationBody();
                if(isEmailUser){
                    body.setEmail(email);
                }else{
                    body.setMobile(mobile);
                }


                body.setVerifycode(code);
                healthHttp.removeAuthorization(body);
                break;
        }
    }
}
