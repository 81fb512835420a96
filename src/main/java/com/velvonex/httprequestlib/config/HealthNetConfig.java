/*
 * Keeps login tokens, user identity, contact details and the identifiers and keys of two bound
 * devices, a main one and a "mini" wearable, in preferences through BaseConfig. initConfig loads
 * most values into fields once Init runs. Getters for tokens, user, contact data and the main
 * device's IotId and key re-read storage on each call. The main device's SN and ID, the
 * electricity sync time and every mini-device getter return the field cached at init or at the
 * last set. Every setter updates its field and commits to storage.
 */
package com.velvonex.httprequestlib.config;

public class HealthNetConfig extends BaseConfig {

    /**
     * This is a separate singleton from BaseConfig's, and because the file is named by class it
     * has its own preference file; Init(context) must be called on this object.
     */
    private static HealthNetConfig instance_ins = null;

    public static synchronized HealthNetConfig getInstance() {
        if (null == instance_ins) {
            instance_ins = new HealthNetConfig();
        }
        return instance_ins;
    }

    /**
     * TOKEN
     */
    private static final String Config_AccessToken = "AccessToken";
    /**
     * Each of these constants is a preference key, so renaming one leaves values saved under the
     * old key unread.
     */
    private static final String Config_RefreshToken = "RefreshToken";
    /**
     * 用户信息
     */
    private static final String UserBaseInfoId = "UserBaseInfoId";
    private static final String Config_USERID = "UserID";
    /**
     * 手机号、邮箱、国家码
     */
    private static final String Config_Mobile = "Config_Mobile";
    private static final String Config_Email = "Config_Email";
    private static final String Config_CountryCode = "Config_CountryCode";
    /**
     * 设备 IotId
     */
    private static final String Config_DeviceIotId = "DeviceIotId";
    /**
     * 设备PSW
     */
    private static final String Config_DevicePSW = "DevicePSW";
    /**
     * APP绑定设备号
     */
    private static final String Config_DeviceSN = "Config_DeviceSN";
    private static final String Config_DeviceID = "Config_DeviceID";


    /**
     * APP绑定设备号，穿戴SN
     */
    private static final String Config_Mini_DeviceSN = "Config_MiniDeviceSN";
    private static final String Config_Mini_DeviceID = "Config_MiniDeviceID";

    private static final  String Config_Mini_DeviceIotId = "MiniDeviceIotId";

    private static final  String Config_Mini_DevicePSW = "MiniDevicePSW";
    /**
     * 上次电量同步时间
     */
    private static final String Config_ElectricityTime = "Config_ElectricityTime";

    /**
     * Fields mirror the stored values; some getters refresh them from storage, while others rely
     * only on initConfig and the setters.
     */
    private long userBaseInfoId;
    private String userID;
    private String access_token;
    private String refreshToken;
    private String mobile;
    private String email;
    private String countryCode;
    private String deviceIotId;
    private String deviceKey;

    private String mDeviceSN;
    private String mDeviceID;//设备ID
    private long mElectricitySyncTime;

    private String miniDeviceSN;
    private String miniDeviceID;//穿戴ID
    private String miniDeviceIotId;//穿戴IotID
    private String miniDeviceKey;//穿戴key

    @Override
    protected void initConfig() {
        // Called once from Init. An absent string loads as "" and an absent long loads as 0. Email
        // and country code are not loaded here because their getters always read storage.
        super.initConfig();
        access_token = readString(Config_AccessToken);
        userID = readString(Config_USERID);
        deviceIotId = readString(Config_DeviceIotId);
        deviceKey = readString(Config_DevicePSW);
        userBaseInfoId = readLong(UserBaseInfoId);
        refreshToken = readString(Config_RefreshToken);
        mobile = readString(Config_Mobile);
        mDeviceSN = readString(Config_DeviceSN);
        mDeviceID = readString(Config_DeviceID);
        mElectricitySyncTime = readLong(Config_ElectricityTime);

        miniDeviceIotId = readString(Config_Mini_DeviceIotId);
        miniDeviceKey = readString(Config_Mini_DevicePSW);
        miniDeviceSN = readString(Config_Mini_DeviceSN);
        miniDeviceID = readString(Config_Mini_DeviceID);
    }


