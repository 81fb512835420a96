/*
 * Second step of manual phone binding: it takes the number from the "mobile" extra and checks the
 * code the user entered. A countdown starts right away, and a resend link appears only when it
 * reaches zero; resending restarts the countdown and asks for a new code. Submitting sends the
 * number and code with setMyMobile, and on success the number is saved to preferences and the user
 * record and MainActivity opens.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ToastUtil;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.UserBaseInfoDB;

public class BindPhoneCodeActivity extends BaseAcitvity implements View.OnClickListener, RequsetHttpCallback {
    private EditText  edit_code;
    private TextView tv_down,tv_code_again;
    private Button btn_ok;
    private HealthHttp healthHttp;
    private String phone;
    /**
     * Countdown length in seconds; onCreate replaces the 60 with R.integer.sms_down_time.
     */
    private int downTime = 60;
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_code);
        // The code was already requested on the previous screen, so the countdown starts at once
        // and the resend link stays hidden.
        downTime = getResources().getInteger(R.integer.sms_down_time);
        phone = getIntent().getStringExtra("mobile");
        edit_code = findViewById(R.id.edit_code);
        tv_down = findViewById(R.id.tv_down);
        tv_code_again = findViewById(R.id.tv_code_again);
        btn_ok = findViewById(R.id.btn_ok);
        tv_code_again.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_code_again.setVisibility(View.GONE);
        startDownTime(downTime);
        initHttp();
    }

    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }
    /**
     * Counts down by re-posting itself: each call shows the time and schedules the next call one
     * second later with time minus one. Starting from 3, it shows 3S, 2S and 1S, and at 0 it hides
     * the countdown and shows the resend link. Posting to tv_down keeps each step on the UI
     * thread.
     */
    private void startDownTime(int time){
        tv_down.setVisibility(View.VISIBLE);
        if(time>0){
            tv_down.setText(time+"S");
            time--;
            final int finalTime = time;
            tv_down.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDownTime(finalTime);
                }
            },1000);
        }else{
            tv_code_again.setVisibility(View.VISIBLE);
            tv_down.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The resend link is hidden and the countdown restarts before the request, so it can't
            // be tapped again until the countdown ends.
            case R.id.tv_code_again:
                tv_code_again.setVisibility(View.GONE);
                startDownTime(downTime);
                showLoadingDialog();
                healthHttp.getVerifyCode(phone);
                break;
            case R.id.btn_ok:
                // This checks the raw text; userBind checks the trimmed text again, so input with
                // only spaces reaches userBind and gets the same toast there.
                if(TextUtils.isEmpty(edit_code.getText().toString())){
                    ToastUtil.showToast(R.string.inputCode,Toast.LENGTH_LONG);
                }else {
                    userBind();
                }
                break;
        }
    }
    private void userBind(){
        if(edit_code.getText()==null){
            return;
        }
        String code = edit_code.getText().toString().trim();
        if(code.length()>0){
            // The button stays disabled until the SetMobile request fails, either as an
            // unsuccessful response or through onFailure.
            btn_ok.setEnabled(false);
            showLoadingDialog();
            healthHttp.setMyMobile(phone,code);
        }else {
            ToastUtil.showToast(R.string.inputCode,Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj msg) {
        switch (requestType){
            case VerifyCode:
                // Only a failed resend shows a message; on success the countdown is already
                // running, so only the dialog closes.
                if(!msg.isSuccess()){
                    ToastUtil.showToast(msg.getMsg(),Toast.LENGTH_SHORT);
                }
                dismissDialog();
                break;
            case SetMobile:
                // Binding needs both a successful response and data true; otherwise the server
                // message is shown and the user can submit again.
                if(msg.isSuccess() && ((BaseResObj)msg).isData()){
                    PreferencesUtils.setUserAccount(phone);
                    UserBaseInfoDB userBaseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                    userBaseInfoDB.setMobile(phone);
                    DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB);
                    startActivity(new Intent(this, MainActivity.class));
                }else {
                    ToastUtil.showToast(msg.getMsg(),Toast.LENGTH_SHORT);
                    btn_ok.setEnabled(true);
                }
                dismissDialog();
                break;
        }
    }

    /**
     * The button is turned back on only for SetMobile, because a failed resend never disabled it.
     */
    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        dismissDialog();
        ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
        if(requestType==RequestType.SetMobile){
            btn_ok.setEnabled(true);
        }
    }
}
