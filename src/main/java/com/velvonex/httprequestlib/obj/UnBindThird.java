/*
 * Request body naming a third-party account to unbind by its ID and a type string; both are stored
 * as given, and nothing checks the type against the values listed beside it.
 */
package com.velvonex.httprequestlib.obj;

public class UnBindThird {

    private String thirdPartId; //	string	Y	第三方ID
    private String thirdPartType; //	string	Y	第三方类型：qq/wechat

    public String getThirdPartId() {
        return thirdPartId;
    }

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public String getThirdPartType() {
        return thirdPartType;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }
}
