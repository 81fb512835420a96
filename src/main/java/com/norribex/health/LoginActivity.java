/*
 * Runs the login screen, which offers three ways to send a login request: carrier one-key login,
 * phone code or password entry in swappable fragments, and WeChat or QQ third-party login.
 * onCreate builds the fragments, the login helper and the one-key page, then opens the one-key
 * page at once. A one-key token or a third-party profile is packed with device brand, language and
 * time zone and passed to HealthLoginUtils.login, whose listener callbacks close the loading
 * dialog. The third-party buttons, both on this screen and on the one-key page, go ahead only once
 * the agreement checkbox is ticked.
 */
package com.norribex.health;

import aliyun.cem.com.aliyunphone.OneKeyLoginHelp;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.norribex.health.activity.ThreeAccountInfoActivity;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.LoginPhoneCodeFragment;
import com.norribex.health.fragment.LoginPhonePwFragment;
import com.norribex.health.fragment.LoginSelfPhoneFragment;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.view.AuthorizationPop;
import com.velvonex.Tools.log;
import com.velvonex.httprequestlib.obj.LoginAutoPhone;
import com.velvonex.httprequestlib.obj.LoginThird;

import health.cem.com.threelogin.ErrorBean;
import health.cem.com.threelogin.LoginCallback;
import health.cem.com.threelogin.LoginInfoBean;
import health.cem.com.threelogin.ThreeLoginHelper;

public class LoginActivity extends BaseAcitvity implements View.OnClickListener, OneKeyLoginHelp.OneKeyLoginListener, LoginCallback, HealthLoginUtils.LoginListener {
    private ImageView iv_wechat;
    private ImageView iv_qq;
    private TextView psw_login;
    private TextView tv_privacy;
    private CheckBox checkbox;
    private AuthorizationPop authorizationPop;

    /**
     * Each of these is created once in initFragment, and selectFragment reuses the same instance
     * on every switch.
     */
    private LoginPhoneCodeFragment loginPhoneCodeFragment;
    private LoginPhonePwFragment loginPhonePwFragment;
    private LoginSelfPhoneFragment loginSelfPhoneFragment;
    private FragmentManager fragmentManager;

    private OneKeyLoginHelp oneKeyLoginHelp;
    /**
     * Keys passed to selectFragment; any other value leaves the container unchanged.
     */
    private final int PhoneCodeFragmentType = 1;
    private final int PhonePwFragmentType = 2;
    private final int SelfPhoneFragmentType = 3;
    /**
     * Profile from the last successful third-party login, kept so that threeLoginBind can pass it
     * on.
     */
    private LoginInfoBean loginInfoBean;
    private HealthLoginUtils healthLoginUtils;

    private LinearLayout mThirdLoginContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Builds this screen's views and first fragment before the one-key page is opened.
        initUI();
        initFragment();

        healthLoginUtils = new HealthLoginUtils(this, this);

