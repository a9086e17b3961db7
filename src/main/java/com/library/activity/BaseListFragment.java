package com.library.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.R;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

/**
 * A paged list of pageSize 10 in a RecyclerView. Pull-down sets page to 1 and calls
 * getDataRequest(); pull-up moves to the next page through loadPageData(page). The subclass
 * reports each answer's size to onLoad.
 */
public abstract class BaseListFragment extends BaseFragment {

    protected TipLayout mTipLayout;
    protected int page = 1;
    private RefreshLayout mRefreshLayout;

    public abstract RecyclerView.Adapter getAdapter();

    public abstract void getDataRequest();

    public abstract void loadPageData(int page);

    @Override
    protected int getViewId() {
        return R.layout.library_fragment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        View view = getView();
        mTipLayout = view.findViewById(R.id.library_tip_layout);
        mRefreshLayout = view.findViewById(R.id.library_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.library_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(getAdapter());
        mTipLayout.showLoading();
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                page = 1;
                getDataRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                page++;
                loadPageData(page);
            }
        });
    }

    /**
     * size is the count of the page just loaded, -1 after a failure. A short page leaves only
     * pull-down.
     */
    protected void onLoad(int size) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mRefreshLayout.setDirection(size < 10 ? RefreshLayoutDirection.TOP : RefreshLayoutDirection.BOTH);
    }
}
