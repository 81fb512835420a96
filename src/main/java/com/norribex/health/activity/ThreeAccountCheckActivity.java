/*
 * Verifies the signed-in user before a third-party login (WeChat or QQ) is bound or unbound.
 * Callers launch it through toThreeAccountCheckActivity. onCreate reads the extras, shows the
 * password fragment when a password is set or the verification-code fragment otherwise, and
 * registers itself as the HealthHttp callback. The fragments call back into checkPassword,
 * checkCode and getCode, which send requests. When a check succeeds, onResponse chains a bind
 * request (type 1) or an unbind request (type operatingUnBind). When that succeeds, it writes or
 * clears the matching third-party fields in the local user record and finishes with RESULT_OK.
 * Failures dismiss the loading dialog and show the server message.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.CheckPasswordFragment;
import com.norribex.health.fragment.CheckVerifyCodeFragment;
import com.norribex.health.help.ToastUtil;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.BindThird;
import com.velvonex.httprequestlib.obj.CheckVerifyCodeBody;
import com.velvonex.httprequestlib.obj.UnBindThird;
import com.velvonex.userdb.UserBaseInfoDB;

import health.cem.com.threelogin.LoginEnum;
import health.cem.com.threelogin.LoginInfoBean;

/**
 * @Description: 第三方登录时的校验界面
 */
public class ThreeAccountCheckActivity extends BaseAcitvity implements CheckPasswordFragment.CheckPasswordCallback, RequsetHttpCallback, CheckVerifyCodeFragment.CheckCodeCallback {

