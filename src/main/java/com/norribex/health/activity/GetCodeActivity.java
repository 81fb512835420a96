/*
 * Runs login by verification code: the mobile number comes from the launching intent, a 60-second
 * countdown starts at once, and a resend link appears when the countdown reaches zero. Submitting
 * a code builds a LoginCode with device brand, language and time zone and passes it to
 * HealthLoginUtils, which reports back through loginFailed or loginFinish. Resend requests go
 * through HealthHttp, whose replies arrive in onResponse and onFailure. The OK button stays
 * disabled from submission until one of the login callbacks turns it back on.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.SystemUtil;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.LoginCode;

public class GetCodeActivity extends BaseAcitvity implements View.OnClickListener, HealthLoginUtils.LoginListener, RequsetHttpCallback {
    private EditText edit_code;
    private TextView tv_down;
    private TextView tv_code_again;
    private HealthLoginUtils healthLoginUtils;
    private Button btn_ok;
    /**
     * Countdown length in seconds, used both at startup and for each resend.
     */
    private int downTime=60;
    private HealthHttp healthHttp;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        phone=getIntent().getStringExtra("mobile");
        edit_code=findViewById(R.id.edit_code);
        tv_down=findViewById(R.id.tv_down);
        tv_code_again=findViewById(R.id.tv_code_again);
        btn_ok=findViewById(R.id.btn_ok);
        tv_code_again.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_code_again.setVisibility(View.GONE);
        startDownTime(downTime);
        healthLoginUtils=new HealthLoginUtils(this,this);
        initHttp();
    }
    private void initHttp() {
        healthHttp=new HealthHttp(this );
        healthHttp.setOnRequsetHttpCallback(this);
    }
    /**
     * Counts down by posting itself again on tv_down every 1000 ms with one second less, showing
     * 60S, 59S and so on down to 1S. At zero it hides the counter and shows the resend link. Each
     * step is a separate posted Runnable, so a started countdown runs until it reaches zero.
     */
    private void startDownTime(final int downTime) {
        tv_down.setVisibility(View.VISIBLE);
        if(downTime>0) {
            tv_down.setText(downTime+"S");
            tv_down.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDownTime(downTime-1);
                }
            },1000);
        }else{
            tv_code_again.setVisibility(View.VISIBLE);
            tv_down.setVisibility(View.GONE);
        }
    }
    @Override
    protected void ActionEvent(ActionBarClickType mCurrentType, View view) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_code_again:
                // The link is hidden first, so it cannot be tapped again until this new countdown
                // ends, which keeps two countdowns from running at once.
                tv_code_again.setVisibility(View.GONE);
                startDownTime(downTime);
                showLoadingDialog();
                healthHttp.getVerifyCode(phone);
                break;
            case R.id.btn_ok:
                // This check differs from the one in userLogin: whitespace-only text passes here,
                // and userLogin then rejects it after trimming.
                if(TextUtils.isEmpty(edit_code.getText().toString())){
                    ToastUtil.showToast(R.string.inputCode,Toast.LENGTH_LONG);
                    return;
                }
                userLogin();
                break;
        }
    }
    /**
     * 登陆
     */
    private void userLogin() {
        if(edit_code.getText()==null)
            return;
        String code=edit_code.getText().toString().trim();
        if(code.length()<=0)  {
            ToastUtil.showToast(R.string.inputCode,Toast.LENGTH_LONG);
            return ;
        }
        // The button is disabled to block duplicate logins while the request runs; loginFailed and
        // loginFinish turn it back on.
        btn_ok.setEnabled(false);
        LoginCode loginCode=new LoginCode();
        loginCode.setMobile(phone);
        loginCode.setPhoneType(SystemUtil.getDeviceBrand());
        loginCode.setLang(SystemUtil.getSystemLanguage());
        loginCode.setVerifycode(code);
        loginCode.setTimeZone(SystemUtil.getCurrentTimeZone());
        showLoadingDialog();
        healthLoginUtils.login(loginCode);
    }
    @Override
    public void threeLoginBind() {
    }

    @Override
    public void loginFailed() {
        dismissDialog();
        btn_ok.setEnabled(true);
    }

    @Override
    public void loginFinish() {
        dismissDialog();
        btn_ok.setEnabled(true);
    }
    @Override
    public void onResponse(RequestType type, BaseServiceObj response) {
        switch (type){
            // Only a failed resend is reported; a successful one relies on the countdown already
            // started in onClick.
            case VerifyCode:
                if(!response.isSuccess()){
                    ToastUtil.showToast(response.getMsg(),Toast.LENGTH_SHORT);
                }
                dismissDialog();
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int errorNo, String message) {
        dismissDialog();
        ToastUtil.showToast(message,Toast.LENGTH_SHORT);
    }
}
