/*
 * Settings screen for the signed-in account: phone, password, third-party bindings, alarms, units,
 * cache, authorization withdrawal and logout. The user row comes from the local database in
 * onResume, or from the server when it is absent, and updateUI renders labels and binding flags
 * from it. Binding goes through ThreeLoginHelper: a successful third-party login leads to
 * ThreeAccountCheckActivity, while an already bound account opens ThreeAccountInfoActivity, and
 * either returns through onActivityResult, which re-reads the row. Network replies arrive in
 * onResponse or onFailure and cache clearing reports back through clearCacheFinish; each of these
 * closes the loading dialog opened by the step that started the work.
 */
package com.norribex.health.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.BuildConfig;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.CacheDataManager;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.StringHelp;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.view.AuthorizationPop;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserBaseInfo;
import com.velvonex.httprequestlib.obj.UserBaseInfoRes;
import com.velvonex.userdb.UserBaseInfoDB;

import health.cem.com.threelogin.ErrorBean;
import health.cem.com.threelogin.LoginCallback;
import health.cem.com.threelogin.LoginEnum;
import health.cem.com.threelogin.LoginInfoBean;
import health.cem.com.threelogin.ThreeLoginHelper;

import java.util.List;

/**
 * Description 用户设置
 */
public class UserSetActivity extends BaseAcitvity implements View.OnClickListener,RequsetHttpCallback,CacheDataManager.ClearCallback,LoginCallback {

