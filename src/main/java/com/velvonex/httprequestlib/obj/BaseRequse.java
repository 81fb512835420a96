/*
 * Base request carrying a RequestType fixed by the constructor; with no setter it cannot be
 * changed through this class.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

public class BaseRequse {
    private RequestType requestType;

    public BaseRequse(RequestType requestType) {
        this.requestType = requestType;
    }

    public RequestType getRequestType() {
        return requestType;
    }
}
