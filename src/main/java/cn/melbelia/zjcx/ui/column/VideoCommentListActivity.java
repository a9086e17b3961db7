/*
 * Shows a paged list of comments for one column detail, whose id comes from the launching bundle
 * under "columnDetailId". init binds a CommentAdapter over mData and loads the first page.
 * Pull-down and the reload tip reset pageNumber to 1, pull-up increments it, and all of them call
 * initData. initData clears mData on page 1 and appends otherwise, then onLoad stops the spinner
 * and allows pull-up only when the last page came back full.
 */
package cn.melbelia.zjcx.ui.column;

import android.os.Bundle;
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

public class VideoCommentListActivity extends BaseActivity {
    private String columnDetailId;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CommentAdapter mAdapter;
    /**
     * Shared by every load trigger; initData reads it when the reply arrives, so the value at that
     * moment decides whether the reply replaces or extends the list.
     */
    private int pageNumber = 1;
    /**
     * Used both as the request size and as the full-page threshold in onLoad.
     */
    private int pageSize = 10;
    private List<ColumnViewDto.CommentListBean> mData = new ArrayList<>();
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        columnDetailId = bundle.getString("columnDetailId");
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
        tipLayout.showLoadingTransparent();
        columnApi.columnDetailsCommentList(columnDetailId, pageNumber, pageSize).enqueue(new CallBack<List<ColumnViewDto.CommentListBean>>() {
            @Override
            public void success(List<ColumnViewDto.CommentListBean> response) {
                tipLayout.showContent();
                // A reply without a list counts as an empty page.
                if (response == null) {
                    response = new ArrayList<>();
                }
                // Page 1 replaces the list so a refresh or reload does not duplicate rows; later
                // pages append.
                if (pageNumber==1){
                    mData.clear();
                }
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();
                onLoad(response.size());

                if (mData.size() == 0) {
                    tipLayout.showEmpty();
                } else {
                    tipLayout.showContent();
                }
            }

            @Override
            public void fail(int code, String message) {
                ToastUtils.showToast(context, code, message);
                tipLayout.showNetError();
                // -1 is always below pageSize, so a failed load disables pull-up until a pull-down
                // or reload succeeds.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        //重新加载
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
    }

    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // With pageSize 10, a reply of 10 items keeps pull-up enabled (BOTH), while 7 items or
            // a failure (-1) leaves only pull-down (TOP).
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);

            }
        }
    }
}
