/*
 * Stand-in for the WeChat/QQ sign-in module's LoginInfoBean (health.cem.com.threelogin, not on
 * this machine): the signed-in account as the app reads it.
 */
package health.cem.com.threelogin;

import java.io.Serializable;

public class LoginInfoBean implements Serializable {
    private final LoginEnum loginEnum;
    private final String openId;
    private final String nickName;
    private final String imageUrl;
    private final int sex;

    public LoginInfoBean(LoginEnum loginEnum, String openId, String nickName, String imageUrl, int sex) {
        this.loginEnum = loginEnum;
        this.openId = openId;
        this.nickName = nickName;
        this.imageUrl = imageUrl;
        this.sex = sex;
    }

    public LoginEnum getLoginEnum() {
        return loginEnum;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "LoginInfoBean{" + loginEnum + ", openId=" + openId + ", nickName=" + nickName + ", imageUrl=" + imageUrl + ", sex=" + sex + '}';
    }
}
