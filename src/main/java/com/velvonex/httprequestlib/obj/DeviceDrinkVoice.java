/*
 * Device voice-alert settings: three vital-sign alerts and one drunk-detection alert, each
 * switched on or off with its own repeat interval in minutes and voice file, plus an alcohol
 * limit, a master voice broadcast switch and a sync period. Plain getters and setters carry the
 * values, and none of them validates ranges or links one field to another.
 */
package com.velvonex.httprequestlib.obj;

public class DeviceDrinkVoice {
    /**
     * Each alert uses the same triple of a boolean switch, an int interval in minutes and a String
     * voice file, and unset switches read false.
     */
    private boolean highHeartRate; //心率过高提醒
    private int highHeartRateFreq;//	心跳过高频率，分钟
    private String highHeartRateFile;//心跳语音文件

    private boolean lowHeartRate;//心率过低提醒
    private int lowHeartRateFreq;//	心率过低频率，分钟
    private String lowHeartRateFile;//心率过低语音文件

    private boolean lowOxygenSaturation;//氧饱和度过低提醒
    private int lowOxygenSaturationFreq;//血氧过低频率，分钟
    private String lowOxygenSaturationFile;//血氧语音文件

    /**
     * Held as a whole number, so a limit such as 20 mg/100ml can be stored but a fractional one
     * cannot.
     */
    private int alcoholStrengthLimit;//酒精浓度限值(毫克/100毫升)
    private boolean highAlcoholStrength;//醉酒检测提醒
    private int highAlcoholStrengthFreq;//醉酒频率，分钟
    private String highAlcoholStrengthFile;//醉酒语音文件



    private boolean voiceBroadcastEnable;//语音播报开关

    /**
     * Examples: 1440 syncs once a day, 240 every four hours, 180 every three hours, and 0 turns
     * periodic sync off.
     */
    private int period;//预约同步到设备的周期，单位为分钟。范围为[0,24*60]。该项为0时，关闭周期同步。语音播报开关为开启时，可选值为[1440,240,180]。

    public boolean isVoiceBroadcastEnable() {
        return voiceBroadcastEnable;
    }

    public void setVoiceBroadcastEnable(boolean voiceBroadcastEnable) {
        this.voiceBroadcastEnable = voiceBroadcastEnable;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Stores the value as given; keeping it inside 0 to 1440, or in 1440, 240 or 180 while voice
     * broadcast is on, is left to the caller.
     */
    public void setPeriod(int period) {
        this.period = period;
    }

    public boolean isHighHeartRate() {
        return highHeartRate;
    }

    public void setHighHeartRate(boolean highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public boolean isLowHeartRate() {
        return lowHeartRate;
    }

    public void setLowHeartRate(boolean lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }

    public boolean isLowOxygenSaturation() {
        return lowOxygenSaturation;
    }

    public void setLowOxygenSaturation(boolean lowOxygenSaturation) {
        this.lowOxygenSaturation = lowOxygenSaturation;
    }

    public boolean isHighAlcoholStrength() {
        return highAlcoholStrength;
    }

    public void setHighAlcoholStrength(boolean highAlcoholStrength) {
        this.highAlcoholStrength = highAlcoholStrength;
    }

    public int getAlcoholStrengthLimit() {
        return alcoholStrengthLimit;
    }

    public void setAlcoholStrengthLimit(int alcoholStrengthLimit) {
        this.alcoholStrengthLimit = alcoholStrengthLimit;
    }

    /**
     * Interval in minutes between repeated high heart rate alerts, for example 30 for half-hourly;
     * 0 is stored like any other value.
     */
    public int getHighHeartRateFreq() {
        return highHeartRateFreq;
    }

    public void setHighHeartRateFreq(int highHeartRateFreq) {
        this.highHeartRateFreq = highHeartRateFreq;
    }

    public int getLowHeartRateFreq() {
        return lowHeartRateFreq;
    }

    public void setLowHeartRateFreq(int lowHeartRateFreq) {
        this.lowHeartRateFreq = lowHeartRateFreq;
    }

    public int getLowOxygenSaturationFreq() {
        return lowOxygenSaturationFreq;
    }

    public void setLowOxygenSaturationFreq(int lowOxygenSaturationFreq) {
        this.lowOxygenSaturationFreq = lowOxygenSaturationFreq;
    }

    public int getHighAlcoholStrengthFreq() {
        return highAlcoholStrengthFreq;
    }

    public void setHighAlcoholStrengthFreq(int highAlcoholStrengthFreq) {
        this.highAlcoholStrengthFreq = highAlcoholStrengthFreq;
    }

    /**
     * Returns the stored voice file string unchanged, or null if none was set.
     */
    public String getHighHeartRateFile() {
        return highHeartRateFile;
    }

    public void setHighHeartRateFile(String highHeartRateFile) {
        this.highHeartRateFile = highHeartRateFile;
    }

    public String getLowHeartRateFile() {
        return lowHeartRateFile;
    }

    public void setLowHeartRateFile(String lowHeartRateFile) {
        this.lowHeartRateFile = lowHeartRateFile;
    }

    public String getLowOxygenSaturationFile() {
        return lowOxygenSaturationFile;
    }

    public void setLowOxygenSaturationFile(String lowOxygenSaturationFile) {
        this.lowOxygenSaturationFile = lowOxygenSaturationFile;
    }

    public String getHighAlcoholStrengthFile() {
        return highAlcoholStrengthFile;
    }

    public void setHighAlcoholStrengthFile(String highAlcoholStrengthFile) {
        this.highAlcoholStrengthFile = highAlcoholStrengthFile;
    }
}
