/*
 * Lists the comments for one store, page by page. onGetBundle reads storeId, which must be set
 * before init calls initData, because each request passes storeId with pageNumber and pageSize to
 * MerchantApi.commentList. Results fill mData in the same way: page 1 replaces the list, later
 * pages append, and onLoad turns pull-up loading off when a page comes back short.
 */
package cn.melbelia.zjcx.ui.merchant;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.MerchantApi;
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

public class MerchatCommentListActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    private int pageNumber = 1;
    private int pageSize = 10;
    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);
    private CommentAdapter mAdapter;
    private List<ColumnViewDto.CommentListBean> mData = new ArrayList<>();
    /**
     * The store whose comments are loaded, sent unchanged on every request; it is null if the
     * bundle lacks the "storeId" key.
     */
    private String storeId;
    @Override
    protected void onGetBundle(Bundle bundle) {
        storeId = bundle.getString("storeId");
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
        merchantApi.commentList(storeId, pageNumber, pageSize).enqueue(new CallBack<List<ColumnViewDto.CommentListBean>>() {
            @Override
            public void success(List<ColumnViewDto.CommentListBean> response) {
                tipLayout.showContent();
                if (response != null) {
                    // Page 1 replaces the list and later pages append, so a pull-down after
                    // scrolling to page 4 starts clean.
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // Uses this page's own size: 4 rows with pageSize 10 marks the last page, so
                    // only pull-down remains.
                    onLoad(response.size());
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
                // Unlike an empty result, a failure shows the network error view, and its reload
                // click restarts at page 1.
                tipLayout.showNetError();
                // -1 is always below pageSize, so pull-up is disabled after an error.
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
                // The page number advances before the request, and success appends the new rows to
                // mData.
                pageNumber++;
                initData();
            }
        });
    }

    /**
     * Ends the refresh spinner, then chooses TOP when fewer than pageSize rows came back and BOTH
     * when a full page did.
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }

    }
}
