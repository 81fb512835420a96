/*
 * Groups a list of sport settings with the voice settings, and Gson maps the JSON keys settings
 * and voice onto differently named fields.
 */
package com.velvonex.httprequestlib.obj;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportSetVoiceInfo {

    /**
     * voice : {}
     */

    @SerializedName("settings")
    private List<SportSetInfo> sportSetInfoList;

    /**
     * The annotation string, not the field name, sets the JSON key, so renaming the field leaves
     * the wire format as it is.
     */
    @SerializedName("voice")
    private VoiceInfo voiceInfo;

    public List<SportSetInfo> getSportSetInfoList() {
        return sportSetInfoList;
    }

    public void setSportSetInfoList(List<SportSetInfo> sportSetInfoList) {
        this.sportSetInfoList = sportSetInfoList;
    }

    public VoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }
}
