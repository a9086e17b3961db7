/*
 * Shows one column, whose id comes from the launch bundle. It fills the banner, counters, rating,
 * intro, three content sections, comments and related columns from a single columnView response,
 * and lets the user like, dislike, collect, share and open related screens. init sizes the views
 * and creates the adapters before calling initData, so the success callback can refill the
 * adapters' lists in place. That callback stores the response in dto, which the click handlers,
 * columnFavor and toCollect later read and change; most of those paths check dto for null because
 * it stays null until a load succeeds. Comment detail screens report back through
 * onActivityResult, using the position saved when the comment was tapped.
 */
package cn.melbelia.zjcx.ui.column;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.api.MerchantApi;
import cn.melbelia.zjcx.dialog.ShareDialog;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.dto.SpecialColumnDto;
import cn.melbelia.zjcx.ui.column.adapter.ColumnAdapter2;
import cn.melbelia.zjcx.ui.column.adapter.CommentAdapter;
import cn.melbelia.zjcx.ui.column.adapter.SpecialColumnAdapter;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.ui.merchant.ProgramaListActivity;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.widget.BannerLayout;
import cn.melbelia.zjcx.widget.MyScrollView;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.activity.BaseActivity;
import com.library.activity.ImageActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.NListView;
import com.library.widget.TipLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tye)
    TextView tvTye;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rb_top)
    RatingBar rbTop;
    @BindView(R.id.tv_top_point)
    TextView tvTopPoint;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.list_comment)
    NListView listComment;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.tv_comment_all)
    TextView tvCommentAll;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_share1)
    ImageView ivShare1;
    @BindView(R.id.ll_merchant)
    LinearLayout llMerchant;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_com_top)
    TextView tvComTop;
    @BindView(R.id.tv_other_column)
    TextView tvOtherColumn;
    @BindView(R.id.tv_other_all)
    TextView tvOtherAll;
    @BindView(R.id.list_other)
    NListView listOther;
    @BindView(R.id.iv_com)
    ImageView ivCom;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_dislike)
    TextView tvDislike;
    /**
     * Read from the "columnId" bundle key and sent as the id in the view, favor and collect
     * requests and in the bundles for list screens.
     */
    private String columnId;
    /**
     * These lists belong to the activity and are handed to the adapters once; they are cleared and
     * refilled in place so notifyDataSetChanged sees the new rows.
     */
    private List<ColumnViewDto.CommentListBean> mCommentData = new ArrayList<>();
    private CommentAdapter mCommentAdapter;
    private SpecialColumnAdapter mAdapter;
    private List<SpecialColumnDto> mData = new ArrayList<>();
    /**
     * Banner image URLs split from the response's banner string; the same list is passed to
     * ImageActivity when a banner image is tapped.
     */
    private ArrayList<String> urls = new ArrayList<>();

    private ColumnAdapter2 mColumnAdapter;
    private List<ColumnDto> mColumnData = new ArrayList<>();

    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);
    /**
     * Null until the first successful columnView response; the like, dislike and collect callbacks
     * update its counters and flags so later clicks see the current state.
     */
    private ColumnViewDto dto;
    /**
     * Holds whichever collect icon is currently shown; it is replaced on load and after each
     * collect or cancel.
     */
    private Drawable drawable;
    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getString returns null if the key is missing, and that null would then be sent as
        // the column id.
        columnId = bundle.getString("columnId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_special_column;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //设置tvContent的初始高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Dp2PxUtil.dip2px(context, 200));
        // The fixed 200dp height is the collapsed intro; tv_open switches between this and
        // WRAP_CONTENT, and isOpen starts false to match this state.
        tvContent.setLayoutParams(params);
        // The banner is forced to a 2:1 shape, e.g. a 1080px-wide screen gives a 1080×540px
        // banner.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        linearParams.width = screenWidth;// 控件的宽强制设成屏幕宽度
        linearParams.height = (int) (screenWidth * 0.5);// 控件的高强制设成屏幕宽度的一半
        rlBanner.setLayoutParams(linearParams);
        llMore.setVisibility(View.GONE);
        // Adapters are created here, before initData, because the success callback calls
        // notifyDataSetChanged on them.
        mAdapter = new SpecialColumnAdapter(context, mData);
        listView.setAdapter(mAdapter);

        mCommentAdapter = new CommentAdapter(context, mCommentData);
        listComment.setAdapter(mCommentAdapter);

        mColumnAdapter = new ColumnAdapter2(context, mColumnData);
        listOther.setAdapter(mColumnAdapter);

        initData();
    }

    private void initData() {
        // The loading view is replaced by content on any success, even a null response, and by the
        // error view on failure.
        tipLayout.showLoading();
        columnApi.columnView(columnId).enqueue(new CallBack<ColumnViewDto>() {
            @Override
            public void success(ColumnViewDto response) {
                tipLayout.showContent();
                // A null response leaves dto and all lists as they were from any earlier load.
                if (response == null) {
                    return;
                }
                dto = response;
                urls.clear();
                // Banner URLs arrive as one ";"-separated string, e.g. "a.jpg;b.jpg" becomes two
                // banner pages.
                String[] banners = response.getBanner().split(";");
                for (int i = 0; i < banners.length; i++) {
                    urls.add(banners[i]);
                }
                bannerLayout.setViewUrls(urls);
                // The click listener is only attached when there is at least one URL; it reads the
                // urls field at click time, so it always shows the latest loaded set.
                if (urls.size() > 0) {
                    bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ImageActivity.open(context, position, urls);
                        }
                    });
                }
                // Only the title in the fading top bar is set from the response.
                tvTopTitle.setText(response.getTitle());
                // Each counter shows its exact value up to 999 and "999+" above, e.g. 999 shows
                // "999" and 1000 shows "999+"; tvTye holds the watch count.
                if (response.getWatchTotal() > 999) {
                    tvTye.setText("999+");
                } else {
                    tvTye.setText(response.getWatchTotal() + "");
                }
                if (response.getCommentTotal() > 999) {
                    tvMessage.setText("999+");
                } else {
                    tvMessage.setText(response.getCommentTotal() + "");
                }
                if (response.getCollectTotal() > 999) {
                    tvCollect.setText("999+");
                } else {
                    tvCollect.setText(response.getCollectTotal() + "");
                }
                if (response.getFavorNum() > 999) {
                    tvLike.setText("999+");
                } else {
                    tvLike.setText(response.getFavorNum() + "");
                }
                if (response.getStepNum() > 999) {
                    tvDislike.setText("999+");
                } else {
                    tvDislike.setText(response.getStepNum() + "");
                }
                // isCollect 1 means collected and any other value means not collected; toCollect
                // writes 2 after a cancel.
                if (response.getIsCollect() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.ic_collect_selected);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.ic_collect);
                }
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon has zero size and does not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要加
                tvCollect.setCompoundDrawables(drawable, null, null, null);
                Drawable drawableLike = null;
                // isFavor is one field for both buttons: 1 highlights like and 2 highlights
                // dislike, so at most one of the two icons starts highlighted.
                if (response.getIsFavor() == 1) {
                    drawableLike = getResources().getDrawable(R.mipmap.b_icon_like_2);
                } else {
                    drawableLike = getResources().getDrawable(R.mipmap.like_ic);
                }
                drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(), drawableLike.getMinimumHeight());//一定要加
                tvLike.setCompoundDrawables(drawableLike, null, null, null);

                Drawable drawableDislike = null;
                if (response.getIsFavor() == 2) {
                    drawableDislike = getResources().getDrawable(R.mipmap.b_icon_dislike_2);
                } else {
                    drawableDislike = getResources().getDrawable(R.mipmap.dislike_ic);
                }
                drawableDislike.setBounds(0, 0, drawableDislike.getMinimumWidth(), drawableDislike.getMinimumHeight());//一定要加
                tvDislike.setCompoundDrawables(drawableDislike, null, null, null);

                // The star bar gets half the score, e.g. 7 gives 3.5 stars, while tvTopPoint shows
                // the raw 7.
                rbTop.setStar((float) (response.getEvaluateTotal() / 2.0));
                tvTopPoint.setText(response.getEvaluateTotal() + "");
                tvContent.setText(response.getIntro());
                GlideUtil.loadPicture(response.getStoreAvatar(), ivCom);
                tvComTop.setText(response.getStoreTitle());

                // Besides the bottom counter, the comment total also appears in this section
                // heading, uncapped.
                tvComment.setText("评论（" + response.getCommentTotal() + "）");

                // Sections are added in the fixed order video, audio, article; onItemClickAll and
                // onItemClickDetail map positions 0, 1 and 2 to that order, so both switches must
                // change with it.
                mData.clear();
                //视频
                SpecialColumnDto videoSection = new SpecialColumnDto();
                videoSection.setNum(response.getVideoNum());
                videoSection.setListBeans(response.getVideoList());
                //音频
                SpecialColumnDto audioSection = new SpecialColumnDto();
                audioSection.setNum(response.getAudioNum());
                audioSection.setListBeans(response.getAudioList());
                //文章
                SpecialColumnDto articleSection = new SpecialColumnDto();
                articleSection.setNum(response.getArticleNum());
                articleSection.setListBeans(response.getArticleList());
                mData.add(videoSection);
                mData.add(audioSection);
                mData.add(articleSection);
                mAdapter.notifyDataSetChanged();

                mCommentData.clear();
                // Comments and related columns replace the previous contents rather than being
                // appended, so a reload does not duplicate rows.
                mCommentData.addAll(response.getCommentList());
                mCommentAdapter.notifyDataSetChanged();

                mColumnData.clear();
                mColumnData.addAll(response.getColumnList());
                mColumnAdapter.notifyDataSetChanged();

            }

            @Override
            public void fail(int id, String msg) {
                // The error view offers a reload, which initListener wires back to initData.
                tipLayout.showNetError();
                ToastUtils.showToast(context, id, msg);
            }
        });
    }

    @Override
    protected void initListener() {
        // Reload repeats the whole load; the lists are cleared inside success, so a retry does not
        // add duplicate rows.
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                initData();
            }
        });
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

                // The top bar fades in as the page scrolls, e.g. with a 150px bar, scrollY 75
                // gives alpha 0.5 and scrollY 150 gives full opacity.
                float alpha = (float) scrollY / rlTitle.getHeight();
                rlTitle.setAlpha(alpha);
            }
        });

        mColumnAdapter.setListener(new ColumnAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // A related column opens a new instance of this same screen with that column's id.
                bundle.putString("columnId", mColumnData.get(position).getId());
                startActivity(bundle, SpecialColumnActivity.class);
            }

            @Override
            public void onItemShare(int position) {

            }
        });

        listComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is saved so onActivityResult can update the same comment; it points at
                // the right row only if mCommentData has not been reloaded in the meantime.
                current_comment_position = position;
                Bundle bundle = new Bundle();
                bundle.putString("commentId", mCommentData.get(position).getId());
                bundle.putSerializable("CommentListBean", mCommentData.get(position));
                startForResult(bundle, COMMENT_DETAIL, CommentDetailActivity.class);
            }
        });

        mAdapter.setListener(new SpecialColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClickAll(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("columnId", columnId);
                // Positions follow the section order built in initData; video and audio both open
                // VideoListActivity and differ only in title and type (1 or 2), while articles
                // open ArticleListActivity with type 3 and no title.
                switch (position) {
                    case 0:
                        bundle.putString("title", "视频");
                        bundle.putInt("type", 1);
                        startActivity(bundle, VideoListActivity.class);
                        break;
                    case 1:
                        bundle.putString("title", "音频");
                        bundle.putInt("type", 2);
                        startActivity(bundle, VideoListActivity.class);
                        break;
                    case 2:
                        bundle.putInt("type", 3);
                        startActivity(bundle, ArticleListActivity.class);
                        break;
                }
            }

            @Override
            public void onItemClickDetail(int position, int click_position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        bundle.putString("columnDetailId", dto.getVideoList().get(click_position).getId());
                        startActivity(bundle, VideoDetailActivity.class);
                        break;
                    case 1:
                        bundle.putString("columnDetailId", dto.getAudioList().get(click_position).getId());
                        startActivity(bundle, VideoDetailActivity.class);
                        break;
                    case 2:
                        bundle.putString("columnDetailId", dto.getArticleList().get(click_position).getId());
                        startActivity(bundle, ArticleDetailActivity.class);
                        break;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; for COMMENT_DETAIL the "commentNum" string extra is
        // copied onto the saved comment and the list is redrawn.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COMMENT_DETAIL:
                    String commentNum = data.getStringExtra("commentNum");
                    mCommentData.get(current_comment_position).setCommentNum(commentNum);
                    mCommentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Request code passed to startForResult and matched in onActivityResult.
     */
    private final int COMMENT_DETAIL = 101;
    /**
     * Index into mCommentData of the comment whose detail screen was opened last.
     */
    private int current_comment_position;


    @OnClick({R.id.iv_back, R.id.iv_back1, R.id.ll_merchant, R.id.tv_like, R.id.iv_share, R.id.tv_dislike, R.id.iv_share1, R.id.tv_message,
            R.id.tv_collect, R.id.tv_open, R.id.btn_share, R.id.tv_comment_all, R.id.tv_other_all, R.id.ll_more})
    public void onViewClicked(View view) {
        // One bundle is created per click and filled only by the cases that open another screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_share:
            case R.id.iv_share1:
                if (dto != null) {
                    // The share uses the column title, an empty second argument, the share URL and
                    // the first banner URL as its image.
                    ShareDialog shareDialog = new ShareDialog(context, dto.getTitle(), "", dto.getShareUrl(), dto.getBanner().split(";")[0]);
                    shareDialog.show();
                }
                break;
            case R.id.tv_collect:
                if (dto != null) {
                    toCollect();
                }
                break;
            // Each tap swaps between full height ("收起" label) and the 200dp collapsed height ("展开"
            // label), then flips isOpen.
            case R.id.tv_open:
                if (dto != null) {
                    if (!isOpen) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvContent.setLayoutParams(params);
                        tvOpen.setText("收起");
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Dp2PxUtil.dip2px(context, 200));
                        tvContent.setLayoutParams(params);
                        tvOpen.setText("展开");
                    }
                    isOpen = !isOpen;
                }
                break;
            // The merchant row and the "more" row both open the store's detail screen with the
            // same store id.
            case R.id.ll_merchant:
                if (dto != null) {
                    bundle.putString("id", dto.getStoreId());
                    startActivity(bundle, CommercialDetailActivity.class);
                }
                break;
            case R.id.ll_more:
                if (dto != null) {
                    bundle.putString("id", dto.getStoreId());
                    startActivity(bundle, CommercialDetailActivity.class);
                }
                break;
            // Opens the other columns of the same store, passing the current columnId along with
            // the store id.
            case R.id.tv_other_all:    //专辑
                if (dto != null) {
                    bundle.putString("storeId", dto.getStoreId());
                    bundle.putString("columnId", columnId);
                    startActivity(bundle, ProgramaListActivity.class);
                }
                break;
            // This is the one navigation case here that does not check dto; it only needs
            // columnId.
            case R.id.tv_comment_all://评论
                bundle.putString("columnId", columnId);
                startActivity(bundle, CommentListActivity.class);
                break;
            // The type values 1 and 2 sent by these two cases are the same codes later stored in
            // isFavor.
            case R.id.tv_like://点赞
                if (dto != null) {
                    columnFavor(1);
                }
                break;
            case R.id.tv_dislike://踩
                if (dto != null) {
                    columnFavor(2);
                }
                break;
        }
    }


    /**
     * Starts false to match the collapsed 200dp intro height set in init.
     */
    private boolean isOpen = false;

    /**
     * Sends a like (type 1) or dislike (type 2) for this column; on success it records type in
     * dto.isFavor and changes only the clicked side's icon and count, leaving the other button as
     * it was.
     */
    private void columnFavor(final int type) {
        // The loading dialog shown here is dismissed in both success and fail.
        showLoading();
        columnApi.columnFavor(columnId, type).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                dto.setIsFavor(type);
                if (type == 1) {
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.b_icon_like_2);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());//一定要加
                    tvLike.setCompoundDrawables(drawable1, null, null, null);
                    // The count is raised in dto before formatting, so repeated taps build on the
                    // stored value, e.g. 999 becomes 1000 and shows "999+".
                    dto.setFavorNum(dto.getFavorNum() + 1);
                    if (dto.getFavorNum() > 999) {
                        tvLike.setText("999+");
                    } else {
                        tvLike.setText(dto.getFavorNum() + "");
                    }
                } else {
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.b_icon_dislike_2);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());//一定要加
                    tvDislike.setCompoundDrawables(drawable1, null, null, null);
                    dto.setStepNum(dto.getStepNum() + 1);
                    if (dto.getStepNum() > 999) {
                        tvDislike.setText("999+");
                    } else {
                        tvDislike.setText(dto.getStepNum() + "");
                    }
                }
            }

            @Override
            public void fail(int id, String msg) {
                dismissLoading();
                ToastUtils.showToast(context, id, msg);
            }
        });
    }

    /**
     * Chooses cancel or collect from dto.isCollect at click time, so each successful call flips
     * the state for the next tap; both requests send this column's id with the same second
     * argument, 1.
     */
    private void toCollect() {
        showLoading();
        if (dto.getIsCollect() == 1) {
            merchantApi.cancelCollect(columnId, 1).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto response) {
                    dismissLoading();
                    drawable = getResources().getDrawable(R.mipmap.ic_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要加
                    tvCollect.setCompoundDrawables(drawable, null, null, null);
                    // After a cancel the flag becomes 2 and the total drops by one, e.g. 12
                    // becomes 12 - 1 = 11, so the next tap takes the collect branch.
                    dto.setIsCollect(2);
                    dto.setCollectTotal(dto.getCollectTotal() - 1);
                    showToast("取消收藏成功");
                    if (dto.getCollectTotal() > 999) {
                        tvCollect.setText("999+");
                    } else {
                        tvCollect.setText(dto.getCollectTotal() + "");
                    }
                }

                @Override
                public void fail(int id, String msg) {
                    dismissLoading();
                    ToastUtils.showToast(context, id, msg);
                }
            });
        } else {
            merchantApi.toCollect(columnId, 1).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto response) {
                    dismissLoading();
                    drawable = getResources().getDrawable(R.mipmap.ic_collect_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要加
                    tvCollect.setCompoundDrawables(drawable, null, null, null);
                    // After a collect the flag becomes 1 and the total rises by one, so the next
                    // tap takes the cancel branch; the "999+" cap is applied after the change.
                    dto.setIsCollect(1);
                    dto.setCollectTotal(dto.getCollectTotal() + 1);
                    showToast("收藏成功");
                    if (dto.getCollectTotal() > 999) {
                        tvCollect.setText("999+");
                    } else {
                        tvCollect.setText(dto.getCollectTotal() + "");
                    }
                }

                @Override
                public void fail(int id, String msg) {
                    dismissLoading();
                    ToastUtils.showToast(context, id, msg);
                }
            });
        }
    }
}
