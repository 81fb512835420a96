package com.velvonex.httprequestlib;

/**
 * A failed request as code and message.
 */
public class ErrorObj {
    private int code;
    private String msg;

    public ErrorObj(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
