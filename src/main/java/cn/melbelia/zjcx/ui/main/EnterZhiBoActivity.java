/*
 * Runs a live room in one of two roles chosen by dto.getIsLiver(): 1 makes this device the host,
 * publishing camera video over RTMP with TXLivePusher; any other value makes it a viewer playing
 * dto.getLiveUrl() with TXLivePlayer into the same videoView. init opens the message and gift
 * dialog, configures the pusher, checks runtime permissions and starts publishing or playing.
 * Publishing can also start later from onRequestPermissionsResult. onPushEvent stops publishing on
 * some errors and falls back to software encoding, while the lifecycle callbacks pause, resume or
 * stop whichever role is active.
 */
package cn.melbelia.zjcx.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dialog.TextMsgInputDialog;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入直播间
 */
public class EnterZhiBoActivity extends BaseActivity implements ITXLivePushListener {
    private static final String TAG = EnterZhiBoActivity.class.getSimpleName();
    /**
     * Upper and lower bounds for the viewer's auto-adjusted player cache, applied in init.
     */
    private static final float CACHE_TIME_SMOOTH = 5;
    private static final float CACHE_TIME_FAST = 1;
    /**
     * Request code for ChargeDaiBiActivity; onActivityResult matches it to refresh the dialog's
     * wallet.
     */
    private final int CHARGE_SUCCESS = 1001;

    private LiveDetailDto dto;
    private String groupId;
    private String roomId;

    /**
     * Beauty, whitening and ruddy levels, passed to setBeautyFilter in init and again in
     * startPublishRtmp.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    /**
     * Starts true and is flipped by the dialog's camera-switch callback; startPublishRtmp copies
     * it into the config.
     */
    private boolean mFrontCamera = true;

    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mPlayConfig;

    /**
     * Incremented on each event 1101 and only used in a log line.
     */
    private int mNetBusyCount = 0;

    @BindView(R.id.video_view)
    TXCloudVideoView videoView;

    private TextMsgInputDialog textMsgInputDialog;

    @Override
    protected void onGetBundle(Bundle bundle) {
        roomId = bundle.getString("roomId");
        dto = (LiveDetailDto) bundle.getSerializable("LiveDetailDto");
    }

    @Override
    protected int getViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_enter_zhibo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The "LiveDetailDto" extra is required; dto is read here and in every lifecycle callback
        // without a null check.
        groupId = dto.getRoomNo();
        textMsgInputDialog = new TextMsgInputDialog(context, roomId, groupId, dto);
        textMsgInputDialog.show();
        textMsgInputDialog.setCallback(new TextMsgInputDialog.Callback() {
            //代币不足
            @Override
            public void onSendGiftFail() {
                WarnDialog warnDialog = new WarnDialog(mContext, "代币不足", "取消", "去充值");
                warnDialog.show();
                warnDialog.setCallback(new WarnDialog.Callback() {
                    @Override
                    public void onComfirm() {
                        // The charge screen's result returns to onActivityResult under
                        // CHARGE_SUCCESS.
                        startForResult(null, CHARGE_SUCCESS, ChargeDaiBiActivity.class);
                    }
                });
            }

            //切换镜头
            @Override
            public void onSwitchCamaer() {
                mFrontCamera = !mFrontCamera;
                // The camera is switched live only while pushing; otherwise the new side is just
                // recorded in the config for the next start.
                if (mLivePusher.isPushing()) {
                    mLivePusher.switchCamera();
                }
                mLivePushConfig.setFrontCamera(mFrontCamera);
                // Mirroring follows the camera: on for the front camera, off for the back.
                if (mFrontCamera) {
                    mLivePusher.setMirror(true);//开启镜像
                } else {
                    mLivePusher.setMirror(false);
                }
            }
        });

        mLivePusher = new TXLivePusher(this);
        mLivePushConfig = new TXLivePushConfig();
        mLivePushConfig.setVideoEncodeGop(5);

        mLivePushConfig.setBeautyFilter(mBeautyLevel, mWhiteningLevel, mRuddyLevel);

        mLivePusher.setConfig(mLivePushConfig);
        // The host publishes below only when every permission is held already; otherwise
        // onRequestPermissionsResult starts publishing once the user grants them.
        boolean granted = checkPublishPermission();