    /**
     * Intent extra keys. The two private keys can only be filled through
     * toThreeAccountCheckActivity.
     */
    private static final String isSetPasswordKey = "isSetPasswordKey";
    private static final String userAccountKey = "userAccountKey";
    public static final String accountTypeKey = "accountTypeKey";
    public static final String operatingTypeKey = "operatingTypeKey";
    private HealthHttp healthHttp;
    private String userAccount;
    private boolean isSetPassword;
    private LoginInfoBean loginInfoBean;
    /**
     * The operation type: 1 means bind and UserSetActivity.operatingUnBind means unbind. Any other
     * value takes neither branch after a successful check.
     */
    private int type;
    private CheckPasswordFragment checkPasswordFragment;
    private CheckVerifyCodeFragment checkVerifyCodeFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_account_check);
        setLeftTitle(R.string.verifyAccount);
        userAccount = getIntent().getStringExtra(userAccountKey);
        isSetPassword = getIntent().getBooleanExtra(isSetPasswordKey, false);
        loginInfoBean = (LoginInfoBean) getIntent().getSerializableExtra(accountTypeKey);
        type = getIntent().getIntExtra(operatingTypeKey, 0);
        initFragment();
        initHttp();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }

    /**
     * Launches the screen for a result. The caller sees RESULT_OK only after a successful bind or
     * unbind.
     */
    public static void toThreeAccountCheckActivity(Activity activity, boolean isSetPassword, String account, LoginInfoBean loginInfoBean, int type, int requestCode) {
        Intent intent = new Intent(activity, ThreeAccountCheckActivity.class);
        intent.putExtra(isSetPasswordKey, isSetPassword);
        intent.putExtra(userAccountKey, account);
        intent.putExtra(accountTypeKey, loginInfoBean);
        intent.putExtra(operatingTypeKey, type);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("userAccount", userAccount);
        bundle.putInt("operatingType", type);
        // loginInfoBean is dereferenced here, so the caller must pass a non-null bean. Both
        // fragments share this one argument bundle.
        bundle.putString("threeType", loginInfoBean.getLoginEnum().getType());

        checkPasswordFragment = new CheckPasswordFragment(this);
        checkVerifyCodeFragment = new CheckVerifyCodeFragment(this);
        checkPasswordFragment.setArguments(bundle);
        checkVerifyCodeFragment.setArguments(bundle);

        // The password fragment is used when the account has a password; otherwise verification
        // goes through an emailed or texted code.
        if (isSetPassword) {
            fragmentManager.beginTransaction().replace(R.id.fragment_layout, checkPasswordFragment).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.fragment_layout, checkVerifyCodeFragment).commit();
        }
    }

    @Override
    public void checkPassword(String password) {
        // Empty input is rejected before the loading dialog appears, so no request is sent.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog();
        healthHttp.checkPassword(password);
    }

    private void checkSuccess() {
        // An empty result intent is returned; callers learn only that the operation succeeded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void bindThreeAccount() {
        // Without login info, the screen finishes without setting a result.
        if (loginInfoBean != null) {
            BindThird bindThird = new BindThird();
            bindThird.setHeadImgUrl(loginInfoBean.getImageUrl());
            bindThird.setNickname(loginInfoBean.getNickName());
            bindThird.setThirdPartType(loginInfoBean.getLoginEnum().getType());
            bindThird.setThirdPartId(loginInfoBean.getOpenId());
            healthHttp.bindThreeAccount(bindThird);
        } else {
            finish();
        }
    }

    private void unBindThreeAccount() {
        if (loginInfoBean != null) {
            UnBindThird unBindThird = new UnBindThird();
            unBindThird.setThirdPartType(loginInfoBean.getLoginEnum().getType());
            unBindThird.setThirdPartId(loginInfoBean.getOpenId());
            healthHttp.unBindThreeAccount(unBindThird);
        } else {
            finish();
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case BindThreeAccount:
                BaseResObj baseResObj = (BaseResObj) baseServiceObj;
                // Both the request status and the boolean data flag must be true; otherwise the
                // server message is shown.
                if (baseResObj.isSuccess() && baseResObj.isData()) {
                    UserBaseInfoDB userBaseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                    if (userBaseInfoDB != null) {
                        // Only WeChat and QQ fields are written. For any other login type, the
                        // unchanged record is still saved and the screen still succeeds.
                        if (loginInfoBean.getLoginEnum() == LoginEnum.WeChat) {
                            userBaseInfoDB.setWeChatHeadImgUrl(loginInfoBean.getImageUrl());
                            userBaseInfoDB.setWeChatNickname(loginInfoBean.getNickName());
                            userBaseInfoDB.setWeChatThirdPartId(loginInfoBean.getOpenId());
                        } else if (loginInfoBean.getLoginEnum() == LoginEnum.QQ) {
                            userBaseInfoDB.setQqNickname(loginInfoBean.getNickName());
                            userBaseInfoDB.setQqHeadImgUrl(loginInfoBean.getImageUrl());
                            userBaseInfoDB.setQqThirdPartId(loginInfoBean.getOpenId());
                        }
                        DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB);
                    }
                    checkSuccess();
                } else {
                    dismissDialog();
                    ToastUtil.showToast(baseResObj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            // Both check types share this handling. On success, the loading dialog stays up while
            // the chained bind or unbind request runs.
            case CheckVerifyCode:
            case CheckPassword:
                BaseResObj resObj = (BaseResObj) baseServiceObj;
                if (resObj.isSuccess() && resObj.isData()) {
                    if (type == 1) {
                        bindThreeAccount();
                    } else if (type == UserSetActivity.operatingUnBind) {
                        unBindThreeAccount();
                    }
                } else {
                    dismissDialog();
                    ToastUtil.showToast(resObj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case UnBindThreeAccount:
                BaseResObj baseResObj1 = (BaseResObj) baseServiceObj;
                if (baseResObj1.isSuccess() && baseResObj1.isData()) {
                    UserBaseInfoDB userBaseInfoDB1 = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                    if (userBaseInfoDB1 != null) {
                        if (loginInfoBean.getLoginEnum() == LoginEnum.WeChat) {
                            userBaseInfoDB1.setWeChatHeadImgUrl(null);
                            userBaseInfoDB1.setWeChatNickname(null);
                            userBaseInfoDB1.setWeChatThirdPartId(null);
                            // Unlike the bind path, the record is saved only inside the WeChat and
                            // QQ branches.
                            DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB1);
                        } else if (loginInfoBean.getLoginEnum() == LoginEnum.QQ) {
                            userBaseInfoDB1.setQqNickname(null);
                            userBaseInfoDB1.setQqHeadImgUrl(null);
                            userBaseInfoDB1.setQqThirdPartId(null);
                            DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB1);
                        }
                    }
                    checkSuccess();
                } else {
                    dismissDialog();
                    ToastUtil.showToast(baseResObj1.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case VerifyCode:
                // The fragment is told the code was sent only when the request succeeded;
                // otherwise an error toast is shown.
                if (!baseServiceObj.isSuccess()) {
                    dismissDialog();
                    ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                    break;
                }
                dismissDialog();
                // Only the code fragment is told, and only when it is attached; when the password
                // fragment is shown, it was never added.
                if (checkVerifyCodeFragment != null && checkVerifyCodeFragment.isAdded()) {
                    checkVerifyCodeFragment.sendCodeSuccess();
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int errorType, String errorMsg) {
        // Transport-level failures of any request end the same way: the dialog is dismissed and
        // the error text is shown.
        dismissDialog();
        ToastUtil.showToast(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void checkCode(String account, String verifyCode) {
        // An empty code is rejected before any request is sent, so the loading dialog never
        // appears.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(R.string.inputVerifyCode, Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog();
        CheckVerifyCodeBody checkVerifyCodeBody = new CheckVerifyCodeBody();
        checkVerifyCodeBody.setAccount(account);
        checkVerifyCodeBody.setVerifycode(verifyCode);
        healthHttp.checkVerifyCode(checkVerifyCodeBody);
    }

    @Override
    public void getCode(String account) {
        // No check is made on the account here; the outcome arrives in the VerifyCode case of
        // onResponse.
        showLoadingDialog();
        healthHttp.getVerifyCode(account);
    }
}
