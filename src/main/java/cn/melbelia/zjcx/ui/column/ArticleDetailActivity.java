/*
 * Shows one column article from the id passed in the bundle: initData fetches the detail, fills
 * the cover, price, points, view count, HTML body, share reward, expert card and comment preview,
 * and chooses between the purchase bar and the comment button by the buy status. The reply is kept
 * in dto, which most click handlers check before acting. initData runs from init and again when
 * adding a comment or paying returns RESULT_OK. The comment rows share mData with CommentAdapter,
 * and a tapped row's index is remembered so the reply count sent back from the comment detail
 * screen patches only that row.
 */
package cn.melbelia.zjcx.ui.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import cn.melbelia.zjcx.ui.column.adapter.CommentAdapter;
import cn.melbelia.zjcx.ui.merchant.ExpertDetailActivity;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.NListView;
import com.library.widget.TipLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */

public class ArticleDetailActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_yuan)
    TextView tvYuan;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_intereal)
    TextView tvIntereal;
    @BindView(R.id.tv_eye)
    TextView tvEye;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_article_content)
    TextView tvArticleContent;
    @BindView(R.id.iv_iamge)
    ImageView ivIamge;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.tv_com_introduce)
    TextView tvComIntroduce;
    @BindView(R.id.btn_consult)
    Button btnConsult;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.tv_buyPrice)
    TextView tvBuyPrice;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.list_comment)
    NListView listComment;
    @BindView(R.id.tv_comment_all)
    TextView tvCommentAll;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.ll_merchant)
    LinearLayout llMerchant;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.view_shade)
    View viewShade;

    /**
     * Request codes passed to startForResult and matched in onActivityResult. ADD_COMMENT and
     * TO_PAY trigger a full refetch, while COMMENT_DETAIL updates one row in place.
     */
    private final int ADD_COMMENT = 1001;
    private final int TO_PAY = 1002;
    private final int COMMENT_DETAIL = 101;

    /**
     * Read from the "columnDetailId" extra and reused as the key for the detail fetch, the order,
     * the comment and report screens and the full comment list.
     */
    private String columnDetailId;  //专栏明细id
    private CommentAdapter mAdapter;
    /**
     * The same list instance is given to CommentAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ColumnViewDto.CommentListBean> mData = new ArrayList<>();
    /**
     * Index of the last tapped comment row, read back in onActivityResult for COMMENT_DETAIL.
     */
    private int current_comment_position = 0;
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);
    /**
     * Stays null until the first successful fetch, and the comment, share and expert handlers do
     * nothing while it is null.
     */
    private ColumnDetailVideoDto dto;


    @Override
    protected void onGetBundle(Bundle bundle) {
        columnDetailId = bundle.getString("columnDetailId");

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("详情");
        // The cover box is sized to the full screen width with height = width × 0.5833…; for a
        // 1080 px wide screen that is (int)(1080 × 0.5833…) = 630 px, the cast truncating any
        // fraction.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlImage.getLayoutParams();
        linearParams.width = screenWidth;
        double height = 0.5833333333333334;
        linearParams.height = (int) (screenWidth * height);
        LogUtil.e("dsfdsf", "" + linearParams.height);
        rlImage.setLayoutParams(linearParams);
        mAdapter = new CommentAdapter(context, mData);
        listComment.setAdapter(mAdapter);

        initData();
    }

    @Override
    protected void initListener() {
        listComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Saved here because onActivityResult gets no position back and needs it to find
                // the row to update.
                current_comment_position = position;
                Bundle bundle = new Bundle();
                bundle.putString("commentId", mData.get(position).getId());
                // The whole row bean goes along as a Serializable, in addition to its id.
                bundle.putSerializable("CommentListBean", mData.get(position));
                startForResult(bundle, COMMENT_DETAIL, CommentDetailActivity.class);
            }
        });
    }

    private void initData() {

        // The loading state switches to content on any successful reply, even a null one, which
        // leaves the views unfilled.
        tipLayout.showLoading();
        columnApi.columnDetailsView(columnDetailId).enqueue(new CallBack<ColumnDetailVideoDto>() {
            @Override
            public void success(ColumnDetailVideoDto response) {
                // A null reply leaves dto unchanged, so buttons keep acting on the previous
                // detail, if any.
                tipLayout.showContent();
                if (response != null) {
                    dto = response;
                    //标题
                    tvTitle2.setText(response.getName());
                    //设置价格
                    if (StringUtil.toDouble(response.getPrice()) == 0) {
                        tvYuan.setVisibility(View.GONE);
                        tvPrice.setText("免费");
                    } else {
                        tvYuan.setVisibility(View.VISIBLE);
                        tvPrice.setText(response.getPrice());
                    }

                    //设置赠送积分
                    if (response.getIntegral() == 0) {
                        tvIntereal.setVisibility(View.GONE);
                    } else {
                        tvIntereal.setVisibility(View.VISIBLE);
                    }
                    // The text is set even when the points label is hidden for zero, so it is
                    // already in place if visibility changes.
                    tvIntereal.setText("（送" + response.getIntegral() + "积分）");
                    //设置浏览量
                    tvEye.setText(response.getWatchTotal());

                    //设置封面
                    GlideUtil.loadPicture(response.getCover(), ivImage);
                    //设置内容 图文
                    webView.loadDataWithBaseURL("about:blank", response.getArticle(), "text/html",
                            "UTF-8", "");

                    //设置分享是否显示
                    if (StringUtil.toDouble(response.getShareAmount()) > 0) {
                        // The share button appears only for a positive reward, but its label is
                        // always rewritten, formatted to two decimals.
                        btnShare.setVisibility(View.VISIBLE);
                    } else {
                        btnShare.setVisibility(View.GONE);
                    }
                    //设置分享奖励
                    btnShare.setText("分享奖励¥" + StringUtil.to2Decimal(StringUtil.toDouble(response.getShareAmount())));
                    //设置专家
                    GlideUtil.loadPicture(response.getExpertImage(), ivIamge);
                    tvCom.setText(response.getExpertName());
                    tvComIntroduce.setText(response.getExpertIntroduce());
                    btnConsult.setText("咨询" + response.getExpertPrice() + "代币");
                    //设置留言
                    tvComment.setText("评论（" + response.getCommentTotal() + "）");
                    //设置留言列表
                    mData.clear();
                    // Refill the shared list in place, then notify so the adapter redraws the new
                    // rows.
                    mData.addAll(response.getCommentListBeans());
                    mAdapter.notifyDataSetChanged();
                    //判断是否要显示购买按钮 1 未购买
                    if (response.getIsBuyStatus() == 1) {
                        // Buy status 1 shows the buy bar and shade and clamps the WebView to 100
                        // dp so only the start of the article shows. Any other status hides them
                        // and lets the WebView wrap its full content.
                        btnBuy.setVisibility(View.VISIBLE);
                        llBuy.setVisibility(View.VISIBLE);
                        viewShade.setVisibility(View.VISIBLE);
                        //设置价格
                        tvBuyPrice.setText(response.getPrice());
                        // 100 dp is converted to pixels for the current screen density before
                        // being used as the height.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dp2PxUtil.dip2px(context, 100));
                        webView.setLayoutParams(params);
                    } else {
                        llBuy.setVisibility(View.GONE);
                        btnBuy.setVisibility(View.GONE);
                        viewShade.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        webView.setLayoutParams(params);

                        // The comment button's visibility is only changed for bought articles;
                        // comment status 1 shows it, any other value hides it.
                        if (response.getCommentStatus() ==1){
                            btnComment.setVisibility(View.VISIBLE);
                        }else {
                            btnComment.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void fail(int code, String message) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
            }
        });
    }


    //留言 购买 分享 商户
    @OnClick({R.id.btn_comment, R.id.btn_share, R.id.ll_buy, R.id.btn_buy, R.id.ll_merchant, R.id.tv_comment_all, R.id.tv_report})
    public void onViewClicked(View view) {
        // One Bundle per click; the buy case fills it inside the order callback, after this method
        // has returned.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_comment:
                if (dto != null) {
                    // A not-bought article blocks commenting with a toast instead of opening the
                    // comment screen.
                    if (dto.getIsBuyStatus() == 1) {
                        showToast("您还没有购买该文章，请先购买");
                        return;
                    }
                    bundle.putString("detailsId", columnDetailId);
                    startForResult(bundle, ADD_COMMENT, CommentActivity.class);
                }
                break;
            case R.id.btn_share:
                if (dto != null) {
                    // The share dialog gets the article name, an empty second text, the share URL
                    // and the cover image.
                    ShareDialog dialog = new ShareDialog(context, dto.getName(), "", dto.getShareUrl(), dto.getCover());
                    dialog.show();
                }
                break;
            case R.id.btn_buy:
            case R.id.ll_buy:
                showLoading();
                // Unlike the other cases this does not wait for dto; the order reply is forwarded
                // to PayActivity with type 2, and an OK result returns as TO_PAY and refetches the
                // detail.
                columnApi.toOrder(columnDetailId, 2, 1).enqueue(new CallBack<OrderDto>() {
                    @Override
                    public void success(OrderDto response) {
                        dismissLoading();
                        if (response != null) {
                            bundle.putSerializable("OrderDto", response);
                            bundle.putInt("type", 2);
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
                if (dto != null) {
                    // The expert page URL is ProtocalApi.EXPERT_DETAIL with the expert id
                    // appended; the article cover is passed as the image.
                    ExpertDetailActivity.startActivity(context, "专家详情", ProtocalApi.EXPERT_DETAIL + dto.getExpertId(), dto.getExpertId(), dto.getCover());
                }
                break;
            case R.id.tv_comment_all:
                bundle.putString("columnDetailId", columnDetailId);
                // Plain starts with no result, so nothing on this screen refreshes when these
                // screens close.
                startActivity(bundle, VideoCommentListActivity.class);
                break;
            case R.id.tv_report:
                bundle.putString("detailsId", columnDetailId);
                startActivity(bundle, ReportActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_COMMENT:
                    // Refetching updates the comment count and list after a new comment, and after
                    // payment it flips the buy bar off.
                    initData();
                    break;
                case TO_PAY:
                    initData();
                    break;
                case COMMENT_DETAIL:
                    // Only the opened row's reply count is patched locally, with no refetch. A
                    // missing extra leaves the row's count as it was.
                    String commentNum = data.getStringExtra("commentNum");
                    if (commentNum != null) {
                        mData.get(current_comment_position).setCommentNum(commentNum);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
