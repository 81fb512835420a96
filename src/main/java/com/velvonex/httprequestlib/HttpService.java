/*
 * Declares the client's backend API as a Retrofit interface, where each method maps an HTTP verb,
 * a path and annotated parameters onto a Call whose response is converted into the declared result
 * type. A Retrofit instance builds the implementation at runtime; a caller invokes a method to get
 * a Call, then runs it once with execute or enqueue, or clones it to repeat the request. Most
 * methods send the session token as the access_token query parameter, and many also send a request
 * object as the body. The calls that take no token are the login overloads, code requests,
 * register, refreshToken, tokenVerify, country_code, getNewVersion and download. The interface
 * holds no state, so no call depends on another having run first at the client level.
 */
package com.velvonex.httprequestlib;

import com.velvonex.httprequestlib.obj.AddFamilyForPhoneBody;
import com.velvonex.httprequestlib.obj.AddHealthRecord;
import com.velvonex.httprequestlib.obj.AddHealthRecordRes;
import com.velvonex.httprequestlib.obj.AddUserDevice;
import com.velvonex.httprequestlib.obj.AlarmBody;
import com.velvonex.httprequestlib.obj.AppNewVerSionRes;
import com.velvonex.httprequestlib.obj.ApplyMessageResult;
import com.velvonex.httprequestlib.obj.ApproveApplyBody;
import com.velvonex.httprequestlib.obj.ApproveInviteBody;
import com.velvonex.httprequestlib.obj.BaseResAbnormal;
import com.velvonex.httprequestlib.obj.BaseResObj;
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
import com.velvonex.httprequestlib.obj.FileUploadRes;
import com.velvonex.httprequestlib.obj.FirmwareVersionRes;
import com.velvonex.httprequestlib.obj.GreaFamilyBody;
import com.velvonex.httprequestlib.obj.GroupDetailInfoResult;
import com.velvonex.httprequestlib.obj.GroupInfoPasswordResult;
import com.velvonex.httprequestlib.obj.GroupInfoResult;
import com.velvonex.httprequestlib.obj.GroupMarkBody;
import com.velvonex.httprequestlib.obj.GroupMemberResult;
import com.velvonex.httprequestlib.obj.GroupMessageNewResult;
import com.velvonex.httprequestlib.obj.GroupMessageSocialResult;
import com.velvonex.httprequestlib.obj.GroupMessageSortNumResult;
import com.velvonex.httprequestlib.obj.GroupMessageTotalNumResult;
import com.velvonex.httprequestlib.obj.GroupMsgMarkResult;
import com.velvonex.httprequestlib.obj.GroupTypeResult;
import com.velvonex.httprequestlib.obj.HangoverDataBody;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit builds this interface's implementation from its annotations. Each method therefore
 * needs exactly one HTTP-verb annotation and each parameter exactly one parameter annotation, or
 * Retrofit rejects the method when it is first used. Query parameters are appended in the order
 * the parameters are declared, and a null value for an object-typed query is left out of the URL
 * entirely.
 */
public interface HttpService {

    /**
     * The four login methods share one name and differ only in the static type of the body. The
     * compiler therefore chooses the endpoint: a LoginPsw goes to password login, a LoginThird to
     * third-party login, a LoginAutoPhone to one-click mobile login and a LoginCode to
     * verification-code login.
     */
    @POST("/v1/users/password/login")
    Call<UserLoginRes> login(@Body LoginPsw loginPsw);

    @POST("/v1/users/logout")
    Call<BaseResObj> logout(@Query("access_token") String token);

    @POST("/v1/users/thirdpart/login")
    Call<UserLoginRes> login(@Body LoginThird loginThird);

    @POST("/v1/users/mobile/oneclick/login")
    Call<UserLoginRes> login(@Body LoginAutoPhone loginAutoPhone);

    @POST("/v1/users/verifycode/login")
    Call<UserLoginRes> login(@Body LoginCode loginCode);


    /**
     * The Java parameter is named code, but the request uses the annotation's name, giving
     * ?mobile=...&countryCode=.... A null code drops countryCode from the URL instead of sending
     * an empty value.
     */
    @GET("/v1/users/sms/verifycode")
    Call<VerifyCode> getVerifyCode(@Query("mobile") String mobile, @Query("countryCode") String code);


