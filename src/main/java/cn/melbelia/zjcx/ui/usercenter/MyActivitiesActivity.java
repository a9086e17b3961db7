/*
 * Shows the signed-in user's activities as a paged list fetched ten at a time from the user API.
 * Pull-down and the tip layout's reload request page 1, pull-up requests the next page, and each
 * path sets mPageNum first and then calls myActivityRequest. Its callbacks replace or extend mData
 * and call onLoad, which decides whether pull-up stays enabled. Video playback in the list is
 * released when the scroll passes one screen height, on pause and on destroy, and back presses go
 * to the video player first. onResume refreshes the unread message count shown in the bubble.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.ui.merchant.adapter.EventAdapter;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.melbelia.zjcx.widget.MyScrollView;
import cn.jzvd.JZVideoPlayer;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class MyActivitiesActivity extends BaseActivity {


    @BindView(R.id.listView)
    NListView mListView;
    @BindView(R.id.tipLayout)
    TipLayout mTipLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private EventAdapter mAdapter;
    /**
     * The adapter was built over this list, so it is only cleared and appended in place and never
     * replaced; item clicks also index straight into it.
     */
    private List<ActivityDto> mData;
    /**
     * Page numbers start at 1; pull-down and reload reset it to 1, and pull-up increments it
     * before requesting.
     */
    private int mPageNum = 1;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_bubble)
    TextView mTvBubble;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_activities;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_activity));
        mFlMessage.setVisibility(View.GONE);

        mData = new ArrayList<>();
        mAdapter = new EventAdapter(context, mData);
        mListView.setAdapter(mAdapter);
        myActivityRequest();
    }

    private void myActivityRequest() {
        showLoading();
        Api.USER_API.myActivity(mPageNum, 10).enqueue(new CallBack<List<ActivityDto>>() {
            @Override
            public void success(List<ActivityDto> response) {
                dismissLoading();
                // Page 1 replaces the list and later pages append; after pages 1 and 2 return 10
                // and 4 items, mData holds 14.
                if (mPageNum == 1) {
                    mData.clear();
                }
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();
                if (mData != null && mData.size() > 0) {
                    mTipLayout.showContent();
                } else {
                    mTipLayout.showEmpty();
                }

                // Jumps back to the top only on a fresh first page, so appending a later page
                // keeps the current scroll position.
                if (mPageNum == 1 && mData.size() > 0) {
                    mListView.setSelection(0);
                }
                // Only this page's size decides in onLoad whether another page may exist, not the
                // total list size.
                onLoad(response.size());
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
                mTipLayout.showNetError();
                // Passing -1, which is below 10, makes onLoad stop the spinner and allow only
                // pull-down after a failure.
                onLoad(-1);
            }
        });
    }
    @Override
    protected void initListener() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Once the scroll offset passes one screen height, every playing video is
                // released.
                if (scrollY > context.screenHeight) {
                    VideoUtil.releaseAllVideos();
                }
            }
        });
        mTipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                mPageNum = 1;
                myActivityRequest();
            }
        });
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mPageNum = 1;
                myActivityRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                ++mPageNum;
                myActivityRequest();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position is used directly as an index into mData, so list rows must map
                // one-to-one onto mData for the right orderId to reach ActivityEvidenceActivity.
                bundle.putString("orderId", mData.get(position).getOrderId());
                startActivity(bundle, ActivityEvidenceActivity.class);
            }
        });
    }
    /**
     * Stops any running refresh animation, then treats a page shorter than the page size of 10 as
     * the last one. For example, size 10 gives BOTH directions, while size 7 or -1 gives TOP,
     * which allows only pull-down.
     */
    private void onLoad(int size) {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            if (size < 10) {
                mRefreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }

    }

    @OnClick(R.id.iv_message)
    public void onViewClicked() {
        startActivity(null, MessageActivity.class);
    }
    private void getMessageCount() {
        Api.USER_API.getMessageCount(Http.sessionId).enqueue(new CallBack<Integer>() {
            @Override
            public void success(Integer response) {
                // Any positive count shows the bubble with the number as its text, and zero hides
                // it; a failed request leaves the bubble as it was.
                if (response > 0) {
                    mTvBubble.setVisibility(View.VISIBLE);
                    mTvBubble.setText("" + response);
                } else {
                    mTvBubble.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetched each time the screen returns to the foreground, so the count reflects messages
        // read elsewhere.
        getMessageCount();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the video player does not take the back press itself.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoUtil.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoUtil.releaseAllVideos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the iv_message click handler to the views of this
        // activity.
        ButterKnife.bind(this);
    }
}
