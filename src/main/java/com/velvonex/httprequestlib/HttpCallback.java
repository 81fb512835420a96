/*
 * Adapts Retrofit's callback to two simpler hooks: successful bodies pass through HttpResultHelp
 * to onResponse(T), while error responses and transport failures become a code and message through
 * RxExceptionUtil for onFailure(int, String).
 */
package com.velvonex.httprequestlib;

import com.velvonex.httprequestlib.obj.BaseServiceObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T extends BaseServiceObj> implements Callback<T> {

    /**
     * Package-private and abstract, so only subclasses in this package can implement it.
     */
    abstract void onResponse(T obj);

    abstract void onFailure(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T obj = response.body();
            if (obj != null) {
                HttpResultHelp.resultMessage(obj);
            }
            // Runs even when the body is null, so implementations must accept a null obj.
            onResponse(obj);
        } else {
            ErrorObj errorObj = RxExceptionUtil.exceptionHandler(response);
            onFailure(errorObj.getCode(), errorObj.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ErrorObj errorObj = RxExceptionUtil.exceptionHandler(t);
        onFailure(errorObj.getCode(), errorObj.getMsg());
    }
}