        if (dto.getIsLiver() == 1) {
            if (granted) {
                startPublishRtmp(dto.getPushUrl());
            }
        } else {
            mLivePlayer = new TXLivePlayer(context);
            mPlayConfig = new TXLivePlayConfig();
            // The viewer's cache adapts automatically between CACHE_TIME_FAST and
            // CACHE_TIME_SMOOTH.
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH);
            mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
            mLivePlayer.setConfig(mPlayConfig);
            mLivePlayer.setPlayerView(videoView);
            String flvUrl = dto.getLiveUrl();
            mLivePlayer.startPlay(flvUrl, 0);

            // The listener is set after startPlay and only logs; code -2301 gets an extra line
            // that the code's own log text labels as a network disconnect.
            mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int code, Bundle bundle) {
                    LogUtil.e("PlayEvent", "拉流的监听code=" + code);
                    if (code == -2301) {
                        LogUtil.e("PlayEvent", "网络断开，拉流失败" + code);
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
        }

    }

    @Override
    protected void initListener() {

    }

    private void startPublishRtmp(String pushurl) {
        String rtmpUrl = "";
        if (!TextUtils.isEmpty(pushurl)) {
            String[] url = pushurl.split("###");
            if (url.length > 0) {
                rtmpUrl = url[0];
            }
        }

        if (TextUtils.isEmpty(rtmpUrl) || !rtmpUrl.trim().toLowerCase().startsWith("rtmp://")) {
            Toast.makeText(getApplicationContext(), "推流地址不合法，目前支持rtmp推流!", Toast.LENGTH_SHORT).show();
            return;
        }

        int customModeType = 0;

        mLivePushConfig.setCustomModeType(customModeType);
        mLivePusher.setPushListener(this);

        // 设置暂停图片
        mLivePushConfig.setPauseImg(300, 5);
        // Decoded at the drawable's own density, so the pause image is not rescaled.
        Bitmap bitmap = decodeResource(getResources(), R.drawable.pause_publish);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePushConfig.setPauseFlag(3);

        mLivePushConfig.setFrontCamera(mFrontCamera);
        mLivePushConfig.setBeautyFilter(mBeautyLevel, mWhiteningLevel, mRuddyLevel);

        // Hardware encoding is requested only on API 18 and above; below that, the config keeps
        // its default and a log line is written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            LogUtil.e("fasdfa", "硬件加速失败，当前手机API级别过低（最低18）");
        } else {
            mLivePushConfig.setHardwareAcceleration(1);
        }
        // The config is applied before startCameraPreview and startPusher so that both use the
        // final settings.
        mLivePusher.setConfig(mLivePushConfig);

        mLivePusher.startCameraPreview(videoView);
        mLivePusher.setMirror(true);//开启镜像
        // Trimmed again because only the validity check above trimmed it.
        mLivePusher.startPusher(rtmpUrl.trim());

        videoView.setVisibility(View.VISIBLE);

    }

    /**
     * 获取Res中的图片
     */
    private Bitmap decodeResource(Resources resources, int id) {
        // getValue with resolveRefs true resolves the resource and fills value.density with its
        // density. Using that as inTargetDensity makes BitmapFactory scale from that density to
        // the same density, which leaves the pixel size unchanged.
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 按资源本身的密度解码
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    /**
     * Below Android 6 permissions are granted at install time, so it returns true. Otherwise it
     * collects each of the four permissions not yet held, requests them in one call with code 100
     * and returns false. If all four are held, it returns true. The user's answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> permissions = new ArrayList<String>();
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[0]),
                    100);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refreshes the gift wallet; a cancelled charge leaves it as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHARGE_SUCCESS:
                    if (textMsgInputDialog != null) {
                        textMsgInputDialog.getGiftWallet();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Publishing starts only for the host and only if every requested permission came back
        // granted; an empty result array does nothing.
        if (requestCode == 100 && dto.getIsLiver() == 1 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            startPublishRtmp(dto.getPushUrl());
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // This switch only logs; the checks below handle the events that change state.
        switch (event) {
            case 1001:
                LogUtil.e("push", "已经成功连接到云端服务器");
                break;
            case 1002:
                LogUtil.e("push", "与服务器握手完毕,一切正常，准备开始上行推流");
                break;
            case 1003:
                LogUtil.e("push", "已成功启动摄像头，摄像头被占用或者被限制权限的情况下无法打开");
                break;
            case 1007:
                LogUtil.e("push", "首帧画面采集完成");
                break;
        }

        String msg = param.getString("EVT_MSG");
        String pushEventLog = "receive event: " + event + ", " + msg;
        Log.d(TAG, pushEventLog);
        // Guarded because the pusher is created in init and may not exist yet.
        if (mLivePusher != null) {
            mLivePusher.onLogRecord("[event:" + event + "]" + msg + "\n");
        }

        // Every negative event shows its message as a toast; of these, only -1301 and -1302 stop
        // publishing here.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            if (event == -1301 || event == -1302) {
                LogUtil.e("sadfafadsf", "PUSH_ERR_OPEN_CAMERA_FAIL");
                stopPublishRtmp();
            }
        }

        // -1307, -1308 and -1309 also stop publishing; being negative, they have already shown a
        // toast above.
        if (event == -1307) {
            LogUtil.e("sadfafadsf", "PUSH_ERR_NET_DISCONNECT");
            stopPublishRtmp();
        } else if (event == 1103) {
            // 硬件加速失败，改用软件编码
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            // Software encoding takes effect by applying the changed config to the running pusher.
            mLivePushConfig.setHardwareAcceleration(0);
            mLivePusher.setConfig(mLivePushConfig);
        } else if (event == -1309) {
            LogUtil.e("sadfafadsf", "PUSH_ERR_SCREEN_CAPTURE_UNSURPORT");
            stopPublishRtmp();
        } else if (event == -1308) {
            LogUtil.e("sadfafadsf", "PUSH_ERR_SCREEN_CAPTURE_START_FAILED");
            stopPublishRtmp();
        } else if (event == 1005) {
            LogUtil.e(TAG, "change resolution to " + param.getInt("EVT_PARAM2") + ", bitrate to" + param.getInt("EVT_PARAM1"));
        } else if (event == 1006) {
            LogUtil.e(TAG, "change bitrate to" + param.getInt("EVT_PARAM1"));
        } else if (event == 1101) {
            ++mNetBusyCount;
            LogUtil.e(TAG, "net busy. count=" + mNetBusyCount);
            showToast("当前网络质量很糟糕");
        } else if (event == 1008) {
            param.getInt("EVT_PARAM1");
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        LogUtil.e(TAG, getNetStatusString(status));
    }

    // 停止推流
    private void stopPublishRtmp() {
        // Stops background music, camera preview, screen capture and the pusher, and hides the
        // video view. The listener is detached before stopPusher so no further events reach
        // onPushEvent. It is called from onDestroy and from error events, so it can run more than
        // once.
        mLivePusher.stopBGM();
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopScreenCapture();
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        videoView.setVisibility(View.GONE);
        LogUtil.e("dafsdfad", "停止推流");
        if (mLivePushConfig != null)
            mLivePushConfig.setPauseImg(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("afsafdfa", "onResume");

        // Uses the same role check as init: the host resumes pushing and the viewer resumes
        // playing.
        if (dto.getIsLiver() == 1) {
            mLivePusher.resumePusher();
            mLivePusher.resumeBGM();
        } else {
            mLivePlayer.resume();
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (dto.getIsLiver() == 1) {
            LogUtil.e("afsafdfa", "pause");
            mLivePusher.pausePusher();
            mLivePusher.pauseBGM();
        } else {
            mLivePlayer.pause();
        }

        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (textMsgInputDialog != null && textMsgInputDialog.isShowing()) {
            textMsgInputDialog.dismiss();
        }

        if (dto.getIsLiver() == 1) {
            stopPublishRtmp();
        } else {
            mLivePlayer.stopPlay(true);
        }

        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /**
     * 工具方法，获取网络状态。
     */
    private static String getNetStatusString(Bundle status) {
        // Builds one log line from the status bundle, e.g. a 540x960 stream at 800 Kbps reads
        // "RES:540*960, SPD:800Kbps".
        return "Current status, CPU:" + status.getString("CPU_USAGE")
                + ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT")
                + ", SPD:" + status.getInt("NET_SPEED") + "Kbps, FPS:" + status.getInt("VIDEO_FPS")
                + ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps, VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps";
    }

}
