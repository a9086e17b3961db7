/*
 * Shows a paged list of column details in a ListView whose adapter shares the mData list by
 * reference. Bundle extras are read in onGetBundle before init builds the adapter and loads the
 * first page. Pull-down and the tip layout's reload reset pageNumber to 1, pull-up increments it,
 * and each then calls initData. A successful response replaces the list on page 1 or appends to it
 * otherwise, and onLoad ends the refresh animation and turns pull-up on or off by page size.
 * Tapping a row opens VideoDetailActivity with that row's id and musicType.
 */
package cn.melbelia.zjcx.ui.column;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dto.ColumnDetailDto;
import cn.melbelia.zjcx.ui.column.adapter.VideoListAdapter;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListActivity extends BaseActivity {


    private String title;
    private String columnId;
    private int type;
    /**
     * Not sent with the list request; it is only forwarded as the "type" extra when a detail
     * screen is opened.
     */
    private int musicType;
    private VideoListAdapter mAdapter;

    /**
     * Shared with the adapter and cleared only when page 1 arrives, so later pages accumulate
     * here.
     */
    private List<ColumnDetailDto> mData = new ArrayList<>();
    private int pageSize = 10;
    /**
     * 1-based page index read by initData at request time; every handler sets it before calling
     * initData.
     */
    private int pageNumber = 1;

    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onGetBundle(Bundle bundle) {
        title = bundle.getString("title");
        columnId = bundle.getString("columnId");
        type = bundle.getInt("type");
        musicType = bundle.getInt("musicType");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(title);
        // The adapter receives mData itself, so changes to mData show after notifyDataSetChanged.
        mAdapter = new VideoListAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        tipLayout.showLoadingTransparent();
        columnApi.columnDetails(columnId, type, pageSize, pageNumber).enqueue(new CallBack<List<ColumnDetailDto>>() {
            @Override
            public void success(List<ColumnDetailDto> response) {
                tipLayout.showContent();
                // With a null body nothing below runs, onLoad included.
                if (response != null) {
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // The empty check uses the accumulated list, so an empty later page still
                    // shows content when earlier pages are loaded.
                    if (mData.size() == 0)
                        tipLayout.showEmpty();
                    else
                        tipLayout.showContent();
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                // -1 is below pageSize, so a failed request also turns pull-up off.
                onLoad(-1);
                ToastUtils.showToast(context, code, message);
                tipLayout.showNetError();
            }
        });
    }

    @Override
    protected void initListener() {
        //刷新监听
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNumber = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Advanced before the request, e.g. from 2 to 3, so initData asks for the third
                // page of 10.
                pageNumber++;
                initData();
            }
        });
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                pageNumber = 1;
                initData();
            }
        });
        mAdapter.setListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickDetail(int position) {
                Bundle bundle = new Bundle();
                // position indexes mData directly, the same list the adapter displays.
                bundle.putString("columnDetailId", mData.get(position).getId());
                bundle.putInt("type", musicType);
                startActivity(bundle, VideoDetailActivity.class);
            }
        });
    }

    /**
     * 刷新加载动画停止
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A page shorter than pageSize is treated as the last one: 7 items gives TOP only,
            // while 10 items gives BOTH and allows pull-up for the next page.
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }
}
