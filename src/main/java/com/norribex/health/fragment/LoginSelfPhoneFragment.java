/*
 * Shows a screen for logging in with this device's phone number. Only the "other login" link has a
 * listener; it asks the host LoginActivity to switch to the other phone login screen. The phone,
 * carrier and self-login views are looked up, but nothing here fills them or reacts to them.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norribex.health.LoginActivity;
import com.norribex.health.R;

public class LoginSelfPhoneFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_phone;
    private TextView tv_marketers;
    private Button btn_selfLogin;
    private TextView tv_other_login;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_login_self_phone_layout;
    }

    @Override
    protected void initUI() {
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        tv_marketers=(TextView)findViewById(R.id.tv_marketers);
        btn_selfLogin=(Button)findViewById(R.id.btn_selfLogin);
        tv_other_login=(TextView)findViewById(R.id.tv_other_login);
        tv_other_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
         // The cast means this fragment has to be hosted by a LoginActivity.
         if(v.getId()==R.id.tv_other_login){
             ((LoginActivity)getLifecycleActivity()).otherPhoneLogin();
         }
    }
}
