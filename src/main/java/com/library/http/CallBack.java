/*
 * Adapts Retrofit's Callback to two methods: onResponse unwraps the JsonResult envelope, and
 * onFailure covers calls that got no response at all.
 */
package com.library.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * code 200 → success(data)，其他 code → fail(code, message)，网络失败 → fail(NET_ERROR, …)
 */
public abstract class CallBack<T> implements Callback<JsonResult<T>> {

    public static final int NET_ERROR = -1;

    public abstract void success(T response);

    public abstract void fail(int code, String message);

    @Override
    public void onResponse(Call<JsonResult<T>> call, Response<JsonResult<T>> response) {
        JsonResult<T> body = response.body();
        // Retrofit leaves the body null for non-2xx statuses, so an HTTP 500 reaches fail(500, …)
        // with the fixed message.
        if (body == null) {
            fail(response.code(), "服务器异常，请稍后重试");
        } else if (body.getCode() == 200) {
            success(body.getData());
        } else {
            fail(body.getCode(), body.getMessage());
        }
    }

    @Override
    public void onFailure(Call<JsonResult<T>> call, Throwable t) {
        fail(NET_ERROR, "网络连接失败，请检查网络");
    }
}
