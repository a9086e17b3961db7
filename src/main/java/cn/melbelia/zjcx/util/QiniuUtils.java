/*
 * Uploads files to Qiniu storage through its Android SDK. Every upload first fetches a token and
 * URL prefix from AuthApi.getToken. The prefix goes into the shared preUrl field, and each
 * reported result is preUrl plus the key from the upload response. A single file reports progress
 * and its result through CompetitionHandle. A list uploads one file at a time, in order, each
 * started from the previous completion. A video uploads derived bytes first, then the file. Any
 * failure reports null, and init must run before the static methods.
 */
package cn.melbelia.zjcx.util;

import android.content.Context;
import android.util.Log;

import cn.melbelia.zjcx.api.AuthApi;
import cn.melbelia.zjcx.dto.QiNiuDto;

import com.library.http.Http;
import com.library.utils.BitmapUtil;
import com.library.utils.SdCardUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUtils {
    private static QiniuUtils qiniuUtils;
    private final AuthApi commonApi;

    public QiniuUtils(Context context) {
        commonApi = Http.http.createApi(AuthApi.class);
        // The cache directory string is followed directly by "qiniu", with no separator added
        // here.
        String QINIU_PATH = SdCardUtil.getExternalCacheDir(context) + "qiniu";
        Recorder recorder = null;
        try {
            // Records which chunks of a large upload are done, so an interrupted upload can
            // resume. If this throws IOException, the rest of the block is skipped and
            // uploadManager stays null.
            recorder = new FileRecorder(QINIU_PATH);   //sd卡缓存

            KeyGenerator keyGen = new KeyGenerator() {
                public String gen(String key, File file) {
                    // Names a progress record from the upload key and the reversed absolute path:
                    // key "k" with "/a/b.jpg" gives "k_._gpj.b/a/".
                    return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };
            // Files over 512 KB go up in 256 KB chunks, with keyGen naming the records the
            // recorder keeps.
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)         //分片上传时，每片的大小。 默认256K
                    .putThreshhold(512 * 1024)      // 启用分片上传阀值。默认512K
                    .connectTimeout(10)            // 链接超时。默认10秒
                    .responseTimeout(60)            // 服务器响应超时。默认60秒
                    .recorder(recorder)     // recorder分片上传时，已上传片记录器。默认null
                    .recorder(recorder, keyGen)
                    .zone(Zone.zone0)
                    .build();
            uploadManager = new UploadManager(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    UploadManager uploadManager;

    /**
     * Written on each token success and read when each upload completes, so a result uses the
     * prefix from the latest token fetch.
     */
    private String preUrl;


    private void doSubmit(final File data, final CallBack callBack) {

        // Each upload fetches a fresh token first. On token failure callBack completes with null.
        commonApi.getToken().enqueue(new com.library.http.CallBack<QiNiuDto>() {
            @Override
            public void success(QiNiuDto response) {
                preUrl = response.getPrefix();
                CompetitionHandle handle = new CompetitionHandle(callBack);
                String key = null; // 默认不指定key的情况下，以文件内容的hash值作为文件名
                // The same handle is the completion handler and, through the fourth UploadOptions
                // argument, the progress handler. The third argument turns off the CRC check.
                uploadManager.put(data, key, response.getToken(),
                        handle, new UploadOptions(null, null, false, handle, null));
            }

            @Override
            public void fail(int state, String reason) {
                callBack.complete(null);
            }
        });


    }

    private void doVedioSubmit(final String data, final ListBack callBack) {

        commonApi.getToken().enqueue(new com.library.http.CallBack<QiNiuDto>() {
            @Override
            public void success(QiNiuDto response) {
                preUrl = response.getPrefix();
                final List<String> keyList = new ArrayList<String>();
                // Starts at index 0 with an empty key list; doVedio fills it with two URLs.
                doVedio(keyList, data, callBack, 0, response.getToken());

            }

            @Override
            public void fail(int state, String reason) {
                callBack.complete(null);
            }
        });
    }

    /**
     * 按顺序批量上传
     *
     * @param dataList 路径集合
     */
    private void doSubmitList(final List<String> dataList, final ListBack listBack) {
        commonApi.getToken().enqueue(new com.library.http.CallBack<QiNiuDto>() {
            @Override
            public void success(QiNiuDto response) {
                preUrl = response.getPrefix();
                final List<String> keyList = new ArrayList<String>();
                // The key list doubles as the position counter for the sequential upload.
                doCircleTemp(keyList, response.getToken(), dataList, listBack);
            }

            @Override
            public void fail(int state, String reason) {
                listBack.complete(null);
            }
        });
    }

    /**
     * The next index is the number of URLs gathered so far, and each success appends one and
     * recurses. For 3 paths this puts index 0, then 1, then 2; at 3 == 3 it completes. An empty
     * dataList completes at once with an empty list. A failure at any step reports null and
     * uploads nothing further.
     */
    private void doCircleTemp(final List<String> keyList, final String token, final List<String> dataList, final ListBack listBack) {
        if (keyList.size() == dataList.size()) {
            listBack.complete(keyList);
            return;
        }
        final int index = keyList.size();
        UpCompletionHandler handle = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        Log.d("key:", response.getString("key"));
                        keyList.add(preUrl + response.getString("key"));
                        doCircleTemp(keyList, token, dataList, listBack);
                    } catch (JSONException e) {
                        listBack.complete(null);
                        e.printStackTrace();
                    }
                } else {
                    listBack.complete(null);
                }
            }
        };

        // No progress handler is passed, so list uploads report only completion.
        uploadManager.put(dataList.get(index), null, token, handle, new UploadOptions(null, null, false, null, null));
    }

    /**
     * Index 0 uploads the bytes BitmapUtil.getThumbByte returns for the path, and index 1 uploads
     * the file itself. The result list is therefore [URL for index 0, URL for index 1], and a
     * failure at either step reports null.
     */
    private void doVedio(final List<String> keyList, final String file, final ListBack listBack, final int index, final String token) {
        UpCompletionHandler handle = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        keyList.add(preUrl + response.getString("key"));
                        if (index == 1)
                            listBack.complete(keyList);
                        else
                            doVedio(keyList, file, listBack, 1, token);

                    } catch (JSONException e) {
                        listBack.complete(null);
                        e.printStackTrace();
                    }
                } else {
                    listBack.complete(null);
                }
            }
        };
        if (index == 0)
            uploadManager.put(BitmapUtil.getThumbByte(file), null, token, handle, new UploadOptions(null, null, false, null, null));
        else
            uploadManager.put(file, null, token, handle, new UploadOptions(null, null, false, null, null));
    }

    public static void init(Context context) {
        // Replaces the instance on every call. Every static upload method goes through qiniuUtils,
        // so init must come first.
        qiniuUtils = new QiniuUtils(context);
    }

    public static void upload(final File file, final CallBack callBack) {
        qiniuUtils.doSubmit(file, callBack);
    }

    /**
     * Unlike the File overload, this checks that the path exists and reports null at once if it
     * does not.
     */
    public static void upload(String url, final CallBack callBack) {
        File file = new File(url);
        if (!file.exists()) {
            callBack.complete(null);
        } else {
            qiniuUtils.doSubmit(file, callBack);
        }
    }

    public static void updateVedio(String file, ListBack listBack) {
        qiniuUtils.doVedioSubmit(file, listBack);
    }

    /**
     * keyList holds local file paths, which doSubmitList uploads in order.
     */
    public static void uploads(List<String> keyList, ListBack listBack) {
        qiniuUtils.doSubmitList(keyList, listBack);
    }

    public interface CallBack {
        void complete(String key);

        void process(double precent);
    }

    public interface ListBack {
        void complete(List<String> key);
    }

    /**
     * Non-static, so completion can read the outer preUrl field.
     */
    private class CompetitionHandle implements UpCompletionHandler, UpProgressHandler {
        private CallBack callBack;

        public CompetitionHandle(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void complete(String key, ResponseInfo response, JSONObject resp) {
            // A non-OK response or a missing "key" field falls through to complete(null). With a
            // non-null callBack, exactly one complete call is made.
            if (response.isOK()) {
                if (callBack != null)
                    try {
                        callBack.complete(preUrl + resp.getString("key"));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
            if (callBack != null)
                callBack.complete(null);
        }

        @Override
        public void progress(String key, double percent) {
            if (callBack != null)
                callBack.process(percent);
        }
    }
}
