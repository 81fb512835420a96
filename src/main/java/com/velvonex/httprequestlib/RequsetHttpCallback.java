/*
 * Listener that reports each request's outcome tagged with its RequestType, as either the parsed
 * result or an error code and message.
 */
package com.velvonex.httprequestlib;

import com.velvonex.httprequestlib.obj.BaseServiceObj;

public interface RequsetHttpCallback {
    void onResponse(RequestType requestType, BaseServiceObj result);
    void onFailure(RequestType requestType, int code, String msg);
}
