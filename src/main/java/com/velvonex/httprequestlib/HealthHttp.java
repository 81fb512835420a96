/*
 * Wraps endpoints of the app's HttpService in methods that build each request, attach the access
 * token read from HealthNetConfig, and send the call. Asynchronous outcomes are reported through
 * two private dispatchers: snedDataCallback for parsed replies and snedStateCallback for failures.
 * Both tag the outcome with a RequestType so a single RequsetHttpCallback listener can tell
 * requests apart. Login, token refresh, user-info and device calls first write tokens, ids and
 * device fields back into HealthNetConfig, so later requests pick them up. snedDataCallback also
 * inspects response codes to start a token refresh, guarded by the static isTokenRefreshing flag,
 * or to send local broadcasts. The Execute variants, uploadSportSync and uploadHeartAbnormal
 * instead block the calling thread and return their result directly.
 */
package com.velvonex.httprequestlib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvonex.Tools.log;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.load.DownloadProgressHandler;
import com.velvonex.httprequestlib.load.ProgressHelper;
import com.velvonex.httprequestlib.obj.AddFamilyForPhoneBody;
import com.velvonex.httprequestlib.obj.AddHealthRecord;
import com.velvonex.httprequestlib.obj.AddHealthRecordRes;
import com.velvonex.httprequestlib.obj.AddUserDevice;
import com.velvonex.httprequestlib.obj.AlarmBody;
import com.velvonex.httprequestlib.obj.AppNewVerSionRes;
import com.velvonex.httprequestlib.obj.ApplyMessageResult;
import com.velvonex.httprequestlib.obj.ApproveApplyBody;
import com.velvonex.httprequestlib.obj.ApproveInviteBody;
import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;
import com.velvonex.httprequestlib.obj.BaseResAbnormal;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.BaseUserInfo;
import com.velvonex.httprequestlib.obj.BaseUserInfoRes;
import com.velvonex.httprequestlib.obj.BehaviorInfo;
import com.velvonex.httprequestlib.obj.BehaviorResult;
import com.velvonex.httprequestlib.obj.BindThird;
import com.velvonex.httprequestlib.obj.CancelLikeBody;
import com.velvonex.httprequestlib.obj.CancelLikeResult;
import com.velvonex.httprequestlib.obj.ChangeNameBody;
import com.velvonex.httprequestlib.obj.CheckPasswordBody;
import com.velvonex.httprequestlib.obj.CheckVerifyCodeBody;
import com.velvonex.httprequestlib.obj.CommentBody;
import com.velvonex.httprequestlib.obj.CommentServiceResult;
import com.velvonex.httprequestlib.obj.CreateGroupBody;
import com.velvonex.httprequestlib.obj.CreateGroupResult;
import com.velvonex.httprequestlib.obj.CycleRemind;
import com.velvonex.httprequestlib.obj.CycleRemindResult;
import com.velvonex.httprequestlib.obj.CycleSetBody;
import com.velvonex.httprequestlib.obj.DataNearElectric;
import com.velvonex.httprequestlib.obj.DataRes;
import com.velvonex.httprequestlib.obj.DataResData;
import com.velvonex.httprequestlib.obj.DatesRes;
import com.velvonex.httprequestlib.obj.DeleteCycleInfoBody;
import com.velvonex.httprequestlib.obj.DeleteFamilyBody;
import com.velvonex.httprequestlib.obj.DeleteUserDevice;
import com.velvonex.httprequestlib.obj.DevFaultInfoBody;
import com.velvonex.httprequestlib.obj.DeviceDrinkVoice;
import com.velvonex.httprequestlib.obj.DirnkSafeResult;
import com.velvonex.httprequestlib.obj.DrinkSafeBody;
import com.velvonex.httprequestlib.obj.DrinkSafeCancelBody;
import com.velvonex.httprequestlib.obj.EventTrackBody;
import com.velvonex.httprequestlib.obj.FamilyHealthData;
import com.velvonex.httprequestlib.obj.FamilyMessage;
import com.velvonex.httprequestlib.obj.FileUploadRes;
import com.velvonex.httprequestlib.obj.FirmwareVersionRes;
import com.velvonex.httprequestlib.obj.GreaFamilyBody;
import com.velvonex.httprequestlib.obj.GroupDetailInfoResult;
import com.velvonex.httprequestlib.obj.GroupInfoPasswordResult;
import com.velvonex.httprequestlib.obj.GroupInfoResult;
import com.velvonex.httprequestlib.obj.GroupMarkBody;
import com.velvonex.httprequestlib.obj.GroupMember;
import com.velvonex.httprequestlib.obj.GroupMemberResult;
import com.velvonex.httprequestlib.obj.GroupMessageNewResult;
import com.velvonex.httprequestlib.obj.GroupMessageSocialResult;
import com.velvonex.httprequestlib.obj.GroupMessageSortNumResult;
import com.velvonex.httprequestlib.obj.GroupMessageTotalNumResult;
import com.velvonex.httprequestlib.obj.GroupMsgMarkResult;
import com.velvonex.httprequestlib.obj.GroupTypeResult;
import com.velvonex.httprequestlib.obj.HangoverDataBody;
import com.velvonex.httprequestlib.obj.HangoverResult;
import com.velvonex.httprequestlib.obj.HealthRecordInfoRes;
import com.velvonex.httprequestlib.obj.HealthRecordRes;
import com.velvonex.httprequestlib.obj.HealthUserInfoRes;
import com.velvonex.httprequestlib.obj.HeartAbnormalBody;
import com.velvonex.httprequestlib.obj.InviteMessageResult;
import com.velvonex.httprequestlib.obj.JoinGroupBody;
import com.velvonex.httprequestlib.obj.LikeBody;
import com.velvonex.httprequestlib.obj.LikeServiceResult;
import com.velvonex.httprequestlib.obj.LoginAutoPhone;
import com.velvonex.httprequestlib.obj.LoginCode;
import com.velvonex.httprequestlib.obj.LoginPsw;
import com.velvonex.httprequestlib.obj.LoginThird;
import com.velvonex.httprequestlib.obj.MasterGroupBody;
import com.velvonex.httprequestlib.obj.MenstrualCycleInfo;
import com.velvonex.httprequestlib.obj.MenstrualCycleInfoResult;
import com.velvonex.httprequestlib.obj.MyFocusFamily;
import com.velvonex.httprequestlib.obj.MySportsGoal;
import com.velvonex.httprequestlib.obj.OneKeyBindMobile;
import com.velvonex.httprequestlib.obj.OneKeyBindRes;
import com.velvonex.httprequestlib.obj.PhoneBody;
import com.velvonex.httprequestlib.obj.ProPostCLickResult;
import com.velvonex.httprequestlib.obj.ProPostClickBody;
import com.velvonex.httprequestlib.obj.ProPostDayDetailResult;
import com.velvonex.httprequestlib.obj.ProPostNewestResult;
import com.velvonex.httprequestlib.obj.ProPostStatisticsResult;
import com.velvonex.httprequestlib.obj.ProPostWeekDetailResult;
import com.velvonex.httprequestlib.obj.RankingCountObj;
import com.velvonex.httprequestlib.obj.RankingLevelObj;
import com.velvonex.httprequestlib.obj.RankingResult;
import com.velvonex.httprequestlib.obj.RankingValueObj;
import com.velvonex.httprequestlib.obj.RefreshTokenBody;
import com.velvonex.httprequestlib.obj.RefreshTokenResult;
import com.velvonex.httprequestlib.obj.RegIdBody;
import com.velvonex.httprequestlib.obj.RegisterBody;
import com.velvonex.httprequestlib.obj.RemoveAuthorizationBody;
import com.velvonex.httprequestlib.obj.RemoveCommentBody;
import com.velvonex.httprequestlib.obj.RemoveCommentResult;
import com.velvonex.httprequestlib.obj.RemoveGroupBody;
import com.velvonex.httprequestlib.obj.RemoveHealthRecord;
import com.velvonex.httprequestlib.obj.RemoveMembersBody;
import com.velvonex.httprequestlib.obj.RemoveMobileBody;
import com.velvonex.httprequestlib.obj.ResConsultative;
import com.velvonex.httprequestlib.obj.ResContactsList;
import com.velvonex.httprequestlib.obj.ResDeviceConnectList;
import com.velvonex.httprequestlib.obj.ResDeviceDrinkVoice;
import com.velvonex.httprequestlib.obj.ResDeviceStatus;
import com.velvonex.httprequestlib.obj.ResDialIinfoData;
import com.velvonex.httprequestlib.obj.ResDialListData;
import com.velvonex.httprequestlib.obj.ResDictionaryList;
import com.velvonex.httprequestlib.obj.ResFamilyHealthData;
import com.velvonex.httprequestlib.obj.ResFamilyMessage;
import com.velvonex.httprequestlib.obj.ResFixedList;
import com.velvonex.httprequestlib.obj.ResMyFocusFamily;
import com.velvonex.httprequestlib.obj.ResQuestionList;
import com.velvonex.httprequestlib.obj.ResReport;
import com.velvonex.httprequestlib.obj.ResTopicInfo;
import com.velvonex.httprequestlib.obj.ResultDrinkSafe;
import com.velvonex.httprequestlib.obj.ScannerFamilyBody;
import com.velvonex.httprequestlib.obj.SetEmailBody;
import com.velvonex.httprequestlib.obj.SetGroupInfoResult;
import com.velvonex.httprequestlib.obj.SetGroupNickNameBody;
import com.velvonex.httprequestlib.obj.SetMyMobile;
import com.velvonex.httprequestlib.obj.SetSportVoiceBody;
import com.velvonex.httprequestlib.obj.SportSetInfo;
import com.velvonex.httprequestlib.obj.SportSetInfoRes;
import com.velvonex.httprequestlib.obj.TokenVerifyBody;
import com.velvonex.httprequestlib.obj.UnBindThird;
import com.velvonex.httprequestlib.obj.UpdateUserPassword;
import com.velvonex.httprequestlib.obj.UploadDevFaultRes;
import com.velvonex.httprequestlib.obj.UploadHangoverResult;
import com.velvonex.httprequestlib.obj.UserBaseInfoRes;
import com.velvonex.httprequestlib.obj.UserConnectDevice;
import com.velvonex.httprequestlib.obj.UserCountryList;
import com.velvonex.httprequestlib.obj.UserCycleSetResult;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.httprequestlib.obj.UserDeviceRes;
import com.velvonex.httprequestlib.obj.UserDeviceResList;
import com.velvonex.httprequestlib.obj.UserHangoverList;
import com.velvonex.httprequestlib.obj.UserHeartRate;
import com.velvonex.httprequestlib.obj.UserHeartRateRes;
import com.velvonex.httprequestlib.obj.UserInfoResult;
import com.velvonex.httprequestlib.obj.UserLoginRes;
import com.velvonex.httprequestlib.obj.UserPassword;
import com.velvonex.httprequestlib.obj.UserQuestionRes;
import com.velvonex.httprequestlib.obj.UserShareData;
import com.velvonex.httprequestlib.obj.VerifyCode;
import com.velvonex.httprequestlib.obj.VoiceUploadRes;
import com.velvonex.httprequestlib.obj.soprtdata.SportDataInfo;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each instance keeps its own listener, but all instances share the static isTokenRefreshing flag.
 * A refresh started through one instance therefore suppresses automatic refreshes from every other
 * instance until it finishes.
 */
public class HealthHttp {
    /**
     * Kept for string resources (serviceUrl, unknownHost) and for LocalBroadcastManager in
     * snedDataCallback; the Context passed to getAppVersion is a separate parameter.
     */
    private Context context;
    private HttpService httpService;
    /**
     * The only receiver of results. While it is null, every reply and failure is dropped, and so
     * are the code-driven side effects in snedDataCallback: the refresh trigger and the
     * broadcasts.
     */
    private RequsetHttpCallback requsetHttpCallback;
    private final String cacheName = "http_cache";
    private final long cacheSize = 10485760;
    private Retrofit retrofit;

    /**
     * 无需缓存的网络配置
     */
    private String[] noCacheList = new String[]{"v1/group/message", "v1/group/detail",
            "v1/group/drink", "v1/group/apply", "v1/group/invite", "v1/group/members",
            "v1/group/password", "v1/group/remove", "v1/group/master", "v1/group/nickname",
            "v1/group/my", "v1/group/add", "v1/group/type", "v1/group/info"};

    /**
     * Static and volatile so that all instances, and the callback threads that read it, see one
     * value. refreshToken sets it before its request is built and clears it in both the reply and
     * the failure path.
     */
    private static volatile boolean isTokenRefreshing = false;

    public HealthHttp(Context context) {
        this.context = context;
        // The HttpService comes from RetrofitUtil rather than being built here, so these requests
        // share its client setup; downFileProgress is the one method that builds a separate
        // Retrofit.
        httpService = RetrofitUtil.getInstance(context).getHttpService();
    }