    @GET("/v1/users/email/verifycode")
    Call<VerifyCode> getEmailVerifyCode(@Query("email") String email);


    /**
     * Registration returns the same UserLoginRes type as the login overloads, so callers can
     * handle both results with the same code.
     */
    @POST("/v1/users/email/register")
    Call<UserLoginRes> register(@Body RegisterBody registerBody);


    /**
     * This takes no access_token query; everything the refresh needs travels in the
     * RefreshTokenBody.
     */
    @POST("/v1/users/access_token/refresh")
    Call<RefreshTokenResult> refreshToken(@Body RefreshTokenBody refreshTokenBody);


    /**
     * Sends the token in the query and the code to check in the body, and gets back only the
     * generic BaseResObj.
     */
    @POST("/v1/users/verifycode/check")
    Call<BaseResObj> checkVerifyCode(@Query("access_token") String token, @Body CheckVerifyCodeBody verifyCodeBody);

    /**
     * userInfo is overloaded on one path. This one-argument GET reads the profile as
     * HealthUserInfoRes.
     */
    @GET("/v1/users/my/baseinfo")
    Call<HealthUserInfoRes> userInfo(@Query("access_token") String token);

    /**
     * The two-argument form POSTs a BaseUserInfo to the same path and returns a different type,
     * BaseUserInfoRes.
     */
    @POST("/v1/users/my/baseinfo")
    Call<BaseUserInfoRes> userInfo(@Query("access_token") String token, @Body BaseUserInfo baseUserInfo);

    /**
     * This hits the same path as the overload below but never sends pid. Because a null String
     * query is omitted, calling the newer overload with pid = null produces the same URL as this
     * one.
     */
    @Deprecated
    @GET("/v1/devices/list")
    Call<UserDeviceResList> userDevices(@Query("access_token") String token);

    /**
     * Non-null pid example: userDevices(t, "x") requests /v1/devices/list?access_token=t&pid=x.
     */
    @GET("/v1/devices/list")
    Call<UserDeviceResList> userDevices(@Query("access_token") String token, @Query("pid") String pid);

    @POST("/v1/devices/add")
    Call<UserDeviceRes> userDeviceAdd(@Query("access_token") String token, @Body AddUserDevice deviceDeletes);

    /**
     * Removal is a POST with a body describing the device, not a DELETE on a path.
     */
    @POST("/v1/devices/remove")
    Call<BaseResObj> userDeviceDelete(@Query("access_token") String token, @Body DeleteUserDevice deviceDeletes);

    /**
     * The path value replaces {unitType} in the URL and is URL-encoded by default. A value
     * containing a slash is therefore sent as %2F inside the segment, not as an extra path level.
     */
    @POST("/v1/users/my/setting/unit/{unitType}")
    Call<BaseResObj> setUnitType(@Path("unitType") String unitType, @Query("access_token") String token);


    @POST("/v1/users/my/goal")
    Call<BaseResObj> setGoal(@Query("access_token") String token, @Body MySportsGoal goal);


    /**
     * Bind and unbind of a third-party account use separate body types on parallel paths.
     */
    @POST("/v1/users/my/account/bind/thirdpart")
    Call<BaseResObj> bindThird(@Query("access_token") String token, @Body BindThird body);


    @POST("/v1/users/my/account/unbind/thirdpart")
    Call<BaseResObj> unBindThird(@Query("access_token") String token, @Body UnBindThird body);

    /**
     * Unlike the other upload calls, this returns BaseResAbnormal rather than BaseResObj, so its
     * callers read a result shaped for alarms.
     */
    @POST("/v1/data/upload/abnormal")
    Call<BaseResAbnormal> uploadAbnormal(@Query("access_token") String token, @Body AlarmBody alarmBody);


    /**
     * Here type is declared before the token, so the query string comes out as
     * ?type=...&access_token=....
     */
    @GET("/v1/data/dictionary")
    Call<ResDictionaryList> getDictionary(@Query("type") String type, @Query("access_token") String token);


    @POST("/v1/group/members/join")
    Call<BaseResObj> joinGroup(@Query("access_token") String token, @Body JoinGroupBody body);