    /**
     * Re-reads storage on every call and returns "" if the value was never saved.
     */
    public String getMobile() {
        mobile = readString(Config_Mobile);
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        saveString(Config_Mobile, mobile);
    }

    public String getEmail() {
        email = readString(Config_Email);
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        saveString(Config_Email, email);
    }

    public String getCountryCode() {
        countryCode = readString(Config_CountryCode);
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        saveString(Config_CountryCode, countryCode);
    }


    public String getAccess_token() {
        access_token = readString(Config_AccessToken);
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
        saveString(Config_AccessToken, access_token);
    }

    public String getRefreshToken() {
        refreshToken = readString(Config_RefreshToken);
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        saveString(Config_RefreshToken, refreshToken);
    }

    /**
     * Re-reads storage and returns 0 if the value was never saved.
     */
    public long getUserBaseInfoId() {
        userBaseInfoId = readLong(UserBaseInfoId);
        return userBaseInfoId;
    }

    public void setUserBaseInfoId(long userBaseInfoId) {
        this.userBaseInfoId = userBaseInfoId;
        saveLong(UserBaseInfoId, userBaseInfoId);
    }

    public String getUserID() {
        userID = readString(Config_USERID);
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
        saveString(Config_USERID, userID);
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
        saveString(Config_DeviceIotId, deviceIotId);
    }

    public String getDeviceIotId() {
        deviceIotId = readString(Config_DeviceIotId);
        return deviceIotId;
    }

    public String getDeviceKey() {
        deviceKey = readString(Config_DevicePSW);
        return deviceKey;
    }

    public void setDeviceKey(String pswKey) {
        this.deviceKey = pswKey;
        saveString(Config_DevicePSW, pswKey);
    }

    /**
     * Returns the cached field rather than storage: null before Init, and "" after Init when
     * nothing was saved.
     */
    public String getmDeviceSN() {
        return mDeviceSN;
    }

    public void setmDeviceSN(String mDeviceSN) {
        this.mDeviceSN = mDeviceSN;
        saveString(Config_DeviceSN, mDeviceSN);
    }

    public String getmDeviceID() {
        return mDeviceID;
    }

    public void setmDeviceID(String mDeviceID) {
        this.mDeviceID = mDeviceID;
        saveString(Config_DeviceID, mDeviceID);
    }

    /**
     * Returns the cached field, which is 0 after Init if the value was never saved.
     */
    public long getElectricitySyncTime() {
        return mElectricitySyncTime;
    }

    public void setElectricitySyncTime(long countOfMills) {
        this.mElectricitySyncTime = countOfMills;
        saveLong(Config_ElectricityTime, countOfMills);
    }


    /**
     * The mini-device getters below all return cached fields in the same way as getmDeviceSN.
     */
    public String getMiniDeviceIotId() {
        return miniDeviceIotId;
    }

    public void setMiniDeviceIotId(String miniDeviceIotId) {
        this.miniDeviceIotId = miniDeviceIotId;
        saveString(Config_Mini_DeviceIotId,miniDeviceIotId);
    }

    public String getMiniDeviceKey() {
        return miniDeviceKey;
    }

    public void setMiniDeviceKey(String miniDeviceKey) {
        this.miniDeviceKey = miniDeviceKey;
        saveString(Config_Mini_DevicePSW,miniDeviceKey);
    }

    public String getMiniDeviceSN() {
        return miniDeviceSN;
    }

    public void setMiniDeviceSN(String miniDeviceSN) {
        this.miniDeviceSN = miniDeviceSN;
        saveString(Config_Mini_DeviceSN, miniDeviceSN);
    }

    public String getMiniDeviceID() {
        return miniDeviceID;
    }

    public void setMiniDeviceID(String miniDeviceID) {
        this.miniDeviceID = miniDeviceID;
        saveString(Config_Mini_DeviceID, miniDeviceID);
    }


    /**
     * Removes every key from this file and commits. Cached fields are left untouched, so getters
     * that return fields, such as getmDeviceSN, keep their old values until set again, while
     * re-reading getters now return "" or 0.
     */
    public void clearAll() {
        editor.clear().commit();
    }
}