    /**
     * 获取app版本
     *
     * @param context
     * @return
     */
    public String getAppVersion(Context context) {
        // Returns versionName of the installed package, or null when PackageManager cannot find
        // it; the exception is only printed. The lookup uses the Context passed in, not the stored
        // field.
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(final String phone) {
        // Single-argument form; it sends a null country code through the two-argument overload.
        getVerifyCode(phone, null);
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param countryCode
     */
    public void getVerifyCode(final String phone, String countryCode) {
        // Phone and optional country code go straight to the service, and either outcome is
        // reported under RequestType.VerifyCode.
        Call<VerifyCode> call = httpService.getVerifyCode(phone, countryCode);
        call.enqueue(new HttpCallback<VerifyCode>() {
            @Override
            void onResponse(VerifyCode response) {
                snedDataCallback(RequestType.VerifyCode, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.VerifyCode, code, result);
            }
        });
    }

    public void getEmailVerifyCode(String email) {
        // Uses the same RequestType.VerifyCode as the phone variants, so a listener cannot tell an
        // email code reply from a phone one by type alone.
        Call<VerifyCode> call = httpService.getEmailVerifyCode(email);
        call.enqueue(new HttpCallback<VerifyCode>() {
            @Override
            void onResponse(VerifyCode response) {
                snedDataCallback(RequestType.VerifyCode, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.VerifyCode, code, result);
            }
        });
    }

    /**
     * 用code登录
     *
     * @param logincode
     */
    public void Login(LoginCode logincode) {
        // Each Login overload only chooses the HttpService overload matching its body class. The
        // RequestType is taken from the body itself, so the listener can tell the login methods
        // apart even though all of them, and register, finish in loginQueue.
        Call<UserLoginRes> call = httpService.login(logincode);
        loginQueue(logincode.getRequestType(), call);
    }

    /**
     * 用密码登录
     *
     * @param loginPsw
     */
    public void Login(LoginPsw loginPsw) {
        Call<UserLoginRes> call = httpService.login(loginPsw);
        loginQueue(loginPsw.getRequestType(), call);
    }

    /**
     * 自动登录
     *
     * @param loginAutoPhone
     */
    public void Login(LoginAutoPhone loginAutoPhone) {
        Call<UserLoginRes> call = httpService.login(loginAutoPhone);
        loginQueue(loginAutoPhone.getRequestType(), call);
    }

    /**
     * 使用第三方登录
     *
     * @param loginThird
     */
    public void Login(LoginThird loginThird) {
        Call<UserLoginRes> call = httpService.login(loginThird);
        loginQueue(loginThird.getRequestType(), call);
    }


    /**
     * 注册
     *
     * @param registerBody
     */
    public void register(RegisterBody registerBody) {
        // Registration answers with the same UserLoginRes as login, so it goes through loginQueue,
        // and a successful sign-up stores the session exactly as a login does.
        Call<UserLoginRes> call = httpService.register(registerBody);
        loginQueue(registerBody.getRequestType(), call);
    }

    /**
     * Shared completion path for the four Login overloads and register; requestType is the one
     * carried by the request body.
     */
    private void loginQueue(final RequestType requestType, Call<UserLoginRes> call) {
        call.enqueue(new HttpCallback<UserLoginRes>() {
            @Override
            void onResponse(UserLoginRes response) {
                // On success the six session fields are written to HealthNetConfig before the
                // listener is told. Any request the listener starts in reaction therefore already
                // carries the new access token and user id.
                if (response.isSuccess()) {
                    HealthNetConfig.getInstance().setAccess_token(response.getData().getAccess_token());
                    HealthNetConfig.getInstance().setUserID(response.getData().getUserId());
                    HealthNetConfig.getInstance().setRefreshToken(response.getData().getRefresh_token());
                    HealthNetConfig.getInstance().setMobile(response.getData().getMobile());
                    HealthNetConfig.getInstance().setEmail(response.getData().getEmail());
                    HealthNetConfig.getInstance().setCountryCode(response.getData().getCountryCode());
                    snedDataCallback(requestType, response);
                } else {
                    // An unsuccessful server result still goes through snedDataCallback rather
                    // than the failure path. The listener receives the UserLoginRes and must check
                    // its success flag itself.
                    snedDataCallback(requestType, response);
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(requestType, code, result);
            }
        });
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(final BaseUserInfo userInfo) {
        // The reply is dispatched under the RequestType carried by the BaseUserInfo, whether or
        // not the server reports success.
        Call<BaseUserInfoRes> getUserInfo = httpService.userInfo(
                HealthNetConfig.getInstance().getAccess_token(),
                userInfo);
        getUserInfo.enqueue(new HttpCallback<BaseUserInfoRes>() {
            @Override
            void onResponse(BaseUserInfoRes response) {
                // The returned userBaseInfoId is cached only on success, so a rejected update
                // leaves the earlier id in HealthNetConfig.
                if (response.isSuccess())
                    HealthNetConfig.getInstance().setUserBaseInfoId(response.getData().getUserBaseInfoId());
                snedDataCallback(userInfo.getRequestType(), response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(userInfo.getRequestType(), code, result);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Call<HealthUserInfoRes> getUserInfo = httpService.userInfo(HealthNetConfig.getInstance().getAccess_token());
        getUserInfo.enqueue(new HttpCallback<HealthUserInfoRes>() {
            @Override
            void onResponse(HealthUserInfoRes response) {
                // With data present, userBaseInfoId is cached first and then the reply is
                // dispatched; a reply without data becomes a failure with state -1 and the server
                // message.
                if (response != null && response.getData() != null) {
                    HealthNetConfig.getInstance().setUserBaseInfoId(response.getData().getUserBaseInfoId());
                    snedDataCallback(RequestType.GetUserInfo, response);
                } else {
                    snedStateCallback(RequestType.GetUserInfo, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetUserInfo, code, result);
            }
        });
    }

    /**
     * 添加设备到其他接口获取SN回调中
     *
     * @param userDevice
     */
    public void AddDevice(AddUserDevice userDevice) {
        // Public entry that forwards to the private addDevice, which getDevice also calls when no
        // listed device matches the wanted SN.
        addDevice(userDevice);
    }

    private void addDevice(final AddUserDevice userDevice) {
        Call<UserDeviceRes> call = httpService.userDeviceAdd(
                HealthNetConfig.getInstance().getAccess_token(),
                userDevice);
        call.enqueue(new HttpCallback<UserDeviceRes>() {
            @Override
            void onResponse(UserDeviceRes response) {
                // Device fields are cached only when both data and deviceIotId are present. The
                // key and SN come from the outgoing request, while the IoT id and device id come
                // from the server reply.
                if (response.getData() != null && response.getData().getDeviceIotId() != null) {
                    HealthNetConfig.getInstance().setDeviceIotId(response.getData().getDeviceIotId());
                    HealthNetConfig.getInstance().setDeviceKey(userDevice.getKey());
                    HealthNetConfig.getInstance().setmDeviceSN(userDevice.getSn());
                    HealthNetConfig.getInstance().setmDeviceID(response.getData().getDeviceId());
                }
                // Dispatch happens whether or not the fields were cached, under the RequestType
                // carried by the AddUserDevice.
                snedDataCallback(userDevice.getRequestType(), response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(userDevice.getRequestType(), code, result);
            }
        });
    }

    /**
     * Calls the same add endpoint as addDevice but leaves HealthNetConfig untouched and reports
     * under RequestType.AddMiniDevice. Adding a device this way does not replace the cached device
     * fields.
     */
    public void addMiniDevice(final AddUserDevice userDevice) {
        Call<UserDeviceRes> call = httpService.userDeviceAdd(
                HealthNetConfig.getInstance().getAccess_token(),
                userDevice);
        call.enqueue(new HttpCallback<UserDeviceRes>() {
            @Override
            void onResponse(UserDeviceRes response) {
                if (response.getData() != null) {
                    response.getData().getDeviceIotId();
                }
                snedDataCallback(RequestType.AddMiniDevice, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.AddMiniDevice, code, result);
            }
        });
    }

    /**
     * Fetches the user's device list and looks for an entry whose SN equals the requested one. A
     * match caches that entry's fields; no match registers the device through addDevice.
     */
    private void getDevice(final AddUserDevice userDevice) {
        Call<UserDeviceResList> getUserInfo = httpService.userDevices(HealthNetConfig.getInstance().getAccess_token());
        getUserInfo.enqueue(new HttpCallback<UserDeviceResList>() {
            @Override
            void onResponse(UserDeviceResList response) {
                // When the list data is null, neither the request's type nor GetDevice is
                // dispatched, and the listener hears nothing.
                if (response.getData() != null) {
                    boolean done = false;
                    if (response != null && userDevice != null) {
                        // Only an exact SN string match counts, entries with a null SN are
                        // skipped, and the first match wins. Example: devices A (SN "x") and B (SN
                        // "y") with a request for "y" cache B's fields, and the listener then gets
                        // the request's own type followed by GetDevice.
                        for (UserDeviceData ud : response.getData()) {
                            if (ud.getSn() != null && ud.getSn().equals(userDevice.getSn())) {
                                done = true;
                                HealthNetConfig.getInstance().setDeviceIotId(ud.getDeviceIotId());
                                HealthNetConfig.getInstance().setDeviceKey(ud.getKey());
                                HealthNetConfig.getInstance().setmDeviceSN(ud.getSn());
                                HealthNetConfig.getInstance().setmDeviceID(ud.getDeviceId());
                                snedDataCallback(userDevice.getRequestType(), response);
                                break;
                            }
                        }
                        // No match starts a second request. Its outcome arrives later through
                        // addDevice's callbacks, after the GetDevice dispatch below.
                        if (!done) {
                            addDevice(userDevice);
                        }
                    }
                    // GetDevice is dispatched whenever data is present, in addition to any
                    // dispatch made inside the loop.
                    snedDataCallback(RequestType.GetDevice, response);
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDevice, code, result);
            }
        });
    }

    /**
     * 获取设备数据
     */
    public void getUserDevices() {
        // Passes the fixed second argument shown to the device-list endpoint. A reply whose data
        // list is null is reported as a failure with state -1 and the server message.
        Call<UserDeviceResList> getUserInfo = httpService.userDevices(
                HealthNetConfig.getInstance().getAccess_token(), "0000");
        getUserInfo.enqueue(new HttpCallback<UserDeviceResList>() {
            @Override
            void onResponse(UserDeviceResList response) {
                if (response.getData() != null) {
                    snedDataCallback(RequestType.GetDevice, response);
                } else {
                    snedStateCallback(RequestType.GetDevice, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDevice, code, result);
            }
        });
    }

    /**
     * 删除设备
     */
    public void deleteUserDevice(String deviceID) {
        // The delete body carries only the device id; deleteUserOtherDevice sends the identical
        // request and uses the same RequestType.DeleteDevice.
        DeleteUserDevice deviceIot = new DeleteUserDevice();
        deviceIot.setDeviceId(deviceID);
        Call<BaseResObj> c = httpService.userDeviceDelete(HealthNetConfig.getInstance().getAccess_token(), deviceIot);
        c.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.DeleteDevice, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DeleteDevice, code, result);
            }
        });
    }


    public void tokenVerify() {
        // Sends the current user id and access token from HealthNetConfig for validation; the
        // result comes back under RequestType.TokenVerify.
        TokenVerifyBody body = new TokenVerifyBody(HealthNetConfig.getInstance().getUserID(), HealthNetConfig.getInstance().getAccess_token());
        Call<BaseResObj> call = httpService.tokenVerify(body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                if (response != null) {
                    snedDataCallback(RequestType.TokenVerify, response);
                } else {
                    snedStateCallback(RequestType.TokenVerify, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.TokenVerify, code, result);
            }
        });

    }

    public void refreshToken() {
        // Raised before the request is built, so a concurrent snedDataCallback that sees the
        // refresh-trigger code will not start a second refresh while this one is in flight.
        isTokenRefreshing = true;
        // Authenticates with the stored refresh token instead of the access token, so it can still
        // run after the access token has been rejected.
        RefreshTokenBody body = new RefreshTokenBody(HealthNetConfig.getInstance().getUserID(), HealthNetConfig.getInstance().getRefreshToken());
        Call<RefreshTokenResult> call = httpService.refreshToken(body);
        call.enqueue(new HttpCallback<RefreshTokenResult>() {
            @Override
            void onResponse(RefreshTokenResult response) {
                if (response != null) {
                    // Both tokens are replaced only when the reply carries data. A reply without
                    // data keeps the old tokens but is still dispatched.
                    if (response.getData() != null) {
                        HealthNetConfig.getInstance().setAccess_token(response.getData().getAccess_token());
                        HealthNetConfig.getInstance().setRefreshToken(response.getData().getRefresh_token());
                    }
                    snedDataCallback(body.getRequestType(), response);
                } else {
                    snedStateCallback(body.getRequestType(), -1, response.getMsg());
                }
                // Cleared only after dispatch. If this reply itself carries the refresh-trigger
                // code, snedDataCallback still sees a refresh in progress and does not start
                // another one.
                isTokenRefreshing = false;
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(body.getRequestType(), code, result);
                // Clearing on failure too keeps a single network error from blocking every later
                // automatic refresh, since only this method resets the flag.
                isTokenRefreshing = false;
            }
        });
    }

    public void getUserBaseInfo() {
        Call<UserBaseInfoRes> call = httpService.getUserBaseInfo(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<UserBaseInfoRes>() {
            @Override
            void onResponse(UserBaseInfoRes response) {
                // The mobile number from the reply is cached before dispatch; a reply without data
                // becomes a failure with state -1.
                if (response != null && response.getData() != null) {
                    HealthNetConfig.getInstance().setMobile(response.getData().getMobile());
                    snedDataCallback(RequestType.UserBaseInfo, response);
                } else {
                    snedStateCallback(RequestType.UserBaseInfo, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UserBaseInfo, code, result);
            }
        });
    }

    public void setUnitType(String type) {
        // The unit type string is passed through unchanged, ahead of the token, in the order the
        // HttpService method takes them.
        Call<BaseResObj> call = httpService.setUnitType(type, HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                if (response != null) {
                    snedDataCallback(RequestType.SetUnitType, response);
                } else {
                    snedStateCallback(RequestType.SetUnitType, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetUnitType, code, result);
            }
        });
    }

    /**
     * 设置用户密码
     */
    public void setUserPsw(String Mobile, String psw) {
        // The password goes through CodeHelp.MD5 before it leaves the device. This overload, the
        // next one and setEmailPsw all send through setPassword.
        UserPassword pw = new UserPassword();
        pw.setMobile(Mobile);
        pw.setPassword(CodeHelp.MD5(psw));
        setPassword(pw);
    }

    public void setUserPsw(String Mobile, String curPsw, String newPsw) {
        // Only the new password is hashed and sent, together with the mobile number, in the same
        // body shape as the two-argument overload.
        UserPassword pw = new UserPassword();
        pw.setMobile(Mobile);
        pw.setPassword(CodeHelp.MD5(newPsw));
        setPassword(pw);
    }

    public void setEmailPsw(String email,String password){
        // Email form of the same request: the UserPassword body carries an email instead of a
        // mobile number.
        UserPassword pw = new UserPassword();
        pw.setEmail(email);
        pw.setPassword(CodeHelp.MD5(password));
        setPassword(pw);

    }

    /**
     * Common sender for the three public setters. Every result is reported as
     * RequestType.SetUserPsw, whichever setter started it.
     */
    private void setPassword(UserPassword password){
        Call<BaseResObj> call = httpService.setUserPsw(HealthNetConfig.getInstance().getAccess_token(), password);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                if (response != null) {
                    snedDataCallback(RequestType.SetUserPsw, response);
                } else {
                    snedStateCallback(RequestType.SetUserPsw, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetUserPsw, code, result);
            }
        });
    }

    /**
     * 修改密码
     */
    public void updateUserPw(String curPsw, String newPsw) {
        // Current and new passwords are hashed the same way as in setUserPsw, so the server
        // receives only hashed values for both.
        UpdateUserPassword upw = new UpdateUserPassword();
        upw.setPassword(CodeHelp.MD5(curPsw));
        upw.setNewPassword(CodeHelp.MD5(newPsw));

        Call<BaseResObj> call = httpService.updateUserPsw(HealthNetConfig.getInstance().getAccess_token(), upw);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                if (response != null) {
                    snedDataCallback(RequestType.UpdateUserPsw, response);
                } else {
                    snedStateCallback(RequestType.UpdateUserPsw, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UpdateUserPsw, code, result);
            }
        });
    }

    /**
     * 设置手机
     */
    public void setMyMobile(String mobile, String code, String countryCode) {
        // Mobile, verification code and optional country code go out together; the reply is
        // dispatched unchanged under RequestType.SetMobile.
        SetMyMobile setMyMobile = new SetMyMobile();
        setMyMobile.setMobile(mobile);
        setMyMobile.setVerifycode(code);
        setMyMobile.setCountryCode(countryCode);
        Call<BaseResObj> call = httpService.setMobile(HealthNetConfig.getInstance().getAccess_token(), setMyMobile);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {

                snedDataCallback(RequestType.SetMobile, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetMobile, code, result);
            }
        });
    }

