/*
 * Collects a verification code for the account before a WeChat or QQ login is bound or unbound,
 * and leaves both sending and checking to CheckCodeCallback. initUI reads the arguments, sets the
 * title and then simulates a tap on the get-code view, so a code request goes out as soon as the
 * screen is built. The countdown on that view starts only when the host reports a successful send
 * through sendCodeSuccess.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.view.CountDownTextView;

import health.cem.com.threelogin.LoginEnum;

public class CheckVerifyCodeFragment extends BaseFragment implements View.OnClickListener {
    private CountDownTextView tv_getCode;
    private TextView tv_account;
    private EditText edit_code;

    private String userAccount, threeType;
    private int operatingType;

    public CheckVerifyCodeFragment() {
    }

    public CheckVerifyCodeFragment(CheckCodeCallback checkCodeCallback) {
        this.checkCodeCallback = checkCodeCallback;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_check_code;
    }

    @Override
    protected void initUI() {
        userAccount = getArguments().getString("userAccount");
        threeType = getArguments().getString("threeType");
        // A value of 1 means bind and anything else means unbind; a missing argument defaults to
        // 1.
        operatingType = getArguments().getInt("operatingType", 1);

        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_getCode = (CountDownTextView) findViewById(R.id.tv_getCode);
        // The listener must be set before performClick below, otherwise the automatic request
        // would never reach onClick.
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        edit_code = (EditText) findViewById(R.id.edit_code);
        initTitle();
        tv_getCode.performClick();
    }

    private void initTitle() {
        String threeTypeName = "";
        String operatingName = getString(operatingType == 1 ? R.string.bind_s : R.string.unBind_s);
        // valueOf throws when threeType is null or names no constant.
        LoginEnum loginEnum = LoginEnum.valueOf(threeType);
        if (loginEnum != null) {
            switch (loginEnum) {
                case WeChat:
                    threeTypeName = getString(R.string.wechat);
                    break;
                case QQ:
                    threeTypeName = getString(R.string.qqName);
                    break;
            }
        }

        // Unlike the password screen, this title carries no account, only the login name and the
        // operation.
        String title = getString(R.string.checkCodeTitle, threeTypeName, operatingName);
        tv_account.setText(title);
    }

    /**
     * The host calls this after its send request succeeds. Starting the timer here rather than in
     * onClick keeps the countdown from running when a send fails.
     */
    public void sendCodeSuccess() {
        tv_getCode.startDownTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                if (checkCodeCallback != null) {
                    // The account is passed as the phone argument, both for the automatic request
                    // and for later taps.
                    checkCodeCallback.getCode(userAccount);
                }
                break;
            case R.id.btn_next:
                if (checkCodeCallback != null) {
                    // The account and the typed code are sent as they are, so an empty field gives
                    // an empty string.
                    checkCodeCallback.checkCode(userAccount, edit_code.getText().toString());
                }
                break;
        }
    }

    public interface CheckCodeCallback {
        void getCode(String phone);

        void checkCode(String phone, String code);
    }

    private CheckCodeCallback checkCodeCallback;
}
