/*
 * Holds one user's voice alert settings for four alert kinds: alcohol, high heart rate, low heart
 * rate and blood oxygen. Each kind has an on switch, an int frequency, a local voice path and a
 * server voice path, and the class adds a master voice switch, a voiceFrameValue int, an alcohol
 * limit and an upload flag. All twenty-one fields are set through the full constructor or
 * individual setters and read back unchanged. There are no range checks or links between fields,
 * so turning the master switch off does not clear the per-alert switches. toString renders every
 * field on one line.
 */
package com.velvonex.userdb;

/**
 * 喝前测透支表
 */

public class HealthDrinkVoiceDb {

    private String userId;//登陆号
    private boolean isOpenVoice;//是否开启语音
    /**
     * No default and no bounds check; it stays 0 unless the full constructor or its setter sets
     * it.
     */
    private int voiceFrameValue;
    /**
     * Accessors reuse this spelling as getIsHeartHeight and setIsHeartHeight, so renaming the
     * field means renaming both.
     */
    private boolean isHeartHeight;//是否开启心率过高提醒
    private boolean isHeartLow;//是否开启心率过低提醒
    private boolean isBloodOxygen;//是否开启血氧提醒
    private boolean isAlcohol;//是否开启透支提醒
    /**
     * The limit and the four frequencies are plain ints in alcohol, heart high, heart low, blood
     * order, the same order the constructor expects them.
     */
    private int alcoholLimitUpValue;//透支判断限制
    private int alcoholFrequency;//透支闹钟频率
    private int heartHighFrequency;//心率过高频率
    private int heartLowFrequency;//心率过低频率
    private int bloodFrequency;//血氧闹钟频率
    /**
     * Each alert kind has a local path and a server path; either may be null on its own, and
     * nothing here keeps a pair consistent.
     */
    private String alcoholVoiceLocalPath;//透支语音本地路径
    private String heartHighVoiceLocalPath;//心率过高语音本地路径
    private String heartLowVoiceLocalPath;//心率过低语音本地路径
    private String bloodVoiceLocalPath;//血氧语音本地路径
    private String alcoholVoiceServerPath;//透支语音服务器路径
    private String heartHighVoiceServerPath;//心率过高语音服务器路径
    private String heartLowVoiceServerPath;//心率过低语音服务器路径
    private String bloodVoiceServerPath;//血氧语音服务器路径
    /**
     * Only this field has an initializer, so a no-argument instance starts with isUpload true
     * while every other boolean is false.
     */
    private boolean isUpload = true;// 0 数据未上传 1 上传


    /**
     * Leaves userId and all eight paths null, every int at 0, all switches false and isUpload
     * true.
     */
    public HealthDrinkVoiceDb() {
    }