    public void setMyMobile(String mobile, String code) {
        // Two-argument form; it sends a null country code.
        setMyMobile(mobile, code, null);
    }

    /**
     * 一键绑定手机号
     */
    public void oneKeyBindMobile(String oneKeyLoginToken) {
        // Wraps the one-key login token in a body and sends it with the current access token;
        // results are reported under OneKeyBindMobile.
        OneKeyBindMobile oneKeyBindMobile = new OneKeyBindMobile(oneKeyLoginToken);
        Call<OneKeyBindRes> call = httpService.oneKeyBindMobile(HealthNetConfig.getInstance().getAccess_token(), oneKeyBindMobile);
        call.enqueue(new HttpCallback<OneKeyBindRes>() {
            @Override
            void onResponse(OneKeyBindRes response) {
                if (response != null) {
                    snedDataCallback(RequestType.OneKeyBindMobile, response);
                } else {
                    snedStateCallback(RequestType.OneKeyBindMobile, -1, "bind failed");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.OneKeyBindMobile, code, result);
            }
        });
    }

    /**
     * 设置邮箱
     *
     * @param email
     */
    public void setEmail(String email) {
        // The cached email in HealthNetConfig is not updated here; only loginQueue writes it.
        SetEmailBody body = new SetEmailBody(email);
        Call<BaseResObj> call = httpService.setEmail(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                if (response != null) {
                    snedDataCallback(RequestType.SetEmail, response);
                } else {
                    snedStateCallback(RequestType.SetEmail, -1, "operation failed");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetEmail, code, result);
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url
     * @param toFile
     */
    public void loadFile(String url, final File toFile) {
        // An empty or null URL fails at once with state -3 and makes no request.
        if (TextUtils.isEmpty(url)) {
            snedStateCallback(RequestType.LoadFile, -3, "illegal url");
            return;
        }
        Call<ResponseBody> call = httpService.download(url);
        // Uses a plain Retrofit Callback instead of HttpCallback, so the raw HTTP response is
        // handled here directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Retrofit leaves body() null for non-2xx replies, so an HTTP error ends here with
                // state -2 and the status message.
                if (body == null) {
                    snedStateCallback(RequestType.LoadFile, -2, response.message());
                    return;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    // The whole body is read into memory before anything is written, so memory use
                    // grows with file size; downFileProgress streams in chunks instead.
                    byte[] bytes = body.bytes();
                    fileOutputStream = new FileOutputStream(toFile);
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Success is reported as a BaseServiceObj built here. Its code is set to the
                    // constant shown and its msg holds the written file path, so the listener
                    // reads the path from getMsg().
                    BaseServiceObj obj = new BaseServiceObj();
                    obj.setCode("E_0000_0000");
                    obj.setMsg(toFile.getPath());

                    snedDataCallback(RequestType.LoadFile, obj);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Read and write errors are reported with state -2 and the exception message.
                    snedStateCallback(RequestType.LoadFile, -2, e.getMessage());
                } finally {
                    // Covers the exception path, where the close inside the try was never reached.
                    closeQuietly(fileOutputStream);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures also use state -2; an unknown host is mapped to the localized
                // message by getThrowableMessage.
                snedStateCallback(RequestType.LoadFile, -2, getThrowableMessage(t));
            }
        });
    }

    /**
     * 获取个人健康档案
     */
    public void getHealthList() {
        // Lists the user's health records; either outcome is reported under
        // RequestType.HealthList.
        Call<HealthRecordRes> call = httpService.getHealthList(
                HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<HealthRecordRes>() {
            @Override
            void onResponse(HealthRecordRes response) {
                if (response != null) {
                    snedDataCallback(RequestType.HealthList, response);
                } else {
                    snedStateCallback(RequestType.HealthList, -1, "operation failed");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.HealthList, code, result);
            }
        });
    }

