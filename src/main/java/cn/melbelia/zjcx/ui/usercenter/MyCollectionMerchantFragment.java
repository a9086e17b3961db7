/*
 * Shows the user's collected merchants in a paged list of 10 rows per page. It supports pull-down
 * refresh, pull-up to load more, and a reload button on the error view. It follows the activity's
 * edit flag through EventBus, passing it to the adapter and clearing every check mark when edit
 * mode ends. On the merchant delete code it joins the collect ids of the checked rows with ";" and
 * sends one delete request. After a successful delete it reloads from page 1. Listeners and
 * callbacks share mPageNum and mData.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.MyCollectionEditableDto;
import cn.melbelia.zjcx.dto.MyCollectionMerchantDto;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.ui.usercenter.adapter.MyCollectionMerchantListAdapter;
import cn.melbelia.zjcx.util.Constant;

import com.library.activity.BaseFragment;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.JsonUtil;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionMerchantFragment extends BaseFragment {

    @BindView(R.id.lv_merchant)
    ListView mLvMerchant;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout mTipLayout;

    private MyCollectionMerchantListAdapter mAdapter;

    /**
     * One-based page number for the next request. Reload, pull-down and a successful delete set it
     * to 1, and pull-up adds one. The success callback reads it when the answer arrives to decide
     * between replacing and appending.
     */
    private int mPageNum = 1;

    /**
     * The list given to the adapter. Row clicks and deletion look up merchants in it by position.
     */
    private List<MyCollectionMerchantDto> mData;

    @Override
    protected int getViewId() {
        return R.layout.fragment_my_collection_merchant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        mData = new ArrayList<>();
        mAdapter = new MyCollectionMerchantListAdapter(mContext, mData);
        mLvMerchant.setAdapter(mAdapter);
        // The first load, for page 1.
        getCollectListRequest();
    }

    /**
     * 获取我的收藏列表
     */
    private void getCollectListRequest() {
        // Requests page mPageNum with 10 rows, matching the threshold in onLoad. The first
        // argument is 2 here and 1 in the column list.
        Api.USER_API.getCollectMerchantList(2, mPageNum, 10).enqueue
                (new CallBack<List<MyCollectionMerchantDto>>() {
                    @Override
                    public void success(List<MyCollectionMerchantDto> response) {
                        // The views are unbound once the screen has gone; a late answer is dropped.
                        if (mTipLayout == null) return;
                        // Page 1 replaces whatever was shown, and later pages append to it. For
                        // example, pages of 10 and then 7 leave 17 rows.
                        if (mPageNum == 1) {
                            mData.clear();
                        }
                        // A null response counts as an empty page.
                        if (response == null) response = new ArrayList<>();
                        mData.addAll(response);
                        mAdapter.notifyDataSetChanged();
                        //加载完成
                        if (mData != null && mData.size() > 0) {
                            mTipLayout.showContent();
                        } else {
                            mTipLayout.showEmpty();
                        }
                        onLoad(response.size());

                    }

                    @Override
                    public void fail(int code, String message) {
                        if (mTipLayout == null) return;
                        showToast(message);
                        mTipLayout.showNetError();
                        // -1 counts as a short page, so after a failure the spinner stops and only
                        // pull-down stays enabled.
                        onLoad(-1);
                    }
                });
    }

    @Override
    protected void initListener() {
        //重新加载布局监听器
        mTipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                mPageNum = 1;
                getCollectListRequest();

            }
        });
        //刷新布局监听器
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mPageNum = 1;
                // Unlike the column list, a pull-down also zeroes the adapter's selected count
                // before the first page is fetched again.
                mAdapter.setCheckNum(0);
                mAdapter.notifyDataSetChanged();
                getCollectListRequest();
            }

            @Override
            public void onPullUpToRefresh() {

                // Asks for the next page, which the callback appends because mPageNum is above 1.
                mPageNum++;
                getCollectListRequest();
            }
        });
        //ListView 条目点击事件监听器
        mLvMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Bundle bundle = new Bundle();
                // The merchant id is passed under the key "id".
                bundle.putString("id", mData.get(position).getId());
                startActivity(bundle, CommercialDetailActivity.class);
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MyCollectionEditableDto event) {

        // Ending edit mode unchecks every merchant and redraws before the adapter leaves editable
        // mode, so the next selection starts from zero.
        if (!event.isEdtable()) {
            for (MyCollectionMerchantDto dto : mData) {
                dto.setCheck(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setEditable(event.isEdtable());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {

        StringBuilder stringBuilder = new StringBuilder();
        // Acts only on the merchant delete code; the column code belongs to the column page.
        if (event == Constant.DELETE_MERCHANT_COLLECTION) {
            // Writes the whole list as JSON to the error log before the checked rows are
            // collected.
            LogUtil.e("sdfafafa",JsonUtil.toJson(mData));
            for (MyCollectionMerchantDto data : mData) {
                if (data.isCheck()) {
                    // Each checked merchant adds its collect id and a ";". Collect ids 3 and 9
                    // build "3;9;".
                    stringBuilder.append(data.getCollectId());
                    stringBuilder.append(";");
                }
            }
            if (!CheckUtil.isNull(stringBuilder.toString())) {
                // Trims the final separator, so "3;9;" becomes "3;9". That string goes out as a
                // single delete request.
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(";"));
                delCollectRequest(stringBuilder.toString());
            }

        }
    }


    /**
     * 删除收藏列表
     */
    private void delCollectRequest(String id) {

        // The loading view blocks the screen until one of the callbacks dismisses it.
        mContext.showLoading();
        Api.USER_API.delCollect(id).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {

                mContext.dismissLoading();
                // Clears the selected count and reloads the first page, so the removed merchants
                // drop out of the list.
                mAdapter.setCheckNum(0);
                mAdapter.notifyDataSetChanged();
                mPageNum = 1;
                getCollectListRequest();
            }

            @Override
            public void fail(int code, String message) {

                // On failure nothing else changes: the rows stay listed and stay checked.
                mContext.dismissLoading();
                showToast(message);
            }
        });
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Takes the size of the page just loaded, not the total list size. After pages of 10 and 3,
     * pull-up ends.
     */
    private void onLoad(int size) {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            // Fewer than 10 rows means no further page, so pull-up is turned off. A full page of
            // 10 allows both directions.
            if (size < 10) {
                mRefreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

}
