/*
 * Sets a new password for the account passed in the "userAccount" extra. A tap on the OK button
 * checks both fields, sends a setUserPsw request and shows a loading dialog. The reply arrives
 * through onResponse or onFailure, which always dismiss the dialog. On success the locally stored
 * password is masked, and the activity named in the "className" extra is started; without that
 * extra, RESULT_OK is returned and the screen finishes.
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
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.UserBaseInfoDB;

public class SetPasswordActivity extends BaseAcitvity implements View.OnClickListener, RequsetHttpCallback {
    private EditText edit_passWord, edit_passWord2;
    /**
     * className is read as a fully qualified class name and loaded with Class.forName after a
     * successful save.
     */
    private String account,className;
    private HealthHttp healthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setLeftTitle(R.string.setNewPw);
        edit_passWord = findViewById(R.id.edit_passWord);
        edit_passWord2 = findViewById(R.id.edit_passWord2);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        initHttp();
        account = getIntent().getStringExtra("userAccount");
        className=getIntent().getStringExtra("className");
    }

    /**
     * Registers this activity as the request callback; it must run before any setPassword call so
     * replies reach onResponse and onFailure.
     */
    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Checks run in order: empty, length, match. For example "abc12"/"abc12" fails the length rule
     * (5 < 6) with passwordError, while "abcdef"/"abcdeg" passes length and fails the match with
     * verifyPWError.
     */
    private boolean checkPassWord() {
        String password = edit_passWord.getText().toString();
        String password2 = edit_passWord2.getText().toString();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
            ToastUtil.showToast(R.string.passwordError, Toast.LENGTH_SHORT);
            return false;
        }
        if (password.length() < 6 || password2.length() < 6) {
            ToastUtil.showToast(R.string.passwordError, Toast.LENGTH_SHORT);
            return false;
        }
        if (!password.equals(password2)) {
            ToastUtil.showToast(R.string.verifyPWError, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void setPassword() {
        if (!checkPassWord()) {
            return;
        }
        String password = edit_passWord.getText().toString();
        healthHttp.setUserPsw(account, password);
        // The dialog opens after the request is sent and is closed in both onResponse and
        // onFailure.
        showLoadingDialog();
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                setPassword();
                break;
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj baseServiceObj) {
        switch (type) {
            case SetUserPsw:
                if (baseServiceObj.isSuccess()) {
                    // The local record is looked up by the user id in HealthNetConfig, not by the
                    // account string sent with the request.
                    UserBaseInfoDB userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                    if (userBaseInfo != null) {
                        // Only a fixed mask is stored locally, never the new password text.
                        userBaseInfo.setPassword("******");
                        DaoHelp.getInstance().updateUserBaseInfo(userBaseInfo);
                    }
                    if (!TextUtils.isEmpty(className)) {
                        try {
                            // The target activity is started while this screen stays on the back
                            // stack.
                            Class<?> aClass = Class.forName(className);
                            Intent intent = new Intent(this, aClass);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            setResult(RESULT_OK);
                            finish();
                        }

                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                }
                dismissDialog();
                break;
        }
    }

    /**
     * Any failed request shows the server message and closes the dialog opened in setPassword.
     */
    @Override
    public void onFailure(RequestType type, int code, String msg) {
        ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
        dismissDialog();
    }
}
