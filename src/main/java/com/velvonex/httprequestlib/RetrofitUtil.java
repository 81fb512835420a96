/*
 * Builds, once per process, the Retrofit client and the HttpService proxy used for server calls.
 * The OkHttp client adds headers carrying the app version, applies a disk cache with a path list
 * handed to CacheInterceptor, and logs full bodies. Retrofit parses responses with
 * MyGsonConverterFactory against the base URL from the serviceUrl string resource.
 */
package com.velvonex.httprequestlib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velvonex.httprequestlib.gson.MyGsonConverterFactory;
import com.velvonex.httprequestlib.interceptor.AddHeaderInterceptor;
import com.velvonex.httprequestlib.interceptor.CacheInterceptor;

import java.io.File;
import java.util.Arrays;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitUtil {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RetrofitUtil mRetrofitUtil = null;
    private final String cacheName = "http_cache";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, kept under the http_cache folder of the external cache
     * directory.
     */
    private final long cacheSize = 10 * 1024 * 1024;
    private HttpService mHttpService;
    //不缓存的接口路径
    private String[] noCacheList =
            {"v1/group/message",
                    "v1/group/detail",
                    "v1/group/drink",
                    "v1/group/apply",
                    "v1/group/invite",
                    "v1/group/members",
                    "v1/group/password",
                    "v1/group/remove",
                    "v1/group/master",
                    "v1/group/nickname",
                    "v1/group/my",
                    "v1/group/add",
                    "v1/group/type",
                    "v1/group/info",
            };

    private RetrofitUtil(Context context) {
        initRetrofit(context);
    }

    /**
     * Only the context of the first call is used; once the instance exists, later contexts are
     * ignored.
     */
    public static RetrofitUtil getInstance(Context context) {
        if (mRetrofitUtil == null) {
            synchronized (RetrofitUtil.class) {
                if (mRetrofitUtil == null) {
                    mRetrofitUtil = new RetrofitUtil(context);
                }
            }
        }
        return mRetrofitUtil;
    }

    private void initRetrofit(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        AddHeaderInterceptor addHeaderInterceptor = new AddHeaderInterceptor();
        addHeaderInterceptor.setVersion(getAppVersion(context));

        // Application interceptors run in the order they are added, so logging, added last, sees
        // the request after the header and cache interceptors have changed it.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .addInterceptor(addHeaderInterceptor)
                .cache(new Cache(new File(context.getExternalCacheDir(), cacheName), cacheSize))
                .addInterceptor(new CacheInterceptor(context, Arrays.asList(noCacheList)))
                .addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(context.getString(R.string.serviceUrl))
                .addConverterFactory(MyGsonConverterFactory.create())
                .build();
        mHttpService = retrofit.create(HttpService.class);

    }

    /**
     * Returns the same proxy on every call.
     */
    public HttpService getHttpService() {
        return mHttpService;
    }


    /**
     * 获得版本号
     *
     * @return 当前应用的版本号
     */
    public String getAppVersion(Context context) {
        // Stays null if the package lookup fails, so the header interceptor can be given a null
        // version.
        String version = null;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
