/*
 * Shows one column detail item, either video or audio, fetched by the "columnDetailId" from the
 * launching bundle, and lets the user play, buy, comment, report, share or open the expert page.
 * initData loads the item into dto and fills every view, and most click handlers do nothing until
 * dto is set. Type 1 items play in the embedded video player, and type 2 items play through
 * MediaManger's shared player, with the seek bar and handler tracking progress. Screens started
 * for a result either reload the item or patch one comment row in onActivityResult. onPause
 * releases the video players, and onDestroy also releases MediaManger.
 */
package cn.melbelia.zjcx.ui.column;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dialog.ShareDialog;
import cn.melbelia.zjcx.dto.ColumnDetailVideoDto;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.dto.OrderDto;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.column.adapter.CommentAdapter;
import cn.melbelia.zjcx.ui.merchant.ExpertDetailActivity;
import cn.melbelia.zjcx.util.Constant;
import cn.melbelia.zjcx.util.MediaManger;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.melbelia.zjcx.widget.MyJZVideoPlayerStandard;
import cn.jzvd.JZVideoPlayer;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.video_player)
    MyJZVideoPlayerStandard videoPlayer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_intereal)
    TextView tvIntereal;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;


    @BindView(R.id.tv_yuan)
    TextView tvYuan;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_eye)
    TextView tvEye;
    @BindView(R.id.ll_merchant)
    LinearLayout llMerchant;
    @BindView(R.id.tv_buyPrice)
    TextView tvBuyPrice;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;

    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.tv_comment_all)
    TextView tvCommentAll;
    @BindView(R.id.list_comment)
    NListView listComment;
    @BindView(R.id.btn_consult)
    Button btnConsult;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.iv_iamge)
    ImageView ivIamge;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.tv_com_introduce)
    TextView tvComIntroduce;
    @BindView(R.id.rl_music)
    RelativeLayout rlMusic;

    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.loading)
    ProgressBar loading;

    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.tv_music_time)
    TextView tvMusicTime;
    @BindView(R.id.rl_music_time)
    RelativeLayout rlMusicTime;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * The request codes ADD_COMMENT and TO_PAY both trigger a full reload on RESULT_OK, while
     * COMMENT_DETAIL only updates one comment row.
     */
    private final int ADD_COMMENT = 1001;
    private final int TO_PAY = 1002;
    private String columnDetailId;
    private CommentAdapter mAdapter;
    private final int COMMENT_DETAIL = 101;

    private List<ColumnViewDto.CommentListBean> mData = new ArrayList<>();
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);
    /**
     * Set when a comment row is clicked and read back in onActivityResult to update that row's
     * comment count.
     */
    private int current_comment_position = 0;
    /**
     * Stays null until the first successful load, and play, share, comment and expert clicks check
     * it first.
     */
    private ColumnDetailVideoDto dto;

    /**
     * Ticks once a second while MediaManger's player is playing. It reschedules itself only while
     * playing, so pausing or finishing ends the loop; the play button and onPrepared start it
     * again. The time is shown as minutes:seconds without an hour part, e.g. 125000 ms gives
     * "02:05" and 3725000 ms gives "62:05".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MediaManger.mediaPlayer != null && MediaManger.mediaPlayer.isPlaying()) {
                // Progress is in milliseconds because the seek bar's max is set to the duration in
                // onPrepared.
                seekBar.setProgress(MediaManger.mediaPlayer.getCurrentPosition());
                // Rescheduling happens only inside this branch, so the loop stops on its own once
                // playback pauses or ends.
                handler.sendEmptyMessageDelayed(0, 1000);
                tvCurrentTime.setText(String.format("%02d", MediaManger.mediaPlayer.getCurrentPosition() / 1000 / 60) + ":" + String.format
                        ("%02d", MediaManger.mediaPlayer.getCurrentPosition() / 1000 % 60));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        columnDetailId = bundle.getString("columnDetailId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The same params object is applied to both rlVideo and rlMusic, so both become
        // screen-width wide and half as tall. For example, a screenWidth of 1080 gives a height of
        // 540. The cast requires rlMusic's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlMusic.getLayoutParams();//取控件rlMusic当前的布局参数
        linearParams.width = screenWidth;
        double height = 0.5;
        linearParams.height = (int) (screenWidth * height);// 控件的高设为屏幕宽度的一半
        LogUtil.e("dsfdsf", linearParams.height + "");
        rlVideo.setLayoutParams(linearParams);
        rlMusic.setLayoutParams(linearParams);


        mAdapter = new CommentAdapter(context, mData);
        listComment.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        tipLayout.showLoading();
        columnApi.columnDetailsView(columnDetailId).enqueue(new CallBack<ColumnDetailVideoDto>() {
            @Override
            public void success(ColumnDetailVideoDto response) {
                tipLayout.showContent();
                if (response != null) {
                    dto = response;
                    tvEye.setText(response.getWatchTotal());
                    tvTitle.setText(response.getName());
                    // The price string is parsed as a number, so "0" or "0.00" shows the free
                    // label and hides the currency sign.
                    if (StringUtil.toDouble(response.getPrice()) == 0) {
                        tvYuan.setVisibility(View.GONE);
                        tvPrice.setText("免费");
                    } else {
                        tvYuan.setVisibility(View.VISIBLE);
                        tvPrice.setText(response.getPrice());
                    }
                    if (response.getIntegral() == 0) {
                        tvIntereal.setVisibility(View.GONE);
                    } else {
                        tvIntereal.setVisibility(View.VISIBLE);
                    }
                    // The points text is always set, even when the label was just hidden for zero
                    // points.
                    tvIntereal.setText("（送" + response.getIntegral() + "积分）");

                    // Only types 1 and 2 switch the video and audio areas; any other type leaves
                    // both visibilities unchanged.
                    if (response.getType() == 1) {
                        rlVideo.setVisibility(View.VISIBLE);
                        rlMusic.setVisibility(View.GONE);
                        videoPlayer.setUp(response.getUrl(), 1, "");
                        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtil.loadPicture(response.getCover(), videoPlayer.thumbImageView);
                    } else if (response.getType() == 2) {
                        rlVideo.setVisibility(View.GONE);
                        rlMusic.setVisibility(View.VISIBLE);
                    }

                    //分享
                    if (StringUtil.toInt(response.getShareAmount())!=0){
                        btnShare.setText("分享奖励" + Constant.REN_MIN_BI + response.getShareAmount());
                    }
                    GlideUtil.loadPicture(response.getCover(), ivImage);

                    tvAllTime.setText(response.getTimeString());
                    tvMusicTime.setText(response.getTimeString());
                    tvVideoTime.setText(response.getTimeString());
                    //专家详情
                    GlideUtil.loadPicture(response.getExpertImage(), ivIamge);
                    tvCom.setText(response.getExpertName());
                    tvComIntroduce.setText(response.getExpertIntroduce());
                    btnConsult.setText("咨询" + response.getExpertPrice() + "代币");

                    //专家状态
                    if (response.getExpertStatus() == 1) {
                        llMerchant.setVisibility(View.VISIBLE);
                    } else {
                        llMerchant.setVisibility(View.GONE);
                    }

                    // A buy status of 1 is treated as not yet purchased: it shows the buy bar with
                    // the price and the duration labels and hides the progress row. The play and
                    // comment handlers below block on the same value. In that branch btnComment's
                    // visibility is not changed.
                    if (response.getIsBuyStatus() == 1) {
                        tvVideoTime.setVisibility(View.VISIBLE);
                        LogUtil.e("dsfasdhfkahdf", "起作用");
                        rlMusicTime.setVisibility(View.VISIBLE);
                        llProgress.setVisibility(View.GONE);
                        llBuy.setVisibility(View.VISIBLE);
                        tvBuyPrice.setText(response.getPrice());
                    } else {
                        LogUtil.e("dsfasdhfkahdf", "起作用2");
                        tvVideoTime.setVisibility(View.GONE);
                        rlMusicTime.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                        llBuy.setVisibility(View.GONE);
                        if (response.getCommentStatus() == 1) {
                            btnComment.setVisibility(View.VISIBLE);
                        } else {
                            btnComment.setVisibility(View.GONE);
                        }
                    }

                    tvComment.setText("评论（" + response.getCommentTotal() + "）");
                    // 最新评论
                    mData.clear();
                    mData.addAll(response.getCommentListBeans());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int code, String message) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    @Override
    protected void initListener() {
        listComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                current_comment_position = position;
                Bundle bundle = new Bundle();
                // The row is passed both by id and as a serialized bean; the result for this
                // request updates the row at current_comment_position.
                bundle.putString("commentId", mData.get(position).getId());
                bundle.putSerializable("CommentListBean", mData.get(position));
                startForResult(bundle, COMMENT_DETAIL, CommentDetailActivity.class);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // The handler's own setProgress calls arrive with fromUser false. Without this
                // check, every one-second tick would seek the player to where it already is.
                if (fromUser) {
                    int progress = seekBar.getProgress();
                    if (MediaManger.mediaPlayer != null) {
                        MediaManger.mediaPlayer.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //播放视频监听
        videoPlayer.setOnPlayerListener(new MyJZVideoPlayerStandard.OnPlayerListener() {
            @Override
            public void onStartVideo() {
                if (dto!=null){
                    // Login is required only for priced items. This path forwards the activity's
                    // own launch extras to the login screen, whereas the iv_play path sends only
                    // the column detail id.
                    if (!Hawk.get("hawk_has_login",false)&& StringUtil.toDouble(dto.getPrice())!=0){
                        showToast("您还未登录,请先登录");
                        LoginActivity.lastActivity = context;
                        Bundle bundle = getIntent().getExtras();
                        startActivity(bundle, LoginActivity.class);
                        return;
                    }
                    if (dto.getIsBuyStatus()==1){
                        showToast("您还未购买该商品，请先购买");
                    }else {
                        // Playback starts only when the buy status is not 1, so an item that has
                        // not been bought shows the toast and stays stopped.
                        videoPlayer.setStartVideo();
                    }

                }

            }

            @Override
            public void onBackClick() {

            }
        });
    }

    @OnClick({R.id.tv_comment_all, R.id.tv_report, R.id.iv_play, R.id.iv_share, R.id.btn_comment, R.id.btn_consult, R.id.btn_share, R.id.ll_buy, R.id.ll_merchant, R.id.iv_back})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_comment_all:
                //评论
                bundle.putString("columnDetailId",columnDetailId);
                startActivity(bundle,VideoCommentListActivity.class);
                break;
            case R.id.tv_report:
                bundle.putString("detailsId", columnDetailId);
                startActivity(bundle, ReportActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_play:
                if (dto!=null){
                    // The checks mirror onStartVideo: a priced item needs a login, and buy status
                    // 1 blocks playback.
                    if (!Hawk.get("hawk_has_login",false)&& StringUtil.toDouble(dto.getPrice())!=0){
                        showToast("您还未登录,请先登录");
                        LoginActivity.lastActivity = context;
                        bundle.putString("columnDetailId",columnDetailId);
                        startActivity(bundle, LoginActivity.class);
                        return;
                    }
                    if (dto.getIsBuyStatus()==1){
                        showToast("您还未购买该商品，请先购买");
                        return;

                    }
                    // Three states are possible. A paused player resumes and restarts the tick
                    // loop. A playing player pauses, and the loop ends at its next tick. Otherwise
                    // a new playback of dto's url starts, with the spinner showing in place of the
                    // play icon until onPrepared.
                    if (MediaManger.isPause()) {
                        LogUtil.e("shdfa.dhfka", "pause");
                        MediaManger.start();
                        handler.sendEmptyMessageDelayed(0, 1000);
                        ivPlay.setImageResource(R.mipmap.ic_video_stop);
                    } else if (MediaManger.isPlaying()) {
                        LogUtil.e("shdfa.dhfka", "isPlaying");
                        MediaManger.pause();
                        ivPlay.setImageResource(R.mipmap.ic_play_02);
                    } else {
                        loading.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.GONE);
                        MediaManger.playSound(dto.getUrl(), new MediaManger.CallBack() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                            }

                            @Override
                            public void onCompletion(MediaPlayer mp) {

                            }

                            @Override
                            public void onPrepared(MediaPlayer player) {
                                loading.setVisibility(View.GONE);
                                ivPlay.setVisibility(View.VISIBLE);
                                // The seek bar's units become milliseconds, which match
                                // getCurrentPosition and seekTo.
                                seekBar.setMax(player.getDuration());
                                handler.sendEmptyMessageDelayed(0, 1000);
                                // Uses the same minutes:seconds format as the handler, so this
                                // replaces the server's time string once the real duration is
                                // known.
                                tvAllTime.setText(String.format("%02d", player.getDuration() / 1000 / 60) + ":" + String.format("%02d", player
                                        .getDuration() / 1000 % 60));
                                ivPlay.setImageResource(R.mipmap.ic_video_stop);
                            }
                        });
                    }
                }
                break;
            case R.id.iv_share:
                if (dto!=null){
                    ShareDialog dialog = new ShareDialog(context,dto.getName(),"",dto.getShareUrl(),dto.getCover());
                    dialog.show();
                }

                break;
            case R.id.btn_comment:
                //评论
                if (dto!=null){
                    if (dto.getIsBuyStatus()==1){
                        showToast("您还没有购买该商品，请先购买");
                        return;
                    }
                    bundle.putString("detailsId", columnDetailId);
                    startForResult(bundle, ADD_COMMENT, CommentActivity.class);
                }
                break;
            case R.id.btn_consult:
                // The consult button has no action here.
                break;
            case R.id.ll_buy:
                showLoading();
                // The bundle created at the start of onViewClicked is captured by the callback and
                // filled only once the order reply arrives; PayActivity receives the order and the
                // type 2.
                columnApi.toOrder(columnDetailId,2,1).enqueue(new CallBack<OrderDto>() {
                    @Override
                    public void success(OrderDto response) {
                        dismissLoading();
                        if (response!=null){
                            // A null order reply dismisses the loading view without opening the
                            // payment screen.
                            bundle.putSerializable("OrderDto",response);
                            bundle.putInt("type",2);
                            startForResult(bundle, TO_PAY, PayActivity.class);
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        dismissLoading();
                        ToastUtils.showToast(context, code, message);
                    }
                });
                break;

            case R.id.ll_merchant:
                if (dto!=null){
                    ExpertDetailActivity.startActivity(context, "专家详情", ProtocalApi.EXPERT_DETAIL+dto.getExpertId(),dto.getExpertId(),
                            dto.getCover());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing on screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case ADD_COMMENT:
                    initData();
                    break;
                case TO_PAY:
                    initData();
                    break;
                case COMMENT_DETAIL:
                    // The comment detail screen must return "commentNum" in the intent. The row is
                    // found through the position saved at click time, which assumes mData has not
                    // been reloaded since then.
                    String commentNum = data.getStringExtra("commentNum");
                    mData.get(current_comment_position).setCommentNum(commentNum);
                    mAdapter.notifyDataSetChanged();

                    break;

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the video players are released on pause; MediaManger's audio player is released in
        // onDestroy.
        VideoUtil.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoUtil.releaseAllVideos();
        MediaManger.release();
    }


    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
