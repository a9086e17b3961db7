/*
 * Shows a store's activities as a paged list with pull-down reload and pull-up paging, and
 * releases embedded video players when the page scrolls far, pauses or is destroyed. The storeId
 * read from the launching bundle goes into every MerchantApi.activityList request. initData
 * fetches page pageNumber, and the reload tip and both refresh gestures set pageNumber before
 * calling it. Each reply replaces mData on page 1 or is appended after it, then onLoad stops the
 * refresh spinner and decides whether pull-up stays enabled.
 */
package cn.melbelia.zjcx.ui.merchant;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.MerchantApi;
import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.ui.merchant.adapter.EventAdapter;
import cn.melbelia.zjcx.util.ToastUtils;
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

public class EventActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    /**
     * Backing list handed to EventAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter always reads this same instance.
     */
    private List<ActivityDto> mData = new ArrayList<>();
    private EventAdapter mAdapter;

    private String storeId;
    /**
     * 1-based page sent to the server; page 1 means the list is replaced rather than extended.
     */
    private int pageNumber = 1;
    /**
     * Sent with each request and also the threshold onLoad compares a reply's size against to
     * detect the last page.
     */
    private int pageSize = 10;

    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        storeId = bundle.getString("storeId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_event_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("活动");
        mAdapter = new EventAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        tipLayout.showLoadingTransparent();
        merchantApi.activityList(storeId, pageNumber, pageSize).enqueue(new CallBack<List<ActivityDto>>() {
            @Override
            public void success(List<ActivityDto> response) {
                tipLayout.showContent();
                // A reply without a list counts as an empty page.
                if (response == null) {
                    response = new ArrayList<>();
                }
                // Page 1 (first load, reload tap, pull-down) drops the old rows; later pages are
                // appended after them.
                if (pageNumber == 1) {
                    mData.clear();
                }
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();
                // The empty tip appears only when no rows are held at all, so an empty later page
                // keeps earlier rows visible.
                if (mData.size() == 0) {
                    tipLayout.showEmpty();
                } else {
                    tipLayout.showContent();
                }
                // Passes this page's size, not the total, so onLoad judges only whether this page
                // was full.
                onLoad(response.size());
            }

            @Override
            public void fail(int code, String message) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
                // -1 is below any pageSize, so after a failure only pull-down remains available.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Once the list is scrolled more than one screen height (the screenHeight value
                // kept on context), all players are released.
                if (scrollY > context.screenHeight) {
                    VideoUtil.releaseAllVideos();
                }
            }
        });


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
                // Advanced before requesting; the next success appends that page because
                // pageNumber is no longer 1.
                pageNumber++;
                initData();
            }
        });
    }

    /**
     * Ends the refresh animation and picks the allowed gestures from the page just received: with
     * pageSize 10, a reply of 10 rows keeps BOTH since another page may exist, while 7 rows (or -1
     * on failure) sets TOP so only pull-down reload remains.
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (size < pageSize) {//less than pageSize ,not up to refresh
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {

                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press itself (backPress returns true), the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Players are released whenever the screen leaves the foreground, and again on destroy.
        VideoUtil.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoUtil.releaseAllVideos();
    }
}