    private TextView tv_wechatBind,tv_qqBind,tv_phoneNumber,tv_setPassword,tv_updatePhone,tv_cacheSize,tv_unit;
    private View wechatView,qqView;
    /**
     * Each dialog is built on first use and reused afterwards, and its title and message are set
     * again on every show.
     */
    private AlertDialog cleartDialog,loginOutDialog;
    private HealthHttp healthHttp;
    /**
     * Reloaded in each onResume and after a qualifying activity result. It is null until the local
     * row or the server reply arrives, and the phone-dependent click paths return early while it
     * is null.
     */
    private UserBaseInfoDB userBaseInfo;
    /**
     * Request codes for the bind-check and account-info screens. onActivityResult refreshes only
     * for these codes with RESULT_OK and hands every other result to ThreeLoginHelper.
     */
    private final int CheckRequestCode = 111,UnBindCheckCode = 112;
    /**
     * Set in updateUI from whether each third-party id is non-empty. threeClick uses them to
     * choose between showing the bound account and starting a new login.
     */
    private boolean isBindWechat,isBindQQ;
    //等待提交的类型
    public static final int operatingBind = 1;//绑定三方
    public static int operatingUnBind  = 2;//解绑
    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        // ThreeLoginHelper calls this after a third-party login. It passes the check screen
        // whether a password exists, the current mobile, the login data and 1, and the check
        // screen returns under CheckRequestCode. It reads userBaseInfo, which threeClick has
        // already confirmed is non-null before any login starts.
        ThreeAccountCheckActivity.toThreeAccountCheckActivity(this, !TextUtils.isEmpty(userBaseInfo.getPassword()), userBaseInfo.getMobile(), loginInfoBean, 1, CheckRequestCode);
    }

    @Override
    public void loginCancel() {

    }

    @Override
    public void loginError(ErrorBean errorBean) {
        ToastUtil.showToast(errorBean.toString(), Toast.LENGTH_SHORT);
    }

    @Override
    public void loginWarning(int i) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        setLeftTitle(R.string.set);

        tv_wechatBind = findViewById(R.id.tv_wechatBind);
        tv_qqBind = findViewById(R.id.tv_qqBind);
        tv_phoneNumber = findViewById(R.id.tv_phoneNumber);
        tv_setPassword = findViewById(R.id.tv_setPassword);
        tv_updatePhone = findViewById(R.id.tv_updatePhone);
        tv_unit = findViewById(R.id.tv_unit);
        tv_unit.setVisibility(View.GONE);

        tv_setPassword.setOnClickListener(this);
        tv_updatePhone.setOnClickListener(this);

        wechatView = findViewById(R.id.wechatView);
        wechatView.setOnClickListener(this);

        qqView = findViewById(R.id.qqView);
        qqView.setOnClickListener(this);

        findViewById(R.id.sportHeartView).setOnClickListener(this);
        findViewById(R.id.unitView).setOnClickListener(this);
        findViewById(R.id.clearCashView).setOnClickListener(this);
        findViewById(R.id.loginOut).setOnClickListener(this);
        LinearLayout contactView = findViewById(R.id.contactView);
        // Hidden when SystemActionHelp.isElectricity() is true; the click listener is attached
        // either way.
        contactView.setVisibility(SystemActionHelp.isElectricity()?View.GONE:View.VISIBLE);
        contactView.setOnClickListener(this);

        findViewById(R.id.withdrawAuthorizationView).setOnClickListener(this);
        tv_cacheSize = findViewById(R.id.tv_cacheSize);
        initHttp();
        // Runs on a worker thread, so the cache size text appears some time after onCreate
        // returns.
        getCacheSize();

        // 三方初始化
        ThreeLoginHelper.getInstance().init(getApplicationContext(),this);

        // Both rows are hidden together by the single showWechat build flag.
        if(!BuildConfig.showWechat){
            wechatView.setVisibility(View.GONE);
            qqView.setVisibility(View.GONE);
        }
    }

    /**
     * Measures the cache on a new thread and posts the text back through runOnUiThread, because
     * views may only be changed on the UI thread.
     */
    private void getCacheSize(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = CacheDataManager.getInstance().getCacheSize();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_cacheSize.setText(cacheSize);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the row in onResume rather than onCreate means changes made by child screens,
        // such as a new phone number, appear when the user comes back.
        userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        if(userBaseInfo == null){
            // The reply is handled under UserBaseInfo in onResponse, which stores the row and
            // calls updateUI.
            healthHttp.getUserBaseInfo();
            showLoadingDialog();
        }else{
            updateUI();
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Does nothing while userBaseInfo is null.
     */
    private void updateUI(){
        if(userBaseInfo != null){
            // With no mobile, the password row is hidden. This method never makes it visible
            // again.
            if(TextUtils.isEmpty(userBaseInfo.getMobile())){
                tv_setPassword.setVisibility(View.GONE);
            }
            tv_phoneNumber.setText(StringHelp.getFuzzyNumber(userBaseInfo.getMobile()));
            tv_setPassword.setText(TextUtils.isEmpty(userBaseInfo.getPassword())?
                    R.string.setPassword:R.string.updatePassword);

            isBindWechat = !TextUtils.isEmpty(userBaseInfo.getWeChatThirdPartId());
            isBindQQ = !TextUtils.isEmpty(userBaseInfo.getQqThirdPartId());

            // Both labels use the same mapping, written with opposite conditions: a bound account
            // shows removeBinding and an unbound one shows three_noBind.
            tv_wechatBind.setText(!isBindWechat?R.string.three_noBind:R.string.removeBinding);
            tv_qqBind.setText(isBindQQ?R.string.removeBinding:R.string.three_noBind);
        }

    }

    private void showLoginOutDialog(){
        if(loginOutDialog == null){
            loginOutDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading dialog stays up until the Logout reply or a failure
                            // arrives; the Logout reply then runs HealthLoginUtils.LoginOut.
                            showLoadingDialog();
                            healthHttp.loginOut();
                            loginOutDialog.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loginOutDialog.dismiss();
                        }
                    }).create();
        }
        loginOutDialog.setTitle(getString(R.string.loginOut));
        loginOutDialog.setMessage(getString(R.string.loginOutHint));
        if (!loginOutDialog.isShowing()) {
            loginOutDialog.show();
        }
    }

    private void showClearDialog(){
        if(cleartDialog == null){
            cleartDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm dialog closes before clearCache opens the loading
                            // dialog, and clearCacheFinish later closes that one.
                            cleartDialog.dismiss();
                            clearCache();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cleartDialog.dismiss();
                        }
                    }).create();
        }
        cleartDialog.setTitle(getString(R.string.clearCash));
        cleartDialog.setMessage(getString(R.string.clearCashHint));
        if (!cleartDialog.isShowing()) {
            cleartDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_updatePhone:
                startActivity(new Intent(this,UpdatePhoneActivity.class));
                break;
            case R.id.tv_setPassword:
                // Without a password, the user first proves the account through
                // VerifyCodeActivity, which leads on to SetPasswordActivity. With a password, the
                // update screen opens directly. Nothing happens while the row is not loaded.
                if(userBaseInfo != null){
                    if(TextUtils.isEmpty(userBaseInfo.getPassword())){
                        Intent intent = new Intent(this,VerifyCodeActivity.class);
                        intent.putExtra("account",userBaseInfo.getMobile());
                        startActivity(intent);
                    }else{
                        startActivity(new Intent(this, UpdatePasswordActivity.class));
                    }
                }
                break;
            case R.id.sportHeartView:
                startActivity(new Intent(this, SportHeartAlarmActivity.class));
                break;
            case R.id.contactView:
                startActivity(new Intent(this, EmergencyContactActivity.class));
                break;
            case R.id.unitView:
                startActivity(new Intent(this, UnitActivity.class));
                break;
            case R.id.clearCashView:
                showClearDialog();
                break;
            case R.id.wechatView:
                threeClick(LoginEnum.WeChat);
                break;
            case R.id.qqView:
                threeClick(LoginEnum.QQ);
                break;
            case R.id.loginOut:
                showLoginOutDialog();
                break;
            case R.id.withdrawAuthorizationView:
                showAuthorizationPop(v);
                break;
        }
    }

    /**
     * Needs a loaded row and a bound mobile before any binding work. A bound provider opens the
     * info screen with its stored nickname, avatar url and id. An unbound provider starts a login,
     * and its result arrives in loginSuccess.
     */
    private void threeClick(LoginEnum ttnum){
        if(userBaseInfo == null){
            return;
        }
        if(TextUtils.isEmpty(userBaseInfo.getMobile())){
            ToastUtil.showToast(R.string.pleaseBindPhone, Toast.LENGTH_SHORT);
            return;
        }

        if(ttnum == LoginEnum.WeChat){
            if(isBindWechat){
                ThreeAccountInfoActivity.toThreeAccountInfoActivity(this, ttnum.getType(),
                        userBaseInfo.getWeChatNickname(),
                        userBaseInfo.getWeChatHeadImgUrl(),userBaseInfo.getWeChatThirdPartId(),UnBindCheckCode);
            }else {
                bindThree(LoginEnum.WeChat);
            }
        }else if(ttnum == LoginEnum.QQ){
            if(isBindQQ){
                ThreeAccountInfoActivity.toThreeAccountInfoActivity(this, ttnum.getType(),
                        userBaseInfo.getQqNickname(),
                        userBaseInfo.getQqHeadImgUrl(),userBaseInfo.getQqThirdPartId(),UnBindCheckCode);
            }else {
                bindThree(LoginEnum.QQ);
            }
        }
    }

    private void bindThree(LoginEnum ttnum){
        switch (ttnum){
            case QQ:
                // The QQ login is given this activity, and its result is passed along through
                // onActivityResult. The WeChat call takes no activity.
                ThreeLoginHelper.getInstance().login_qq(this);
                break;
            case WeChat:
                ThreeLoginHelper.getInstance().login_wx();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: a bind confirmed on the check screen returns CheckRequestCode with RESULT_OK,
        // so the row is re-read and the labels change. A canceled check falls to the else branch
        // and is passed to ThreeLoginHelper.
        if((requestCode == CheckRequestCode || requestCode == UnBindCheckCode) && resultCode == RESULT_OK){
            //有信息变化
            userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
            updateUI();
        }else{
            ThreeLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    private AuthorizationPop authorizationPop;
    /**
     * Created once and not reopened while showing. Agreeing only closes the popup. Disagreeing
     * opens AuthorizationActivity with the user's phone number once the user row has loaded.
     */
    private void showAuthorizationPop(View v){
        if(authorizationPop == null){
            authorizationPop = new AuthorizationPop(this);
        }
        if(!authorizationPop.isShowing()){
            authorizationPop.withdrawAuthorizationPop(v, new AuthorizationPop.ItemClickListener() {
                @Override
                public void onAgreaClick() {
                    authorizationPop.dismiss();
                }
                @Override
                public void onDisagreaClick() {
                    authorizationPop.dismiss();
                    if(userBaseInfo == null){
                        return;
                    }
                    Intent intent = new Intent(UserSetActivity.this,AuthorizationActivity.class);
                    intent.putExtra("phoneNumber",userBaseInfo.getMobile());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Completion arrives through clearCacheFinish. That method posts to the UI thread, so it can
     * be called from any thread.
     */
    private void clearCache(){
        showLoadingDialog();
        CacheDataManager.getInstance().clearCacheData(this);
    }

    /**
     * Returns 0 when type is "1" and 1 for any other value; the list is not read, and a null type
     * would throw.
     */
    private int getIndexOf(List<String> list,String type){
        int index = 1;
        if(type.equals("1")){
            index = 0;
        }
        return index;
    }
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseObj) {
        switch (requestType){
            case UserBaseInfo:
                if(baseObj.isSuccess()){
                    // Copies the server fields into a new database row tied to the current user id
                    // and stores it. The row then becomes the screen's row, so the next onResume
                    // finds it locally.
                    UserBaseInfo data = ((UserBaseInfoRes) baseObj).getData();
                    UserBaseInfoDB dataDB = new UserBaseInfoDB();
                    dataDB.setUserId(HealthNetConfig.getInstance().getUserID());
                    dataDB.setMobile(data.getMobile());
                    dataDB.setPassword(data.getPassword());
                    dataDB.setQqThirdPartId(data.getQqThirdPartId());
                    dataDB.setQqNickname(data.getQqNickname());
                    dataDB.setQqHeadImgUrl(data.getQqHeadImgUrl());
                    dataDB.setTempUnitType(data.getTempUnitType());
                    dataDB.setUnitType(data.getUnitType());
                    dataDB.setAlcoholUnitType(data.getAlcoholUnitType());
                    dataDB.setWeChatThirdPartId(data.getWeChatThirdPartId());
                    dataDB.setWeChatNickname(data.getWeChatNickname());
                    dataDB.setWeChatHeadImgUrl(data.getWeChatHeadImgUrl());
                    dataDB.setEmial(data.getEmail());
                    dataDB.setCountryCode(data.getCountryCode());
                    dataDB.setCodename(data.getCodename());
                    DaoHelp.getInstance().addUserBaseInfo(dataDB);
                    //存进去
                    DaoHelp.getInstance().addUserBaseInfo(dataDB);
                    //更新ui
                    userBaseInfo = dataDB;
                    updateUI();
                }else{
                    ToastUtil.showToast(baseObj.getMsg(),Toast.LENGTH_SHORT);
                }
                dismissDialog();
                break;
            case Logout:
                BaseResObj baseResObj = (BaseResObj) baseObj;
                // Logout is completed through HealthLoginUtils without checking the reply's
                // success flag.
                HealthLoginUtils.LoginOut(this);
                dismissDialog();
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        // Any failure, including one for the user info request, only shows the message and closes
        // the dialog. The labels stay unfilled until the next onResume tries the request again.
        ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
        dismissDialog();
    }

    @Override
    public void clearCacheFinish(final String cacheSize) {
        // Posted to the UI thread because both the dialog and the text view must be changed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                tv_cacheSize.setText(cacheSize);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls loginOut on the same helper that onCreate initialised with this activity.
        ThreeLoginHelper.getInstance().loginOut();
    }
}
