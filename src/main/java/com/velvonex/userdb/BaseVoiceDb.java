/*
 * Holds one user's voice playback settings: a playback frequency type and interval, a
 * decimal-place count, a distance unit, play switches for distance, time, pace and heart rate, a
 * master voice switch and an upload flag. Field initializers supply the defaults. Plain getters
 * and setters read and replace each value with no checks, so any int, float or null string is kept
 * as given.
 */
package com.velvonex.userdb;

/**
 * 首页语音设置
 */
public class BaseVoiceDb {
    //首页主表主键
    private Long id;
    //用户名
    private String userId;
    //播放频率类型
    private int frequencyType = 0;
    //频率间隔值
    private float frequencyValue = 1;
    //语音小数点
    private int point = 0;
    //距离单位
    private String unit = "km";
    //是否开启距离语音播报
    private boolean distancePlay = true;
    //是否开启时间语音播报
    private boolean timePlay = true;
    //是否开启配速语音播报
    private boolean pacePlay = true;
    //是否开启心率语音播报
    private boolean heartPlay = true;
    //是否开启语音
    private  boolean isOpenVoice = true;
    // 0 数据未上传 1 上传
    private boolean isUpload = true;


    /**
     * Keeps the field defaults: id and userId null, frequency type 0, interval 1, point 0, unit
     * "km", and every boolean switch true, including isUpload.
     */
    public BaseVoiceDb() {
    }

    /**
     * Overwrites every default, so a caller that wants the "km" unit or true switches must pass
     * them explicitly; a null unit is stored as null.
     */
    public BaseVoiceDb(Long id, String userId, int frequencyType, float frequencyValue, int point, String unit, boolean distancePlay, boolean timePlay, boolean pacePlay, boolean heartPlay, boolean isOpenVoice, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        this.frequencyType = frequencyType;
        this.frequencyValue = frequencyValue;
        this.point = point;
        this.unit = unit;
        this.distancePlay = distancePlay;
        this.timePlay = timePlay;
        this.pacePlay = pacePlay;
        this.heartPlay = heartPlay;
        this.isOpenVoice = isOpenVoice;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public float getFrequencyValue() {
        return frequencyValue;
    }

    public void setFrequencyValue(float frequencyValue) {
        this.frequencyValue = frequencyValue;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean getDistancePlay() {
        return distancePlay;
    }

    public void setDistancePlay(boolean distancePlay) {
        this.distancePlay = distancePlay;
    }

    public boolean getTimePlay() {
        return timePlay;
    }

    public void setTimePlay(boolean timePlay) {
        this.timePlay = timePlay;
    }

    public boolean getPacePlay() {
        return pacePlay;
    }

    public void setPacePlay(boolean pacePlay) {
        this.pacePlay = pacePlay;
    }

    public boolean getHeartPlay() {
        return heartPlay;
    }

    public void setHeartPlay(boolean heartPlay) {
        this.heartPlay = heartPlay;
    }

    /**
     * The upload and open-voice flags use getIs and setIs accessor names that follow the field
     * names, unlike the other boolean getters.
     */
    public boolean getIsUpload() {
        return isUpload;
    }

    /**
     * The parameter is named upload, so the bare isUpload on the next line refers to the field
     * without needing this.
     */
    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }
    public boolean getIsOpenVoice() {
        return isOpenVoice;
    }

    public void setIsOpenVoice(boolean openVoice) {
        isOpenVoice = openVoice;
    }
}
