/*
 * initHttp must run first: it reads the base URL from resources and builds the singleton in http.
 * That instance's Retrofit turns API interfaces into services through createApi. Every request
 * passes the interceptor, and every callback is posted to the main looper.
 */
package com.library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.library.R;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：Retrofit + Gson，每个请求都带上当前的 sessionId（请求头 sessionId）
 */
public class Http {

    public static Http http;
    public static String baseUrl;
    /**
     * The interceptor reads this on each request, so a new value applies from the next call on.
     */
    public static String sessionId;
    public static String user_token;

    private Retrofit retrofit;

    public static void initHttp(Context context) {
        baseUrl = context.getString(R.string.base_url);
        http = new Http();
    }

    private Http() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Without a sessionId the request goes out unchanged, with no such header.
                if (sessionId != null) {
                    request = request.newBuilder().header("sessionId", sessionId).build();
                }
                return chain.proceed(request);
            }
        }).build();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/", so base_url must end that way.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // 回调在主线程（Retrofit 只在 Dalvik 上自己这样做，Robolectric 下也要如此）
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }
}
