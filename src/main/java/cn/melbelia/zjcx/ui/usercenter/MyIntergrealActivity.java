/*
 * Shows the user's points balance and a paged list of wallet log entries from the wallet API, and
 * opens the exchange screen. init binds the adapter to mData and loads page 1. The pull-down and
 * pull-up handlers and onActivityResult set pageNumber before calling initData, whose callback
 * clears mData only for page 1. onLoad then stops the refresh indicator and chooses the allowed
 * pull directions from the size of the last page.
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
import cn.melbelia.zjcx.ui.usercenter.adapter.MyIntergrealAdapter;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class MyIntergrealActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Request code shared by startForResult and onActivityResult.
     */
    private final int EXCHANGE_DAIBI=101;
    private MyIntergrealAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and added to, never replaced.
     */
    private List<MyBenefitDto.AppWalletLogsBean> mData=new ArrayList<>();
    /**
     * 1-based page index: pull-down and a successful exchange reset it to 1, and each pull-up adds
     * one.
     */
    private int pageNumber=1;
    private int pageSize=10;
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_intergreal;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的积分");
        mAdapter=new MyIntergrealAdapter(context,mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        showLoading();
        // The request is asynchronous; the callback reads pageNumber when it runs to decide
        // between replacing and appending.
        Api.USER_API.getWallet(pageNumber,pageSize,3).enqueue(new CallBack<MyBenefitDto>() {
            @Override
            public void success(MyBenefitDto response) {
                dismissLoading();
                if (response!=null){
                    tvNum.setText(response.getBalance());
                    // For page 1 the list is cleared. For page 2 and later, new rows follow the
                    // existing ones, so 10 rows plus a page of 4 gives 14.
                    if (pageNumber==1){
                        mData.clear();
                    }
                    mData.addAll(response.getAppWalletLogs());
                    mAdapter.notifyDataSetChanged();
                    // The check uses the whole list, so the empty tip appears only when nothing at
                    // all has loaded.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    // Passes only this page's row count so that onLoad can judge whether more
                    // pages remain.
                    onLoad(response.getAppWalletLogs().size());
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
                // -1 is always below pageSize, so a failure limits refreshing to pull-down.
                onLoad(-1);
            }
        });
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

    @OnClick(R.id.btn_change)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change:
                startForResult(null,EXCHANGE_DAIBI,ChangeDaiBiActivity.class);
                break;
        }
    }
    /**
     * The null check skips the work once the views are gone. With pageSize 10, a page of 10 rows
     * allows BOTH directions, while 0 to 9 rows allows only TOP and so ends paging.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads. Going back to page 1 makes the reload fetch a fresh balance
        // and replace the list.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case EXCHANGE_DAIBI:
                    pageNumber=1;
                    initData();
                    break;
            }
        }
    }
}
