/*
 * Shows a paged list of articles for the column id and type taken from the bundle, requesting
 * pageSize items for pageNumber. Pull-down and the reload button reset to page 1, which replaces
 * the list, and pull-up advances the page and appends. onLoad stops the refresh spinner and
 * enables pull-up only while the latest page came back full. Tapping a row opens
 * ArticleDetailActivity with that row's id.
 */
package cn.melbelia.zjcx.ui.column;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dto.ColumnDetailDto;
import cn.melbelia.zjcx.ui.column.adapter.ArticleAdapter;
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
 * 文章列表
 */
public class ArticleListActivity extends BaseActivity {

    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    private ArticleAdapter mAdapter;
    private List<ColumnDetailDto> mData = new ArrayList<>();

    /**
     * Pages are 1-based, and page 1 is the only one that clears the list.
     */
    private int pageSize = 10;
    private int pageNumber = 1;
    private int type;
    private String columnId; //专栏id
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        columnId = bundle.getString("columnId");
        type = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("文章");

        mAdapter = new ArticleAdapter(context, mData);
        listView.setAdapter(mAdapter);

        initData();
    }


    private void initData() {
        tipLayout.showLoadingTransparent();
        // The column id, type, page size and page number go to the server together on every
        // request.
        columnApi.columnDetails(columnId, type, pageSize, pageNumber).enqueue(new CallBack<List<ColumnDetailDto>>() {
            @Override
            public void success(List<ColumnDetailDto> response) {
                tipLayout.showContent();
                // A reply without a list counts as an empty page.
                if (response == null) {
                    response = new ArrayList<>();
                }
                // Later pages append; with pageSize 10, pages of 10 then 4 items give 14 rows and
                // pull-up turns off after the second.
                if (pageNumber == 1) {
                    mData.clear();
                }
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();
                // The empty view depends on the whole list, so an empty later page still shows the
                // rows already loaded.
                if (mData.size() == 0) {
                    tipLayout.showEmpty();
                } else {
                    tipLayout.showContent();
                }
                onLoad(response.size());
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                // -1 is below any pageSize, so a failure stops the spinner and disables pull-up.
                onLoad(-1);
                ToastUtils.showToast(context, code, message);
                tipLayout.showNetError();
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
                // The page number is advanced before the request, and initData reads it when
                // building the call.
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                // Passed under "columnDetailId", the key ArticleDetailActivity reads in
                // onGetBundle.
                bundle.putString("columnDetailId", mData.get(position).getId());
                startActivity(bundle, ArticleDetailActivity.class);
            }
        });
    }

    private void onLoad(int size) {
        // Callbacks may arrive when the layout is no longer bound, so a null layout skips all
        // refresh updates.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Fewer than pageSize items means this was the last page, so pull-up loading is
            // turned off.
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }
}
