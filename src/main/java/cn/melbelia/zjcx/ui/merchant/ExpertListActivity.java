/*
 * Lists a store's experts page by page with pull-down reload and pull-up paging, and opens
 * ExpertDetailActivity when an item asks for its details. The storeId from the launching bundle
 * goes into every MerchantApi.expertList request. initData loads page pageNumber, which the reload
 * tip and the refresh gestures reset or advance first. Replies replace mData on page 1 and are
 * appended otherwise, and onLoad then stops the spinner and leaves pull-up enabled only after a
 * full page.
 */
package cn.melbelia.zjcx.ui.merchant;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.MerchantApi;
import cn.melbelia.zjcx.dto.ExpertDto;
import cn.melbelia.zjcx.ui.merchant.adapter.ExpertAdapter;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class ExpertListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Backing list shared with ExpertAdapter and changed in place, so item positions index the
     * same rows the adapter shows.
     */
    private List<ExpertDto> mData = new ArrayList<>();
    private ExpertAdapter mAdapter;

    private String storeId;
    private int pageNumber=1;
    private int pageSize = 10;

    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        storeId=bundle.getString("storeId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("专家");
        mAdapter = new ExpertAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        tipLayout.showLoadingTransparent();
        merchantApi.expertList(storeId, pageNumber, pageSize).enqueue(new CallBack<List<ExpertDto>>() {
            @Override
            public void success(List<ExpertDto> response) {
                tipLayout.showContent();
                // A null reply skips the list update and onLoad entirely, leaving the rows and the
                // refresh direction as they were.
                if (response != null) {
                    // Page 1 replaces the old rows; later pages are appended after them.
                    if(pageNumber==1){
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // The empty tip appears only when no rows are held at all, not when a later
                    // page comes back empty.
                    if(mData.size()==0){
                        tipLayout.showEmpty();
                    }else {
                        tipLayout.showContent();
                    }
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
                // -1 is below pageSize, so after a failure only pull-down remains.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                pageNumber=1;
                initData();
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNumber=1;
                initData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Advanced before requesting, so the next success appends rather than clears.
                pageNumber++;
                initData();
            }
        });

        // mAdapter is created in init, so it must already exist when this listener is attached.
        mAdapter.setListener(new ExpertAdapter.OnItemClickListener() {
            @Override
            public void onItemClickDetail(int position) {
                // The page URL is the EXPERT_DETAIL prefix followed by the expert id. The same id
                // is passed again for the details API, and the expert image becomes the share
                // cover.
                ExpertDetailActivity.startActivity(context, "专家详情",
                        ProtocalApi.EXPERT_DETAIL + mData.get(position).getId(),mData.get(position).getId(),mData.get(position).getExpertImage());
            }
        });
    }

    /**
     * With pageSize 10, a reply of 10 rows sets BOTH since more may follow; 4 rows or a failure's
     * -1 sets TOP, so only pull-down reload is offered.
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

}
