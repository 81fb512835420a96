/*
 * Changes the user's password. The OK button hides the keyboard and checks the three fields. If
 * they pass, it sends the old and new passwords through HealthHttp.updateUserPw and shows a
 * loading dialog. On success the response opens UserSetActivity; on failure it shows the server
 * message. The dialog is closed on both outcomes and on a transport failure.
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
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

public class UpdatePasswordActivity extends BaseAcitvity implements View.OnClickListener, RequsetHttpCallback {

    private EditText edit_oldPassword;
    private EditText edit_newPassword;
    private EditText edit_passwordAgain;
    /**
     * oldPassword and newPassword are set by checkPassWord, and onClick sends them only after a
     * check passes.
     */
    private String oldPassword;
    private String newPassword;
    private HealthHttp healthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setLeftTitle(R.string.updatePassword);
        edit_oldPassword = findViewById(R.id.edit_oldPassword);
        edit_newPassword = findViewById(R.id.edit_newPassword);
        edit_passwordAgain = findViewById(R.id.edit_passwordAgain);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        initHttp();
    }


    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private boolean checkPassWord(){
        oldPassword = edit_oldPassword.getText().toString();
        newPassword = edit_newPassword.getText().toString();
        String passwordAgain = edit_passwordAgain.getText().toString();
        // The checks run in order, and the first failure sets the message. A blank field gives
        // inputEmpty, and a field under 6 characters gives passwordHint. For example, old "abc123"
        // with new "abc123" passes the length check and stops at oldEqNew. New "abcdef" with
        // "abcdeg" typed again gives verifyPWError.
        if(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(passwordAgain)){
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
            return false;
        }else if(oldPassword.length() < 6 || newPassword.length()< 6 || passwordAgain.length() < 6 ){
            ToastUtil.showToast(R.string.passwordHint, Toast.LENGTH_SHORT);
            return false;
        }else if(oldPassword.equals(newPassword)){
            ToastUtil.showToast(R.string.oldEqNew, Toast.LENGTH_SHORT);
            return false;
        }else if (!newPassword.equals(passwordAgain)){
            ToastUtil.showToast(R.string.verifyPWError, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                hideKeyboard();
                if(checkPassWord()){
                    // The dialog is shown right after the request is sent, and both callbacks
                    // close it.
                    healthHttp.updateUserPw(oldPassword, newPassword);
                    showLoadingDialog();
                }
                break;
            default:
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type){
            case UpdateUserPsw:
                if (obj.isSuccess()){
                    // UserSetActivity is started without finish(), so this screen stays below it
                    // in the back stack.
                    startActivity(new Intent(this, UserSetActivity.class));
                }else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                dismissDialog();
                break;
            default:
        }
    }

    @Override
    public void onFailure(RequestType type, int errorNo, String strMsg) {
        ToastUtil.showToast(strMsg, Toast.LENGTH_SHORT);
        dismissDialog();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }
}
