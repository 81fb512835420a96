/*
 * Shows a linked third-party account and puts one of two fragments into R.id.fragment_layout,
 * chosen by the isBindKey extra. With that flag set it shows a bind fragment filled from a
 * LoginInfoBean extra; otherwise it shows an unbind fragment filled from the type, name, avatar
 * URL and open id extras. The fragments call back into removeBind and bindAccount. Unbinding goes
 * through ThreeAccountCheckActivity for a result, and a RESULT_OK answer is passed up to this
 * screen's caller before it closes; binding hands the bean on to ThreeBindAccountActivity.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.BindLukaAccountFragment;
import com.norribex.health.fragment.RemoveThreeBindFragment;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserBaseInfoDB;

import health.cem.com.threelogin.LoginEnum;
import health.cem.com.threelogin.LoginInfoBean;

public class ThreeAccountInfoActivity extends BaseAcitvity implements RemoveThreeBindFragment.RemoveCallback, BindLukaAccountFragment.BindAccountCallback{

    private RemoveThreeBindFragment removeThreeBindFragment;
    private BindLukaAccountFragment bindLukaAccountFragment;
    private FragmentManager fragmentManager;

    /**
     * These keys name both the Intent extras read in onCreate and the fragment argument keys, so
     * the launcher, this activity and the fragments must use the same constants.
     */
    public static final String accountTypeKey = "accountTypeKey";
    public static final String accountNameKey = "accountNameKey";
    public static final String accountHeadUrlKey= "accountHeadUrlKey";
    public static final String openIdKey = "openIdKey";
    public static final String isBindKey = "IsBindKey";

    private String accountType;
    private String accountName;
    private String accountHeadUrl;
    private String openid;
    private boolean isBindPhone;
    /**
     * The request code that lets onActivityResult tell the check screen's answer apart from other
     * results.
     */
    private final int CheckRequestCode=222;
    private LoginInfoBean loginInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_account_info);
        accountType=getIntent().getStringExtra(accountTypeKey);
        accountName=getIntent().getStringExtra(accountNameKey);
        accountHeadUrl=getIntent().getStringExtra(accountHeadUrlKey);
        openid = getIntent().getStringExtra(openIdKey);
        // toThreeAccountInfoActivity never puts isBindKey, so screens started through it read
        // false here and show the unbind fragment.
        isBindPhone = getIntent().getBooleanExtra(isBindKey, false);
        initView();
    }

    private void initView() {
        fragmentManager = this.getSupportFragmentManager();
        if(isBindPhone){
            bindLukaAccountFragment = new BindLukaAccountFragment(this);
            Bundle bundle1 = new Bundle();
            // This branch needs a LoginInfoBean under the literal key "LoginInfoBean", because its
            // nickname and image URL are read straight away. The same bean is kept for
            // bindAccount.
            loginInfoBean=(LoginInfoBean)getIntent().getSerializableExtra("LoginInfoBean");
            bundle1.putString(accountNameKey,loginInfoBean.getNickName());
            bundle1.putString(accountHeadUrlKey, loginInfoBean.getImageUrl());
            bindLukaAccountFragment.setArguments(bundle1);
            fragmentManager.beginTransaction().replace(R.id.fragment_layout,bindLukaAccountFragment).commit();

        }else{
            Bundle bundle = new Bundle();
            bundle.putString(accountTypeKey,accountType);
            bundle.putString(accountNameKey,accountName);
            bundle.putString(accountHeadUrlKey,accountHeadUrl);
            bundle.putString(openIdKey,openid);

            removeThreeBindFragment = new RemoveThreeBindFragment(this);
            removeThreeBindFragment.setArguments(bundle);
            // The title is the WeChat string only when accountType equals
            // LoginEnum.WeChat.getType(); any other value, null included, gets the QQ name.
            setLeftTitle(getString(LoginEnum.WeChat.getType().equals(accountType)?R.string.wechat:R.string.qqName));
            fragmentManager.beginTransaction().replace(R.id.fragment_layout,removeThreeBindFragment).commit();
        }

    }

    /**
     * Starts the screen for a result with the caller's request code. RESULT_OK comes back only
     * after a confirmed unbind.
     */
    public static void toThreeAccountInfoActivity(Activity context,String accountType,String accountName,String accountHead,String openId,int code){
        Intent intent = new Intent(context,ThreeAccountInfoActivity.class);
        intent.putExtra(accountTypeKey,accountType);
        intent.putExtra(accountNameKey,accountName);
        intent.putExtra(accountHeadUrlKey,accountHead);
        intent.putExtra(openIdKey,openId);
        context.startActivityForResult(intent,code);
    }

    @Override
    public void removeBind() {
        // Loads the current user's stored record by user ID. A non-empty password decides isSetPw
        // for the check screen, and the mobile number is sent as the account name.
        // this.accountName is the linked account's name field, not this local. accountType must
        // match a LoginEnum constant name exactly, or valueOf throws IllegalArgumentException.
        UserBaseInfoDB userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        boolean isSetPw = !TextUtils.isEmpty(userBaseInfo.getPassword());
        String accountName = userBaseInfo.getMobile();
        ThreeAccountCheckActivity.toThreeAccountCheckActivity(this,isSetPw,accountName,new LoginInfoBean(LoginEnum.valueOf(accountType),openid,this.accountName,accountHeadUrl,1), UserSetActivity.operatingUnBind,CheckRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the screen open.
        if(CheckRequestCode==requestCode&&RESULT_OK==resultCode){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void bindAccount(){
        // The bean from the bind branch goes on under the same literal key. finish() keeps Back
        // from returning here.
        Intent intent = new Intent(this, ThreeBindAccountActivity.class);
        intent.putExtra("LoginInfoBean", loginInfoBean);
        startActivity(intent);
        finish();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }
}
