/*
 * Shows the splash screen, decides at launch whether the user goes to the login screen, the
 * phone-binding screen or MainActivity, and starts side tasks such as push setup. initUI runs the
 * setup in order: it reads any deep-link data from the launching intent, creates the HTTP client,
 * then checks the stored user id and token, asking the server to verify the token when they exist.
 * Two signals must both arrive before MainActivity opens: downTimeFinish, set by a delayed
 * Runnable on the image view, and getUserInfo, set when the token request answers or fails or when
 * no check is needed. Each path calls intentActivity, which reads these shared flags and isToLogin
 * to pick the next screen.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.norribex.health.BuildConfig;
import com.norribex.health.Event.LoginEnum;
import com.norribex.health.LoginActivity;
import com.norribex.health.MainActivity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.activity.BindPhoneActivity;
import com.norribex.health.help.EventTrackTools;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.AppCheckTool;
import com.norribex.health.unit.SystemUtil;
import com.example.cempushlib.CemPushUtils;
import com.example.cempushlib.PushCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.RegIdBody;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SplashFragment extends BaseFragment implements RequsetHttpCallback {
    private HealthHttp healthHttp;
    /**
     * Countdown in milliseconds before the splash may close; 3000 keeps the splash up for at least
     * three seconds when the image view exists.
     */
    private long delayedTime = 3000;
    private ImageView imageView;
    private boolean isToLogin;//是否去登录
    private boolean downTimeFinish = false;  //是否倒计时结束了
    private boolean getUserInfo = false;  //userInfo是否返回了
    /**
     * Tail of a deep-link URL from pageType onward, handed to MainActivity.start; stays empty
     * unless the app was opened by a VIEW intent whose link contains pageType.
     */
    private String appLinkParams = "";
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void initUI() {
        imageView = (ImageView) findViewById(R.id.imageView);
        HealthNetConfig.getInstance().Init(MyApplication.getmContext());
        // Must run before checkUserId, which may navigate at once and pass appLinkParams to
        // MainActivity.
        saveAppLinkParams();
        // Must precede checkUserId, which calls healthHttp.tokenVerify.
        initHttp();
        checkUserId();
        AppCheckTool.checkWatchDeviceInfoCache(getLifecycleActivity().getApplicationContext());//检查是否需要刷新手表固件缓存列表
        AppCheckTool.checkMiniDeviceInfoCache(getLifecycleActivity().getApplicationContext());//检查是否需要刷新小体重固件缓存列表
        initPush();
        checkUploadSwitch();
    }

    private void saveAppLinkParams() {
        Intent intent = getLifecycleActivity().getIntent();
        if (intent!=null&&Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String linkUrl = uri.toString();
                try {
                    linkUrl = URLDecoder.decode(linkUrl,"UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    // On a decode failure the empty link fails the pageType check below, so
                    // appLinkParams stays empty.
                    linkUrl = "";
                }
                log.e("splash 收到来自浏览器启动的参数1:"+linkUrl);
                if(linkUrl.contains("pageType")){
                    // Keeps everything from the first pageType onward; for example a decoded link
                    // ending in ?a=1&pageType=report&id=5 gives pageType=report&id=5.
                    appLinkParams = linkUrl.subSequence(linkUrl.indexOf("pageType"),linkUrl.length()).toString();
                    log.e("splash 收到来自浏览器启动的参数2:"+appLinkParams);
                }
            }
        }
    }

    private void checkUploadSwitch(){
        // The upload preference is written from BuildConfig.uploadHealth only when isElectricity
        // is true; otherwise the stored value is left as it is.
        if(SystemActionHelp.isElectricity()){
            PreferencesUtils.setIsUploadUserData(BuildConfig.uploadHealth);
        }
    }

    private void initPush() {
        CemPushUtils.getInstance().init(new PushCallback() {
            @Override
            public void initFailed(String message) {
                log.e(message);
            }

            @Override
            public void getTokenFailed(String message) {
                log.e("getTokenFailed:"+message);
            }

            @Override
            public void sendToken2Http(String token) {
                log.e("sendToken2Http:"+token);
                // The token is always stored locally, but it is sent to the server only when a
                // user id is known; a failed registration reaches onFailure, which skips
                // navigation for PushRegId.
                PreferencesUtils.setCemHealthPushToken(token);
                if(!TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())){
                    RegIdBody body = new RegIdBody();
                    body.setRegistrationId(token);
                    body.setPhoneType(SystemUtil.getDeviceBrand());
                    healthHttp.pushRegId(body);
                }
            }

            @Override
            public void deleteTokenResult(boolean b, String s) {
                log.e(s);
            }

            @Override
            public void onMessage() {

            }
        });
        CemPushUtils.getInstance().getToken(MyApplication.getmContext(),"YOUR_PUSH_APP_ID");
    }

    private void checkUserId() {
        // If the user id, access token or stored user record is missing, no server check is
        // needed, so getUserInfo is set at once and intentActivity will route to login; otherwise
        // getUserInfo stays false until the token verify reply arrives.
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())
                ||TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())
                ||DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID())==null) {
            //如果user_id为空 或者 userid为数据库不存在, 跳转到登录页面
            getUserInfo = true;
        } else {
            //有user_id
            healthHttp.tokenVerify();
        }
        if(imageView!=null){
            // Starts the countdown whose Runnable sets downTimeFinish and retries intentActivity.
            imageView.postDelayed(action,delayedTime);
        }else{
            downTimeFinish = true;//是为了若启动页的imageView不存在，不进行倒计时
            getUserInfo = true;
            this.intentActivity();
        }
    }

    private void initHttp() {
        healthHttp = new HealthHttp(getLifecycleActivity());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Runs after the countdown, after a token response, or at once when there is no image view. It
     * goes to MainActivity only when both getUserInfo and downTimeFinish are set; if either is
     * still false, it waits for the other to finish.
     */
    private void intentActivity() {
        // These checks come before the lifecycle and flag checks, so a missing login or a set
        // isToLogin leads to LoginActivity even while the countdown is still running.
        String userId = HealthNetConfig.getInstance().getUserID();
        if(isToLogin||TextUtils.isEmpty(userId)
                ||TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())
                ||DaoHelp.getInstance().getUserInfo(userId)==null){
            //如果user_id为空 或者 userid为数据库不存在, 跳转到登录页面
            startActivity(LoginActivity.class);
            return;
        }
        // Stops navigation when the fragment's lifecycle is below CREATED.
        if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){
            return;
        }
        if(DaoHelp.getInstance().getUserBaseInfo(userId)==null){
            //能到这一步，可以代表user_id有值，并且本地有数据，如果缺少基本信息也需要重新登录
            startActivity(LoginActivity.class);
        }else if(getUserInfo&&downTimeFinish){
            //数据库有最新的数据以及倒计时结束再进行跳转
            if(HealthLoginUtils.isNeedBindPhone()){
                startActivity(new Intent(getLifecycleActivity(), BindPhoneActivity.class));
            }else {
                EventTrackTools.getInstance().addLoginEvent(LoginEnum.Auto);
                EventTrackTools.getInstance().addStart_ckEvent(false);//app启动
                // Guards against a second launch when a response or an earlier call has already
                // finished the host activity.
                if(getLifecycleActivity().isFinishing()){
                    return;
                }
                MainActivity.start(getLifecycleActivity(),appLinkParams);
                getLifecycleActivity().finish();
            }
        }else{
            //请求或倒计时尚未完成时，等待另一方完成后再跳转
        }

    }

    /**
     * Launches cls and finishes the host; once finish has run, isFinishing is true, so later calls
     * from the countdown or a response return without opening a second screen.
     */
    private void startActivity(Class cls) {
        if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getLifecycleActivity(), cls);
        startActivity(intent);
        getLifecycleActivity().finish();
    }

    /**
     * Handles the token-check chain: TokenVerify may lead to TokenRefresh, and each branch either
     * sets getUserInfo and calls intentActivity, or goes to login directly.
     */
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        if (requestType == RequestType.TokenVerify) {
            BaseResObj baseResObj = (BaseResObj) baseServiceObj;
            if (baseServiceObj.isSuccess()) {
                if (baseResObj.isData()) {
                    getUserInfo = true;
                    this.intentActivity();
                } else {
                    // The server code E_0000_0021 sends the user to login at once; any other code
                    // tries refreshToken, leaving getUserInfo false so the splash waits for that
                    // reply.
                    if ("E_0000_0021".equals(baseServiceObj.getCode())) {
                        isToLogin = true;
                        startActivity(LoginActivity.class);
                    } else {
                        healthHttp.refreshToken();
                    }
                }
            } else {
                // A failed verify still lets the user in when local data is complete; only a toast
                // reports the error.
                getUserInfo = true;
                this.intentActivity();
                ToastUtil.showToast(baseResObj.getMsg(),Toast.LENGTH_LONG);
            }
        } else if (requestType == RequestType.TokenRefresh) {
            if (!baseServiceObj.isSuccess()) {
                // These three codes force login; other failures show a toast and fall through, so
                // the user continues with the stored session.
                if (baseServiceObj.getCode().equals("E_0000_0402")||baseServiceObj.getCode().equals("E_0000_0022")||baseServiceObj.getCode().equals("E_0000_0021")) {
                    //token无效，需要重新登录
                    isToLogin = true;
                    startActivity(LoginActivity.class);
                    return;
                }else{
                    ToastUtil.showToast(baseServiceObj.getMsg(),Toast.LENGTH_LONG);
                }
            }
            getUserInfo = true;
            this.intentActivity();
        }
    }

    @Override
    public void onFailure(RequestType requestType, int i, String s) {
        // A TokenRefresh failure with code -99 sets isToLogin so intentActivity routes to
        // LoginActivity.
        if (requestType == RequestType.TokenRefresh&&i==-99) {
            isToLogin = true;
        }
        // Every failure counts as the reply the splash waits for, so getUserInfo is set even for
        // PushRegId.
        getUserInfo = true;
        // A push registration failure must not navigate, since it is not part of the login check;
        // only its toast is shown.
        if(requestType!=RequestType.PushRegId){
            this.intentActivity();
        }
        ToastUtil.showToast(s,Toast.LENGTH_LONG);
    }
    /**
     * Created as a field initializer, so it exists before initUI posts it.
     */
    private Runnable action = new Runnable() {//定时器，启动页显示一定时间才跳转
        @Override
        public void run() {
            // Skips when the host activity is gone or already finishing, as happens when a
            // response has already navigated.
            if(getLifecycleActivity() == null || getLifecycleActivity().isFinishing()){
                return;
            }
            downTimeFinish = true;
            SplashFragment.this.intentActivity();
        }
    };
}