    public void deleteHealthRecord(long id) {
        // Only the record id is set in the removal body.
        RemoveHealthRecord removeHealthRecord = new RemoveHealthRecord();
        removeHealthRecord.setHealthRecordId(id);
        Call<BaseResObj> call = httpService.removeHealthRecord(HealthNetConfig.getInstance().getAccess_token(), removeHealthRecord);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                if (response != null) {
                    snedDataCallback(RequestType.DeleteHealthRecord, response);
                } else {
                    snedStateCallback(RequestType.DeleteHealthRecord, -1, "operation failed");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DeleteHealthRecord, code, result);
            }
        });
    }

    /**
     * 添加体检信息
     *
     * @param response
     */
    public void addHealthRecord(AddHealthRecord response) {
        // The AddHealthRecord argument is sent as the request body, and only the server's
        // AddHealthRecordRes reaches the listener, under RequestType.AddHealthRecord.
        Call<AddHealthRecordRes> call = httpService.addHealthInfo(
                HealthNetConfig.getInstance().getAccess_token(), response);
        call.enqueue(new HttpCallback<AddHealthRecordRes>() {
            @Override
            void onResponse(AddHealthRecordRes response) {
                if (response != null) {
                    snedDataCallback(RequestType.AddHealthRecord, response);
                } else {
                    snedStateCallback(RequestType.AddHealthRecord, -1, "operation failed");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.AddHealthRecord, code, result);
            }
        });
    }

    /**
     * 上传体检图片
     *
     * @param paths
     */
    public void uploadHealthImage(long recordId, List<String> paths) {

        // A MultipartBody is built only to collect its parts, because the HttpService method takes
        // the list of parts directly.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // 判断文件是否存在
            if (file.exists()) {
                // Paths that do not point to an existing file are skipped, so the upload can carry
                // fewer images than paths given. Each part uses the field name imagesFile and the
                // file's own name.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                multipartBodyBuilder.addFormDataPart("imagesFile", file.getName(), body);
            }
        }
        MultipartBody mMultipartBody = multipartBodyBuilder.build();
        List<MultipartBody.Part> files = mMultipartBody.parts();
        // The recordId is sent beside the image parts.
        Call<FileUploadRes> call = httpService.uploadHealthImage(HealthNetConfig.getInstance().getAccess_token(),
                recordId,
                files);
        call.enqueue(new HttpCallback<FileUploadRes>() {
            @Override
            void onResponse(FileUploadRes response) {
                if (response != null) {
                    // Results are reported as RequestType.UploadFile rather than under a
                    // health-record type.
                    snedDataCallback(RequestType.UploadFile, response);
                } else {
                    snedStateCallback(RequestType.UploadFile, -1, "operation failed");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UploadFile, code, result);
            }
        });
    }

    /**
     * 获取健康档案详情
     *
     * @param id
     */
    public void getHealthInfo(long id) {
        // Fetches one record by id; the reply is dispatched unchanged under GetHealthInfo.
        Call<HealthRecordInfoRes> call = httpService.getHealthInfo(
                HealthNetConfig.getInstance().getAccess_token(), id);
        call.enqueue(new HttpCallback<HealthRecordInfoRes>() {
            @Override
            void onResponse(HealthRecordInfoRes response) {
                snedDataCallback(RequestType.GetHealthInfo, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetHealthInfo, code, result);
            }
        });
    }

    /**
     * 检查版本
     */
    public void checkVersion(String version, String channelData) {
        // The platform argument is the fixed string "android"; version and channel data come from
        // the caller.
        Call<AppNewVerSionRes> call = httpService.getNewVersion("android", version, channelData);
        call.enqueue(new HttpCallback<AppNewVerSionRes>() {
            @Override
            void onResponse(AppNewVerSionRes response) {
                snedDataCallback(RequestType.CheckVersion, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.CheckVersion, code, result);
            }
        });

    }

    /**
     * 下载并显示下载进度
     *
     * @param url
     * @param toFile
     */
    public Call<ResponseBody> downFileProgress(String url, final File toFile, DownloadProgressHandler DPH) {
        // A dedicated OkHttp client is built for each download, so the progress hook and long
        // timeout apply only to this call and not to the shared HttpService.
        // retryOnConnectionFailure lets OkHttp retry a failed connection attempt.
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder().retryOnConnectionFailure(true);
        // ProgressHelper.addProgress returns the builder it was given after adding the progress
        // hook, and the code continues with that returned builder.
        clientBuilder = ProgressHelper.addProgress(clientBuilder);
        // A 30-hour read timeout keeps OkHttp from aborting a slow, large download between reads.
        clientBuilder.readTimeout(30, TimeUnit.HOURS);
        // Retrofit's builder requires a base URL, taken here from the serviceUrl string resource;
        // Gson is added as on the shared service.
        Retrofit retrofit = new Retrofit.Builder().client(clientBuilder.build()).baseUrl(context.getString(R.string.serviceUrl)).addConverterFactory(GsonConverterFactory.create()).build();
        HttpService service = retrofit.create(HttpService.class);
        Call<ResponseBody> call = service.download(url);
        // The handler is registered through a static call on ProgressHelper before the call is
        // enqueued, so it is in place before any bytes arrive.
        ProgressHelper.setProgressHandler(DPH);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // This Retrofit has no callback executor set, so on Android onResponse arrives on
                // the main thread. The disk copy therefore runs on a new thread to keep stream
                // reads and file writes off it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream is = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            ResponseBody responseBody = response.body();
                            // A null body, which Retrofit gives for non-2xx replies, is reported
                            // with state -1 and the HTTP status message.
                            if (responseBody == null) {
                                snedStateCallback(RequestType.LoadFile, -1, response.message());
                                return;
                            }
                            // 获取的到的是一个流
                            is = responseBody.byteStream();

                            // 判斷檔案是否存在，如果不存在則建立檔案
                            if (!toFile.exists()) {
                                // The file is created if missing. Its parent directory must
                                // already exist, or createNewFile throws and the IOException path
                                // reports the error.
                                toFile.createNewFile();
                            }
                            fileOutputStream = new FileOutputStream(toFile);
                            BufferedInputStream bis = new BufferedInputStream(is);
                            // Copies in 1024-byte chunks and flushes after each one; read returns
                            // -1 at end of stream, which ends the loop.
                            byte[] bytes = new byte[1024];
                            int len;
                            while ((len = bis.read(bytes)) != -1) {
                                fileOutputStream.write(bytes, 0, len);
                                fileOutputStream.flush();
                            }
                            // On success no listener callback is sent; this method reports only
                            // failures.
                            fileOutputStream.close();
                            bis.close();
                            is.close();
                        } catch (IOException e) {
                            // Failures here are reported from the worker thread, so the listener
                            // can be called off the main thread.
                            snedStateCallback(RequestType.LoadFile, -1, getThrowableMessage(e));
                            e.printStackTrace();
                        } finally {
                            // Closing again in finally covers the error path; bis wraps is, so
                            // closing is releases the same underlying stream.
                            closeQuietly(fileOutputStream);
                            closeQuietly(is);
                        }
                    }
                }).start();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors, and a cancellation through the returned call, land here with
                // state -1.
                snedStateCallback(RequestType.LoadFile, -1, getThrowableMessage(t));
            }
        });
        // The call is returned so the caller can cancel the download.
        return call;
    }

    /**
     * 获取用户心率配置
     */
    public void getHeartRate() {
        // Reads the user's heart-rate configuration; the reply is dispatched unchanged under
        // GetHeartRate.
        Call<UserHeartRateRes> call = httpService.getHeartRate(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<UserHeartRateRes>() {
            @Override
            void onResponse(UserHeartRateRes response) {
                snedDataCallback(RequestType.GetHeartRate, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetHeartRate, code, result);
            }
        });
    }

    /**
     * 设置心率
     *
     * @param userHeartRate
     */
    public void setHeartRate(UserHeartRate userHeartRate) {
        // Sends the UserHeartRate as given; the reply is dispatched unchanged under SetHeartRate.
        Call<BaseResObj> call = httpService.setHeartRate(HealthNetConfig.getInstance().getAccess_token(), userHeartRate);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.SetHeartRate, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetHeartRate, code, result);
            }
        });
    }

    /**
     * 提交用户分享内容
     *
     * @param shareType
     */
    public void userShare(String shareType) {
        // The share type string is sent as the content field of a new UserShareData.
        UserShareData data = new UserShareData();
        data.setContent(shareType);

        Call<BaseResObj> call = httpService.userShare(HealthNetConfig.getInstance().getAccess_token(), data);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.UserShare, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UserShare, code, result);
            }
        });
    }

    /**
     * 获取运动设置
     */
    public void getSportSet() {
        // Reads the sport settings; either outcome is reported under GetSportSet.
        Call<SportSetInfoRes> call = httpService.getSportSet(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<SportSetInfoRes>() {
            @Override
            void onResponse(SportSetInfoRes response) {
                snedDataCallback(RequestType.GetSportSet, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetSportSet, code, result);
            }
        });
    }

    /**
     * 设置运动语音设置
     *
     * @param data
     */
    public void setSportVoice(SetSportVoiceBody data) {
        // Sends the voice settings body unchanged; the reply is dispatched under SetSportVoice.
        Call<BaseResObj> call = httpService.setSportVoice(HealthNetConfig.getInstance().getAccess_token(), data);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.SetSportVoice, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetSportVoice, code, result);
            }
        });
    }

    public void setSportTarget(SportSetInfo data) {
        // Sends a full SportSetInfo as the new target; the reply is dispatched under
        // SetSportTarget.
        Call<BaseResObj> call = httpService.setSportTarget(HealthNetConfig.getInstance().getAccess_token(), data);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.SetSportTarget, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetSportTarget, code, result);
            }
        });
    }

    public void getDeviceSetInfo(String deviceIot) {
        // The device identifier goes with the token to the settings endpoint; results are reported
        // under GetDeviceSetInfo.
        Call<ResDeviceStatus> call = httpService.getDeviceSetInfo(HealthNetConfig.getInstance().getAccess_token(), deviceIot);
        call.enqueue(new HttpCallback<ResDeviceStatus>() {
            @Override
            void onResponse(ResDeviceStatus response) {
                snedDataCallback(RequestType.GetDeviceSetInfo, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDeviceSetInfo, code, result);
            }
        });
    }

    public void checkFirmwareVersion(boolean isDebug, String deviceType, String version) {
        // isDebug picks the "test" or "prod" string passed first; device type and current version
        // are passed through unchanged.
        Call<FirmwareVersionRes> call = httpService.getFirmwareVersion(
                isDebug ? "test":"prod",
                deviceType, version,
                HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<FirmwareVersionRes>() {
            @Override
            void onResponse(FirmwareVersionRes response) {
                snedDataCallback(RequestType.CheckFirmwareVersion, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.CheckFirmwareVersion, code, result);
            }
        });
    }

    /**
     * 获取设备的可同步日期
     *
     * @param startDate
     * @param endDate
     */
    public void getDeviceDates(Date startDate, Date endDate) {
        // Both dates are sent as epoch milliseconds from Date.getTime(), so neither may be null.
        Call<DatesRes> call = httpService.getDeviceDates(HealthNetConfig.getInstance().getAccess_token(), startDate.getTime(), endDate.getTime());
        call.enqueue(new HttpCallback<DatesRes>() {
            @Override
            void onResponse(DatesRes response) {
                snedDataCallback(RequestType.DeviceDates, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DeviceDates, code, result);
            }
        });
    }

    /**
     * 获取startDate至endDate之间指定类型的设备数据
     *
     * @param startDate
     */
    public void getDeviceData(Date startDate, Date endDate, String type) {
        // Overload without a failure callback; it passes null, and the null checks below skip the
        // extra notification.
        getDeviceData(startDate, endDate, type, null);
    }

    public void getDeviceData(final Date startDate, final Date endDate, final String type, final RequestFailedCallback requestFailedCallback) {
        // The type string picks both the endpoint and the class the reply is parsed into. type
        // must be non-null because equals is called on it. All four branches report under
        // RequestType.DeviceData, so the listener must look at the data class to know what
        // arrived.
        if (type.equals("SPORT")) {
            Call<DataRes<SportDataInfo>> deviceCall = httpService.getDeviceSportData(HealthNetConfig.getInstance().getAccess_token(), startDate.getTime(), endDate.getTime(), type);
            // The URL is captured from the request before enqueueing, so the failure log can show
            // the exact range and type that failed.
            final HttpUrl httpUrl = deviceCall.request().url();
            deviceCall.enqueue(new HttpCallback<DataRes<SportDataInfo>>() {
                @Override
                void onResponse(DataRes<SportDataInfo> response) {
                    snedDataCallback(RequestType.DeviceData, response);
                }

                @Override
                void onFailure(int code, String result) {
                    log.e("下载健康数据错误：" + httpUrl);
                    snedStateCallback(RequestType.DeviceData, code, result);
                    // The optional callback receives the failure code, message, start date and
                    // type, telling the caller which window went unfetched.
                    if (requestFailedCallback != null)
                        requestFailedCallback.onFailure(code, result, startDate, type);
                }
            });
        } else if (type.equals("HEART_STATISTICS")) {//心率异常
            // Heart statistics are parsed as HeartAbnormalBody records; on failure the URL is
            // logged as in the sport branch.
            Call<DataRes<HeartAbnormalBody>> deviceCall = httpService.getDeviceHeartAbnormalData(HealthNetConfig.getInstance().getAccess_token(), startDate.getTime(), endDate.getTime(), type);
            final HttpUrl httpUrl = deviceCall.request().url();
            deviceCall.enqueue(new HttpCallback<DataRes<HeartAbnormalBody>>() {
                @Override
                void onResponse(DataRes<HeartAbnormalBody> response) {
                    snedDataCallback(RequestType.DeviceData, response);
                }

                @Override
                void onFailure(int code, String result) {
                    log.e("下载健康数据错误：" + httpUrl);
                    snedStateCallback(RequestType.DeviceData, code, result);
                    if (requestFailedCallback != null)
                        requestFailedCallback.onFailure(code, result, startDate, type);
                }
            });
        } else if (type.equals("NEAR_ELECTRIC")) {//近电数据
            // Near-electric data is parsed as DataNearElectric; this branch does not capture or
            // log the URL on failure.
            Call<DataRes<DataNearElectric>> call = httpService.getNearElectricData(HealthNetConfig.getInstance().getAccess_token(),
                    startDate.getTime(), endDate.getTime(), type);
            call.enqueue(new HttpCallback<DataRes<DataNearElectric>>() {
                @Override
                void onResponse(DataRes<DataNearElectric> response) {
                    snedDataCallback(RequestType.DeviceData, response);
                }

                @Override
                void onFailure(int code, String result) {
                    snedStateCallback(RequestType.DeviceData, code, result);
                    if (requestFailedCallback != null)
                        requestFailedCallback.onFailure(code, result, startDate, type);
                }
            });
        } else {
            // Every other type goes to the generic endpoint and is parsed as DataResData.
            Call<DataRes<DataResData>> deviceCall = httpService.getDeviceData(HealthNetConfig.getInstance().getAccess_token(), startDate.getTime(), endDate.getTime(), type);
            final HttpUrl httpUrl = deviceCall.request().url();
            deviceCall.enqueue(new HttpCallback<DataRes<DataResData>>() {
                @Override
                void onResponse(DataRes<DataResData> response) {
                    snedDataCallback(RequestType.DeviceData, response);
                }

                @Override
                void onFailure(int code, String result) {
                    snedStateCallback(RequestType.DeviceData, code, result);
                    log.e("下载健康数据错误：" + httpUrl);
                    if (requestFailedCallback != null)
                        requestFailedCallback.onFailure(code, result, startDate, type);
                }
            });
        }
    }

    /**
     * 获取我的家人
     */
    public void getMyFamily() {
        // Asynchronous form of getMyFamilyExecute; the reply is dispatched under MyFocusFamily.
        Call<ResMyFocusFamily> myFamily = httpService.getMyFamily(HealthNetConfig.getInstance().getAccess_token());
        myFamily.enqueue(new HttpCallback<ResMyFocusFamily>() {
            @Override
            void onResponse(ResMyFocusFamily response) {
                snedDataCallback(RequestType.MyFocusFamily, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.MyFocusFamily, code, result);
            }
        });
    }

    public List<MyFocusFamily> getMyFamilyExecute() {
        // Blocks the calling thread, so on Android it must not run on the main thread. It also
        // bypasses snedDataCallback, so no token refresh or broadcast is triggered by its result.
        Call<ResMyFocusFamily> myFamily = httpService.getMyFamily(HealthNetConfig.getInstance().getAccess_token());
        try {
            Response<ResMyFocusFamily> resMyFocusFamilyResponse = myFamily.execute();
            // The list is returned only when a body exists and the server flags success; a failed
            // result or an IOException yields null.
            if (resMyFocusFamilyResponse.body() != null && resMyFocusFamilyResponse.body().isSuccess())
                return resMyFocusFamilyResponse.body().getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改家人昵称
     *
     * @param userId
     * @param Name
     */
    public void changeMyFamilyName(String userId, String Name) {
        // Sends the family member's user id with the new nickname; the reply is dispatched under
        // ChangeNickName.
        ChangeNameBody nameBody = new ChangeNameBody();
        nameBody.setUserId(userId);
        nameBody.setNickname(Name);
        Call<BaseResObj> call = httpService.changeMyFamilyName(HealthNetConfig.getInstance().getAccess_token(), nameBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.ChangeNickName, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.ChangeNickName, code, result);
            }
        });
    }

    /**
     * 删除家人
     *
     * @param userId
     */
    public void deleteFamily(String userId) {
        // The body carries only the user id of the family member to remove.
        DeleteFamilyBody familyBody = new DeleteFamilyBody();
        familyBody.setUserId(userId);
        Call<BaseResObj> call = httpService.deleteFamily(HealthNetConfig.getInstance().getAccess_token(), familyBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.DeleteFamily, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DeleteFamily, code, result);
            }
        });
    }

    /**
     * 扫描二维码关注家人
     *
     * @param code
     * @param type
     */
    public void addFamilyScan(String code, long type) {
        // The scanned code and its type are wrapped together and sent with the token; results are
        // reported under ScanFamily.
        ScannerFamilyBody scannerFamilyBody = new ScannerFamilyBody(code, type);

        Call<BaseResObj> call = httpService.scancodeFamily(HealthNetConfig.getInstance().getAccess_token(), scannerFamilyBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.ScanFamily, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.ScanFamily, code, result);
            }
        });
    }

    /**
     * 关注家人
     *
     * @param phones
     */
    public void addFamilyPhone(String phones) {
        // The phones string is sent as given, without splitting or validation here.
        AddFamilyForPhoneBody addFamilyForPhoneBody = new AddFamilyForPhoneBody(phones);
        Call<BaseResObj> call = httpService.addFamilyPhone(HealthNetConfig.getInstance().getAccess_token(), addFamilyForPhoneBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.AddFamilyPhone, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.AddFamilyPhone, code, result);
            }
        });
    }

    public void greaFamily(String uid, boolean agree) {
        // agree maps to 1 and refusal to 2 in the request body.
        GreaFamilyBody body = new GreaFamilyBody(uid, agree ? 1 : 2);
        Call<BaseResObj> call = httpService.greaFamily(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.GreaFamily, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GreaFamily, code, result);
            }
        });
    }

    public void getFamilyMessage() {
        // Asynchronous form of getFamilyMessageExecute; the reply is dispatched under
        // GetFamilyMessage.
        Call<ResFamilyMessage> familyMessage = httpService.getFamilyMessage(HealthNetConfig.getInstance().getAccess_token());
        familyMessage.enqueue(new HttpCallback<ResFamilyMessage>() {
            @Override
            void onResponse(ResFamilyMessage response) {
                snedDataCallback(RequestType.GetFamilyMessage, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetFamilyMessage, code, result);
            }
        });
    }

    public List<FamilyMessage> getFamilyMessageExecute() {
        // Same blocking and null-return rules as getMyFamilyExecute: data only when the body
        // exists and its success flag is set.
        Call<ResFamilyMessage> familyMessage = httpService.getFamilyMessage(HealthNetConfig.getInstance().getAccess_token());
        try {
            Response<ResFamilyMessage> resFamilyMessageResponse = familyMessage.execute();
            if (resFamilyMessageResponse.body() != null && resFamilyMessageResponse.body().isSuccess())
                return resFamilyMessageResponse.body().getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getFamilyHealthData(long uid, String type) {
        // The two time bounds are sent as null, so only uid and type constrain the query.
        Call<ResFamilyHealthData> familyHealthData = httpService.getFamilyHealthData(HealthNetConfig.getInstance().getAccess_token(), uid, type, null, null);
        familyHealthData.enqueue(new HttpCallback<ResFamilyHealthData>() {
            @Override
            void onResponse(ResFamilyHealthData response) {
                snedDataCallback(RequestType.GetFamilyHealthData, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetFamilyHealthData, code, result);
            }
        });
    }

    public FamilyHealthData getFamilyHealthExecute(long uid, String type) {
        // Success here is judged by HTTP status, not by the body's success flag as in
        // getMyFamilyExecute, so a 2xx reply with a server error still returns its data, which may
        // be null.
        Call<ResFamilyHealthData> familyHealthData = httpService.getFamilyHealthData(HealthNetConfig.getInstance().getAccess_token(), uid, type, null, null);
        try {
            Response<ResFamilyHealthData> resFamilyHealthDataResponse = familyHealthData.execute();
            if (resFamilyHealthDataResponse.body() != null && resFamilyHealthDataResponse.isSuccessful())
                return resFamilyHealthDataResponse.body().getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public FamilyHealthData getFamilyHealthExecute(long startTime, long endTime, String type) {
        // Same endpoint with a null uid and a time range instead; it blocks and returns null on
        // failure like the overload above.
        Call<ResFamilyHealthData> familyHealthData = httpService.getFamilyHealthData(HealthNetConfig.getInstance().getAccess_token(), null, type, startTime, endTime);
        try {
            Response<ResFamilyHealthData> resFamilyHealthDataResponse = familyHealthData.execute();
            if (resFamilyHealthDataResponse.body() != null && resFamilyHealthDataResponse.isSuccessful())
                return resFamilyHealthDataResponse.body().getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从服务器获取喝水语音设置
     */
    public void getDrinkVoiceSet() {
        // Reads the drink voice settings; either outcome is reported under GetDrinkVoiceSet.
        Call<ResDeviceDrinkVoice> call = httpService.getDrinkVoiceSet(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<ResDeviceDrinkVoice>() {
            @Override
            void onResponse(ResDeviceDrinkVoice response) {
                snedDataCallback(RequestType.GetDrinkVoiceSet, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDrinkVoiceSet, code, result);
            }
        });
    }

    /**
     * 设置喝水语音提醒配置
     *
     * @param data
     */
    public void setDrinkVoiceSet(DeviceDrinkVoice data) {
        // Sends the DeviceDrinkVoice unchanged; the reply is dispatched under SetDrinkVoiceSet.
        Call<BaseResObj> call = httpService.setDrinkVoiceSet(HealthNetConfig.getInstance().getAccess_token(), data);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.SetDrinkVoiceSet, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetDrinkVoiceSet, code, result);
            }
        });
    }

    /**
     * 上传运动数据
     *
     * @param data
     */
    public void uploadSport(SportDataInfo data) {
        // Asynchronous form of uploadSportSync; the reply is dispatched under UploadSport without
        // the extra code checks.
        Call<BaseResObj> call = httpService.uploadSport(HealthNetConfig.getInstance().getAccess_token(), data);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.UploadSport, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UploadSport, code, result);
            }
        });
    }

    public boolean uploadSportSync(SportDataInfo data) {
        // Blocking upload that returns a boolean instead of notifying the listener.
        Call<BaseResObj> call = httpService.uploadSport(HealthNetConfig.getInstance().getAccess_token(), data);
        try {
            Response<BaseResObj> response = call.execute();
            // True when the HTTP call succeeded and the body reports data, or when the body's code
            // equals either constant checked, so those codes count as done for the caller. Any
            // other reply, or an IOException, gives false.
            if ((response != null && response.isSuccessful() && response.body().isData()) || response != null && response.body() != null && response.body().getCode().equals("E_0006_0010")
                    || response != null && response.body() != null && response.body().getCode().equals("E_0000_0400")) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean uploadHeartAbnormal(HeartAbnormalBody data){
        // Same blocking rule as uploadSportSync, but only the first of its two codes is accepted
        // besides a successful data reply.
        Call<BaseResObj> call = httpService.uploadHeartAbnormal(HealthNetConfig.getInstance().getAccess_token(), data);
        try {
            Response<BaseResObj> response = call.execute();
            if ((response != null && response.isSuccessful() && response.body().isData()) ||
                    (response != null && response.body() != null && response.body().getCode().equals("E_0006_0010"))) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void getMallDialList(String code, String type) {
        // The code and type strings are passed through with the token; results are reported under
        // GetMallDialList.
        Call<ResDialListData> mallDialList = httpService.getDialList(HealthNetConfig.getInstance().getAccess_token(), code, type);
        mallDialList.enqueue(new HttpCallback<ResDialListData>() {
            @Override
            void onResponse(ResDialListData response) {
                snedDataCallback(RequestType.GetMallDialList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetMallDialList, code, result);
            }
        });
    }

    public void getDialInfo(int dialId, String lang, String deviceType, String dilaType) {
        // dialId, language, device type and dial type are passed through unchanged; results are
        // reported under GetDialInfo.
        Call<ResDialIinfoData> dialInfo = httpService.getDialInfo(dialId, HealthNetConfig.getInstance().getAccess_token(), lang, deviceType, dilaType);
        dialInfo.enqueue(new HttpCallback<ResDialIinfoData>() {
            @Override
            void onResponse(ResDialIinfoData response) {
                snedDataCallback(RequestType.GetDialInfo, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDialInfo, code, result);
            }
        });
    }

    /**
     * 获取紧急联系人列表
     */
    public void getContactsList() {
        // Lists the emergency contacts; either outcome is reported under GetContactsList.
        Call<ResContactsList> contactsList = httpService.getContactsList(HealthNetConfig.getInstance().getAccess_token());
        contactsList.enqueue(new HttpCallback<ResContactsList>() {
            @Override
            void onResponse(ResContactsList response) {
                snedDataCallback(RequestType.GetContactsList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetContactsList, code, result);
            }
        });
    }

    /**
     * @param code 区号
     */
    public void addContacts(String name, String phone, String code) {
        // ContactsInfo takes name, code and phone in that order, unlike this method's name, phone,
        // code parameters.
        ResContactsList.ContactsInfo info = new ResContactsList.ContactsInfo(name, code, phone);
        Call<BaseResObj> call = httpService.addContacts(HealthNetConfig.getInstance().getAccess_token(), info);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.AddContacts, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.AddContacts, code, result);
            }
        });
    }

    /**
     * @param code 区号
     */
    public void updateContacts(String name, String code) {
        // The update body carries no phone, only name and area code.
        ResContactsList.ContactsInfo info = new ResContactsList.ContactsInfo(name, code, null);
        Call<BaseResObj> call = httpService.updateContacts(HealthNetConfig.getInstance().getAccess_token(), info);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.UpdateContacts, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UpdateContacts, code, result);
            }
        });
    }

    public void deleteContacts(String phone) {
        // A contact is identified for deletion by its phone number alone.
        PhoneBody body = new PhoneBody(phone);
        Call<BaseResObj> call = httpService.deleteContacts(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.DeleteContacts, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DeleteContacts, code, result);
            }
        });
    }

    /**
     * 上传警报
     *
     * @param id
     * @param body
     */
    public void uploadAbnormal(final long id, AlarmBody body) {
        Call<BaseResAbnormal> call = httpService.uploadAbnormal(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResAbnormal>() {

            @Override
            void onResponse(BaseResAbnormal response) {
                // The caller's id is attached to the reply before dispatch, so the listener can
                // match the reply to the request that produced it.
                response.setId(id);
                snedDataCallback(RequestType.UploadAbnormal, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UploadAbnormal, code, result);
            }
        });

    }

    /**
     * 上传时间列表（逗号分隔）
     */
    public void depthReport(List<String> timeList) {
        // Joins the list with commas and trims the trailing one. Example: ["a", "b"] builds "a,b,"
        // and becomes "a,b". A null or empty list sends an empty string.
        String t = "";
        if (timeList != null && timeList.size() > 0) {
            for (String s : timeList) {
                t += s + ",";
            }
            t = t.substring(0, t.lastIndexOf(","));
        }
        // Reports under UploadAbnormal, the same type as uploadAbnormal, so a listener tells the
        // two apart by the reply class.
        Call<ResReport> call = httpService.depthReport(HealthNetConfig.getInstance().getAccess_token(), t, 5);
        call.enqueue(new HttpCallback<ResReport>() {
            @Override
            void onResponse(ResReport response) {
                snedDataCallback(RequestType.UploadAbnormal, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UploadAbnormal, code, result);
            }
        });
    }


    /**
     * Closes and ignores any IOException; a null argument does nothing, which lets finally blocks
     * call it on streams that were never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Uses the throwable's own message, which can be null. An UnknownHostException is replaced by
     * the unknownHost string resource so the listener gets readable text.
     */
    private String getThrowableMessage(Throwable t) {
        String message = t.getMessage();
        if (t instanceof java.net.UnknownHostException) {
            message = context.getString(R.string.unknownHost);
        }
        return message;
    }

    /**
     * 发送数据回调
     */
    private void snedDataCallback(RequestType type, BaseServiceObj response) {
        // Every parsed reply passes through here, so the response-code handling below applies to
        // all asynchronous requests except failures, which go to snedStateCallback.
        if (requsetHttpCallback != null) {
            // For this code the listener gets onFailure with state -99 and the server message, and
            // the method returns early: onResponse is not called for such a reply.
            if ("E_0000_0402".equals(response.getCode())) {
                requsetHttpCallback.onFailure(type, -99, response.getMsg());
                // A refresh starts only if none is running and the reply did not come from a
                // TokenRefresh request. Without this guard, a refresh rejected with the same code
                // would start another refresh.
                if (!isTokenRefreshing && type != RequestType.TokenRefresh)
                    refreshToken();
                return;

            } else if ("E_0000_0021".equals(response.getCode())) {
                // For this code a local broadcast with the action shown is sent, and the listener
                // still receives onResponse afterwards.
                Intent intent = new Intent("com.norribex.loginOut");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if ("E_0000_0022".equals(response.getCode()) || "E_0000_0020".equals(response.getCode())) {
                // Either of these two codes sends a second local broadcast action; onResponse
                // still follows.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.norribex.TokenError"));
            }
            requsetHttpCallback.onResponse(type, response);
        }
    }

    /**
     * 提交反馈
     */
    public void submitFeed(int questionType, String description, String contact, List<String> imgPaths, final List<String> logFiles) {
        // The text fields are wrapped as request bodies keyed by form field name, so they travel
        // as parts of the same multipart request as the files.
        Map<String, RequestBody> map = new HashMap<>();
        //questionType
        RequestBody requestBodyQuestionType = RequestBody.create(MediaType.parse("multipart/form-data"), Integer.toString(questionType));
        map.put("questionType", requestBodyQuestionType);
        //description
        RequestBody requestBodyDescription = RequestBody.create(MediaType.parse("multipart/form-data"), description);
        map.put("description", requestBodyDescription);
        //contact
        RequestBody requestBodyContact = RequestBody.create(MediaType.parse("multipart/form-data"), contact);
        map.put("contact", requestBodyContact);

        // Both stay null when no paths are given, so no file part lists are built in that case.
        List<MultipartBody.Part> imgFiles = null;
        List<MultipartBody.Part> logFileList = null;
        // Separate builders keep images and logs under their own field names, images and logFiles.
        MultipartBody.Builder multiBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MultipartBody.Builder multiBodyBuilderLog = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (imgPaths != null && imgPaths.size() > 0) {
            for (int i = 0; i < imgPaths.size(); i++) {
                File file = new File(imgPaths.get(i));
                // Missing files are skipped in both loops, so only existing files are attached.
                if (file.exists()) {
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                            file);
                    multiBodyBuilder.addFormDataPart("images", file.getName(), body);
                }
            }
            MultipartBody mMultipartBody = multiBodyBuilder.build();
            List<MultipartBody.Part> files = mMultipartBody.parts();
            imgFiles = files;

        }

        if(logFiles != null && logFiles.size() > 0){
            for (int i = 0; i < logFiles.size(); i++) {
                File file = new File(logFiles.get(i));
                if (file.exists()) {
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                            file);
                    multiBodyBuilderLog.addFormDataPart("logFiles", file.getName(), body);
                }
            }
            MultipartBody mMultipartBodyLog = multiBodyBuilderLog.build();
            List<MultipartBody.Part> files = mMultipartBodyLog.parts();
            logFileList = files;
        }

        // Sends the token, the text map, and the image and log part lists together in one call.
        Call<UserQuestionRes> call = httpService.UserQuestion(
                HealthNetConfig.getInstance().getAccess_token(), map, imgFiles, logFileList);
        call.enqueue(new HttpCallback<UserQuestionRes>() {
            @Override
            void onResponse(UserQuestionRes response) {
                // A non-null reply is dispatched under SubmitFeed like any other.
                if (response != null) {
                    snedDataCallback(RequestType.SubmitFeed, response);
                } else {
                    snedStateCallback(RequestType.SubmitFeed, -1, response.getMsg());
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SubmitFeed, code, result);
            }
        });
    }

    public void getTopicList(long topicId) {
        // The topic id is passed first, ahead of the token; results are reported under
        // GetTopicList.
        Call<ResTopicInfo> call = httpService.getTopic(topicId, HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<ResTopicInfo>() {
            @Override
            void onResponse(ResTopicInfo response) {
                snedDataCallback(RequestType.GetTopicList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetTopicList, code, result);
            }
        });
    }

    public void consultative() {
        // Needs only the token; either outcome is reported under Consultative.
        Call<ResConsultative> call = httpService.consultative(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<ResConsultative>() {
            @Override
            void onResponse(ResConsultative response) {
                snedDataCallback(RequestType.Consultative, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.Consultative, code, result);
            }
        });
    }

    /**
     * 获取问题列表
     */
    public void questionList(String questionType, String startId, String pageSize) {
        // Paging is controlled by startId and pageSize, both passed as strings; results are
        // reported under QuestionList.
        Call<ResQuestionList> call = httpService.questionList(HealthNetConfig.getInstance().getAccess_token(), questionType, startId, pageSize);
        call.enqueue(new HttpCallback<ResQuestionList>() {
            @Override
            void onResponse(ResQuestionList response) {
                snedDataCallback(RequestType.QuestionList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.QuestionList, code, result);
            }
        });
    }

    public void fixedList(String type) {
        // The type string is passed through; results are reported under FixedList.
        Call<ResFixedList> call = httpService.fixedList(HealthNetConfig.getInstance().getAccess_token(), type);
        call.enqueue(new HttpCallback<ResFixedList>() {
            @Override
            void onResponse(ResFixedList response) {
                snedDataCallback(RequestType.FixedList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.FixedList, code, result);
            }
        });
    }

    /**
     * 修改用户手机号码
     *
     * @param body
     */
    public void removeMobile(RemoveMobileBody body) {
        // Sends the RemoveMobileBody as given; the reply is dispatched under RemoveMobile.
        Call<BaseResObj> call = httpService.removeMobile(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.RemoveMobile, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.RemoveMobile, code, result);
            }
        });
    }

    public void checkVerifyCode(CheckVerifyCodeBody body) {
        // Sends the code-check body with the token; the reply is dispatched under CheckVerifyCode.
        Call<BaseResObj> call = httpService.checkVerifyCode(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.CheckVerifyCode, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.CheckVerifyCode, code, result);
            }
        });
    }

    public void removeAuthorization(RemoveAuthorizationBody removeAuthorizationBody) {
        // Sends the body unchanged; the reply is dispatched under RemoveAuthorization.
        Call<BaseResObj> call = httpService.removeAuthorization(HealthNetConfig.getInstance().getAccess_token(), removeAuthorizationBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.RemoveAuthorization, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.RemoveAuthorization, code, result);
            }
        });
    }

    public void getUserCountryList() {
        // The only request shown that sends no access token; results are reported under
        // GetCountryList.
        Call<UserCountryList> call = httpService.country_code();
        call.enqueue(new HttpCallback<UserCountryList>() {
            @Override
            void onResponse(UserCountryList response) {
                snedDataCallback(RequestType.GetCountryList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetCountryList, code, result);
            }
        });
    }


    public void uploadVoiceFile(final String funType, String filePath) {
        // Like uploadHealthImage, builds a multipart body only to hand its parts to the service.
        MultipartBody.Builder multiBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A non-empty path that points to a missing file adds no part.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                multiBodyBuilder.addFormDataPart("voiceFile", file.getName(), body);
            }
        } else {
            // An empty path adds a single part with empty content and no form-data headers in
            // place of a file.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "");
            multiBodyBuilder.addPart(body);
        }

        MultipartBody mMultipartBody = multiBodyBuilder.build();
        List<MultipartBody.Part> files = mMultipartBody.parts();
        // funType is sent beside the parts; results are reported under UploadVoice.
        Call<VoiceUploadRes> call = httpService.uploadVoiceFile(
                HealthNetConfig.getInstance().getAccess_token(),
                funType,
                files);
        call.enqueue(new HttpCallback<VoiceUploadRes>() {
            @Override
            void onResponse(VoiceUploadRes response) {
                if (response != null) {
                    snedDataCallback(RequestType.UploadVoice, response);
                } else {
                    snedStateCallback(RequestType.UploadVoice, -1, "");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UploadVoice, code, result);
            }
        });
    }

    /**
     * Copies the timestamps of the uploaded points into the reply, so the listener learns which
     * points the request contained. Nothing changes when the request has no points.
     */
    private void setUploadPointResult(HangoverDataBody hangoverDataBody, UploadHangoverResult uploadHangoverResult) {
        if (hangoverDataBody.getData() != null && hangoverDataBody.getData().size() > 0) {
            List<HangoverDataBody.DataBean> dataBeans = hangoverDataBody.getData();
            List<Long> list = new ArrayList<>();
            // Keeps request order. Example: points at 100 and 200 give the list [100, 200].
            for (int i = 0; i < dataBeans.size(); i++) {
                list.add(dataBeans.get(i).getTimestamp());
            }
            // A reply without data gets a fresh HangoverResult, so the list can still be attached.
            if (uploadHangoverResult.getData() == null) {
                uploadHangoverResult.setData(new HangoverResult());
            }
            uploadHangoverResult.getData().setUploadPointTimeList(list);
        }
    }

    public void uploadHangoverData(final HangoverDataBody hangoverDataBody) {
        Call<UploadHangoverResult> call = httpService.uploadHangoverData(HealthNetConfig.getInstance().getAccess_token(), hangoverDataBody);
        call.enqueue(new HttpCallback<UploadHangoverResult>() {
            @Override
            void onResponse(UploadHangoverResult response) {
                // Runs before dispatch, so the listener already sees the timestamp list.
                setUploadPointResult(hangoverDataBody, response);
                snedDataCallback(RequestType.UploadHangover, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UploadHangover, code, result);
            }
        });
    }

    public void getUserHangoverList() {
        // Lists the hangover records; either outcome is reported under GetHangoverList.
        Call<UserHangoverList> call = httpService.getHangoverRecordList(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<UserHangoverList>() {
            @Override
            void onResponse(UserHangoverList response) {
                snedDataCallback(RequestType.GetHangoverList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetHangoverList, code, result);
            }
        });
    }

    public void checkPassword(String password) {
        // The password is hashed with CodeHelp.MD5 like the other password methods, so the server
        // compares hashed values.
        CheckPasswordBody checkPasswordBody = new CheckPasswordBody();
        checkPasswordBody.setPassword(CodeHelp.MD5(password));
        Call<BaseResObj> call = httpService.checkPassword(HealthNetConfig.getInstance().getAccess_token(), checkPasswordBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.CheckPassword, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.CheckPassword, code, result);
            }
        });
    }

    public void bindThreeAccount(BindThird bindThird) {
        // Sends the BindThird body unchanged; the reply is dispatched under BindThreeAccount.
        Call<BaseResObj> call = httpService.bindThird(HealthNetConfig.getInstance().getAccess_token(), bindThird);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.BindThreeAccount, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.BindThreeAccount, code, result);
            }
        });
    }

    public void unBindThreeAccount(UnBindThird third) {
        // Sends the UnBindThird body unchanged; the reply is dispatched under UnBindThreeAccount.
        Call<BaseResObj> call = httpService.unBindThird(HealthNetConfig.getInstance().getAccess_token(), third);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.UnBindThreeAccount, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UnBindThreeAccount, code, result);
            }
        });
    }

    public void getDeviceConnectList() {
        // Lists device connections; either outcome is reported under GetDeviceConnectList.
        Call<ResDeviceConnectList> call = httpService.getDeviceConnectList(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<ResDeviceConnectList>() {
            @Override
            void onResponse(ResDeviceConnectList response) {
                snedDataCallback(RequestType.GetDeviceConnectList, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDeviceConnectList, code, result);
            }
        });
    }

    public void connectDevice(UserConnectDevice device) {
        // Sends the UserConnectDevice unchanged; the reply is dispatched under ConnectDevice.
        Call<BaseResObj> call = httpService.connectDevice(HealthNetConfig.getInstance().getAccess_token(), device);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.ConnectDevice, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.ConnectDevice, code, result);
            }
        });
    }

    public void deleteUserOtherDevice(String deviceId) {
        // Identical request and RequestType to deleteUserDevice, so the listener cannot tell the
        // two callers apart.
        DeleteUserDevice deviceIot = new DeleteUserDevice();
        deviceIot.setDeviceId(deviceId);
        Call<BaseResObj> c = httpService.userDeviceDelete(HealthNetConfig.getInstance().getAccess_token(), deviceIot);
        c.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.DeleteDevice, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DeleteDevice, code, result);
            }
        });
    }

    public void getDictionary(String type) {
        // The dictionary type is passed first, ahead of the token; results are reported under
        // GetDictionary.
        Call<ResDictionaryList> call = httpService.getDictionary(type, HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<ResDictionaryList>() {
            @Override
            void onResponse(ResDictionaryList response) {
                snedDataCallback(RequestType.GetDictionary, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDictionary, code, result);
            }
        });
    }

    /**
     * 发送状态回调
     */
    private void snedStateCallback(RequestType type, int state, String msg) {
        // Failures are passed on unchanged, without the code handling that snedDataCallback
        // applies; with no listener they are dropped.
        if (requsetHttpCallback != null) {
            requsetHttpCallback.onFailure(type, state, msg);
        }
    }


    /**
     * Replaces any earlier listener; only one listener is held at a time, and outcomes arriving
     * before one is set are lost.
     */
    public void setOnRequsetHttpCallback(RequsetHttpCallback requsetHttpCallback) {
        this.requsetHttpCallback = requsetHttpCallback;
    }

    //    设置目标数
    public void setGoal(MySportsGoal mySportsGoal) {
        // Sends the MySportsGoal unchanged; the reply is dispatched under SetGoal.
        Call<BaseResObj> call = httpService.setGoal(HealthNetConfig.getInstance().getAccess_token(), mySportsGoal);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.SetGoal, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetGoal, code, result);
            }
        });
    }

    //    上传推送RegId
    public void pushRegId(RegIdBody regIdBody) {
        // Sends the push registration id body with the token; the reply is dispatched under
        // PushRegId.
        Call<BaseResObj> call = httpService.pushRegId(HealthNetConfig.getInstance().getAccess_token(), regIdBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.PushRegId, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.PushRegId, code, result);
            }
        });
    }

    //    上传空腹饮酒
    public void pushDrinkSafe(List<DrinkSafeBody> body, final List<Long> idList) {
        Call<ResultDrinkSafe> call = httpService.pushDrinkSafe(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<ResultDrinkSafe>() {
            @Override
            void onResponse(ResultDrinkSafe response) {
                if (response!=null){
                    // The local ids are attached to the reply before dispatch, so the listener
                    // knows which records were uploaded.
                    response.setIdList(idList);
                }
                snedDataCallback(RequestType.PushDrinkSafe, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.PushDrinkSafe, code, result);
            }
        });
    }

    /**
     * 打点上传接口
     *
     * @param body
     */
    public void pushEventTrack(List<BaseBuriedPointBody> body) {
        // The envelope timestamp is taken when this method runs, not when the events happened.
        EventTrackBody trackBody = new EventTrackBody(System.currentTimeMillis(), body);
        Call<BaseResObj> call = httpService.event_track(HealthNetConfig.getInstance().getAccess_token(), trackBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                // Reported under RequestType.PushDrinkSafe, the same type as pushDrinkSafe, so the
                // listener tells them apart by the reply class.
                snedDataCallback(RequestType.PushDrinkSafe, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.PushDrinkSafe, code, result);
            }
        });
    }


    //    空腹饮列表
    public void getDrinkSafeConfig() {
        // Reads the drink safety configuration; either outcome is reported under
        // GetDrinkSafeConfig.
        Call<DirnkSafeResult> call = httpService.getDrinkConfig(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<DirnkSafeResult>() {
            @Override
            void onResponse(DirnkSafeResult response) {
                snedDataCallback(RequestType.GetDrinkSafeConfig, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetDrinkSafeConfig, code, result);
            }
        });
    }

    //    取消空腹饮
    public void drinkSafeCancel(String id) {
        // The entry to cancel is identified by its id string alone.
        DrinkSafeCancelBody body = new DrinkSafeCancelBody(id);
        Call<BaseResObj> call = httpService.drinkSafeCancel(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.DrinkSafeCancel, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DrinkSafeCancel, code, result);
            }
        });
    }

    // 获取群列表
    public void getGroupInfo() {
        // Lists the user's groups; either outcome is reported under GetGroupInfo.
        Call<GroupInfoResult> call = httpService.getGroupInfo(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<GroupInfoResult>() {
            @Override
            void onResponse(GroupInfoResult response) {
                snedDataCallback(RequestType.GetGroupInfo, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupInfo, code, result);
            }
        });
    }

    // 获取群类型列表
    public void getGroupType() {
        // Lists the available group types; either outcome is reported under GetGroupType.
        Call<GroupTypeResult> call = httpService.getGroupType(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<GroupTypeResult>() {
            @Override
            void onResponse(GroupTypeResult response) {
                snedDataCallback(RequestType.GetGroupType, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupType, code, result);
            }
        });
    }

    //    创建群
    public void createGroup(String name, String announcement, String type) {
        // Name, announcement and type go out in one CreateGroupBody; the reply is dispatched under
        // CreateGroup.
        CreateGroupBody body = new CreateGroupBody(name, announcement, type);
        Call<CreateGroupResult> call = httpService.createGroup(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<CreateGroupResult>() {
            @Override
            void onResponse(CreateGroupResult response) {
                snedDataCallback(RequestType.CreateGroup, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.CreateGroup, code, result);
            }
        });
    }

    //    设置群信息
    public void setGroupInfo(String groupId, String name, String announcement, String imagePath) {
        // All fields travel as multipart form parts, so the optional image can go in the same
        // request.
        MultipartBody.Builder multiBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multiBodyBuilder.addFormDataPart("groupId", groupId);
        multiBodyBuilder.addFormDataPart("name", name);
        multiBodyBuilder.addFormDataPart("announcement", announcement);
        // The image part is added only for a non-empty path that points to an existing file;
        // otherwise only the text fields are sent.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                multiBodyBuilder.addFormDataPart("image", file.getName(), body);
            }
        }
        MultipartBody mMultipartBody = multiBodyBuilder.build();
        List<MultipartBody.Part> files = mMultipartBody.parts();
        Call<SetGroupInfoResult> call = httpService.setGroupInfo(HealthNetConfig.getInstance().getAccess_token(), files);
        call.enqueue(new HttpCallback<SetGroupInfoResult>() {
            @Override
            void onResponse(SetGroupInfoResult response) {
                if (response != null) {
                    snedDataCallback(RequestType.SetGroupInfo, response);
                } else {
                    snedStateCallback(RequestType.SetGroupInfo, -1, "");
                }
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetGroupInfo, code, result);
            }
        });
    }

    //設置群暱稱
    public void setGroupNickname(String groupId, String nickname) {
        // Sends the group id with the new nickname; the reply is dispatched under
        // SetGroupNickName.
        SetGroupNickNameBody body = new SetGroupNickNameBody(groupId, nickname);
        Call<BaseResObj> call = httpService.setGroupNickname(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.SetGroupNickName, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetGroupNickName, code, result);
            }
        });
    }

    //群主轉換
    public void masterGroup(String groupId, String userId) {
        // Sends the group id and the user id of the new owner; the reply is dispatched under
        // MasterGroup.
        MasterGroupBody body = new MasterGroupBody(groupId, userId);
        Call<BaseResObj> call = httpService.masterGroup(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.MasterGroup, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.MasterGroup, code, result);
            }
        });
    }

    //群解散
    public void removeGroup(String groupId) {
        // The group to dissolve is identified by its id alone.
        RemoveGroupBody body = new RemoveGroupBody(groupId);
        Call<BaseResObj> call = httpService.removeGroup(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.RemoveGroup, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.RemoveGroup, code, result);
            }
        });
    }

    //群成员列表
    public void getGroupMembers(String groupId) {
        // Asynchronous form of getGroupMembersExecute; the reply is dispatched under
        // GetGroupMembers.
        Call<GroupMemberResult> call = httpService.getGroupMembers(HealthNetConfig.getInstance().getAccess_token(), groupId);
        call.enqueue(new HttpCallback<GroupMemberResult>() {
            @Override
            void onResponse(GroupMemberResult response) {
                snedDataCallback(RequestType.GetGroupMembers, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupMembers, code, result);
            }
        });
    }

    public List<GroupMember> getGroupMembersExecute(String groupId) {
        // Blocks the calling thread and bypasses the listener.
        Call<GroupMemberResult> call = httpService.getGroupMembers(HealthNetConfig.getInstance().getAccess_token(), groupId);
        try {
            Response<GroupMemberResult> execute = call.execute();
            // Data is returned for any 2xx reply with a body; the server's own success flag is not
            // checked here, unlike in getMyFamilyExecute.
            if (execute != null && execute.isSuccessful() && execute.body() != null) {
                return execute.body().getData();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //群成员移除
    public void removeMembers(String groupId, List<String> userIds) {
        // The body carries the group id and the list of user ids to remove at once.
        RemoveMembersBody body = new RemoveMembersBody(groupId, userIds);
        Call<BaseResObj> call = httpService.removeMembers(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.RemoveMember, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.RemoveMember, code, result);
            }
        });

    }

    //    join群
    public void JoinGroup(String groupId, String password, int type, String note) {
        // Group id, password, join type and note go out in one body; the reply is dispatched under
        // JoinGroup.
        JoinGroupBody middleBody = new JoinGroupBody(groupId, password, type, note);
        Call<BaseResObj> call = httpService.joinGroup(HealthNetConfig.getInstance().getAccess_token(), middleBody);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.JoinGroup, response);
            }

            @Override
            void onFailure(int code, String msg) {
                snedStateCallback(RequestType.JoinGroup, code, msg);
            }
        });
    }

    public void getGroupInfoPassword(String groupId) {
        // Passes the group id in the first slot and an empty string in the second;
        // getGroupInfoByGroupId uses the same endpoint with the slots swapped.
        Call<GroupInfoPasswordResult> call = httpService.getGroupInfoForPassword(
                HealthNetConfig.getInstance().getAccess_token(),
                groupId, "");
        call.enqueue(new HttpCallback<GroupInfoPasswordResult>() {
            @Override
            void onResponse(GroupInfoPasswordResult response) {
                snedDataCallback(RequestType.GetGroupInfoPassword, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupInfoPassword, code, result);
            }
        });
    }

    //    获取用户信息
    public void getUserInfoMobile(String mobile, String countryCode) {
        // Mobile and optional country code are passed through; results are reported under
        // GetUserInfoMobile.
        Call<UserInfoResult> call = httpService.getUserInfo(
                HealthNetConfig.getInstance().getAccess_token(),
                mobile, countryCode);
        call.enqueue(new HttpCallback<UserInfoResult>() {
            @Override
            void onResponse(UserInfoResult response) {
                snedDataCallback(RequestType.GetUserInfoMobile, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetUserInfoMobile, code, result);
            }
        });
    }

    public void getUserInfoMobile(String mobile) {
        // One-argument form; it sends a null country code.
        getUserInfoMobile(mobile, null);
    }

    //未读群邀请信息列表
    public void getGroupInviteMessage() {
        // Lists pending group invites; either outcome is reported under GetGroupInviteMessage.
        Call<InviteMessageResult> call = httpService.getGroupInviteMessage(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<InviteMessageResult>() {
            @Override
            void onResponse(InviteMessageResult response) {
                snedDataCallback(RequestType.GetGroupInviteMessage, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupInviteMessage, code, result);
            }
        });
    }

    //群邀请批准
    public void approveInvite(String inviteInfoId, long groupId) {
        // Sends a fixed status value of 1 with the invite and group ids; there is no parameter for
        // any other value.
        ApproveInviteBody body = new ApproveInviteBody(inviteInfoId, 1, groupId);
        Call<BaseResObj> call = httpService.approveInvite(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.ApproveInvite, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.ApproveInvite, code, result);
            }
        });
    }

    //群申请信息列表
    public void getApplyMessage(String groupId) {
        // Lists join requests for one group; either outcome is reported under GetApplyMessage.
        Call<ApplyMessageResult> call = httpService.getApplyMessage(HealthNetConfig.getInstance().getAccess_token(), groupId);
        call.enqueue(new HttpCallback<ApplyMessageResult>() {
            @Override
            void onResponse(ApplyMessageResult response) {
                snedDataCallback(RequestType.GetApplyMessage, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetApplyMessage, code, result);
            }
        });
    }

    //同意申请
    public void approveApply(String applyInfoId, String userId, long groupId) {
        // Like approveInvite, sends a fixed status value of 1 with the request, user and group
        // ids.
        ApproveApplyBody body = new ApproveApplyBody(applyInfoId, userId, 1, groupId);
        Call<BaseResObj> call = httpService.approveApply(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.ApproveApply, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.ApproveApply, code, result);
            }
        });
    }

    // rankingType: 1 次数排行, 2 饮水量排行, 3 等级排行
    public Call getDrinkGroupRanking(String groupId, Long startTime, Long endTime, Integer limit, final int rankingType) {
        // rankingType picks the endpoint, the entry class and the RequestType. The three branches
        // differ only in those three choices.
        if (rankingType == 1) {
            Call<RankingResult<RankingCountObj>> call = httpService.getDrinkGroupCountRanking(HealthNetConfig.getInstance().getAccess_token(), groupId, startTime, endTime, limit);
            call.enqueue(new HttpCallback<RankingResult<RankingCountObj>>() {
                @Override
                void onResponse(RankingResult<RankingCountObj> response) {
                    // The ranking type is written onto the reply so the listener knows which
                    // ranking it holds.
                    response.setRankingType(rankingType);
                    snedDataCallback(RequestType.GetDrinkDroupCountRanking, response);
                }

                @Override
                void onFailure(int code, String result) {
                    // On failure the ranking type, not the HTTP code, is passed as the state, so
                    // the listener sees 1, 2 or 3 there.
                    snedStateCallback(RequestType.GetDrinkDroupCountRanking, rankingType, result);
                }
            });
            return call;
        } else if (rankingType == 2) {
            Call<RankingResult<RankingValueObj>> call = httpService.getDrinkGroupValueRanking(HealthNetConfig.getInstance().getAccess_token(), groupId, startTime, endTime, limit);
            call.enqueue(new HttpCallback<RankingResult<RankingValueObj>>() {
                @Override
                void onResponse(RankingResult<RankingValueObj> response) {
                    response.setRankingType(rankingType);
                    snedDataCallback(RequestType.GetDrinkDroupValueRanking, response);
                }

                @Override
                void onFailure(int code, String result) {
                    snedStateCallback(RequestType.GetDrinkDroupValueRanking, rankingType, result);
                }
            });
            return call;
        } else if (rankingType == 3) {
            Call<RankingResult<RankingLevelObj>> call = httpService.getDrinkGroupLevelRanking(HealthNetConfig.getInstance().getAccess_token(), groupId, startTime, endTime, limit);
            call.enqueue(new HttpCallback<RankingResult<RankingLevelObj>>() {
                @Override
                void onResponse(RankingResult<RankingLevelObj> response) {
                    response.setRankingType(rankingType);
                    snedDataCallback(RequestType.GetDrinkDroupLevelRanking, response);
                }

                @Override
                void onFailure(int code, String result) {
                    snedStateCallback(RequestType.GetDrinkDroupLevelRanking, rankingType, result);
                }
            });
            return call;
        }
        // Any other rankingType makes no request and returns null, so callers must check for null
        // before cancelling.
        return null;
    }

    public void rankingLike(final LikeBody body) {
        // The liked user's id is copied onto the reply on success.
        Call<LikeServiceResult> call = httpService.rankingLike(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<LikeServiceResult>() {
            @Override
            void onResponse(LikeServiceResult response) {
                // Copied only when the reply is successful and has data, so failed replies reach
                // the listener without it.
                if (response.isSuccess() && response.getData() != null) {
                    response.getData().setRankingUserId(body.getUserId());
                }
                snedDataCallback(RequestType.RankingLike, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.RankingLike, code, result);
            }
        });
    }

    public void rankingComment(final CommentBody body) {
        // Same pattern as rankingLike: on success the commented user's id is copied from the
        // request onto the reply data.
        Call<CommentServiceResult> call = httpService.rankingComment(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<CommentServiceResult>() {
            @Override
            void onResponse(CommentServiceResult response) {

                if (response.isSuccess() && response.getData() != null) {
                    response.getData().setRankingUserId(body.getUserId());
                }
                snedDataCallback(RequestType.RankingComment, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.RankingComment, code, result);
            }
        });
    }

    public void getProPostStatistics(String dataType, long startTime, long endTime) {
        // Data type and time range are passed through; results are reported under
        // GetProPostStatistics.
        Call<ProPostStatisticsResult> call = httpService.getProPostStatistics(HealthNetConfig.getInstance().getAccess_token(), dataType, startTime, endTime);
        call.enqueue(new HttpCallback<ProPostStatisticsResult>() {
            @Override
            void onResponse(ProPostStatisticsResult response) {
                snedDataCallback(RequestType.GetProPostStatistics, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetProPostStatistics, code, result);
            }
        });
    }

    public void getProPostNewest(String dataType, long startTime, long endTime) {
        // Same parameters as getProPostStatistics, sent to the newest-records endpoint; results
        // are reported under GetProPostNewest.
        Call<ProPostNewestResult> call = httpService.getProPostNewest(HealthNetConfig.getInstance().getAccess_token(), dataType, startTime, endTime);
        call.enqueue(new HttpCallback<ProPostNewestResult>() {
            @Override
            void onResponse(ProPostNewestResult response) {
                snedDataCallback(RequestType.GetProPostNewest, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetProPostNewest, code, result);
            }
        });
    }

    public void pro_postClock(String punch_record_biz_ids, long time, float currentDaysCompletion, int dataType) {
        // The record ids string, time, completion value and data type go out in one body; the
        // reply is dispatched under ProPostClick.
        ProPostClickBody body = new ProPostClickBody(punch_record_biz_ids, time, currentDaysCompletion, dataType);
        Call<ProPostCLickResult> call = httpService.pro_postClock(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<ProPostCLickResult>() {
            @Override
            void onResponse(ProPostCLickResult response) {
                snedDataCallback(RequestType.ProPostClick, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.ProPostClick, code, result);
            }
        });
    }

    public Call<ProPostDayDetailResult> getProPostDayDetail(String dataType, long startTime, long endTime, final int punchType) {
        // The call is returned so the caller can cancel it.
        Call<ProPostDayDetailResult> call = httpService.getProPostDayDetail(HealthNetConfig.getInstance().getAccess_token(), dataType, startTime, endTime, punchType);
        call.enqueue(new HttpCallback<ProPostDayDetailResult>() {
            @Override
            void onResponse(ProPostDayDetailResult response) {
                // punchType is written onto the reply before dispatch, so the listener can match
                // it to the query.
                response.setPunchType(punchType);
                snedDataCallback(RequestType.GetProPostDayDetail, response);
            }

            @Override
            void onFailure(int code, String result) {
                // On failure punchType is passed as the state instead of an HTTP code, as
                // getDrinkGroupRanking does with rankingType.
                snedStateCallback(RequestType.GetProPostDayDetail, punchType, result);
            }
        });
        return call;
    }


    public Call<ProPostWeekDetailResult> getProPostWeekDetail(String dataType, long startTime, long endTime, final int punchType, int seedNum) {
        // Same pattern as getProPostDayDetail with an extra seedNum argument: punchType goes onto
        // the reply, and it replaces the failure state.
        Call<ProPostWeekDetailResult> call = httpService.getProPostWeekDetail(HealthNetConfig.getInstance().getAccess_token(), dataType, startTime, endTime, punchType, seedNum);
        call.enqueue(new HttpCallback<ProPostWeekDetailResult>() {
            @Override
            void onResponse(ProPostWeekDetailResult response) {
                response.setPunchType(punchType);
                snedDataCallback(RequestType.GetProPostWeekDetail, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetProPostWeekDetail, punchType, result);
            }
        });
        return call;
    }


    public void getGroupInfoByGroupId(String groupId) {
        // Same endpoint as getGroupInfoPassword with an empty first slot and the group id second;
        // results are reported under GetGroupInfoById.
        Call<GroupInfoPasswordResult> call = httpService.getGroupInfoForPassword(
                HealthNetConfig.getInstance().getAccess_token(), "",
                groupId);
        call.enqueue(new HttpCallback<GroupInfoPasswordResult>() {
            @Override
            void onResponse(GroupInfoPasswordResult response) {
                snedDataCallback(RequestType.GetGroupInfoById, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupInfoById, code, result);
            }
        });
    }

    public void removeComment(final RemoveCommentBody body) {
        Call<RemoveCommentResult> call = httpService.removeComment(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<RemoveCommentResult>() {
            @Override
            void onResponse(RemoveCommentResult response) {
                // The comment id and ranking user id are copied from the request onto the reply,
                // so the listener knows which entry to drop.
                response.setCommentId(body.getCommentId());
                response.setRankingUserId(body.getUserId());
                snedDataCallback(RequestType.RemoveComment, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.RemoveComment, code, result);
            }
        });
    }

    public void cancelLike(final CancelLikeBody body) {
        Call<CancelLikeResult> call = httpService.cancelLike(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<CancelLikeResult>() {
            @Override
            void onResponse(CancelLikeResult response) {
                // The like id and ranking user id are copied from the request onto the reply, as
                // in removeComment.
                response.setLikeId(body.getLikeId());
                response.setRankingUserId(body.getUserId());
                snedDataCallback(RequestType.CancelLike, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.CancelLike, code, result);
            }
        });
    }

    public void uploadDevFaultInfo(final DevFaultInfoBody body) {
        Call<UploadDevFaultRes> upload_dev_fault = httpService.uploadDevFault(HealthNetConfig.getInstance().getAccess_token(), body);
        upload_dev_fault.enqueue(new HttpCallback<UploadDevFaultRes>() {
            @Override
            void onResponse(UploadDevFaultRes response) {
                // The whole request body is attached to the reply, so the listener can see which
                // fault record was sent.
                response.setBody(body);
                snedDataCallback(RequestType.UploadDevFault, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UploadDevFault, code, result);
            }
        });
    }

    public void getGroupDetailInfo (String groupId) {
        // Fetches one group's details by id; results are reported under GetGroupDetail.
        Call<GroupDetailInfoResult> call =
                httpService.getGroupDetailInfo (HealthNetConfig.getInstance().getAccess_token(), groupId);
        call.enqueue(new HttpCallback<GroupDetailInfoResult>() {
            @Override
            void onResponse(GroupDetailInfoResult response) {
                snedDataCallback(RequestType.GetGroupDetail, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupDetail, code, result);
            }
        });
    }

    public void getGroupMessageSocial () {
        // Needs only the token; either outcome is reported under GetGroupMessageSocial.
        Call<GroupMessageSocialResult> call =
                httpService.getGroupMessageSocial(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<GroupMessageSocialResult>() {
            @Override
            void onResponse(GroupMessageSocialResult response) {
                snedDataCallback(RequestType.GetGroupMessageSocial, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupMessageSocial, code, result);
            }
        });
    }

    public void getGroupMessageNew () {
        // Needs only the token; either outcome is reported under GetGroupMessageNew.
        Call<GroupMessageNewResult> call =
                httpService.getGroupMessageNew(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<GroupMessageNewResult>() {
            @Override
            void onResponse(GroupMessageNewResult response) {
                snedDataCallback(RequestType.GetGroupMessageNew, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupMessageNew, code, result);
            }
        });
    }

    public void markGroupMessageRead (List<Long> messages, Long groupId, String messageType) {
        // The message ids, group id and message type go out in one GroupMarkBody; the reply is
        // dispatched under MarkGroupMessageRead.
        GroupMarkBody body = new GroupMarkBody(messages, groupId, messageType);
        Call<GroupMsgMarkResult> call =
                httpService.markGroupMessageRead (HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<GroupMsgMarkResult>() {
            @Override
            void onResponse(GroupMsgMarkResult response) {
                snedDataCallback(RequestType.MarkGroupMessageRead, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.MarkGroupMessageRead, code, result);
            }
        });
    }

    public void getGroupMessageSortNum () {
        // Needs only the token; either outcome is reported under GetGroupMessageSortNum.
        Call<GroupMessageSortNumResult> call = httpService.getGroupMessageSortNum(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<GroupMessageSortNumResult>() {
            @Override
            void onResponse(GroupMessageSortNumResult response) {
                snedDataCallback(RequestType.GetGroupMessageSortNum, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupMessageSortNum, code, result);
            }
        });
    }

    public void getGroupMessageTotalNum () {
        // Needs only the token; either outcome is reported under GetGroupMessageTotalNum.
        Call<GroupMessageTotalNumResult> call = httpService.getGroupMessageTotalNum(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<GroupMessageTotalNumResult>() {
            @Override
            void onResponse(GroupMessageTotalNumResult response) {
                snedDataCallback(RequestType.GetGroupMessageTotalNum, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetGroupMessageTotalNum, code, result);
            }
        });
    }

    public void loginOut(){
        // Does not clear the tokens or ids stored in HealthNetConfig; it only reports the server
        // reply under Logout.
        Call<BaseResObj> call = httpService.logout(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.Logout, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.Logout, code, result);
            }
        });
    }

    public void userCycleSettings (int timeApart, int physiologicalDays) {
        // The two-argument overload writes the cycle settings; the no-argument overload reads them
        // back.
        CycleSetBody body = new CycleSetBody();
        body.setTimeApart(timeApart);
        body.setPhysiologicalDays(physiologicalDays);
        Call<BaseResObj> call = httpService.userCycleSettings(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.UserCycleSet, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.UserCycleSet, code, result);
            }
        });
    }

    public void userCycleSettings () {
        // Reads the stored cycle settings; either outcome is reported under GetUserCycleSet.
        Call<UserCycleSetResult> call = httpService.getUserCycleSet(
                HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<UserCycleSetResult>() {
            @Override
            void onResponse(UserCycleSetResult response) {
                snedDataCallback(RequestType.GetUserCycleSet, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetUserCycleSet, code, result);
            }
        });
    }

    public void setCycleInfo (List<MenstrualCycleInfo> body) {
        Call<BaseResObj> call =
                httpService.setCycleInfo(HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                // The list that was sent is attached to the reply, so the listener knows which
                // entries the result refers to.
                response.setRequestData(body);
                snedDataCallback(RequestType.SetCycleInfo, response);
            }
            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetCycleInfo, code, result);
            }
        });
    }

    public void getCycleInfo (Long start, Long end) {
        Call<MenstrualCycleInfoResult> call =
                httpService.getCycleInfo(
                        HealthNetConfig.getInstance().getAccess_token(), start, end);
        call.enqueue(new HttpCallback<MenstrualCycleInfoResult>() {
            @Override
            void onResponse(MenstrualCycleInfoResult response) {
                snedDataCallback(RequestType.GetCycleInfo, response);
            }

            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetCycleInfo, code, result);
            }
        });
    }

    public void setBehaviorInfo (List<BehaviorInfo> body) {
        // Behaviour list version of setCycleInfo, with the same attachment of the sent list to the
        // reply.
        Call<BaseResObj> call = httpService.setBehaviorInfo(
                HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                response.setRequestData(body);
                snedDataCallback(RequestType.SetBehaviorInfo, response);
            }
            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetBehaviorInfo, code, result);
            }
        });
    }

    public void getBehaviorInfo (Long start, Long end) {
        // Start and end are boxed Longs passed through as given; results are reported under
        // GetBehaviorInfo, as getCycleInfo does under GetCycleInfo.
        Call<BehaviorResult> call =
                httpService.getBehaviorInfo(
                        HealthNetConfig.getInstance().getAccess_token(), start, end);
        call.enqueue(new HttpCallback<BehaviorResult>() {
            @Override
            void onResponse(BehaviorResult response) {
                snedDataCallback(RequestType.GetBehaviorInfo, response);
            }
            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetBehaviorInfo, code, result);
            }
        });
    }

    public void setCycleRemind (CycleRemind body) {
        // Sends the CycleRemind unchanged; the reply is dispatched under SetMenstrualRemind.
        Call<BaseResObj> call = httpService.setCycleRemind(HealthNetConfig.getInstance().getAccess_token(),
                body);
        call.enqueue(new HttpCallback<BaseResObj>() {

            @Override
            void onResponse(BaseResObj response) {
                snedDataCallback(RequestType.SetMenstrualRemind, response);
            }
            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.SetMenstrualRemind, code, result);
            }
        });
    }

    public void getCycleRemind () {
        // Reads the reminder settings; either outcome is reported under GetMenstrualRemind.
        Call<CycleRemindResult> call =
                httpService.getCycleRemind(HealthNetConfig.getInstance().getAccess_token());
        call.enqueue(new HttpCallback<CycleRemindResult>() {
            @Override
            void onResponse(CycleRemindResult response) {
                snedDataCallback(RequestType.GetMenstrualRemind, response);
            }
            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.GetMenstrualRemind, code, result);
            }
        });
    }

    public void deleteMenstrualInfo (List<DeleteCycleInfoBody> body) {
        Call<BaseResObj> call =
                httpService.deleteMenstrualInfo(
                        HealthNetConfig.getInstance().getAccess_token(), body);
        call.enqueue(new HttpCallback<BaseResObj>() {
            @Override
            void onResponse(BaseResObj response) {
                // The delete list is attached to the reply before dispatch, as in setCycleInfo, so
                // the listener can remove the matching local entries.
                response.setRequestData(body);
                snedDataCallback(RequestType.DeleteMenstrualInfo, response);
            }
            @Override
            void onFailure(int code, String result) {
                snedStateCallback(RequestType.DeleteMenstrualInfo, code, result);
            }
        });
    }
}
