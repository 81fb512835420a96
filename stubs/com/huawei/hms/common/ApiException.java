/*
 * Stand-in for Huawei HMS's ApiException (com.huawei.hms.common, not served here): the error the
 * push token calls throw, with a status code.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
