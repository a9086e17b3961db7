/*
 * Shows one category of shop goods in a paged grid, fetched from the shop API ten items per page.
 * init creates the list and adapter and requests page 1. Pull-down resets mPageNum to 1 and
 * refetches, and pull-up increments it and fetches the next page. The callback replaces or extends
 * mData, refreshes the adapter, and hands the page size to onLoad, which ends the refresh and
 * decides whether pull-up stays available. Each request reads the "type" argument, so the fragment
 * must be built with newInstance.
 */
package cn.melbelia.zjcx.ui.shop;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.ShopListDto;
import cn.melbelia.zjcx.ui.shop.adapter.MyShopListAdapter;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class ShopSubFragment extends BaseFragment {


    @BindView(R.id.gv_shop)
    GridView mGvShop;
    @BindView(R.id.ref_layout)
    RefreshLayout mRefLayout;

    /**
     * The same list instance is handed to the adapter in init; requests change it in place and
     * then call notifyDataSetChanged.
     */
    private List<ShopListDto> mData;
    private MyShopListAdapter mAdapter;
    /**
     * One-based page index sent with each request.
     */
    private int  mPageNum = 1;
    /**
     * Stores the category in the arguments bundle, where getGoodsListRequest reads it on every
     * fetch.
     */
    public static ShopSubFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ShopSubFragment fragment = new ShopSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_shop_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mData=new ArrayList<>();
        mAdapter=new MyShopListAdapter(mContext,mData);
        mGvShop.setAdapter(mAdapter);
        getGoodsListRequest();
    }

    @Override
    protected void initListener() {
        mAdapter.setListener(new MyShopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle=new Bundle();
                // The position indexes mData, which is the list the adapter displays.
                bundle.putString("goodId",mData.get(position).getId());
                startActivity(bundle,ShopDetailsActivity.class);
            }
        });
        mRefLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mPageNum = 1;
                getGoodsListRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                mPageNum += 1;
                getGoodsListRequest();
            }
        });
    }

    /**
     * A page shorter than the request size of 10 is treated as the last one, so only pull-down
     * stays enabled: 7 items gives TOP and 10 gives BOTH. A size of -1 marks a null response or a
     * failure. The null check covers a callback that arrives after unbind has cleared mRefLayout.
     */
    private void onLoad(int size) {
        if (mRefLayout != null) {
            if (mRefLayout.isRefreshing()) {
                mRefLayout.setRefreshing(false);
            }
            if (size < 10) {
                mRefLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                mRefLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    private void getGoodsListRequest() {
        int type=getArguments().getInt("type");
        // The API category is one above the fragment's type, so type 0 requests category 1.
        Api.SHOP_API.getGoodsList(mPageNum,10,type+1).enqueue(new CallBack<List<ShopListDto>>() {
            @Override
            public void success(List<ShopListDto> response) {
                if (response != null) {
                    // Page 1 replaces the list, and later pages are appended.
                    if (mPageNum == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    onLoad(response.size());
                } else {
                    onLoad(-1);
                }
            }
            @Override
            public void fail(int code, String message) {
                mContext.dismissLoading();
                showToast(message);
                onLoad(-1);
            }
        });
    }
}
