/*
 * OkHttp interceptor that, when the request path contains none of the blacklist substrings and
 * NetCheckUtil.checkNet reports no network, rewrites the request to FORCE_CACHE and relabels the
 * response as cacheable for up to 72 hours stale; any other request passes through unchanged.
 */
package com.velvonex.httprequestlib.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.velvonex.httprequestlib.NetCheckUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 是否缓存的拦截器
 */
public class CacheInterceptor implements Interceptor {
    private Context context;
    private List<String> blackList;

    public CacheInterceptor(Context context, List<String> blackList) {
        this.context = context;
        this.blackList = blackList;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();

        // Substring match on the encoded path: an entry "user" marks "/api/user/info" as
        // blacklisted, while an empty path or an empty list leaves isBack false.
        boolean isBack = false;
        for (String s : blackList) {
            if (!TextUtils.isEmpty(path) && path.contains(s)) {
                isBack = true;
                break;
            }
        }

        if (!isBack && !NetCheckUtil.checkNet(context)) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();

            Response originalResponse = chain.proceed(request);
            Response cacheResponse = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 72 * 60 * 60)
                    .build();
            return cacheResponse;
        } else {
            return chain.proceed(request);
        }
    }
}
