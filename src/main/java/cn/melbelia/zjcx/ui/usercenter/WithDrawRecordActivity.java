/*
 * Lists the user's withdrawal records ten per page in a RecyclerView, with pull-down refresh and
 * pull-up paging, and shows an unread message count bubble. getWithDrawListRequest loads page
 * mPageNum into mData, which the adapter holds by reference. onLoad then turns off pull-up once a
 * page comes back with fewer than ten rows. The message count is fetched again on every onResume.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.WithdrawListDto;
import cn.melbelia.zjcx.ui.usercenter.adapter.WithDrawRecordListAdapter;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.recyclerview.SpaceItemDecoration;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */

public class WithDrawRecordActivity extends BaseActivity {

    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_bubble)
    TextView mTvBubble;
    @BindView(R.id.rv_withdraw_record)
    RecyclerView mRvWithdrawRecord;
    @BindView(R.id.ref_layout)
    RefreshLayout mRefreshLayout;

    private WithDrawRecordListAdapter mAdapter;

    /**
     * Created in init before the first request; page 1 replaces its contents and later pages
     * append to it.
     */
    private List<WithdrawListDto> mData;


    private int mPageNum = 1;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.withdraw_record));
        mData = new ArrayList<>();
        mAdapter = new WithDrawRecordListAdapter(mData);
        mRvWithdrawRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mRvWithdrawRecord.addItemDecoration(new SpaceItemDecoration(5));
        mRvWithdrawRecord.setAdapter(mAdapter);
        getWithDrawListRequest();
    }

    private void getWithDrawListRequest() {
        showLoading();
        // Page size 10 matches the threshold in onLoad, which is how a short page is recognised as
        // the last one.
        Api.USER_API.getWithdrawList(mPageNum, 10).enqueue(new CallBack<List<WithdrawListDto>>() {
            @Override
            public void success(List<WithdrawListDto> response) {
                dismissLoading();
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
                // -1 is below 10, so after a failure only pull-down stays enabled.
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
                getWithDrawListRequest();
                // This toast appears as soon as the request is queued, before its result arrives.
                showToast(getString(R.string.lastest_data));
            }

            @Override
            public void onPullUpToRefresh() {
                mPageNum++;
                getWithDrawListRequest();
            }
        });
    }


    @OnClick(R.id.iv_message)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                break;
            default:
                break;
        }
    }

    /**
     * Example: a page of 4 records sets TOP, so no more pages can be pulled up; a page of 10 sets
     * BOTH. It does nothing when mRefreshLayout is null.
     */
    public void onLoad(int number) {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
            if (number < 10) {
                mRefreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }

    }

    private void getMessageCount() {
        Api.USER_API.getMessageCount(Http.sessionId).enqueue(new CallBack<Integer>() {
            @Override
            public void success(Integer response) {
                // A count above zero is shown as the bubble text; zero or less hides the bubble.
                // The fail callback is empty, so the bubble keeps its previous state.
                if (response > 0) {
                    mTvBubble.setVisibility(View.VISIBLE);
                    mTvBubble.setText("" + response);
                } else {
                    mTvBubble.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageCount();
    }
}