    @POST("/v1/group/master")
    Call<BaseResObj> masterGroup(@Query("access_token") String token, @Body MasterGroupBody masterGroupBody);


    @POST("/v1/group/nickname")
    Call<BaseResObj> setGroupNickname(@Query("access_token") String token, @Body SetGroupNickNameBody setGroupNickNameBody);


    @Multipart
    @POST("/v1/group/my")
    Call<SetGroupInfoResult> setGroupInfo(@Query("access_token") String token, @Part List<MultipartBody.Part> files);

    @GET("/v1/group/info")
    Call<GroupInfoResult> getGroupInfo(@Query("access_token") String token);

    @POST("/v1/group/members/remove")
    Call<BaseResObj> removeMembers(@Query("access_token") String token, @Body RemoveMembersBody removeMembersBody);


    @POST("/v1/group/remove")
    Call<BaseResObj> removeGroup(@Query("access_token") String token, @Body RemoveGroupBody removeGroupBody);

    /**
     * Three query parameters. If groupId or password is null, that parameter is omitted from the
     * URL instead of being sent empty.
     */
    @GET("/v1/group/password")
    Call<GroupInfoPasswordResult> getGroupInfoForPassword(@Query("access_token") String token, @Query("password") String password, @Query("groupId") String groupId);

    /**
     * Approving a join application and approving an invitation are separate endpoints, each with
     * its own body type.
     */
    @POST("/v1/group/apply/approve")
    Call<BaseResObj> approveApply(@Query("access_token") String token, @Body ApproveApplyBody approveApplyBody);


    @POST("/v1/group/invite/approve")
    Call<BaseResObj> approveInvite(@Query("access_token") String token, @Body ApproveInviteBody approveInviteBody);

    @GET("/v1/group/invite")
    Call<InviteMessageResult> getGroupInviteMessage(@Query("access_token") String token);

    @GET("/v1/group/members")
    Call<GroupMemberResult> getGroupMembers(@Query("access_token") String token, @Query("groupId") String groupId);

    /**
     * Looks a member up by mobile and country code. A null countryCode is omitted, as in
     * getVerifyCode.
     */
    @GET("/v1/group/members/userinfo")
    Call<UserInfoResult> getUserInfo(@Query("access_token") String token, @Query("mobile") String mobile, @Query("countryCode") String countryCode);


    @GET("/v1/group/apply")
    Call<ApplyMessageResult> getApplyMessage(@Query("access_token") String token, @Query("groupId") String groupId);


    /**
     * setUserPsw targets /password/first and takes only a UserPassword; updateUserPsw targets
     * /password/update with an UpdateUserPassword. The two are not interchangeable.
     */
    @POST("/v1/users/password/first")
    Call<BaseResObj> setUserPsw(@Query("access_token") String token, @Body UserPassword password);


    @POST("/v1/users/password/update")
    Call<BaseResObj> updateUserPsw(@Query("access_token") String token, @Body UpdateUserPassword user);


    /**
     * Despite the method name, the request posts to /v1/users/remove.
     */
    @POST("/v1/users/remove")
    Call<BaseResObj> removeAuthorization(@Query("access_token") String token, @Body RemoveAuthorizationBody user);

    @POST("/v1/users/password/check")
    Call<BaseResObj> checkPassword(@Query("access_token") String token, @Body CheckPasswordBody password);

    /**
     * Marking messages read returns its own GroupMsgMarkResult rather than the generic BaseResObj.
     */
    @POST("/v1/group/message/readed")
    Call<GroupMsgMarkResult> markGroupMessageRead(@Query("access_token") String token, @Body GroupMarkBody markBody);

    @GET("/v1/group/message/new")
    Call<GroupMessageNewResult> getGroupMessageNew(@Query("access_token") String token);

    @GET("/v1/group/message/social")
    Call<GroupMessageSocialResult> getGroupMessageSocial(@Query("access_token") String token);


    /**
     * This reads per-category counts from /message/amount; the deprecated method below reads a
     * single total from /message/total.
     */
    @GET("/v1/group/message/amount")
    Call<GroupMessageSortNumResult> getGroupMessageSortNum(@Query("access_token") String token);


