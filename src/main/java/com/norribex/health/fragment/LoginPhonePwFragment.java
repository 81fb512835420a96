/*
 * Password login for phone accounts: the input is validated, then a LoginPsw is built with the MD5
 * digest of the password plus the device brand, language and time zone, and passed to
 * HealthLoginUtils. The login button stays disabled and a loading dialog stays shown until
 * loginFailed or loginFinish is called. The forgot-password link opens ForgetPasswordActivity with
 * the account and LoginActivity's class name. A saved account is prefilled unless it is an email
 * address.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.LoginActivity;
import com.norribex.health.R;
import com.norribex.health.Watcher.AccountWatcher;
import com.norribex.health.activity.ForgetPasswordActivity;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.SystemUtil;
import com.velvonex.httprequestlib.CodeHelp;
import com.velvonex.httprequestlib.obj.LoginPsw;

public class LoginPhonePwFragment extends BaseFragment implements View.OnClickListener, HealthLoginUtils.LoginListener {

    private Button btn_login;
    private EditText edit_phone;
    private EditText edit_pw;
    private TextView tv_forget_pw;

    private String phoneNumber;
    private String password;
    private HealthLoginUtils healthLoginUtils;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_login_pw_layout;
    }

    @Override
    protected void initUI() {
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_pw = (EditText) findViewById(R.id.edit_pw);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_pw = (TextView) findViewById(R.id.tv_forget_pw);
        // Underlines the forgot-password text so it reads as a link.
        tv_forget_pw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_login.setOnClickListener(this);
        tv_forget_pw.setOnClickListener(this);

        // HealthLoginUtils reports the outcome back through this fragment's LoginListener methods.
        healthLoginUtils = new HealthLoginUtils(getLifecycleActivity(), this);

        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));
        // Prefills only a non-email account, because this screen accepts phone numbers only.
        String userAccount = PreferencesUtils.getUserAccount();
        if (!TextUtils.isEmpty(userAccount)) {
            //是邮箱
            if (PatternHelp.isEmailAddress(userAccount)) {

            }else {
                edit_phone.setText(userAccount);
            }
        }
    }


    /**
     * 检测账号和密码，这里账号限定只能是手机号
     */
    private boolean checkInput() {

        // Both values are taken as typed, without trimming.
        phoneNumber = edit_phone.getText().toString();
        password = edit_pw.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(R.string.phone_empty, Toast.LENGTH_LONG);
            return false;
        }
        if (!PatternHelp.isPhoneNumber(phoneNumber)) {
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
            return false;
        }
        //需要检测密码的合法性
        if (TextUtils.isEmpty(password)||password.length()<6) {
            ToastUtil.showToast(R.string.passwordError, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Checks only that the phone number is 11 characters long, not the phone pattern; a 10-digit
     * number shows phone_err.
     */
    private boolean checkPhone(){
        phoneNumber = edit_phone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)||phoneNumber.length()!=11) {
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login starts only when the host LoginActivity reports its check as passed.
                if (((LoginActivity) getLifecycleActivity()).isChceked()) {
                    if (checkInput()) {
                        LoginPsw loginPsw=new LoginPsw();
                        // The request carries the CodeHelp.MD5 digest instead of the typed
                        // password.
                        loginPsw.setPassword(CodeHelp.MD5(password));
                        loginPsw.setMobile(phoneNumber);
                        loginPsw.setPhoneType(SystemUtil.getDeviceBrand());
                        loginPsw.setLang(SystemUtil.getSystemLanguage());
                        loginPsw.setTimeZone(SystemUtil.getCurrentTimeZone());
                        healthLoginUtils.login(loginPsw);
                        // Disabled until loginFailed or loginFinish re-enables it, so repeated
                        // taps cannot send duplicate logins.
                        btn_login.setEnabled(false);
                        showLoadingDialog();
                    }
                }
                break;
            case R.id.tv_forget_pw:
                if(checkPhone()){
                    Intent intent=new Intent(getLifecycleActivity(), ForgetPasswordActivity.class);
                    // The forgot-password screen receives the typed number and the class name of
                    // the login screen.
                    intent.putExtra("account",phoneNumber);
                    intent.putExtra("className", LoginActivity.class.getName());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void loginFailed() {
        dismissDialog();
        btn_login.setEnabled(true);
    }

    @Override
    public void loginFinish() {
        dismissDialog();
        btn_login.setEnabled(true);
    }

    @Override
    public void threeLoginBind() {

    }
}