    /**
     * Arguments run in field order: userId, the master switch, voiceFrameValue, the four alert
     * switches, the limit and four frequencies, the four local paths, the four server paths, then
     * isUpload. Adjacent arguments of the same type can be swapped without a compile error. This
     * constructor replaces the isUpload default with whatever is passed.
     */
    public HealthDrinkVoiceDb(String userId, boolean isOpenVoice, int voiceFrameValue, boolean isHeartHeight, boolean isHeartLow, boolean isBloodOxygen, boolean isAlcohol, int alcoholLimitUpValue, int alcoholFrequency, int heartHighFrequency, int heartLowFrequency, int bloodFrequency, String alcoholVoiceLocalPath, String heartHighVoiceLocalPath, String heartLowVoiceLocalPath, String bloodVoiceLocalPath, String alcoholVoiceServerPath, String heartHighVoiceServerPath, String heartLowVoiceServerPath, String bloodVoiceServerPath, boolean isUpload) {
        this.userId = userId;
        this.isOpenVoice = isOpenVoice;
        this.voiceFrameValue = voiceFrameValue;
        this.isHeartHeight = isHeartHeight;
        this.isHeartLow = isHeartLow;
        this.isBloodOxygen = isBloodOxygen;
        this.isAlcohol = isAlcohol;
        this.alcoholLimitUpValue = alcoholLimitUpValue;
        this.alcoholFrequency = alcoholFrequency;
        this.heartHighFrequency = heartHighFrequency;
        this.heartLowFrequency = heartLowFrequency;
        this.bloodFrequency = bloodFrequency;
        this.alcoholVoiceLocalPath = alcoholVoiceLocalPath;
        this.heartHighVoiceLocalPath = heartHighVoiceLocalPath;
        this.heartLowVoiceLocalPath = heartLowVoiceLocalPath;
        this.bloodVoiceLocalPath = bloodVoiceLocalPath;
        this.alcoholVoiceServerPath = alcoholVoiceServerPath;
        this.heartHighVoiceServerPath = heartHighVoiceServerPath;
        this.heartLowVoiceServerPath = heartLowVoiceServerPath;
        this.bloodVoiceServerPath = bloodVoiceServerPath;
        this.isUpload = isUpload;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getIsOpenVoice() {
        return isOpenVoice;
    }

    public void setIsOpenVoice(boolean isOpenVoice) {
        this.isOpenVoice = isOpenVoice;
    }

    public int getVoiceFrameValue() {
        return voiceFrameValue;
    }

    public void setVoiceFrameValue(int voiceFrameValue) {
        this.voiceFrameValue = voiceFrameValue;
    }

    public boolean getIsHeartHeight() {
        return isHeartHeight;
    }

    public void setIsHeartHeight(boolean isHeartHeight) {
        this.isHeartHeight = isHeartHeight;
    }

    public boolean getIsHeartLow() {
        return isHeartLow;
    }

    public void setIsHeartLow(boolean isHeartLow) {
        this.isHeartLow = isHeartLow;
    }

    public boolean getIsBloodOxygen() {
        return isBloodOxygen;
    }

    public void setIsBloodOxygen(boolean isBloodOxygen) {
        this.isBloodOxygen = isBloodOxygen;
    }

    public boolean getIsAlcohol() {
        return isAlcohol;
    }

    public void setIsAlcohol(boolean isAlcohol) {
        this.isAlcohol = isAlcohol;
    }

    /**
     * Returns the stored limit only; no reading is compared against it in this class.
     */
    public int getAlcoholLimitUpValue() {
        return alcoholLimitUpValue;
    }

    public void setAlcoholLimitUpValue(int alcoholLimitUpValue) {
        this.alcoholLimitUpValue = alcoholLimitUpValue;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    /**
     * The parameter is named upload, so the bare isUpload on the next line is the field.
     */
    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }

    public int getAlcoholFrequency() {
        return alcoholFrequency;
    }

    public void setAlcoholFrequency(int alcoholFrequency) {
        this.alcoholFrequency = alcoholFrequency;
    }

    public int getHeartHighFrequency() {
        return heartHighFrequency;
    }

    public void setHeartHighFrequency(int heartHighFrequency) {
        this.heartHighFrequency = heartHighFrequency;
    }

    public int getHeartLowFrequency() {
        return heartLowFrequency;
    }

    public void setHeartLowFrequency(int heartLowFrequency) {
        this.heartLowFrequency = heartLowFrequency;
    }

    public int getBloodFrequency() {
        return bloodFrequency;
    }

    public void setBloodFrequency(int bloodFrequency) {
        this.bloodFrequency = bloodFrequency;
    }

    public String getAlcoholVoiceLocalPath() {
        return alcoholVoiceLocalPath;
    }

    public void setAlcoholVoiceLocalPath(String alcoholVoiceLocalPath) {
        this.alcoholVoiceLocalPath = alcoholVoiceLocalPath;
    }

    public String getHeartHighVoiceLocalPath() {
        return heartHighVoiceLocalPath;
    }

    public void setHeartHighVoiceLocalPath(String heartHighVoiceLocalPath) {
        this.heartHighVoiceLocalPath = heartHighVoiceLocalPath;
    }

    public String getHeartLowVoiceLocalPath() {
        return heartLowVoiceLocalPath;
    }

    public void setHeartLowVoiceLocalPath(String heartLowVoiceLocalPath) {
        this.heartLowVoiceLocalPath = heartLowVoiceLocalPath;
    }

    public String getBloodVoiceLocalPath() {
        return bloodVoiceLocalPath;
    }

    public void setBloodVoiceLocalPath(String bloodVoiceLocalPath) {
        this.bloodVoiceLocalPath = bloodVoiceLocalPath;
    }

    public String getAlcoholVoiceServerPath() {
        return alcoholVoiceServerPath;
    }

    public void setAlcoholVoiceServerPath(String alcoholVoiceServerPath) {
        this.alcoholVoiceServerPath = alcoholVoiceServerPath;
    }

    public String getHeartHighVoiceServerPath() {
        return heartHighVoiceServerPath;
    }

    public void setHeartHighVoiceServerPath(String heartHighVoiceServerPath) {
        this.heartHighVoiceServerPath = heartHighVoiceServerPath;
    }

    public String getHeartLowVoiceServerPath() {
        return heartLowVoiceServerPath;
    }

    public void setHeartLowVoiceServerPath(String heartLowVoiceServerPath) {
        this.heartLowVoiceServerPath = heartLowVoiceServerPath;
    }

    public String getBloodVoiceServerPath() {
        return bloodVoiceServerPath;
    }

    public void setBloodVoiceServerPath(String bloodVoiceServerPath) {
        this.bloodVoiceServerPath = bloodVoiceServerPath;
    }

    /**
     * Builds one line listing all twenty-one fields in declaration order. String fields are
     * wrapped in single quotes, so a null userId prints as userId='null'. Ints and booleans print
     * bare; a no-argument instance shows, for example, isOpenVoice=false, voiceFrameValue=0 and
     * isUpload=true.
     */
    @Override
    public String toString() {
        return "HealthDrinkVoiceDb{" +
                "userId='" + userId + '\'' +
                ", isOpenVoice=" + isOpenVoice +
                ", voiceFrameValue=" + voiceFrameValue +
                ", isHeartHeight=" + isHeartHeight +
                ", isHeartLow=" + isHeartLow +
                ", isBloodOxygen=" + isBloodOxygen +
                ", isAlcohol=" + isAlcohol +
                ", alcoholLimitUpValue=" + alcoholLimitUpValue +
                ", alcoholFrequency=" + alcoholFrequency +
                ", heartHighFrequency=" + heartHighFrequency +
                ", heartLowFrequency=" + heartLowFrequency +
                ", bloodFrequency=" + bloodFrequency +
                ", alcoholVoiceLocalPath='" + alcoholVoiceLocalPath + '\'' +
                ", heartHighVoiceLocalPath='" + heartHighVoiceLocalPath + '\'' +
                ", heartLowVoiceLocalPath='" + heartLowVoiceLocalPath + '\'' +
                ", bloodVoiceLocalPath='" + bloodVoiceLocalPath + '\'' +
                ", alcoholVoiceServerPath='" + alcoholVoiceServerPath + '\'' +
                ", heartHighVoiceServerPath='" + heartHighVoiceServerPath + '\'' +
                ", heartLowVoiceServerPath='" + heartLowVoiceServerPath + '\'' +
                ", bloodVoiceServerPath='" + bloodVoiceServerPath + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }
}
