/*
 * Shows one kind of browsing-history record as a list loaded ten rows per request, and opens the
 * article detail screen for a tapped row. init builds the list and adapter and makes the first
 * request. Reload, pull-down and pull-up only set mPageNum before calling myBrowseRecordRequest
 * again. That call's callback replaces or extends mData, picks the content or empty tip, and hands
 * the size of the page just loaded to onLoad, which decides whether pull-up stays available.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.BrowserVideoAudioListDto;
import cn.melbelia.zjcx.ui.column.ArticleDetailActivity;
import cn.melbelia.zjcx.ui.usercenter.adapter.BrowserRecordVideoAudioAdapter;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：我的浏览记录 文章页面
 *
 */
public class BrowserRecordArticleFragment extends BaseFragment {
    @BindView(R.id.lv_merchant)
    ListView mLvMerchant;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout mTipLayout;

    /**
     * This is the list handed to the adapter in init. Rows change only here in the callback, and
     * notifyDataSetChanged then announces the change.
     */
    private List<BrowserVideoAudioListDto> mData;//文章 视频 音频
    private BrowserRecordVideoAudioAdapter mAdapter;

    /**
     * Page to ask for next. While it is 1, the next success replaces mData instead of appending.
     * Pull-up raises it by one; reload and pull-down put it back to 1.
     */
    private int mPageNum = 1;

    @Override
    protected int getViewId() {
        // The list view in this layout carries the id lv_merchant, which is bound to mLvMerchant.
        return R.layout.fragment_my_collection_merchant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        // mData must exist before the adapter is built, because the adapter is given that list.
        // The first request runs only after the adapter is attached, so its rows have a view to
        // show in.
        mAdapter = new BrowserRecordVideoAudioAdapter(mContext, mData, 2);
        mLvMerchant.setAdapter(mAdapter);
        myBrowseRecordRequest();
    }

    @Override
    protected void initListener() {
        mTipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                // Resetting to 1 makes the next success drop old rows, so a reload after an error
                // starts from an empty list.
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
                // The page is raised before the call so that success appends. For example, after a
                // full page 1 of 10, pull-up asks for page 2 and mData can reach 20 rows.
                ++mPageNum;
                myBrowseRecordRequest();
            }
        });

        mLvMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is used directly as an index into mData, the same list the adapter was
                // built with.
                bundle.putString("columnDetailId", mData.get(position).getId());
                startActivity(bundle, ArticleDetailActivity.class);
            }
        });

    }

    /**
     *  文章 视频 音频
     *
     */
    private void myBrowseRecordRequest() {
        // Asks for page mPageNum with a page size of 10, which must match the 10 that onLoad
        // compares against. The leading 5 is the only argument that differs from the video
        // fragment's call, which passes 4.
        Api.USER_API.myBrowseVideoAudioRecord(5, mPageNum, 10).
                enqueue(new CallBack<List<BrowserVideoAudioListDto>>() {
                    @Override
                    public void success(List<BrowserVideoAudioListDto> response) {
                        // The views are unbound once the screen has gone; a late answer is dropped.
                        if (mTipLayout == null) return;
                        // Only page 1 replaces the rows; every later page is appended.
                        if (mPageNum == 1) mData.clear();
                        // A null body counts as an empty page, so addAll and response.size() below
                        // cannot throw. A null first page then leads to the empty tip.
                        if (response == null) response = new ArrayList<>();
                        mData.addAll(response);
                        mAdapter.notifyDataSetChanged();
                        // This is judged on the whole list, not the page, so an empty page 3 still
                        // shows content because pages 1 and 2 remain.
                        if (mData != null && mData.size() > 0) {
                            mTipLayout.showContent();
                        } else {
                            mTipLayout.showEmpty();
                        }
                        // Passes this page's count, not the total, so a short last page switches
                        // pull-up off.
                        onLoad(response.size());
                    }

                    @Override
                    public void fail(int code, String message) {
                        if (mTipLayout == null) return;
                        showToast(message);
                        mTipLayout.showNetError();
                        // -1 is below 10, so a failure stops any spinner and leaves only pull-down
                        // active.
                        onLoad(-1);
                    }
                });
    }

    /**
     * Stops the spinner and allows pull-up only after a full page of 10. The size passed in is the
     * count of the page just loaded, so 7 rows gives TOP only and 10 gives BOTH. The null check
     * covers a response that arrives after the views were unbound.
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
}
