package com.norribex.health.Event;

/**
 * 登录方式，type 为埋点上报的值
 */
public enum LoginEnum {
    Auto("auto"),
    OneClick("oneclick"),
    Password("password"),
    VerifyCode("verifycode"),
    Wechat("wechat"),
    QQ("qq"),
    Register("register");

    private final String type;

    LoginEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
