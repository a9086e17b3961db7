/*
 * Shows the user's live-stream records as a paged list with pull-to-refresh. initData loads page
 * pageNumber, pageSize items at a time, into mData, the list the adapter was built with; page 1
 * replaces its contents and later pages are added to the end. Pull-down and the reload button
 * reset to page 1, and pull-up moves to the next page. onLoad then stops the refresh spinner and
 * allows pull-up only while the last page came back full.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.dto.LiveRecordListDto;
import cn.melbelia.zjcx.ui.usercenter.adapter.LiveRecordAdapter;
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
 * 直播记录
 */

public class LiveRecordActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.tipLayout)
    TipLayout tipLayout;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    private List<LiveRecordListDto> mData = new ArrayList<>();
    private LiveRecordAdapter mAdapter;

    private int pageNumber = 1;//默认为第一页
    private int pageSize   = 10;//默认一页十条

    private UserApi userApi = Http.http.createApi(UserApi.class);
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_live_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("直播记录");
        mAdapter = new LiveRecordAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        // A transparent loading overlay covers the list while each page request runs.
        tipLayout.showLoadingTransparent();
        userApi.getLiveRecordList(pageNumber, pageSize).enqueue(new CallBack<List<LiveRecordListDto>>() {
            @Override
            public void success(List<LiveRecordListDto> response) {
                tipLayout.showContent();
                if (response != null) {
                    // Clearing only for page 1 makes a pull-down replace the list, while a pull-up
                    // appends to it.
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // The empty view depends on the whole list, not the page: a later empty page
                    // still shows the loaded rows.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                ToastUtils.showToast(context, code, message);
                tipLayout.showNetError();
                // -1 is below pageSize, so after a failure pull-up is disabled until a refresh
                // succeeds.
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
    }

    /**
     * Example with pageSize 10: a page of 7 rows sets TOP, so only pull-down remains. A page of 10
     * sets BOTH, even if the next page turns out to be empty.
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
