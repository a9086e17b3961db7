/*
 * Shows the user's payment records in a paged list with pull-to-refresh. init sets up the adapter
 * over mData and requests the first page. Pulling down resets mPageNum to 1 and pulling up moves
 * to the next page, with each request asking for 10 records. Page 1 replaces the rows and later
 * pages append to them. onLoad stops the refresh indicator and allows pulling up only when the
 * last page came back full.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.PayRecordListDto;
import cn.melbelia.zjcx.ui.usercenter.adapter.PayRecordListAdapter;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.widget.recyclerview.SpaceItemDecoration;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付记录
 */

public class PayRecordActivity extends BaseActivity {

    @BindView(R.id.rv_pay_record)
    RecyclerView mRvPayRecord;
    @BindView(R.id.ref_layout)
    RefreshLayout mRefreshLayout;

    private List<PayRecordListDto> mData;
    private PayRecordListAdapter mAdapter;
    /**
     * Starts at 1 so the request made in init fetches the first page.
     */
    private int mPageNum = 1;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_pay_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle(getString(R.string.pay_record));

        mData = new ArrayList<>();
        mAdapter = new PayRecordListAdapter(mData);
        mRvPayRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPayRecord.addItemDecoration(new SpaceItemDecoration(5));
        mRvPayRecord.setAdapter(mAdapter);

        getPayRecordRequest();

    }


    /**
     * 获取支付记录
     */
    private void getPayRecordRequest() {

        showLoading();
        Api.USER_API.getPayLogList(mPageNum, 10).enqueue(new CallBack<List<PayRecordListDto>>() {
            @Override
            public void success(List<PayRecordListDto> response) {
                dismissLoading();
                // Clearing only for page 1 means a pull-down replaces the list while pull-up pages
                // are appended.
                if (mPageNum == 1) {
                    mData.clear();
                }
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();

                onLoad(response.size());
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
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
                getPayRecordRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                mPageNum++;
                getPayRecordRequest();
            }
        });

    }


    /**
     * 刷新完成
     *
     * @param size 当前数量
     */
    public void onLoad(int size) {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            // A page shorter than the page size of 10 is taken as the last page, so only pull-down
            // stays enabled. For example, 7 records give TOP and 10 records give BOTH. A failure
            // passes -1, which also gives TOP.
            if (size < 10) {
                mRefreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }
}
