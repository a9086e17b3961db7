/*
 * Lists shop items in a paged grid, with three toggle entries above it that re-sort the list. init
 * creates the sort entries and adapters once and loads page 1. initData fetches the current
 * pageNumber with the current sort code and either replaces mData (page 1) or appends to it;
 * onLoad then sets which pull directions the refresh layout allows. Tapping a sort entry,
 * reloading or pulling down resets to page 1, while pulling up asks for the next page. Tapping an
 * item opens ShopDetailsActivity with its id.
 */
package cn.melbelia.zjcx.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ShopApi;
import cn.melbelia.zjcx.dto.ShopDto;
import cn.melbelia.zjcx.dto.ShopListDto;
import cn.melbelia.zjcx.ui.shop.adapter.MyShopListAdapter;
import cn.melbelia.zjcx.ui.shop.adapter.ShopAdapter;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：商城fragment
 */
public class ShopFragment extends BaseFragment {

    @BindView(R.id.listView)
    GridView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.gridview)
    GridView gridview;


    /**
     * Set after the first init, so a later init call does not add the sort entries twice or fetch
     * the first page again.
     */
    private boolean mIsCreated;
    private ShopAdapter mScreenAdapter;
    private List<ShopDto> mScreenData = new ArrayList<>();

    private MyShopListAdapter                mAdapter;
    private List<ShopListDto>                mData = new ArrayList<>();

    /**
     * Sort code sent with each list request; it is 0 until a sort entry is tapped, then one of the
     * values set in the grid click handler.
     */
    private int sort = 0;
    /**
     * 1-based index of the page to request; page 1 replaces the list and later pages append to it.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private ShopApi shopApi = Http.http.createApi(ShopApi.class);

    @Override
    protected int getViewId() {
        return R.layout.fragment_my_shop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {


        if (!mIsCreated) {
            ShopDto shopDto1 = new ShopDto();
            shopDto1.setTitle("价格");
            ShopDto shopDto2 = new ShopDto();
            shopDto2.setTitle("发布时间");
            ShopDto shopDto3 = new ShopDto();
            shopDto3.setTitle("销量");

            mScreenData.add(shopDto1);
            mScreenData.add(shopDto2);
            mScreenData.add(shopDto3);

            mScreenAdapter = new ShopAdapter(context, mScreenData);
            gridview.setAdapter(mScreenAdapter);
            mAdapter = new MyShopListAdapter(context, mData);
            listView.setAdapter(mAdapter);
            initData();
            mIsCreated = true;
        }
    }

    private void initData() {
        // Shows the loading indicator for the request; both callbacks dismiss it before anything
        // else.
        context.showLoading();
        shopApi.getGoodsList(pageNumber, pageSize, sort).enqueue(new CallBack<List<ShopListDto>>() {
            @Override
            public void success(List<ShopListDto> response) {
                context.dismissLoading();
                // The views are unbound once onDestroyView has run.
                if (tipLayout == null) {
                    return;
                }
                if (response != null) {
                    // Page 1 replaces the list; later pages are appended to it.
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    if (pageNumber == 1 && mData.size() > 0) {
                        // After a fresh first page the grid jumps back to the top.
                        listView.setSelection(0);
                    }

                    // Passing this page's size lets onLoad tell whether more pages may follow.
                    onLoad(response.size());
                }

            }

            @Override
            public void fail(int code, String message) {
                context.dismissLoading();
                if (tipLayout == null) {
                    return;
                }
                ToastUtils.showToast(context, code, message);
                // A failed later page steps back and keeps the items already shown.
                if (pageNumber > 1) {
                    pageNumber--;
                } else {
                    tipLayout.showNetError();
                }
                onLoad(-1);
            }
        });
    }

    /**
     * Ends any running refresh and sets the allowed pull directions. A page shorter than pageSize,
     * or the -1 passed after a failure, allows pull-down only, while a full page also allows
     * pull-up; with pageSize 10, a page of 7 items turns off loading more.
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

    @Override
    protected void initListener() {

        mAdapter.setListener(new MyShopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The id goes under "goodId", the key that ShopDetailsActivity reads in
                // onGetBundle.
                bundle.putString("goodId", mData.get(position).getId());
                startActivity(bundle, ShopDetailsActivity.class);
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Each tap marks the entry as current for the adapter and flips its up flag, so
                // repeated taps on one entry alternate between its two sort codes.
                mScreenAdapter.currentPosition = position;
                mScreenData.get(position).setUp(!mScreenData.get(position).isUp());

                switch (position) {
                    // The price entry sends 2 when up and 1 otherwise; the publish-time entry
                    // sends 3 and 4, and the sales entry sends 6 and 5.
                    case 0:
                        if (mScreenData.get(position).isUp()) {
                            sort = 2;
                        } else {
                            sort = 1;
                        }
                        break;

                    case 1:
                        if (mScreenData.get(position).isUp()) {
                            sort = 3;
                        } else {
                            sort = 4;
                        }

                        break;
                    case 2:
                        if (mScreenData.get(position).isUp()) {
                            sort = 6;
                        } else {
                            sort = 5;
                        }
                        break;

                }
                mScreenAdapter.notifyDataSetChanged();
                // A new sort restarts at page 1, so the list is replaced rather than appended to.
                pageNumber = 1;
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
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNumber = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up requests the next page; if that request fails, initData's failure path
                // steps pageNumber back.
                pageNumber++;
                initData();
            }
        });



    }




}
