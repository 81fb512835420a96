/*
 * Logs in with a phone number and SMS code and binds the third-party account described by the
 * LoginInfoBean extra. The get-code control checks the phone number, shows a loading dialog and
 * asks HealthHttp for a code; the response callback starts the countdown only when the request
 * succeeds. The login button checks the phone and code, builds a LoginCode with device brand,
 * system language and time zone, and passes it with the bean to HealthLoginUtils.loginAndBind.
 * Both callback interfaces close the loading dialog on every outcome they report.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.Watcher.AccountWatcher;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.view.CountDownTextView;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.LoginCode;

import health.cem.com.threelogin.LoginInfoBean;

public class ThreeBindAccountActivity extends BaseAcitvity  implements View.OnClickListener , RequsetHttpCallback, HealthLoginUtils.LoginListener{

    private CountDownTextView tv_getCode;
    private EditText edit_phone;
    private EditText edit_code;
    private Button btn_login;
    private HealthHttp healthHttp;
    private LoginInfoBean loginInfoBean;
    /**
     * phoneNumber and code hold the last input read by checkPhone or checkInput, and onClick uses
     * them right after a check passes.
     */
    private String phoneNumber;
    private String code;
    private HealthLoginUtils healthLoginUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_bind_account);
        setLeftTitle(R.string.loginAndBind);
        healthLoginUtils=new HealthLoginUtils(this,this);
        // The bean that ThreeAccountInfoActivity.bindAccount passes under the same literal key. It
        // goes unchanged into loginAndBind.
        loginInfoBean=(LoginInfoBean) getIntent().getSerializableExtra("LoginInfoBean");
        initHttp();
        initView();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        // The callback is registered before any request, so verify-code responses and failures
        // reach onResponse and onFailure.
        healthHttp.setOnRequsetHttpCallback(this);

    }

    private void initView() {

        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                // A failed check only shows a toast. No dialog is shown and no request is sent, so
                // no dialog is left open.
                if (checkPhone()) {
                    showLoadingDialog();
                    healthHttp.getVerifyCode(phoneNumber);
                }
                break;

            case R.id.btn_login:
                // checkInput reads the phone field again, so a number edited after the code was
                // requested is the one used to log in.
                if (checkInput())  {
                    LoginCode loginCode=new LoginCode();
                    loginCode.setMobile(phoneNumber);
                    loginCode.setPhoneType(SystemUtil.getDeviceBrand());
                    loginCode.setLang(SystemUtil.getSystemLanguage());
                    loginCode.setVerifycode(code);
                    loginCode.setTimeZone(SystemUtil.getCurrentTimeZone());
                    showLoadingDialog();
                    healthLoginUtils.loginAndBind(loginCode,loginInfoBean); // 登录并且绑定第三方
                }
                break;
            default:
        }
    }

    private boolean checkPhone() {

        phoneNumber = edit_phone.getText().toString();
        // The empty check comes first, so a blank field gets phone_empty rather than the format
        // error from PatternHelp.
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtil.showToast(R.string.phone_empty, Toast.LENGTH_SHORT);
            return false;
        }else if (!PatternHelp.isPhoneNumber(phoneNumber)){
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * Runs the same two phone checks in the same order, then requires a non-empty code. The code's
     * format is not checked here.
     */
    private boolean checkInput() {
        phoneNumber = edit_phone.getText().toString();
        code = edit_code.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(R.string.phone_empty, Toast.LENGTH_SHORT);
            return false;
        } else if (!PatternHelp.isPhoneNumber(phoneNumber)) {
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(R.string.inputVerifyCode, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type) {
            case VerifyCode:
                // The countdown starts only when the server accepted the request.
                dismissDialog();
                // On a rejected request the server message is shown and the countdown is not
                // started, so the user can ask again at once.
                if (!obj.isSuccess()) {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                    break;
                }
                tv_getCode.startDownTime();
                break;

            default:
        }
    }

    @Override
    public void onFailure(RequestType type, int errorNo, String strMsg) {
        // healthHttp in this class only sends verify-code requests, so each failure here closes
        // that request's dialog and shows the transport message.
        dismissDialog();
        ToastUtil.showToast(strMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void loginFailed() {
        dismissDialog();
    }

    @Override
    public void loginFinish() {
        dismissDialog();
    }

    @Override
    public void threeLoginBind() {
        dismissDialog();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }
}
