/*
 * Holds the voice settings that SportSetVoiceInfo carries under its voice key: five boolean
 * switches, a target type code and a target value. Only getTargetValue adds logic, turning a
 * missing value into "0" so callers never get null from it, while every setter stores its argument
 * unchanged.
 */
package com.velvonex.httprequestlib.obj;

import android.text.TextUtils;

public class VoiceInfo {
    private boolean voiceBroadcastEnable;//	boolean	Y	语音播报
    private boolean voiceDistanceEnable;//	boolean	Y	语音播报距离
    private boolean voiceDurationEnable;//	boolean	Y	语音播报时长
    private boolean voicePaceEnable;//	boolean	Y	语音播报配速
    private boolean voiceHeartEnable;//	boolean	Y	语音播报心率
    /**
     * Not validated, so the getter returns whatever code was set, including codes outside those
     * listed.
     */
    private int targetType;//	int	Y	目标类型 0:无目标 1:距离 2:时间 3:卡路里
    private String targetValue;//	string	Y	目标值 如果是时间格式 hh:mm:ss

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
        // TextUtils.isEmpty covers both null and the empty string, and the equals test also
        // catches the literal text null; for example null, "" and "null" all return "0", while
        // "2000" or "00:30:00" come back unchanged.
        if (!TextUtils.isEmpty(targetValue) && !targetValue.equals("null")) {
            return targetValue;
        }
        return "0";
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
