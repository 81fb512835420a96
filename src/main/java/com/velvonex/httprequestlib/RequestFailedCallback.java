/*
 * Listener for a failed request, given the error code, message, a Date and the request URL.
 */
package com.velvonex.httprequestlib;

import java.util.Date;

public interface RequestFailedCallback {
    void onFailure(int code, String msg, Date date, String url);
}
