/*
 * Asks the user to prove control of an account, phone or email, with a code from the server, then
 * opens SetPasswordActivity. The account arrives as the "account" extra, and
 * PatternHelp.isEmailAddress decides whether the code is requested by email or by phone.
 * isSendCode blocks the confirm button until a code request has succeeded. The server then checks
 * the entered code, and only a reply with a true data flag moves on.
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
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.view.CountDownTextView;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.CheckVerifyCodeBody;
import com.velvonex.httprequestlib.obj.VerifyCode;

public class VerifyCodeActivity extends BaseAcitvity implements RequsetHttpCallback,View.OnClickListener {
    private TextView tv_phoneNumber;
    private CountDownTextView tv_getCode;
    private HealthHttp healthHttp;
    /**
     * Read once from the intent; the code request and the check both use it unchanged.
     */
    private String account;//手机或者邮箱
    /**
     * Set only by a successful VerifyCode reply and never reset, so the confirm button keeps
     * passing this test even after the countdown ends.
     */
    private boolean isSendCode;
    private EditText edit_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        setLeftTitle(R.string.verifyPhone);
        tv_phoneNumber = findViewById(R.id.tv_phoneNumber);

        edit_code = findViewById(R.id.edit_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        account = getIntent().getStringExtra("account");
        // Both branches show the account as is.
        if(PatternHelp.isEmailAddress(account)){
            tv_phoneNumber.setText(account);
        }else {
            tv_phoneNumber.setText(account);
        }
        initHttp();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseObj) {
        switch (requestType){
            case VerifyCode:
                VerifyCode verifyCode = (VerifyCode) baseObj;
                // A failed request or a false data flag shows the server message.
                if (!baseObj.isSuccess() || !verifyCode.isData()) {
                    ToastUtil.showToast(baseObj.getMsg(), Toast.LENGTH_SHORT);
                }
                // As in UpdatePhoneActivity, the countdown and isSendCode are set only when the
                // request succeeded.
                if (baseObj.isSuccess()) {
                    tv_getCode.startDownTime();
                    isSendCode = true;
                }
                dismissDialog();
                break;
            case CheckVerifyCode:
                BaseResObj baseResObj = (BaseResObj) baseObj;
                // Only a successful reply whose data flag is true opens the next screen. Anything
                // else shows the server message and the user stays here.
                if (baseObj.isSuccess() && baseResObj.isData()) {
                    toActivity();
                } else {
                    ToastUtil.showToast(baseObj.getMsg(), Toast.LENGTH_SHORT);
                }
                dismissDialog();
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        dismissDialog();
        ToastUtil.showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Passes the account and the UserSetActivity class name to SetPasswordActivity as extras.
     */
    private void toActivity(){
        Intent intent = new Intent(this,SetPasswordActivity.class);
        intent.putExtra("userAccount",account);
        intent.putExtra("className", UserSetActivity.class.getName());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_getCode:
                // Example: an account that isEmailAddress accepts goes to getEmailVerifyCode, and
                // any other value, including a phone number, goes to getVerifyCode. No empty or
                // format check is made here.
                if(PatternHelp.isEmailAddress(account)){
                    healthHttp.getEmailVerifyCode(account);
                }else {
                    healthHttp.getVerifyCode(account);
                }
                showLoadingDialog();
                break;
            case R.id.btn_ok:
                String code = edit_code.getText().toString();

                // A code request must have succeeded before the entered code is checked; the empty
                // test comes second.
                if(!isSendCode) {
                    ToastUtil.showToast(R.string.getSmsCode, Toast.LENGTH_SHORT);
                    return;
                }else if(TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(R.string.inputVerifyCode, Toast.LENGTH_SHORT);
                    return;
                }

                // The dialog is shown before the body is built, and onResponse or onFailure closes
                // it.
                showLoadingDialog();
                CheckVerifyCodeBody verifyCodeBody = new CheckVerifyCodeBody();
                verifyCodeBody.setAccount(account);
                verifyCodeBody.setVerifycode(code);
                healthHttp.checkVerifyCode(verifyCodeBody);
                break;
        }
    }
}
