/*
 * User info payload pairing a head image URL with a numeric base-info id; unset, the URL reads
 * null and the id 0.
 */
package com.velvonex.httprequestlib.obj;

public class BaseUserInfoResData {
    private String headImgUrl;
    private long userBaseInfoId;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public long getUserBaseInfoId() {
        return userBaseInfoId;
    }

    public void setUserBaseInfoId(long userBaseInfoId) {
        this.userBaseInfoId = userBaseInfoId;
    }
}
