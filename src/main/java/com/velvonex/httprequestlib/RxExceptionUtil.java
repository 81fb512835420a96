/*
 * Turns a failed call into an ErrorObj with a numeric code and a message, either from a thrown
 * exception or from an unsuccessful Retrofit response. Messages come from string resources once
 * setContext has been called, and otherwise from built-in Chinese fallbacks. Connection-level
 * failures map to 1000, timeouts to 1001, HTTP errors to 1002 through 1005 by status class, data
 * parse errors to 3, missing files to 4 and anything else to -2.
 */
package com.velvonex.httprequestlib;

import android.content.Context;

import com.velvonex.httprequestlib.obj.BaseServiceObj;

import java.io.FileNotFoundException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

public class RxExceptionUtil {
    /**
     * Static and null until setContext runs; every message lookup checks it before reading
     * resources.
     */
    private static Context context;
    private static final int noCacheCode = 504;

    public static void setContext(Context context) {
        RxExceptionUtil.context = context;
    }

    public static ErrorObj exceptionHandler(Throwable throwable) {
        ErrorObj errorObj;
        // Socket, host, SSL and non-timeout interrupted-I/O failures go to the network-error
        // branch. SocketTimeoutException and ConnectTimeoutException are let through because both
        // are InterruptedIOException subclasses. For example, a ConnectException ends as 1000 and
        // a SocketTimeoutException as 1001.
        if (!(throwable instanceof UnknownHostException)
                && !(throwable instanceof ConnectException)
                && !(throwable instanceof SSLException)
                && !(throwable instanceof NoRouteToHostException)
                && !(throwable instanceof SSLHandshakeException)
                && !(throwable instanceof SSLProtocolException)
                && (!(throwable instanceof InterruptedIOException)
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof ConnectTimeoutException)
                && !(throwable instanceof SocketException)) {
            if (throwable instanceof SocketTimeoutException
                    || throwable instanceof ConnectTimeoutException) {
                errorObj = new ErrorObj(1001, context != null ? context.getString(R.string.OutTime_Error) : "网络连接超时！");
            } else if (throwable instanceof HttpException) {
                errorObj = convertStatusCode((HttpException) throwable);
            } else if (!(throwable instanceof ParseException)
                    && !(throwable instanceof JSONException) && !(throwable instanceof JSONException)) {
                if (throwable instanceof FileNotFoundException) {
                    errorObj = new ErrorObj(4, context != null ? context.getString(R.string.FilePath_Error) : "文件路径不存在!");
                } else {
                    // Uses the exception's own message, which can be null.
                    errorObj = new ErrorObj(-2, throwable.getMessage());
                }
            } else {
                errorObj = new ErrorObj(3, context != null ? context.getString(R.string.Data_Error) : "请求失败！");
            }
        } else {
            errorObj = new ErrorObj(1000, context != null ? context.getString(R.string.network_err) : "网络错误请重试！");
        }
        return errorObj;
    }

    private static ErrorObj convertStatusCode(HttpException httpException) {
        ErrorObj errorObj;
        // 5xx gives 1002, 4xx gives 1003 and 3xx gives 1004; a 404 becomes 1003 with
        // ServerProcess_Error, and any status outside 300 to 599 becomes 1005.
        if (httpException.code() >= 500 && httpException.code() < 600) {
            errorObj = new ErrorObj(1002, "ServerRequest_Error");
        } else if (httpException.code() >= 400 && httpException.code() < 500) {
            errorObj = new ErrorObj(1003, "ServerProcess_Error");
        } else if (httpException.code() >= 300 && httpException.code() < 400) {
            errorObj = new ErrorObj(1004, "Redirected_Error");
        } else {
            errorObj = new ErrorObj(1005, context != null ? context.getString(R.string.network_err) : "网络错误请重试！");
        }

        return errorObj;
    }

    public static <T extends BaseServiceObj> ErrorObj exceptionHandler(Response<T> response) {
        ErrorObj errorObj;
        T obj = response.body();
        // A body that is present gives -5 with the server's own message.
        if (obj != null) {
            errorObj = new ErrorObj(-5, obj.getMsg());
        } else if (response.raw() != null && response.code() != noCacheCode) {
            errorObj = new ErrorObj(response.raw().code(), response.raw().code() + ": " + response.raw().message());
        } else {
            errorObj = new ErrorObj(-3, context != null ? context.getString(R.string.network_err) : "网络错误请重试！");
        }
        return errorObj;
    }

}
