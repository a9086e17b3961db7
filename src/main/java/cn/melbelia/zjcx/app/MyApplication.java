/*
 * On process start, stores static handles to itself and its context and initializes the browser,
 * HTTP, image, share, upload, push and chat libraries. It then restores the saved session and user
 * from Hawk storage. A static toast helper reuses one Toast and hides it after two seconds through
 * a shared Handler.
 */
package cn.melbelia.zjcx.app;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import cn.melbelia.zjcx.dto.LoginDto;
import cn.melbelia.zjcx.util.JPushUtil;
import cn.melbelia.zjcx.util.QiniuUtils;
import cn.jpush.android.api.JPushInterface;

import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.SdCardUtil;
import com.library.utils.glide.GlideUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.SqliteStorage;
import com.tencent.qcloud.sdk.Constant;
import com.tencent.qcloud.timchat.MyTIMApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.zijing.sharesdk.ShareSdkUtil;

public class MyApplication extends MultiDexApplication {

    private static MyApplication mInstance;
    private static Context context;
    private static Context mContext;

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Created at class load, so it posts to the looper of the thread that first loads this class.
     */
    private static Handler mHandler = new Handler();
    private static Toast mToast;
    private static Runnable hideToastRunnable = new Runnable() {

        @Override
        public void run() {

            mToast.cancel();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        mInstance = this;
        QbSdk.initX5Environment(mContext,null);

        SdCardUtil.initFileDir(this);
        Http.initHttp(this);

        GlideUtil.init(this);

        ShareSdkUtil.init(this);

        QiniuUtils.init(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        JPushUtil.init(this);

        // Hawk must be built before the reads below. The database name is the package name without
        // dots, so a.b.c becomes abc.
        Hawk.init(this)
                .setStorage(new SqliteStorage(MyApplication.this, this.getPackageName().replace(".", "")))
                .build();
        // Without a saved login both reads yield null, which the check below handles.
        Http.sessionId=Hawk.get("sessionId");
        LoginDto loginDto= Hawk.get("user");
        if (loginDto!=null){
            Constant.mineAvatar=loginDto.getAvatar();
            Constant.mineNick=loginDto.getNickname();
        }

        LogUtil.e("sessionId="+Http.sessionId);

        MyTIMApplication.init(this);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }




    public static Context getContext() {
        return mContext;
    }

    public static void showToast(String msg) {
        if (context == null) context = getInstance();
        // Dropping the pending hide gives each new message a full two seconds. Reusing one Toast
        // makes rapid calls replace its text instead of queuing.
        mHandler.removeCallbacks(hideToastRunnable);
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        // hide the toast after two seconds
        mHandler.postDelayed(hideToastRunnable, 2000);
        mToast.show();
    }

}
