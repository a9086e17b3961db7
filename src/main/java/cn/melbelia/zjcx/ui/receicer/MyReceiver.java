/*
 * Receives JPush broadcasts and branches on the intent action. Registration ids, custom messages,
 * received notifications and rich push callbacks are only logged, the text of the last custom
 * message is kept in the public message field, and opening a notification launches
 * SystemMessageActivity. The two startAPP overloads and getAppSatus are standalone helpers that
 * use only their arguments and the given context; none of them is called from onReceive.
 */
package cn.melbelia.zjcx.ui.receicer;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.melbelia.zjcx.ui.usercenter.SystemMessageActivity;
import cn.jpush.android.api.JPushInterface;

import com.library.utils.LogUtil;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    public String message;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtil.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {


            message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            LogUtil.e(TAG, "[MyReceiver] message-----接收到推送下来的自定义消息: " + message);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            // This local shadows the message field, so a notification's extra text does not
            // overwrite the stored custom message.
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtil.e(TAG, "[MyReceiver] message-----接收到推送下来的通知: " + message);
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.e(TAG, "[MyReceiver] 用户点击打开了通知");
            Intent i = new Intent();
            // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start one; SINGLE_TOP reuses SystemMessageActivity when it is already on top.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setClass(context,SystemMessageActivity.class);
            context.startActivity(i);
            //打开自定义的Activity

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

        } else {
            LogUtil.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    public void startAPP(Context context, String appPackageName, String message) {
        try {

            // getLaunchIntentForPackage returns null for a package with no launch activity, which
            // makes the next calls throw; the catch then shows the not-installed toast. The
            // message reaches the launched app under the key "extra".
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            Bundle bundle = new Bundle();
            bundle.putString("extra", message);
            intent.putExtras(bundle);
            context.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    public void startAPP(Context context, String appPackageName) {
        try {

            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            context.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    // 1: top of the front task, 2: in some running task, 3: not found
    public int getAppSatus(Context context, String packageName) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks lists tasks most recently active first, so the first entry is the front
        // task and the loop below checks at most 20 tasks.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);

        if (list.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName)) {
                return 2;
            }
        }

        return 3;
    }
}