        oneKeyLoginHelp = new OneKeyLoginHelp();
        // Registers the one-key SDK with a key string and the layout used for the one-key page.
        oneKeyLoginHelp.init(this, "YOUR_ONE_KEY_LOGIN_SECRET", R.layout.activity_onekeylogin);
        oneKeyLoginHelp.setOneKeyLoginListener(this);
        // Third-party results come back through this activity's LoginCallback methods.
        ThreeLoginHelper.getInstance().init(getApplicationContext(), this);
        oneKeyLoginHelp.startOneKeyLogin();
    }

    private void initAutorizationPop() {
        // 弹出权限申明框
        psw_login.post(new Runnable() {
            @Override
            public void run() {
                authorizationPop = new AuthorizationPop(LoginActivity.this);
                authorizationPop.showAuthorizationPop(psw_login, new AuthorizationPop.ItemClickListener() {
                    @Override
                    public void onAgreaClick() {
                        // Saves the agreement before one-key login starts; disagreeing exits the
                        // whole app.
                        PreferencesUtils.setAuthorization(true);
                        oneKeyLoginHelp.startOneKeyLogin();
                    }

                    @Override
                    public void onDisagreaClick() {
                        AppManager.AppExit(LoginActivity.this);
                    }
                });
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while the popup is showing drops every touch, so the screen behind it
        // cannot be used until a choice is made.
        if (authorizationPop != null && authorizationPop.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to ThreeLoginHelper so the third-party login screens can
        // report back.
        ThreeLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        loginPhoneCodeFragment = new LoginPhoneCodeFragment();
        loginPhonePwFragment = new LoginPhonePwFragment();
        loginSelfPhoneFragment = new LoginSelfPhoneFragment();
        fragmentManager = getSupportFragmentManager();
        selectFragment(PhoneCodeFragmentType);
    }

    /**
     * 切换fragment
     */
    private void selectFragment(int type) {
        switch (type) {
            case PhoneCodeFragmentType:
                // replace swaps out whichever fragment is in fragment_layout, and commit applies
                // the change asynchronously.
                fragmentManager.beginTransaction().replace(R.id.fragment_layout,
                        loginPhoneCodeFragment).commit();
                break;
            case PhonePwFragmentType:
                fragmentManager.beginTransaction().replace(R.id.fragment_layout,
                        loginPhonePwFragment).commit();
                break;
            case SelfPhoneFragmentType:
                fragmentManager.beginTransaction().replace(R.id.fragment_layout,
                        loginSelfPhoneFragment).commit();
                break;
        }
    }

    private void initUI() {

        findViewById(R.id.toolbar).setVisibility(View.GONE);

        psw_login = findViewById(R.id.psw_login);
        iv_wechat = findViewById(R.id.otherLoginView).findViewById(R.id.iv_wechat);
        iv_qq = findViewById(R.id.otherLoginView).findViewById(R.id.iv_qq);
        mThirdLoginContainer = findViewById(R.id.otherLoginView).findViewById(R.id.ll_other_login_text);
        initPrivacy();
        psw_login.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        // One build flag controls both the WeChat and QQ buttons and their caption row.
        if (BuildConfig.showWechat) {
            iv_wechat.setVisibility(View.VISIBLE);
            iv_qq.setVisibility(View.VISIBLE);
            mThirdLoginContainer.setVisibility(View.VISIBLE);
        } else {
            iv_wechat.setVisibility(View.GONE);
            iv_qq.setVisibility(View.GONE);
            mThirdLoginContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 隐私协议
     */
    private void initPrivacy() {
        checkbox = findViewById(R.id.checkbox);
        tv_privacy = findViewById(R.id.tv_privacy);

        String privacy = getString(R.string.agreementText);
        SpannableString privacySp = new SpannableString(privacy);
        // Only the first occurrence of each phrase is linked; agreementText must contain both
        // phrases, because indexOf returns -1 otherwise and setSpan rejects a negative start.
        int startAgree = privacy.indexOf(getString(R.string.agreement));
        int endAgree = startAgree + getString(R.string.agreement).length();
        int statPrivacy = privacy.indexOf(getString(R.string.privacy));
        int endPrivacy = statPrivacy + getString(R.string.privacy).length();

        privacySp.setSpan(new AuthorizationClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("WebTitle", getString(R.string.pageDetail));
                // Each span opens WebActivity with the same title and its own link string
                // resource.
                intent.putExtra("WebUrl", getString(R.string.appPrivacyOneLink));
                startActivity(intent);
            }

            @Override
            protected int getAnsweredColor(TextPaint paint) {
                return getResources().getColor(R.color.blue_color_2E78E7);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true); // 显示下划线
            }
        }, startAgree, endAgree, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacySp.setSpan(new AuthorizationClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("WebTitle", getString(R.string.pageDetail));
                intent.putExtra("WebUrl", getString(R.string.appPrivacyTwoLink));
                startActivity(intent);
            }

            @Override
            protected int getAnsweredColor(TextPaint paint) {
                return getResources().getColor(R.color.blue_color_2E78E7);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);// 显示下划线
            }
        }, statPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy.setText(privacySp);

    }

    /**
     * Gate for third-party login: returns true when the box is ticked; otherwise it shows a
     * reminder toast and returns false.
     */
    public boolean isChceked() {
        if (checkbox.isChecked()) {
            return true;
        }
        ToastUtil.showToast(R.string.checkAgreement, Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_login:
                // The button label names the mode it switches to, so the label tells which
                // fragment is showing: when it reads psw_login the code fragment is shown, and a
                // tap switches to the password fragment and relabels the button as code_login.
                if (psw_login.getText().toString().equals(getString(R.string.psw_login))) {
                    psw_login.setText(getString(R.string.code_login));
                    selectFragment(PhonePwFragmentType);
                } else {
                    psw_login.setText(getString(R.string.psw_login));
                    selectFragment(PhoneCodeFragmentType);
                }
                break;
            case R.id.iv_wechat:
                if (isChceked())
                    ThreeLoginHelper.getInstance().login_wx();
                break;
            case R.id.iv_qq:
                if (isChceked())
                    ThreeLoginHelper.getInstance().login_qq(this);
                break;
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out of the third-party helper and closes the popup if it is still showing.
        ThreeLoginHelper.getInstance().loginOut();
        if (authorizationPop != null && authorizationPop.isShowing()) {
            authorizationPop.dismiss();
        }
    }

    /**
     * Switches to the own-phone fragment and hides the mode toggle; INVISIBLE keeps the toggle's
     * layout space.
     */
    public void loginMyPhone() {
        selectFragment(SelfPhoneFragmentType);
        psw_login.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns to the code fragment and shows the mode toggle again.
     */
    public void otherPhoneLogin() {
        selectFragment(PhoneCodeFragmentType);
        psw_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void startOneKeyLoginSuccess() {
        // The one-key page is up, so the loading dialog is closed.
        dismissDialog();
        log.e("startOneKeyLoginSuccess");
    }

    @Override
    public void GetTokenSuccess(String token) {
        // Builds the request from the carrier token plus device brand, system language and time
        // zone.
        LoginAutoPhone loginAutoPhone = new LoginAutoPhone();
        loginAutoPhone.setPhoneType(SystemUtil.getDeviceBrand());
        loginAutoPhone.setLang(SystemUtil.getSystemLanguage());
        loginAutoPhone.setTimeZone(SystemUtil.getCurrentTimeZone());
        loginAutoPhone.setToken(token);

        // The loading dialog stays open until loginFinish or loginFailed, and the one-key page is
        // closed right after the request is sent.
        showLoadingDialog();
        healthLoginUtils.login(loginAutoPhone);
        oneKeyLoginHelp.finishOnkeyLogin();
    }

    @Override
    public void GetTokenFailed(String msg) {
        // On token failure the dialog and the one-key page are closed and a toast is shown,
        // leaving the fragment login on this screen.
        dismissDialog();
        oneKeyLoginHelp.finishOnkeyLogin();
        ToastUtil.showToast(R.string.onkeyLoginFailed, Toast.LENGTH_SHORT);
    }

    @Override
    public void onViewCreated(View customView) {
        // Applies initUI's build-flag visibility to the one-key page's own third-party views.
        if (BuildConfig.showWechat) {
            customView.findViewById(R.id.iv_wechat).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.iv_qq).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.ll_other_login_text).setVisibility(View.VISIBLE);
        } else {
            customView.findViewById(R.id.iv_wechat).setVisibility(View.GONE);
            customView.findViewById(R.id.iv_qq).setVisibility(View.GONE);
            customView.findViewById(R.id.ll_other_login_text).setVisibility(View.GONE);
        }
        // Back and switch do the same thing: each closes the one-key page.
        customView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oneKeyLoginHelp.finishOnkeyLogin();
            }
        });
        customView.findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oneKeyLoginHelp.finishOnkeyLogin();
            }
        });
        customView.findViewById(R.id.otherLoginView).findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks the one-key page's agreement state, then ticks this screen's checkbox so
                // that isChceked passes when performClick runs onClick's WeChat branch after the
                // page is closed.
                if (oneKeyLoginHelp.isChecked()) {
                    checkbox.setChecked(true);
                    oneKeyLoginHelp.finishOnkeyLogin();
                    iv_wechat.performClick();
                } else {
                    ToastUtil.showToast(R.string.checkAgreement, Toast.LENGTH_SHORT);
                }
            }
        });
        customView.findViewById(R.id.otherLoginView).findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same sequence as the WeChat handler, ending in the QQ branch of onClick.
                if (oneKeyLoginHelp.isChecked()) {
                    checkbox.setChecked(true);
                    oneKeyLoginHelp.finishOnkeyLogin();
                    iv_qq.performClick();
                } else {
                    ToastUtil.showToast(R.string.checkAgreement, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void loginFailed() {
        dismissDialog();
        // Clears both this screen's dialog and the one-key page's loading indicator.
        oneKeyLoginHelp.hideLoading();
    }

    @Override
    public void loginFinish() {
        dismissDialog();
    }

    @Override
    public void threeLoginBind() {
        dismissDialog();
        // When no third-party profile has been stored, no bind screen opens.
        if (loginInfoBean != null) {
            Intent intent = new Intent(this, ThreeAccountInfoActivity.class);
            intent.putExtra("LoginInfoBean", loginInfoBean);
            intent.putExtra("IsBindKey", true);
            startActivity(intent);
        }
    }

    @Override
    public void loginCancel() {

    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        log.e(loginInfoBean.toString());
        // Kept for threeLoginBind, which opens the bind screen with it.
        this.loginInfoBean = loginInfoBean;
        LoginThird loginThird = new LoginThird();
        loginThird.setHeadImgUrl(loginInfoBean.getImageUrl());
        loginThird.setNickname(loginInfoBean.getNickName());
        loginThird.setThirdPartId(loginInfoBean.getOpenId());
        // The third-party type comes from the login enum, and the third-party id is the profile's
        // open id.
        loginThird.setThirdPartType(loginInfoBean.getLoginEnum().getType());
        loginThird.setPhoneType(SystemUtil.getDeviceBrand());
        loginThird.setLang(SystemUtil.getSystemLanguage());
        loginThird.setTimeZone(SystemUtil.getCurrentTimeZone());

        showLoadingDialog();
        healthLoginUtils.login(loginThird);
    }

    @Override
    public void loginError(ErrorBean errorBean) {
        // Shows the error object's string form; no dialog is touched here.
        ToastUtil.showToast(errorBean.toString(), Toast.LENGTH_SHORT);
    }

    @Override
    public void loginWarning(int code) {

    }
}