    @Deprecated
    @GET("/v1/group/message/total")
    Call<GroupMessageTotalNumResult> getGroupMessageTotalNum(@Query("access_token") String token);

    @GET("/v1/group/type")
    Call<GroupTypeResult> getGroupType(@Query("access_token") String token);

    @GET("/v1/users/home/attention/my/followed")
    Call<ResMyFocusFamily> getMyFamily(@Query("access_token") String token);

    @POST("/v1/users/home/attention/my/followed/remove")
    Call<BaseResObj> deleteFamily(@Query("access_token") String token, @Body DeleteFamilyBody deleteFamilyBody);

    /**
     * Renaming a followed family member posts a ChangeNameBody to the followed/nickname path.
     */
    @POST("/v1/users/home/attention/my/followed/nickname")
    Call<BaseResObj> changeMyFamilyName(@Query("access_token") String token, @Body ChangeNameBody deleteFamilyBody);

    /**
     * The request is built from the parameters in declared order. Each map entry becomes a part
     * named by its key, then the imageFiles parts follow, then the commitFiles parts. Empty lists
     * add nothing, but at least one part must exist overall.
     */
    @Multipart
    @POST("/v1/users/app/feedback/question")
    Call<UserQuestionRes> UserQuestion(@Query("access_token") String token, @PartMap Map<String, RequestBody> parts,
                                       @Part List<MultipartBody.Part> imageFiles, @Part List<MultipartBody.Part> commitFiles);


    /**
     * Adding and updating a contact both send ResContactsList.ContactsInfo, the element type of
     * getContactsList's result. They differ only in path: plain contacts versus
     * contacts/notify_type.
     */
    @POST("/v1/users/my/setting/contacts")
    Call<BaseResObj> addContacts(@Query("access_token") String token, @Body ResContactsList.ContactsInfo contactsInfo);

    @POST("/v1/users/my/setting/contacts/notify_type")
    Call<BaseResObj> updateContacts(@Query("access_token") String token, @Body ResContactsList.ContactsInfo contactsInfo);


    /**
     * Deleting a contact sends only a PhoneBody, not the full ContactsInfo used to add it.
     */
    @POST("/v1/users/my/setting/contacts/remove")
    Call<BaseResObj> deleteContacts(@Query("access_token") String token, @Body PhoneBody phone);

    @GET("/v1/users/my/setting/contacts")
    Call<ResContactsList> getContactsList(@Query("access_token") String token);

    @POST("/v1/group/add")
    Call<CreateGroupResult> createGroup(@Query("access_token") String token, @Body CreateGroupBody createGroupBody);

    /**
     * The Java parameter is language_code, but the query key sent is code.
     */
    @GET("/v1/devices/fixed_contents/list")
    Call<ResFixedList> fixedList(@Query("access_token") String token, @Query("code") String language_code);


    /**
     * Family following can be requested in three ways, each posting its own body type: a request,
     * by account/phone, or by scanned code.
     */
    @POST("/v1/users/home/attention/followed/request")
    Call<BaseResObj> greaFamily(@Query("access_token") String token, @Body GreaFamilyBody greaFamilyBody);

    @POST("/v1/users/home/attention/followed/account")
    Call<BaseResObj> addFamilyPhone(@Query("access_token") String token, @Body AddFamilyForPhoneBody addFamilyForPhoneBody);

    @GET("/v1/users/home/attention/my/followed/message")
    Call<ResFamilyMessage> getFamilyMessage(@Query("access_token") String token);

    @POST("/v1/users/home/attention/followed/scancode")
    Call<BaseResObj> scancodeFamily(@Query("access_token") String token, @Body ScannerFamilyBody scannerFamilyBody);

    /**
     * All three time values are boxed Longs, so any that is null is left out. For example, day =
     * null with both bounds set sends ?access_token=..&userId=..&beginTime=..&endTime=... userId
     * is likewise dropped if null.
     */
    @GET("/v1/data/home/attention/followed/info")
    Call<ResFamilyHealthData> getFamilyHealthData(@Query("access_token") String token, @Query("day") Long day, @Query("userId") String userId, @Query("beginTime") Long beginTime, @Query("endTime") Long endTime);

