/*
 * Carries the sport voice broadcast settings as a plain bean: five boolean switches, a target type
 * code and a target value. Each field is set and read only through its own accessor pair, with no
 * checks or derived values. It has the same fields as VoiceInfo, but here getTargetValue returns
 * the stored string unchanged, so a value that was never set reads as null rather than the "0"
 * VoiceInfo substitutes.
 */
package com.velvonex.httprequestlib.obj;

public class SetSportVoiceBody {

    /**
     * voiceBroadcastEnable : true
     * voiceDistanceEnable : true
     * voiceDurationEnable : true
     * voicePaceEnable : true
     * voiceHeartEnable : true
     * targetType : 0
     * targetValue : 2000
     */

    private boolean voiceBroadcastEnable; //	boolean	Y	语音播报
    private boolean voiceDistanceEnable; //	boolean	Y	语音播报距离
    private boolean voiceDurationEnable; //	boolean	Y	语音播报时长
    private boolean voicePaceEnable; //	boolean	Y	语音播报配速
    private boolean voiceHeartEnable; //	boolean	Y	语音播报心率
    /**
     * Stored as a bare int with no range check, so a code outside those listed beside it is kept
     * and returned unchanged.
     */
    private int targetType;//	int	Y	目标类型 0:无目标 1:距离 2:时间 3:卡路里
    /**
     * A String rather than a number, so it can hold a target written as text as well as a plain
     * count; nothing here replaces a null or empty value.
     */
    private String targetValue;//	string	Y	目标值

    public boolean isVoiceBroadcastEnable() {
        return voiceBroadcastEnable;
    }

    public void setVoiceBroadcastEnable(boolean voiceBroadcastEnable) {
        this.voiceBroadcastEnable = voiceBroadcastEnable;
    }

    public boolean isVoiceDistanceEnable() {
        return voiceDistanceEnable;
    }

    public void setVoiceDistanceEnable(boolean voiceDistanceEnable) {
        this.voiceDistanceEnable = voiceDistanceEnable;
    }

    public boolean isVoiceDurationEnable() {
        return voiceDurationEnable;
    }

    public void setVoiceDurationEnable(boolean voiceDurationEnable) {
        this.voiceDurationEnable = voiceDurationEnable;
    }

    public boolean isVoicePaceEnable() {
        return voicePaceEnable;
    }

    public void setVoicePaceEnable(boolean voicePaceEnable) {
        this.voicePaceEnable = voicePaceEnable;
    }

    public boolean isVoiceHeartEnable() {
        return voiceHeartEnable;
    }

    public void setVoiceHeartEnable(boolean voiceHeartEnable) {
        this.voiceHeartEnable = voiceHeartEnable;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
