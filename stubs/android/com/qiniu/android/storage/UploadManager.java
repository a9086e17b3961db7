// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): UploadManager.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts each upload as multipart/form-data (token, key when given, file) to the zone's upload address
 * and answers the handlers on the main thread with the server's JSON.
 */
public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * options must not be null here, unlike Qiniu's put, which falls back to default options.
     */
    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        post(file.getName(), RequestBody.create(MediaType.parse(options.mimeType), file), key, token, handler, options);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        post("data", RequestBody.create(MediaType.parse(options.mimeType), data), key, token, handler, options);
    }

    private void post(String fileName, RequestBody body, final String key, String token,
                      final UpCompletionHandler handler, final UploadOptions options) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) form.addFormDataPart("key", key);
        form.addFormDataPart("file", fileName, body);
        okhttp3.Request request = new okhttp3.Request.Builder().url(config.zone.upUrl()).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network and JSON failures alike answer -1 with null JSON; Qiniu gives distinct
                // negative codes.
                answer(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                JSONObject json = null;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    code = -1;
                }
                answer(code, json);
            }

            private void answer(final int code, final JSONObject json) {
                main.post(() -> {
                    // Progress comes once, as 1.0 after a 200, where Qiniu reports it during the
                    // upload.
                    if (code == 200 && options.progressHandler != null) options.progressHandler.progress(key, 1.0);
                    handler.complete(key, new ResponseInfo(code), json);
                });
            }
        });
    }
}