    @GET("/v1/users/my/setting/baseinfo")
    Call<UserBaseInfoRes> getUserBaseInfo(@Query("access_token") String token);

    @POST("/v1/users/my/account/bind/mobile")
    Call<BaseResObj> setMobile(@Query("access_token") String token, @Body SetMyMobile setMyMobile);

    @POST("/v1/users/my/account/remove/mobile")
    Call<BaseResObj> removeMobile(@Query("access_token") String token, @Body RemoveMobileBody removeMobileBody);

    /**
     * One-key mobile binding returns OneKeyBindRes, unlike the plain setMobile call above, which
     * returns BaseResObj.
     */
    @POST("/v1/users/my/account/bind/mymobile")
    Call<OneKeyBindRes> oneKeyBindMobile(@Query("access_token") String token, @Body OneKeyBindMobile oneKeyBindMobile);


    @POST("/v1/users/my/account/bind/email")
    Call<BaseResObj> setEmail(@Query("access_token") String token, @Body SetEmailBody setEmailBody);

    @POST("/v1/users/push/regid")
    Call<BaseResObj> pushRegId(@Query("access_token") String token, @Body RegIdBody regIdBody);

    /**
     * Reports a device reconnection with a UserConnectDevice body; the list of recorded
     * connections is read back with the GET below.
     */
    @POST("/v1/devices/reconnect")
    Call<BaseResObj> connectDevice(@Query("access_token") String token, @Body UserConnectDevice userConnectDevice);


    @GET("/v1/devices/connection_record")
    Call<ResDeviceConnectList> getDeviceConnectList(@Query("access_token") String token);

    @GET("/v1/devices/iot/setting")
    Call<ResDeviceStatus> getDeviceSetInfo(@Query("access_token") String token, @Query("deviceId") String deviceId);

    /**
     * The token is the last of four queries, so it appears at the end of the query string. A null
     * environment, sn or pid is omitted.
     */
    @GET("/v1/devices/firmware/version")
    Call<FirmwareVersionRes> getFirmwareVersion(@Query("environment") String environment, @Query("sn") String sn, @Query("pid") String pid, @Query("access_token") String token);

    @GET("/v1/devices/dials/list")
    Call<ResDialListData> getDialList(@Query("access_token") String token, @Query("language") String language, @Query("deviceType") String deviceType);

    /**
     * The int id fills {id}; for example, id 42 requests /v1/devices/dials/42 followed by the four
     * queries in declared order.
     */
    @GET("/v1/devices/dials/{id}")
    Call<ResDialIinfoData> getDialInfo(@Path("id") int id, @Query("access_token") String token,
                                       @Query("language") String language, @Query("app") String app, @Query("deviceType") String deviceType);

    /**
     * The drink-voice setting is read with this GET and written by the POST below. The two use
     * different types: ResDeviceDrinkVoice for reading and DeviceDrinkVoice for writing.
     */
    @GET("v1/devices/drink/voice")
    Call<ResDeviceDrinkVoice> getDrinkVoiceSet(@Query("access_token") String token);

    @POST("/v1/devices/drink/voice")
    Call<BaseResObj> setDrinkVoiceSet(@Query("access_token") String token, @Body DeviceDrinkVoice drinkVoice);

    @POST("/v1/users/share")
    Call<BaseResObj> userShare(@Query("access_token") String token, @Body UserShareData userShareData);

    /**
     * Verification sends the token inside TokenVerifyBody, not as an access_token query parameter.
     */
    @POST("/v1/users/access_token/verify")
    Call<BaseResObj> tokenVerify(@Body TokenVerifyBody tokenVerifyBody);

    @GET("/v1/users/doctor/consultative")
    Call<ResConsultative> consultative(@Query("access_token") String token);

    /**
     * A long topicId fills the {topicId} path segment.
     */
    @GET("/v1/devices/articles/{topicId}")
    Call<ResTopicInfo> getTopic(@Path("topicId") long topicId, @Query("access_token") String token);

    @POST("/v1/group/drink/ranking/comment/remove")
    Call<RemoveCommentResult> removeComment(@Query("access_token") String token, @Body RemoveCommentBody removeCommentBody);

