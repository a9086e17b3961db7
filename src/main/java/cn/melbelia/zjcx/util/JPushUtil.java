/*
 * Singleton that registers the device's alias and tag set with the JPush SDK and keeps retrying
 * until the SDK confirms them. init must run once before get() returns anything but null. Each
 * setter stores the requested value in a field, cancels any queued retry and passes a callback. On
 * a nonzero code or a mismatched echo, that callback posts a handler message five seconds later,
 * and handling it calls the setter again with the latest stored value. Alias and tags retry on
 * their own, through separate message codes.
 */
package cn.melbelia.zjcx.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.library.http.JsonUtil;

import java.util.HashSet;
import java.util.Set;

public class JPushUtil {
    private final String TAG = JPushUtil.class.getSimpleName();

    private final int MSG_SET_ALIAS = 1000;
    private final int MSG_SET_TAG = 2000;

    private Context context;
    private static JPushUtil instance;
    private String alias = "";
    private Set<String> tags = null;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * singleton in init, and retries run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Retries read the field, so a newer setAlias call replaces the value being
                    // retried.
                    setAlias(alias);
                    break;
                case MSG_SET_TAG:
                    setTags(tags);
                    break;
            }
        }
    };

    private TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String resultAlias, Set<String> resultTags) {
            Log.e(TAG, "set : " + alias + " , result : " + resultAlias);
            // Success needs code 0 and an echoed alias equal to the latest requested one. A late
            // callback for an older alias therefore schedules a retry of the current alias.
            if (code == 0 && resultAlias.equals(alias)) { // 设置成功
                Log.e(TAG, "set alias success : " + resultAlias);
            } else { // 失败，设置延迟重试
                Log.e(TAG, "set alias fail : " + resultAlias);
                handler.sendEmptyMessageDelayed(MSG_SET_ALIAS, 5 * 1000);
            }
        }
    };

    private TagAliasCallback tagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String resultAlias, Set<String> resultTags) {
            Log.e(TAG, "set : " + JsonUtil.toJson(tags) + " , result : " + JsonUtil.toJson(resultTags));
            // Tags are compared by the JSON text of both sets rather than by set equality.
            if (code == 0 && JsonUtil.toJson(resultTags).equals(JsonUtil.toJson(tags))) { // 设置成功
                Log.e(TAG, "set tags success : " + JsonUtil.toJson(resultTags));
            } else {
                Log.e(TAG, "set tags fail : " + JsonUtil.toJson(resultTags));
                handler.sendEmptyMessageDelayed(MSG_SET_TAG, 5 * 1000);
            }
        }
    };

    private JPushUtil(Context context) {
        // Keeps the application context, so the long-lived static instance does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Only the first call creates the instance; later calls with other contexts are ignored.
        if (instance == null) {
            instance = new JPushUtil(context);
        }
    }

    public static JPushUtil get() {
        return instance;
    }

    /**
     * 清除别名
     */
    public void clearAlias() {
        // Clearing sends the empty alias and follows the same confirm-and-retry path.
        setAlias("");
    }

    /**
     * 设置别名
     */
    public void setAlias(String alias) {
        Log.e(TAG, "setting alias... : " + alias);
        this.alias = alias;
        // Drops any queued retry, so an already scheduled one does not resend after this request.
        handler.removeMessages(MSG_SET_ALIAS);
        JPushInterface.setAlias(context, alias, aliasCallback);
    }

    /**
     * 清除标签
     */
    public void clearTags() {
        setTags(new HashSet<String>());
    }

    /**
     * 设置标签
     */
    public void setTags(Set<String> tags) {
        // tags must not be null; iterating a null set throws before anything is sent.
        for (String tag : tags) {
            Log.e(TAG, "setting tag... : " + tag);
        }
        this.tags = tags;
        handler.removeMessages(MSG_SET_TAG);
        JPushInterface.setTags(context, tags, tagsCallback);
    }
}
