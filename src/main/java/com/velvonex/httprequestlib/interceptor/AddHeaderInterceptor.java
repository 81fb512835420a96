/*
 * OkHttp interceptor that stamps each outgoing request with fixed headers before passing it down
 * the chain.
 */
package com.velvonex.httprequestlib.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app version and platform headers to every request.
 */
public class AddHeaderInterceptor implements Interceptor {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under that name; version is sent only once
        // setVersion has given a non-null value.
        Request.Builder builder = chain.request().newBuilder()
                .header("platform", "android");
        if (version != null) {
            builder.header("version", version);
        }
        return chain.proceed(builder.build());
    }
}