    /**
     * Like, cancel-like, comment and comment-remove on the drink ranking each have their own body
     * and result types.
     */
    @POST("/v1/group/drink/ranking/like")
    Call<LikeServiceResult> rankingLike(@Query("access_token") String token, @Body LikeBody likeBody);

    @POST("/v1/group/drink/ranking/like/cancel")
    Call<CancelLikeResult> cancelLike(@Query("access_token") String token, @Body CancelLikeBody cancelLikeBody);

    @POST("/v1/group/drink/ranking/comment")
    Call<CommentServiceResult> rankingComment(@Query("access_token") String token, @Body CommentBody commentBody);

    /**
     * The three ranking calls differ only in path suffix (count, value, sober) and in the type
     * argument of RankingResult. Retrofit passes the full generic type to its converter, so each
     * call yields entries of its own type. beginTime, endTime and timeType are boxed and are
     * omitted when null.
     */
    @GET("/v1/group/drink/ranking/count")
    Call<RankingResult<RankingCountObj>> getDrinkGroupCountRanking(@Query("access_token") String token, @Query("groupId") String groupId, @Query("beginTime") Long beginTime, @Query("endTime") Long endTime, @Query("timeType") Integer timeType);

    @GET("/v1/group/drink/ranking/value")
    Call<RankingResult<RankingValueObj>> getDrinkGroupValueRanking(@Query("access_token") String token, @Query("groupId") String groupId, @Query("beginTime") Long beginTime, @Query("endTime") Long endTime, @Query("timeType") Integer timeType);

    @GET("/v1/group/drink/ranking/sober")
    Call<RankingResult<RankingLevelObj>> getDrinkGroupLevelRanking(@Query("access_token") String token, @Query("groupId") String groupId, @Query("beginTime") Long beginTime, @Query("endTime") Long endTime, @Query("timeType") Integer timeType);

    /**
     * Unlike the ranking calls, these pro_post queries use primitive long and int. They are
     * therefore always sent, and a 0 is sent as 0 rather than left out.
     */
    @GET("/v1/group/pro_post/week/detail")
    Call<ProPostWeekDetailResult> getProPostWeekDetail(@Query("access_token") String token, @Query("groupId") String groupId, @Query("beginTime") long beginTime, @Query("endTime") long endTime, @Query("type") int type, @Query("timeType") int timeType);

    @GET("/v1/group/pro_post/day/detail")
    Call<ProPostDayDetailResult> getProPostDayDetail(@Query("access_token") String token, @Query("groupId") String groupId, @Query("beginTime") long beginTime, @Query("endTime") long endTime, @Query("type") int type);

    @GET("/v1/group/pro_post/newest")
    Call<ProPostNewestResult> getProPostNewest(@Query("access_token") String token, @Query("groupId") String groupId, @Query("beginTime") long beginTime, @Query("endTime") long endTime);

    @GET("/v1/group/pro_post/statistics")
    Call<ProPostStatisticsResult> getProPostStatistics(@Query("access_token") String token, @Query("groupId") String groupId, @Query("beginTime") long beginTime, @Query("endTime") long endTime);

    @POST("/v1/group/pro_post/clock")
    Call<ProPostCLickResult> pro_postClock(@Query("access_token") String token, @Body ProPostClickBody proPostClickBody);

    /**
     * type, keyword and tag are each optional in the URL: passing null for keyword sends only type
     * and tag.
     */
    @GET("/v1/devices/questions/list")
    Call<ResQuestionList> questionList(@Query("access_token") String token, @Query("type") String type, @Query("keyword") String keyword, @Query("tag") String tag);

    /**
     * Combines query parameters with a multipart body. The token and type go in the URL, and the
     * file parts each carry their own form names.
     */
    @Multipart
    @POST("/v1/devices/drink/voice/file")
    Call<VoiceUploadRes> uploadVoiceFile(@Query("access_token") String token, @Query("type") String type, @Part List<MultipartBody.Part> partList);

    @GET("/v1/devices/sports/setting/info")
    Call<SportSetInfoRes> getSportSet(@Query("access_token") String token);

