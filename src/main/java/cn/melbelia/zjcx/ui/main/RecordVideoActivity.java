/*
 * Plays a recorded video from the detail passed in the launch bundle and lets the viewer follow or
 * unfollow the room. onGetBundle must run before init, which dereferences the detail for the
 * header, follower count, follow button and player. The follow button calls cancelAttention or
 * attention according to isAttention, and each success updates the detail object and the views in
 * place so the next click takes the other branch. Playback is released on pause and on destroy.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dto.LiveVideoDetailDto;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.ZhiBoJZVideoPlayerStandard;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

/**
 * 录播视频
 */
public class RecordVideoActivity extends BaseActivity {


    @BindView(R.id.video_player)
    ZhiBoJZVideoPlayerStandard videoPlayer;
    @BindView(R.id.iv_fullscreen)
    ImageView ivFullscreen;
    @BindView(R.id.tv_zhubo_name)
    TextView tvZhuboName;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.btn_concern)
    Button btnConcern;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Room identifier sent as the argument to both follow requests.
     */
    private String roomId;
    /**
     * When true the follow button is hidden, so the follow requests cannot be started from this
     * screen.
     */
    private boolean isLiver;
    private LiveVideoDetailDto dto;
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        roomId = bundle.getString("roomId");
        isLiver = bundle.getBoolean("isLiver");
        dto = (LiveVideoDetailDto) bundle.getSerializable("LiveVideoDetailDto");

    }

    @Override
    protected int getViewId() {
        // The translucent status flag only exists from KitKat on, so older versions keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_record_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        if (isLiver) {
            btnConcern.setVisibility(View.GONE);
        } else {
            btnConcern.setVisibility(View.VISIBLE);
        }

        tvZhuboName.setText(dto.getNickname());
        tvContent.setText(dto.getTitle());

        GlideUtil.loadPicture(dto.getAvatar(), ivHead, R.mipmap.me_defaultavatar);
        tvName.setText(dto.getNickname());
        tvConcern.setText(dto.getAttentionNum() + "人关注");

        // An isAttention of 1 means followed; any other value shows the follow label, and
        // cancelAttention writes 2 for the unfollowed state.
        if (dto.getIsAttention() == 1) {
            btnConcern.setText("已关注");
        } else {
            btnConcern.setText("关注");
        }

        // The player title joins the nickname and the title with two spaces, e.g. "host  topic";
        // the thumbnail is center-cropped and loaded from the detail's image.
        String title = dto.getNickname() + "  " + dto.getTitle();
        videoPlayer.setUp(dto.getVideoUrl(),
                1, title);
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.loadPicture(dto.getImage(), videoPlayer.thumbImageView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress() gets the back key first; the activity is closed only when it
        // returns false, so the player can consume the key before the screen closes.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_fullscreen, R.id.iv_close, R.id.btn_concern})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fullscreen:
                videoPlayer.startToFullScreen();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_concern:
                // The branch is picked from the locally kept isAttention, which both request
                // callbacks update, so repeated clicks alternate between unfollow and follow.
                if (dto.getIsAttention() == 1) {
                    cancelAttention();
                } else {
                    attention();
                }
                break;
        }
    }

    //取消关注
    private void cancelAttention() {
                // On success the count is adjusted locally instead of being fetched again, e.g. 10
                // followers become 9; on failure the button, flag and count are left as they were.
                mContext.showLoading();
                homeApi.cancelAttention(roomId).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto response) {
                        mContext.dismissLoading();
                        btnConcern.setText("关注");
                        dto.setIsAttention(2);
                        int num=dto.getAttentionNum()-1;
                        dto.setAttentionNum(num);
                        tvConcern.setText(dto.getAttentionNum() + "人关注");
                    }

                    @Override
                    public void fail(int code, String message) {
                        mContext.dismissLoading();
                        ToastUtils.showToast(mContext, code, message);
                    }
                });

    }

    //关注
    private void attention() {
                // Mirror of cancelAttention: success sets isAttention to 1 and raises the count by
                // one, e.g. 9 to 10, without fetching the detail again.
                mContext.showLoading();
                homeApi.attention(roomId).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto response) {
                        mContext.dismissLoading();
                        btnConcern.setText("已关注");
                        dto.setIsAttention(1);
                        int num=dto.getAttentionNum()+1;
                        dto.setAttentionNum(num);
                        tvConcern.setText(dto.getAttentionNum() + "人关注");
                    }

                    @Override
                    public void fail(int code, String message) {
                        mContext.dismissLoading();
                        ToastUtils.showToast(mContext, code, message);
                    }
                });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player on pause as well as on destroy, so no video keeps playing once the
        // screen is left.
        VideoUtil.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoUtil.releaseAllVideos();

    }
}
