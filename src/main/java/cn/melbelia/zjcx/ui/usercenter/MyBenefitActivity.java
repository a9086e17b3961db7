/*
 * Shows the user's wallet, made up of an unwithdrawn balance, a historical balance and a paged
 * list of wallet log entries in a RecyclerView. Data comes from getWallet with a page size of 10.
 * onResume and pull-down load page 1, and pull-up loads the next page, all through
 * geWalletRequest, which updates the totals and list and then calls onLoad. The latest balance is
 * kept in mBalance and passed to the withdraw screen when tv_withdraw is clicked.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.MyBenefitDto;
import cn.melbelia.zjcx.ui.usercenter.adapter.MyBenefitListAdapter;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的权益
 *
 */

public class MyBenefitActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.ref_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_unwithdraw_benefit)
    TextView mTvUnwithdrawBenefit;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_history_benefit)
    TextView mTvHistoryBenefit;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;

    private MyBenefitListAdapter mAdapter;
    private int mPageNum = 1;
    @BindView(R.id.rv_benefit_details)
    RecyclerView mRvBenefitDetails;
    /**
     * The list behind mAdapter, updated in place so the adapter sees every change.
     */
    private List<MyBenefitDto.AppWalletLogsBean> mData;
    /**
     * Balance text from the last successful response, null before one arrives; it is forwarded
     * under the key "balance" to WithDrawActivity.
     */
    private String mBalance;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_benefit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_benefit));
        mData = new ArrayList<>();
        mAdapter = new MyBenefitListAdapter(mData);
        mRvBenefitDetails.setLayoutManager(new LinearLayoutManager(mContext));
        mRvBenefitDetails.setAdapter(mAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The wallet is fetched from page 1 on every resume, including the first one, so init does
        // not request it.
        mPageNum = 1;
        geWalletRequest();
    }

    private void geWalletRequest() {
        showLoading();
        // The page size of 10 sent here matches the threshold that onLoad uses to detect the last
        // page.
        Api.USER_API.getWallet(mPageNum, 10, 1).enqueue(new CallBack<MyBenefitDto>() {
            @Override
            public void success(MyBenefitDto response) {
                dismissLoading();
                // A null response only dismisses loading: the list, the tip layout and the refresh
                // state stay as they were, and onLoad is not called.
                if (response != null) {
                    mBalance = response.getBalance();
                    mTvUnwithdrawBenefit.setText(response.getBalance());
                    mTvHistoryBenefit.setText(response.getHistoryBalance());
                    // Page 1 replaces the list and later pages append, so a pull-down after
                    // several pages starts over with one page.
                    if (mPageNum == 1) {
                        mData.clear();
                    }
                    mData.addAll(response.getAppWalletLogs());
                    mAdapter.notifyDataSetChanged();

                    // Emptiness is judged on the whole list; if page 1 returned 10 entries and
                    // page 2 returns none, the content stays shown and onLoad(0) leaves only
                    // pull-down.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    onLoad(response.getAppWalletLogs().size());
                }

            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
                // A failure shows a toast and resets the refresh state but leaves the tip layout
                // in its current state.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mPageNum = 1;
                geWalletRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                ++mPageNum;
                geWalletRequest();
            }
        });

    }

    @OnClick(R.id.tv_withdraw)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                Bundle bundle = new Bundle();
                // mBalance is null here if no wallet response has arrived yet.
                bundle.putString("balance", mBalance);
                startActivity(bundle, WithDrawActivity.class);
                break;
        }
    }

    /**
     * Stops any running refresh animation and allows pull-up only after a full page of 10. Any
     * smaller size, including the -1 passed on failure, leaves only pull-down.
     */
    public void onLoad(int size) {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            if (size < 10) {
                mRefreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
