/*
 * Shows the user's system messages as a paged list and turns a tap into an action based on the
 * message type. initData fetches one page into mData, which the adapter reads directly, and onLoad
 * then allows or blocks pull-up loading depending on the page size. Pull-down and reload reset
 * pageNumber to 1, so the next success replaces the list; pull-up increments it, so results are
 * appended. A tap on a live-room message runs a chain of calls: a purchase check, an optional paid
 * order, a live detail fetch, then an IM login if needed before the live room screen opens.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.dto.MessageDto;
import cn.melbelia.zjcx.dto.UserBuyLiveDto;
import cn.melbelia.zjcx.ui.main.EnterZhiBoActivity;
import cn.melbelia.zjcx.ui.usercenter.adapter.SystemMessageAdapter;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.activity.WebViewActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述:系统消息列表
 */
public class SystemMessageActivity extends BaseActivity {
    private static final String TAG = "SystemMessageActivity";
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    private SystemMessageAdapter mAdapter;
    /**
     * Backing list shared with mAdapter by reference; it is changed in place rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<MessageDto> mData = new ArrayList<>();
    /**
     * 1-based page index sent to getMessageList; the refresh and reload listeners set it before
     * each initData call.
     */
    private int pageNumber = 1;
    /**
     * Page size sent with every request, and also the threshold in onLoad: a page shorter than
     * this is treated as the last one.
     */
    private int pageSize = 10;
    private UserApi userApi = Http.http.createApi(UserApi.class);
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_system_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("系统消息");
        // The adapter is created before initData runs, so the first response has a list to update
        // and notify.
        mAdapter = new SystemMessageAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        tipLayout.showLoadingTransparent();
        userApi.getMessageList(pageNumber, pageSize).enqueue(new CallBack<List<MessageDto>>() {
            @Override
            public void success(List<MessageDto> response) {
                tipLayout.showContent();
                // A null response leaves the list and the refresh state untouched; the tip layout
                // has already switched to content just above.
                if (response != null) {
                    // Page 1 means a fresh load, refresh or reload, so old rows are dropped before
                    // new ones are appended; later pages only append.
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // The empty view depends on the whole list, not on this page, so an empty
                    // later page keeps the existing rows visible.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
                tipLayout.showNetError();
                // -1 is below any page size, so after a failure onLoad allows only pull-down.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Type 1 opens the message detail in a web view, with the URL built from
                // ProtocalApi.MESSAGE_DETAIL plus the message id. Type 3 treats msgId as a live
                // room id. Taps on any other type do nothing.
                if (mData.get(position).getType() == 1) {//消息详情
                    WebViewActivity.startActivity(context, mData.get(position).getTitle(), ProtocalApi.MESSAGE_DETAIL + mData.get(position).getId(), "");
                } else if (mData.get(position).getType() == 3) {
                    showLoading();
                    userApi.getUserBuyLive(mData.get(position).getMsgId()).enqueue(new CallBack<UserBuyLiveDto>() {
                        @Override
                        public void success(UserBuyLiveDto response) {
                            dismissLoading();
                            // An ended live (status 2) only shows a toast, and no purchase or
                            // detail request is made.
                            if (response.getStatus() == 2) {//status 2.完结， isBuy 1.已购
                                showToast("该直播已结束");
                            } else {
                                // If the live is already bought (isBuy 1) or free (price string
                                // exactly "0"), it goes straight to the live detail. Any other
                                // case asks for confirmation before charging the price in tokens.
                                if (response.getIsBuy() == 1 || response.getPrice().equals("0")) {
                                    getLiveDetail(mData.get(position).getMsgId());
                                } else {
                                    WarnDialog dialog = new WarnDialog(context, "确定扣除" + response.getPrice() + "代币？", "取消", "确定");
                                    dialog.show();
                                    dialog.setCallback(new WarnDialog.Callback() {
                                        @Override
                                        public void onComfirm() {
                                            Map<String, Object> params = new HashMap<>();
                                            // Order type 2 with the message's msgId as roomId is
                                            // the purchase request for this live room.
                                            params.put("type", 2);
                                            params.put("roomId", mData.get(position).getMsgId());
                                            showLoading();
                                            homeApi.buyOrder(params).enqueue(new CallBack<String>() {
                                                @Override
                                                public void success(String response) {
                                                    // The loading indicator shown before the order stays
                                                    // up here; getLiveDetail shows and dismisses its own
                                                    // indicator.
                                                    getLiveDetail(mData.get(position).getMsgId());
                                                }

                                                @Override
                                                public void fail(int code, String message) {
                                                    dismissLoading();
                                                    // Error code 50001042 offers a jump to
                                                    // ChargeDaiBiActivity instead of the plain error
                                                    // toast used for every other code.
                                                    if (code == 50001042) {//代币不足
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
                        }

                        @Override
                        public void fail(int code, String message) {
                            dismissLoading();
                            ToastUtils.showToast(context, code, message);
                        }
                    });
                }
            }
        });
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                // Reload restarts from page 1, so the success path replaces the list instead of
                // appending to it.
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
                // Pull-up asks for the next page, and the success path appends it to mData.
                pageNumber++;
                initData();
            }
        });
    }

    /**
     * Fetches the room details, then opens EnterZhiBoActivity with the LiveDetailDto and roomId in
     * the bundle. The live screen opens right away only when the IM SDK's logged-in user equals
     * the hxId stored in Hawk; otherwise it first logs in with the stored hxId and sign.
     */
    private void getLiveDetail(final String roomId) {
        showLoading();
        homeApi.getLiveDetail(roomId).enqueue(new CallBack<LiveDetailDto>() {
            @Override
            public void success(final LiveDetailDto response) {
                dismissLoading();
                // Any mismatch between the current IM login user and the stored hxId leads to a
                // fresh login below.
                if (TIMManager.getInstance().getLoginUser().equals(Hawk.get("hxId", ""))) {//已经登录
                    //跳转直播页
                    LogUtil.e(TAG, "已经登录");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LiveDetailDto", response);
                    bundle.putString("roomId", roomId);
                    startActivity(bundle, EnterZhiBoActivity.class);
                } else {
                    showLoading();
                    TIMManager.getInstance().login(Hawk.get("hxId", ""), Hawk.get("sign", ""), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            // On login error the loading indicator is dismissed and a log line is
                            // written; the live screen is not opened.
                            dismissLoading();
                            LogUtil.e(TAG, "login im failed splash" +
                                    code + desc);
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            LogUtil.e(TAG, "登录成功");
                            //跳转直播页
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LiveDetailDto", response);
                            bundle.putString("roomId", roomId);
                            startActivity(bundle, EnterZhiBoActivity.class);
                        }
                    });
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
     * Sets the refresh direction from the size of the page just loaded. Example with pageSize 10:
     * a page of 7 gives TOP, so only pull-down remains; a page of 10 gives BOTH, which allows
     * pull-up for the next page. It does nothing when refreshLayout is null.
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            // Stops the refresh indicator, whether the load came from a pull-down or a pull-up.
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
