/*
 * Phone login by SMS code: the typed number is checked, a code is requested through HealthHttp,
 * and on success GetCodeActivity opens with the number as the "mobile" extra. While the request is
 * in flight the button is disabled and a loading dialog is shown, and the response and failure
 * callbacks both restore them. A saved account is prefilled unless it is an email address.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.LoginActivity;
import com.norribex.health.R;
import com.norribex.health.Watcher.AccountWatcher;
import com.norribex.health.activity.GetCodeActivity;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ToastUtil;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.VerifyCode;

public class LoginPhoneCodeFragment extends BaseFragment implements View.OnClickListener, RequsetHttpCallback {

    private EditText edit_phone;
    private TextView tv_phone_login;
    private Button btn_getCode;
    private String phone;
    /**
     * Reports results to this fragment through onResponse and onFailure.
     */
    private HealthHttp healthHttp;
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_login_phone_layout;
    }

    @Override
    protected void initUI() {
        tv_phone_login=(TextView)findViewById(R.id.tv_phone_login);
        edit_phone=(EditText)findViewById(R.id.edit_phone);
        btn_getCode=(Button)findViewById(R.id.btn_getCode);
        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));
        tv_phone_login.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        initHttp();
        // The saved account fills the phone field only when it is not an email address; emails are
        // left for another screen to use.
        String userAccount = PreferencesUtils.getUserAccount();
        if(!TextUtils.isEmpty(userAccount)){
            //是邮箱
            if (PatternHelp.isEmailAddress(userAccount)) {

            }else {
                edit_phone.setText(userAccount);
            }
        }
    }

    private void initHttp(){
        healthHttp=new HealthHttp(getContext());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_getCode){
            // Proceeds only when the host LoginActivity reports its check as passed; the cast
            // means the host has to be a LoginActivity.
            if(((LoginActivity) getLifecycleActivity()).isChceked()){
                getCode();
            }

        }
    }

    private void getCode(){
         if(edit_phone.getText()!=null){
             // The trimmed number is kept in a field so onResponse can pass it to the next screen.
             phone=edit_phone.getText().toString().trim();
             if(TextUtils.isEmpty(phone)){
                 ToastUtil.showToast(R.string.phone_empty, Toast.LENGTH_LONG);
                 return;
             }
             if (!PatternHelp.isPhoneNumber(phone)) {
                 ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
                 return;
             }
             showLoadingDialog();
             // Disabled until a callback arrives, so repeated taps cannot start overlapping
             // requests.
             btn_getCode.setEnabled(false);
             healthHttp.getVerifyCode(phone);

         }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj baseServiceObj) {
        // Only the verify-code response is handled here, including re-enabling the button and
        // closing the dialog.
        if(type==RequestType.VerifyCode){
           VerifyCode verifyCode=  (VerifyCode)baseServiceObj;
           // isData true means the server accepted the request; otherwise the server's message is
           // shown and the user stays on this screen.
           if(verifyCode.isData()){
               Intent intent=new Intent(getLifecycleActivity(),GetCodeActivity.class);
               intent.putExtra("mobile",phone);
               startActivity(intent);
           }else{
               ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_LONG);
           }
            dismissDialog();
           btn_getCode.setEnabled(true);
        }
    }

    @Override
    public void onFailure(RequestType type, int code, String msg) {
        // Any failure shows the message and restores the button and dialog state, whatever the
        // request type.
        ToastUtil.showToast(msg, Toast.LENGTH_LONG);
        dismissDialog();
        btn_getCode.setEnabled(true);

    }
}