    /**
     * Sport voice and sport target are written separately, while getSportSet reads them back
     * together as one SportSetInfoRes.
     */
    @POST("/v1/devices/sports/setting/voice")
    Call<BaseResObj> setSportVoice(@Query("access_token") String token, @Body SetSportVoiceBody setSportVoiceBody);

    @POST("/v1/devices/sports/setting/target")
    Call<BaseResObj> setSportTarget(@Query("access_token") String token, @Body SportSetInfo sportSetInfo);

    /**
     * Needs no token, so the version check can run before any login.
     */
    @GET("/v1/users/app/version")
    Call<AppNewVerSionRes> getNewVersion(@Query("appType") String appType, @Query("language") String language, @Query("customerCode") String customerCode);


    /**
     * Downloads a file from a full URL; the body is streamed rather than buffered.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);


    @POST("/v1/devices/fault")
    Call<UploadDevFaultRes> uploadDevFault(@Query("access_token") String token, @Body DevFaultInfoBody devFaultInfoBody);

    @POST("/v1/data/upload/heart")
    Call<BaseResObj> uploadHeartAbnormal(@Query("access_token") String token, @Body HeartAbnormalBody heartAbnormalBody);

    /**
     * The same SportDataInfo type is uploaded here and read back through getDeviceSportData.
     */
    @POST("/v1/data/upload/sport")
    Call<BaseResObj> uploadSport(@Query("access_token") String token, @Body SportDataInfo sportDataInfo);


    /**
     * healthRecordId is a primitive long, so it is always in the URL. The images go as unnamed
     * multipart parts and must carry their own form names.
     */
    @Multipart
    @POST("/v1/users/health/records/images")
    Call<FileUploadRes> uploadHealthImage(@Query("access_token") String token, @Query("healthRecordId") long healthRecordId, @Part List<MultipartBody.Part> images);


    /**
     * The record info path serves both uses: POST creates a record from AddHealthRecord, and the
     * GET below reads one by id.
     */
    @POST("/v1/users/health/records/info")
    Call<AddHealthRecordRes> addHealthInfo(@Query("access_token") String token, @Body AddHealthRecord addHealthRecord);

    @GET("/v1/users/health/records/info")
    Call<HealthRecordInfoRes> getHealthInfo(@Query("access_token") String token, @Query("healthRecordId") long healthRecordId);

    @GET("/v1/users/health/records")
    Call<HealthRecordRes> getHealthList(@Query("access_token") String token);

    @POST("/v1/users/health/records/remove")
    Call<BaseResObj> removeHealthRecord(@Query("access_token") String token, @Body RemoveHealthRecord removeHealthRecord);

    @GET("/v1/group/detail")
    Call<GroupDetailInfoResult> getGroupDetailInfo(@Query("access_token") String token, @Query("groupId") String groupId);


    /**
     * The heart-rate setting is written with this POST and read with the GET on the same path.
     */
    @POST("/v1/users/heartrate/setting")
    Call<BaseResObj> setHeartRate(@Query("access_token") String token, @Body UserHeartRate userHeartRate);

    @GET("/v1/users/heartrate/setting")
    Call<UserHeartRateRes> getHeartRate(@Query("access_token") String token);

    /**
     * Four methods here share /v1/data/module/data with the same parameters and differ only in the
     * type argument of DataRes. The converter decodes the response into the type of the method
     * called, so the caller must pick the method whose type matches the dataType it requests.
     */
    @GET("/v1/data/module/data")
    Call<DataRes<DataNearElectric>> getNearElectricData(@Query("access_token") String token, @Query("beginTime") long beginTime, @Query("endTime") long endTime, @Query("dataType") String dataType);


    @GET("/v1/data/module/data")
    Call<DataRes<SportDataInfo>> getDeviceSportData(@Query("access_token") String token, @Query("beginTime") long beginTime, @Query("endTime") long endTime, @Query("dataType") String dataType);

    /**
     * Asks for the dates that have data within beginTime..endTime. Both bounds are primitive longs
     * and are always sent.
     */
    @GET("/v1/data/module/dates")
    Call<DatesRes> getDeviceDates(@Query("access_token") String token, @Query("beginTime") long beginTime, @Query("endTime") long endTime);

