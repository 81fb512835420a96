/*
 * Response wrapper whose data part is a UserBaseInfo; it adds nothing beyond getting and setting
 * that object.
 */
package com.velvonex.httprequestlib.obj;

public class UserBaseInfoRes extends BaseServiceObj {


    /**
     * data : {"weChatThirdPartId":"111","weChatNickname":"111","weChatHeadImgUrl":"111","qqThirdPartId":"111","qqNickname":"111","qqHeadImgUrl":"111"}
     */

    private UserBaseInfo data;

    public UserBaseInfo getData() {
        return data;
    }

    public void setData(UserBaseInfo data) {
        this.data = data;
    }


}
