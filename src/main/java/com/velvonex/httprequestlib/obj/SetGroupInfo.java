package com.velvonex.httprequestlib.obj;

/**
 * data of a group update.
 */
public class SetGroupInfo {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
