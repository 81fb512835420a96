/*
 * Response wrapper whose data part holds the sport settings list and the voice settings together,
 * as one SportSetVoiceInfo.
 */
package com.velvonex.httprequestlib.obj;

public class SportSetInfoRes extends BaseServiceObj {


    /**
     * data : {"settings":[],"voice":{}}
     */

    private SportSetVoiceInfo data;

    public SportSetVoiceInfo getData() {
        return data;
    }

    public void setData(SportSetVoiceInfo data) {
        this.data = data;
    }

}
