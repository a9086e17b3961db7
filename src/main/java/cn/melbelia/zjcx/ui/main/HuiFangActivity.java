/*
 * Lists live-stream replays for the user id passed in the bundle, loading them from
 * HomeApi.getLiveVideoList ten per page into mData, which the adapter shows. Pulling down or
 * tapping reload goes back to page 1 and replaces the list, and pulling up asks for the next page
 * and appends it. After each load, onLoad turns pull-up off once a page comes back short. Tapping
 * a row opens the replay at once if it is bought or free. Otherwise the user confirms a token
 * charge, a buy order is placed, and then the detail is fetched and RecordVideoActivity starts.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.LiveVideoDetailDto;
import cn.melbelia.zjcx.dto.LiveVideoDto;
import cn.melbelia.zjcx.ui.main.adapter.HuiFangAdapter;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StringUtil;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuiFangActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    /**
     * Shared with HuiFangAdapter and changed in place, so the adapter sees every change after
     * notifyDataSetChanged; row positions index straight into it.
     */
    private List<LiveVideoDto> mData = new ArrayList<>();
    private HuiFangAdapter mAdapter;
    private String userId;
    /**
     * Page numbers start at 1, and page 1 is the signal to drop what is loaded rather than append
     * to it.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {

        userId = bundle.getString("userId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("直播回放列表");
        // Asks AppManager to finish any EnterZhiBoActivity it tracks before this list is shown.
        AppManager.getInstance().finishActivity(EnterZhiBoActivity.class);

        mAdapter = new HuiFangAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();

    }

    private void initData() {
        showLoading();
        homeApi.getLiveVideoList(userId, pageNumber, pageSize).enqueue(new CallBack<List<LiveVideoDto>>() {
            @Override
            public void success(List<LiveVideoDto> response) {
                dismissLoading();
                // A missing list counts as an empty page.
                if (response == null) {
                    response = new ArrayList<>();
                }
                // Page 1 replaces the list and later pages append to it: with 10 rows loaded, page
                // 2 returning 4 rows leaves 14.
                if (pageNumber == 1) {
                    mData.clear();
                }
                mData.addAll(response);

                mAdapter.notifyDataSetChanged();

                // The empty view depends on the whole list, not on this page, so an empty later
                // page still shows the content.
                if (mData.size() == 0) {
                    tipLayout.showEmpty();
                } else {
                    tipLayout.showContent();
                }
                // Passes this page's size, not the total, so onLoad can tell whether another page
                // may exist.
                onLoad(response.size());
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
                tipLayout.showNetError();
                // -1 is below any pageSize, so a failed load also turns pull-up off.
                onLoad(-1);

            }
        });
    }

    @Override
    protected void initListener() {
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
                pageNumber++;
                initData();
            }
        });

        //点击进直播回放
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row counts as free when isBuy is 1, its price string is exactly "0", or it
                // parses to zero, such as "0.00"; any other row needs a purchase.
                if (mData.get(position).getIsBuy() == 1 || mData.get(position).getPrice().equals("0") || StringUtil.toDouble(mData.get(position).getPrice()) == 0) {
                    getLiveVideoDetail(position);
                } else {
                    WarnDialog dialog = new WarnDialog(context, "确定扣除" + mData.get(position).getPrice() + "代币？", "取消", "确定");
                    dialog.show();
                    dialog.setCallback(new WarnDialog.Callback() {
                        @Override
                        public void onComfirm() {
                            // The order sends type 2 and the row's getId value as roomId.
                            Map params = new HashMap();
                            params.put("type", 2);
                            params.put("roomId", mData.get(position).getId());

                            showLoading();
                            homeApi.buyOrder(params).enqueue(new CallBack<String>() {
                                @Override
                                public void success(String response) {
                                    // Marks the row bought locally, so a later tap skips the
                                    // charge dialog without a reload; the loading indicator is
                                    // left to getLiveVideoDetail.
                                    mData.get(position).setIsBuy(1);
                                    getLiveVideoDetail(position);
                                }

                                @Override
                                public void fail(int code, String message) {

                                    dismissLoading();
                                    // This failure code gets a recharge prompt that leads to
                                    // ChargeDaiBiActivity; any other failure is only shown as a
                                    // toast.
                                    if (code == 50001042) {
                                        WarnDialog warnDialog = new WarnDialog(context, "代币不足", "取消", "去充值");
                                        warnDialog.show();
                                        warnDialog.setCallback(new WarnDialog.Callback() {
                                            @Override
                                            public void onComfirm() {
                                                startActivity(null, ChargeDaiBiActivity.class);
                                            }
                                        });
                                    } else {
                                        ToastUtils.showToast(context, code, message);
                                    }
                                }
                            });
                        }
                    });

                }

            }
        });
    }

    private void getLiveVideoDetail(final int position) {
        showLoading();
        homeApi.getLiveVideoDetail(mData.get(position).getId()).enqueue(new CallBack<LiveVideoDetailDto>() {
            @Override
            public void success(LiveVideoDetailDto response) {
                dismissLoading();
                // A null detail just closes the loading indicator, and no screen opens.
                if (response != null) {
                    Bundle bundle = new Bundle();
                    // The playback screen gets the row's getRoomId value, while the detail request
                    // above used getId.
                    bundle.putString("roomId", mData.get(position).getRoomId());
                    bundle.putBoolean("isLiver", false);
                    bundle.putSerializable("LiveVideoDetailDto", response);
                    startActivity(bundle, RecordVideoActivity.class);
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);

            }
        });
    }

    /**
     * Keeps pull-up only while a full page came back: with pageSize 10, a size of 7 or -1 leaves
     * TOP, and 10 allows BOTH; a null refreshLayout is skipped.
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }


}
