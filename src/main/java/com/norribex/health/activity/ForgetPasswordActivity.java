/*
 * Runs the code-check step of password recovery: it shows the account passed in as a masked
 * number, lets the user request a verification code and submits that code for checking. Tapping
 * the code view calls getVerifyCode, and a successful reply starts that view's resend countdown;
 * OK sends the account and code to checkVerifyCode. When the server confirms the code,
 * SetPasswordActivity opens for a result with the account and a pass-through className, and this
 * screen finishes once that returns RESULT_OK. The activity receives the HealthHttp replies for
 * both request types through onResponse and onFailure, and each path closes the loading dialog.
 */
package com.norribex.health.activity;

import android.app.Activity;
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
import com.norribex.health.help.StringHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.view.CountDownTextView;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.CheckVerifyCodeBody;
import com.velvonex.httprequestlib.obj.VerifyCode;

//修改密码
public class ForgetPasswordActivity extends BaseAcitvity implements View.OnClickListener, RequsetHttpCallback {
    /**
     * Read from the launching intent and only forwarded unchanged to SetPasswordActivity.
     */
    private String className;
    private EditText edit_code;
    private TextView tv_phoneNumber;
    private HealthHttp healthHttp;
    /**
     * Account from the launching intent; it is masked for display and sent with both the code
     * request and the check request.
     */
    private String account;
    private CountDownTextView tv_getCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setLeftTitle(R.string.forgetPassword);
        account = getIntent().getStringExtra("account");
        tv_phoneNumber = findViewById(R.id.tv_phoneNumber);

        tv_phoneNumber.setText(StringHelp.getFuzzyNumber(account));
        edit_code = findViewById(R.id.edit_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        className = getIntent().getStringExtra("className");
        initHttp();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }
    private void toActivity() {
        Intent mIntent = new Intent(this, SetPasswordActivity.class);
        mIntent.putExtra("userAccount", account);
        mIntent.putExtra("className", className);
        // onActivityResult matches request code 111 before it finishes this screen.
        startActivityForResult(mIntent, 111);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            // Any other result, such as backing out of the password screen, keeps this screen open
            // so the user can try again.
            if (resultCode == Activity.RESULT_OK)
                finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String verifyCode = edit_code.getText().toString();
                // An empty field is rejected locally before any request is made.
                if(TextUtils.isEmpty(verifyCode)){
                    ToastUtil.showToast(R.string.inputVerifyCode,Toast.LENGTH_SHORT);
                    return;
                }
                // The account and the code travel together; the server decides whether the code is
                // valid and replies as CheckVerifyCode.
                CheckVerifyCodeBody  codeBody=new CheckVerifyCodeBody();
                codeBody.setAccount(account);
                codeBody.setVerifycode(verifyCode);
                healthHttp.checkVerifyCode(codeBody);
                showLoadingDialog();
                break;
            case R.id.tv_getCode:
                // Requests a new code for the same account; the countdown starts later in
                // onResponse, and only if the reply reports success.
                healthHttp.getVerifyCode(account);
                showLoadingDialog();
                break;
        }
    }
    @Override
    protected void ActionEvent(ActionBarClickType mCurrentType, View view) {

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj response) {
        switch (type){
            case VerifyCode:
                VerifyCode code= (VerifyCode) response;
                // A toast appears only on failure or false data; the resend countdown starts
                // only when the request succeeded.
                if(!response.isSuccess()||!code.isData()){
                    ToastUtil.showToast(response.getMsg(),Toast.LENGTH_SHORT);
                }
                if(response.isSuccess()){
                    tv_getCode.startDownTime();
                }
                dismissDialog();
                break;
            case CheckVerifyCode:
                BaseResObj resObj= (BaseResObj) response;
                // Going on needs both success and a true data flag; if either is missing, the
                // server message is shown and the user stays on this screen.
                if(resObj.isSuccess()&&resObj.isData()){
                   toActivity();
                }else {
                    ToastUtil.showToast(response.getMsg(),Toast.LENGTH_SHORT);
                }
                dismissDialog();
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int errorNo, String message) {
        dismissDialog();
        ToastUtil.showToast(message,Toast.LENGTH_LONG);
    }
}
