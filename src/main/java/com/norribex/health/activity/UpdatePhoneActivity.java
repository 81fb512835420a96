/*
 * Lets the signed-in user replace the phone number on their account in two steps: request a code
 * for the new number, then submit the number and code together. onCreate wires both buttons to
 * onClick, builds the HealthHttp client with this activity as its callback, and loads the local
 * user row so checkPhone can reject the number already on file. Each click sends a request and
 * shows the loading dialog, which onResponse or onFailure later closes. On a confirmed change the
 * new number is written to preferences and to the local user row, and then UserSetActivity is
 * opened.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.Watcher.AccountWatcher;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.view.CountDownTextView;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.VerifyCode;
import com.velvonex.userdb.UserBaseInfoDB;

/**
 * Description 修改手机号
 */
public class UpdatePhoneActivity extends BaseAcitvity implements View.OnClickListener,RequsetHttpCallback {
    private EditText edit_phone,edit_code;
    private CountDownTextView tv_getCode;
    private HealthHttp healthHttp;
    /**
     * Set by checkPhone from the phone field. The confirm branch of onClick and the SetMobile
     * success branch both read it, so it holds whatever checkPhone last read, not necessarily the
     * field's current text.
     */
    private String mobile;
    /**
     * Loaded once in onCreate and may be null when no local row exists; in that case checkPhone
     * skips the same-number test.
     */
    private UserBaseInfoDB userBaseInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        setLeftTitle(R.string.updatePhone);

        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);

        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));
        initHttp();
        userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
    }

    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    /**
     * Returns true only for a number that is non-empty, accepted by PatternHelp and different from
     * the stored mobile, and each rejection shows a toast. Example: if the typed number equals the
     * stored one, the updatePhoneError toast appears and false is returned, so no code is
     * requested.
     */
    private boolean checkPhone(){
        mobile = edit_phone.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
            return false;
        }else if(!PatternHelp.isPhoneNumber(mobile)){
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
            return false;
        }else if(userBaseInfo != null && !TextUtils.isEmpty(userBaseInfo.getMobile()) && userBaseInfo.getMobile().equals(mobile)){
            ToastUtil.showToast(R.string.updatePhoneError, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_getCode:
                if(checkPhone()){
                    // The request is sent and the dialog is then shown; onResponse or onFailure
                    // closes it.
                    healthHttp.getVerifyCode(mobile);
                    showLoadingDialog();
                }
                break;
            case R.id.btn_ok:
                // Here the field is only tested for emptiness, and checkPhone is not run again.
                if(TextUtils.isEmpty(edit_phone.getText().toString())){
                    ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
                    return;
                }

                String code = edit_code.getText().toString();
                if(TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(R.string.inputVerifyCode, Toast.LENGTH_SHORT);
                    return;
                }

                // Sends mobile, the value captured by the last checkPhone call, rather than the
                // field's current text.
                healthHttp.setMyMobile(mobile,code);
                showLoadingDialog();
                break;
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseObj) {
        switch (requestType){
            case VerifyCode:
                    VerifyCode verifyCode = (VerifyCode) baseObj;
                    // A failed request or a false data flag both show the server message.
                    if (!baseObj.isSuccess() || !verifyCode.isData()) {
                        ToastUtil.showToast(baseObj.getMsg(),Toast.LENGTH_SHORT);
                    }
                    // The countdown starts on isSuccess alone, so a success with a false data flag
                    // both shows the toast and starts the timer.
                    if (baseObj.isSuccess()) {
                        tv_getCode.startDownTime();
                    }
                    dismissDialog();
                break;
            case SetMobile:
                BaseResObj baseResObj = (BaseResObj) baseObj;
                    // The change counts only when both the response and its data flag are true.
                    if (baseObj.isSuccess() && baseResObj.isData()) {
                        PreferencesUtils.setUserAccount(mobile);
                        //更新数据库中的 手机号
                        UserBaseInfoDB userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                        if(userBaseInfo != null){
                            userBaseInfo.setMobile(mobile);
                            DaoHelp.getInstance().updateUserBaseInfo(userBaseInfo);
                        }
                        // Opens the settings screen, whose onResume re-reads the user row and
                        // shows the new number.
                        startActivity(new Intent(this, UserSetActivity.class));
                    } else {
                        ToastUtil.showToast(baseObj.getMsg(),Toast.LENGTH_SHORT);
                    }
                    dismissDialog();
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        // Handles failures of both request types the same way: the dialog closes and the message
        // is shown.
        dismissDialog();
        ToastUtil.showToast(msg, Toast.LENGTH_LONG);
    }
}
