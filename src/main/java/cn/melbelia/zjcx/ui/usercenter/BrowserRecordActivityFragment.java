/*
 * Shows the user's activity browsing records in a list loaded page by page, ten items per page.
 * Each request writes into the shared mData list behind EventAdapter: page 1 replaces the list and
 * later pages append to it. Pull-down and the reload button reset mPageNum to 1, pull-up
 * increments it, and onLoad then decides from the count received whether pull-up stays available.
 * Videos in the list are released when the fragment pauses or is destroyed, and when the list
 * scrolls past one screen height.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.ui.merchant.adapter.EventAdapter;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.melbelia.zjcx.widget.MyScrollView;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动浏览记录
 */
public class BrowserRecordActivityFragment extends BaseFragment {
    @BindView(R.id.lv_merchant)
    NListView mLvMerchant;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout mTipLayout;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Backing list of the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged picks up each change.
     */
    private List<ActivityDto> mData;
    private EventAdapter mAdapter;
    /**
     * Page to request next, counting from 1; only the listeners change it, just before each
     * request.
     */
    private int mPageNum = 1;

    @Override
    protected int getViewId() {
        return R.layout.fragment_my_collection_merchant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mData = new ArrayList<>();

        mAdapter = new EventAdapter(mContext, mData);
        mLvMerchant.setAdapter(mAdapter);
        myBrowseRecordRequest();
    }

    private void myBrowseRecordRequest() {
        // The page size of 10 here matches the threshold in onLoad, which uses it to detect the
        // last page.
        Api.USER_API.myBrowseActivityRecord(3, mPageNum, 10).enqueue(new CallBack<List<ActivityDto>>() {
            @Override
            public void success(List<ActivityDto> response) {
                // The views are unbound once the screen has gone; a late answer is dropped.
                if (mTipLayout == null) return;
                if (mPageNum == 1) {
                    mData.clear();
                }
                // A null response counts as an empty page.
                if (response == null) response = new ArrayList<>();
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();
                // The content or empty view depends on the whole list, not on this page, so an
                // empty later page keeps the content shown.
                if (mData != null && mData.size() > 0) {
                    mTipLayout.showContent();
                } else {
                    mTipLayout.showEmpty();
                }
                // Passes this page's count, so pull-up ends once a short page arrives.
                onLoad(response.size());
            }

            @Override
            public void fail(int code, String message) {
                // A failure passes -1, which is below 10, so pull-up stays off until a refresh
                // returns a full page.
                if (mTipLayout == null) return;
                showToast(message);
                mTipLayout.showNetError();
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Once the list has scrolled past one screen height, playing videos are released.
                if (scrollY > context.screenHeight) {
                    //停止视频
                    VideoUtil.releaseAllVideos();
                }
            }
        });

        mTipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                mPageNum = 1;
                myBrowseRecordRequest();
            }
        });

        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mPageNum = 1;
                myBrowseRecordRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                mPageNum++;
                myBrowseRecordRequest();

            }
        });
    }

    /**
     * Stops the spinner and picks the allowed pull directions. A page under 10 items, for example
     * 7, means no more data, so only pull-down (TOP) stays; a page of exactly 10 keeps pull-up as
     * well (BOTH).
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

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields stay bound until onDestroyView; the request callbacks check mTipLayout to tell
        // whether that has happened.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    //注意！在使用完view后注意释放
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is the condition the null checks in the request
        // callbacks test for.
        unbinder.unbind();
    }
}
