/*
 * Lists the comments of one column, fetched from the server page by page, and opens a detail
 * screen for the tapped row. A TipLayout switches between the loading, content, empty and
 * network-error views. Its reload button, like pull-down, starts again from page one. The tapped
 * row's position is remembered, so when the detail screen returns, that row's reply count is
 * updated in place without reloading the list.
 */
package cn.melbelia.zjcx.ui.column;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.ui.column.adapter.CommentAdapter;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;

    /**
     * Column whose comments are requested. It is read from the bundle before init starts loading.
     */
    private String columnId;
    private CommentAdapter mAdapter;
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Rows for the adapter. List positions index into it both for clicks and for updates from the
     * detail screen's result.
     */
    private List<ColumnViewDto.CommentListBean> mData = new ArrayList<>();
    /**
     * Request code for the detail screen, checked in onActivityResult.
     */
    private final int COMMENT_DETAIL = 101;

    @Override
    protected void onGetBundle(Bundle bundle) {
        columnId = bundle.getString("columnId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("评论列表");
        mAdapter = new CommentAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        // The transparent loading overlay is shown for every page request, including
        // pull-to-refresh and pull-up.
        tipLayout.showLoadingTransparent();
        columnApi.columnCommentList(columnId, pageNumber, pageSize).enqueue(new CallBack<List<ColumnViewDto.CommentListBean>>() {
            @Override
            public void success(List<ColumnViewDto.CommentListBean> response) {
                tipLayout.showContent();
                if (response != null) {
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    onLoad(response.size());
                    // Checks the whole list rather than this page, so an empty later page still
                    // leaves the earlier rows showing.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                }
            }

            @Override
            public void fail(int code, String message) {
                ToastUtils.showToast(context, code, message);
                // The error view offers reload, which starts again from page one.
                tipLayout.showNetError();
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                pageNumber = 1;
                initData();
            }
        });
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Saved so the result from the detail screen updates this same row.
                current_comment_position = position;
                Bundle bundle = new Bundle();
                bundle.putString("commentId", mData.get(position).getId());
                // The whole row bean is passed along, so the detail screen can fill its header
                // without another request.
                bundle.putSerializable("CommentListBean", mData.get(position));
                startForResult(bundle, COMMENT_DETAIL, CommentDetailActivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COMMENT_DETAIL:
                    // The detail screen always finishes with an intent holding this extra. The
                    // value is null if its load never succeeded, and then the row keeps its count.
                    String commentNum = data.getStringExtra("commentNum");
                    if (commentNum != null) {
                        mData.get(current_comment_position).setCommentNum(commentNum);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 下拉刷新和上拉加载
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Fewer rows than pageSize, or -1 after a failure, turns off pull-up. A full page of
            // 10 keeps both directions on.
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    /**
     * Points at the first row until an item is tapped.
     */
    private int current_comment_position = 0;//当前的列表项
}
