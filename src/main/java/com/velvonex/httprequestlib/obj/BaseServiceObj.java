package com.velvonex.httprequestlib.obj;

/**
 * Envelope of every server reply: code, msg and, in the subclasses, data. "E_0000_0000" is
 * success.
 */
public class BaseServiceObj {
    public static final String SUCCESS_CODE = "E_0000_0000";
    private String code;
    private String msg;
    /**
     * What the request carried, kept on the reply for the caller; never sent or read as JSON.
     */
    private transient Object requestData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getRequestData() {
        return requestData;
    }

    public void setRequestData(Object requestData) {
        this.requestData = requestData;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
