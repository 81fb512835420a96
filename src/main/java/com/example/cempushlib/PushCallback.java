/*
 * Callback contract through which the push helpers report token results, deletion outcome and
 * failures to the app.
 */
package com.example.cempushlib;

public interface PushCallback {
    //初始化失败
    void initFailed(String failed);

    //获取Token失败
    void getTokenFailed(String failed);

    //删除token成功/失败
    void deleteTokenResult(boolean isSuccess, String msg);

    //向Http发送token
    void sendToken2Http(String token);

    //Push消息onMessage
    void onMessage();

}
