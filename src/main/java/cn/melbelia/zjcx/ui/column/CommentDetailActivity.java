/*
 * Shows one comment taken from the incoming bundle in a header, and pages through its replies from
 * the server in a list below it. onGetBundle must run before init, because init reads the passed
 * comment bean and starts the first page load. Pull-down, and returning from writing a reply, both
 * reset to page one, so the list is cleared when that page arrives. Pull-up moves to the next page
 * and appends it. Leaving by the back arrow or the back button hands the latest total reply count
 * back to the caller.
 */
package cn.melbelia.zjcx.ui.column;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.dto.CommentDetailDto;
import cn.melbelia.zjcx.ui.column.adapter.CommentDetailAdapter;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;
import com.library.widget.NListView;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.btn_commnet)
    Button btnCommnet;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Id sent with each page request, and passed on as detailsId when opening the write-reply
     * screen.
     */
    private String commentId;
    private CommentDetailAdapter mAdapter;
    /**
     * Replies shown by the adapter: cleared only when page one arrives, otherwise appended to, and
     * the adapter is notified after each change.
     */
    private List<CommentDetailDto.CommentInfoListBean> mData = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Page index starting at 1. It goes up on pull-up and goes back to 1 on pull-down or after a
     * reply is written.
     */
    private int pageNumber = 1;
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);
    private ColumnViewDto.CommentListBean dto;
    /**
     * Stays null until a page load succeeds.
     */
    private String commentNum;//评论总数

    @Override
    protected void onGetBundle(Bundle bundle) {
        commentId = bundle.getString("commentId");
        dto = (ColumnViewDto.CommentListBean) bundle.getSerializable("CommentListBean");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("评论详情");
        GlideUtil.loadPicture(dto.getUserAvatar(), ivHead);
        tvName.setText(dto.getUserNickname());
        // The star bar gets half of the evaluation score, so a score of 9 shows as 4.5 stars.
        ratingBar.setStar(dto.getEvaluateTotal() / 2f);
        tvTime.setText(dto.getCreateDateString());
        tvContent.setText(dto.getContent());
        tvVideo.setText(dto.getName());
        mAdapter = new CommentDetailAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        showLoading();
        // The request reads pageNumber when it is sent, so every caller sets the page before
        // calling this.
        columnApi.commentDetailList(commentId, pageNumber, pageSize).enqueue(new CallBack<CommentDetailDto>() {
            @Override
            public void success(CommentDetailDto response) {
                dismissLoading();
                if (response != null) {
                    commentNum = response.getCommentNum();
                    tvNum.setText("全部评论（" + response.getCommentNum() + "）");
                    if (response.getCommentInfoList() != null) {
                        // Page one replaces the list instead of appending, so a refresh does not
                        // repeat rows.
                        if (pageNumber == 1) {
                            mData.clear();
                        }
                        mData.addAll(response.getCommentInfoList());
                        mAdapter.notifyDataSetChanged();
                        // The size of this page decides whether pull-up stays available.
                        onLoad(response.getCommentInfoList().size());
                    }
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
                // -1 is below any page size, so a failed load turns off pull-up loading.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNumber = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh() {
                pageNumber++;
                initData();
            }
        });
    }

    /**
     * 下拉刷新和上拉加载
     */
    private void onLoad(int size) {
        // Skips the update when the layout is not bound.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A short page, such as 7 rows with pageSize 10, means there are no more pages, so
            // only pull-down stays on. A full page of 10 keeps both directions on.
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_COMMENT://评论成功之后跳转到此页面刷新数据
                    // Resets to page one so the new reply shows up in a freshly cleared list.
                    pageNumber = 1;
                    initData();
                    break;
            }
        }
    }

    @OnClick({R.id.btn_commnet, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commnet://跳转到写评论界面
                Bundle bundle = new Bundle();
                // The reply screen gets this comment's id under detailsId.
                bundle.putString("detailsId", commentId);
                startForResult(bundle, ADD_COMMENT, CommentChildActivity.class);
                break;
            case R.id.iv_back:
                Intent intent = new Intent();
                // Returns the count from the last successful load to the calling screen.
                intent.putExtra("commentNum", commentNum);
                finishResult(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the back arrow, so both ways out report the count.
        Intent intent = new Intent();
        intent.putExtra("commentNum", commentNum);
        finishResult(intent);
    }

    /**
     * Request code that onActivityResult matches to reload after a reply is written.
     */
    private final int ADD_COMMENT = 101;//跳转写评论界面
}