    @GET("/v1/data/module/data")
    Call<DataRes<DataResData>> getDeviceData(@Query("access_token") String token, @Query("beginTime") long beginTime, @Query("endTime") long endTime, @Query("dataType") String dataType);

    @GET("/v1/data/module/data")
    Call<DataRes<HeartAbnormalBody>> getDeviceHeartAbnormalData(@Query("access_token") String token, @Query("beginTime") long beginTime, @Query("endTime") long endTime, @Query("dataType") String dataType);

    @GET("/v1/users/drink/stop/config")
    Call<DirnkSafeResult> getDrinkConfig(@Query("access_token") String token);


    /**
     * The whole list is sent as a single request body, not one request per element.
     */
    @POST("/v1/data/drunk_safe")
    Call<ResultDrinkSafe> pushDrinkSafe(@Query("access_token") String token, @Body List<DrinkSafeBody> drinkSafeBodies);


    @POST("/v1/data/drunk_safe/cancel")
    Call<BaseResObj> drinkSafeCancel(@Query("access_token") String token, @Body DrinkSafeCancelBody drinkSafeCancelBody);

    /**
     * Takes no parameters at all, not even a token, so it can run before login.
     */
    @GET("/v1/users/default/country_code")
    Call<UserCountryList> country_code();

    @POST("/v1/event_track/data")
    Call<BaseResObj> event_track(@Query("access_token") String token, @Body EventTrackBody eventTrackBody);


    /**
     * Both times are boxed and dropped from the URL when null. For example, dateTime = null with
     * endTime set sends ?access_token=..&endTime=....
     */
    @GET("/v1/users/physiological/cycle/select")
    Call<BehaviorResult> getBehaviorInfo(@Query("access_token") String token, @Query("dateTime") Long dateTime, @Query("endTime") Long endTime);

    /**
     * Behaviours are posted as one list body; they are read back through getBehaviorInfo.
     */
    @POST("/v1/users/physiological/cycle/behavior")
    Call<BaseResObj> setBehaviorInfo(@Query("access_token") String token, @Body List<BehaviorInfo> behaviorInfo);


    @POST("/v1/users/physiological/add")
    Call<BaseResObj> userCycleSettings(@Query("access_token") String token, @Body CycleSetBody cycleSetBody);

    @GET("/v1/users/physiological/select")
    Call<UserCycleSetResult> getUserCycleSet(@Query("access_token") String token);

    /**
     * Both bounds are optional Longs, like getBehaviorInfo's.
     */
    @GET("/v1/users/physiological/select/forecasting")
    Call<MenstrualCycleInfoResult> getCycleInfo(@Query("access_token") String token, @Query("menstrualTime") Long menstrualTime, @Query("menstrualEndTime") Long menstrualEndTime);

    /**
     * Cycle records are added as a list in one request and deleted as a list through
     * deleteMenstrualInfo.
     */
    @POST("/v1/users/physiological/cycle/add")
    Call<BaseResObj> setCycleInfo(@Query("access_token") String token, @Body List<MenstrualCycleInfo> behaviorInfo);

    @POST("/v1/users/physiological/reminders/add")
    Call<BaseResObj> setCycleRemind(@Query("access_token") String token, @Body CycleRemind behaviorInfo);

    @GET("/v1/users/physiological/reminders/select")
    Call<CycleRemindResult> getCycleRemind(@Query("access_token") String token);

    @POST("/v1/users/physiological/delete")
    Call<BaseResObj> deleteMenstrualInfo(@Query("access_token") String token, @Body List<DeleteCycleInfoBody> deleteCycleInfoBody);

    /**
     * Hangover (sober) data shares one path: POST uploads a record and the GET below lists them.
     */
    @POST("/v1/data/sober")
    Call<UploadHangoverResult> uploadHangoverData(@Query("access_token") String token, @Body HangoverDataBody hangoverDataBody);

    @GET("/v1/data/sober")
    Call<UserHangoverList> getHangoverRecordList(@Query("access_token") String token);


    /**
     * days is a primitive int, so it is always sent, for example
     * ?access_token=..&dataType=..&days=7.
     */
    @GET("/v1/data/depth_report/dates")
    Call<ResReport> depthReport(@Query("access_token") String token, @Query("dataType") String dataType, @Query("days") int days);

}
