/*
 * Shows the user's token balance and a paged list of wallet log entries from the wallet API, and
 * opens the exchange or top-up screens. init binds the adapter to the shared mData list and loads
 * page 1. The refresh listener and onActivityResult set pageNumber before calling initData, whose
 * success callback either replaces or appends to mData depending on whether pageNumber is 1.
 * onLoad then stops the refresh indicator and picks the allowed pull directions from how many rows
 * the last page returned.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.MyBenefitDto;
import cn.melbelia.zjcx.ui.usercenter.adapter.MyDaiBiAdapter;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class MyDaiBiActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_daibi)
    TextView tvDaibi;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.btn_charge)
    Button btnCharge;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Request codes sent through startForResult and matched in onActivityResult; both lead to the
     * same reload.
     */
    private final int EXCHANGE_MONEY=101;
    private final int CHARGE_MONEY=202;
    private MyDaiBiAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and the adapter notified;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<MyBenefitDto.AppWalletLogsBean> mData=new ArrayList<>();
    /**
     * 1-based page index: reset to 1 on pull-down or after a returned result, incremented on
     * pull-up.
     */
    private int pageNumber=1;
    private int pageSize=10;
    private String balance;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_daibi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的代币");
        mAdapter=new MyDaiBiAdapter(context,mData);
        listView.setAdapter(mAdapter);
        initData();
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
                pageNumber++;
                initData();
            }
        });
    }

    private void initData() {
        showLoading();
        // The request is asynchronous, so the callback reads pageNumber and mData as they are when
        // the response arrives.
        Api.USER_API.getWallet(pageNumber,pageSize,2).enqueue(new CallBack<MyBenefitDto>() {
            @Override
            public void success(MyBenefitDto response) {
                dismissLoading();
                if (response!=null){
                    balance=response.getBalance();
                    tvDaibi.setText(response.getBalance());
                    // Page 1 replaces the list and later pages append. For example, with 10 rows
                    // loaded, a pull-up requests page 2 and its rows are added to give 20.
                    if (pageNumber==1){
                        mData.clear();
                    }
                    mData.addAll(response.getAppWalletLogs());
                    mAdapter.notifyDataSetChanged();
                    // Uses the accumulated list, so an empty later page keeps the earlier rows
                    // visible instead of showing the empty tip.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    // The size of this page alone tells onLoad whether another page may exist.
                    onLoad(response.getAppWalletLogs().size());
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
                // -1 is below any pageSize, so after a failed request only pull-down stays
                // enabled.
                onLoad(-1);
            }
        });
    }
    /**
     * The null check skips the work once the views are gone. With pageSize 10, a page of 10 rows
     * enables BOTH directions and a page of 7 enables only TOP, treating it as the last page. A
     * full final page leaves pull-up on until the next, empty page turns it off.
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

    @OnClick({R.id.btn_change, R.id.btn_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change:
                startForResult(null,EXCHANGE_MONEY,ChangeMoneyActivity.class);
                break;
            case R.id.btn_charge:
                startForResult(null,CHARGE_MONEY,ChargeDaiBiActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads; a cancelled screen leaves the list and balance as they were.
        // Resetting to page 1 makes the reload replace mData rather than append to it.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case EXCHANGE_MONEY:
                case CHARGE_MONEY:
                    pageNumber=1;
                    initData();
                    break;
            }
        }
    }
}
