/*
 * Shows a paged grid of live rooms for the category id in the fragment's arguments. initData
 * fetches page pageNumber: page 1 replaces mData, and later pages append to it. Pull-down and
 * reload reset to page 1, while pull-up advances the page. Tapping a room either opens a web view
 * or goes through login, an optional paid purchase, and getLiveDetail. getLiveDetail makes sure
 * the IM session matches the stored hxId before opening EnterZhiBoActivity. The adapter, the click
 * handler and the network callbacks share mData and address items by grid position.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.HotLiveDto;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.main.adapter.ZhiBoListAdapter;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseFragment;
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

public class ZhiBoListFragment extends BaseFragment {
    String TAG=ZhiBoListFragment.class.getSimpleName();
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    Unbinder unbinder;
    private ZhiBoListAdapter mAdapter;
    /**
     * Backing list for the adapter. It is changed in place so that notifyDataSetChanged reflects
     * it, and click positions index into it directly.
     */
    private List<HotLiveDto> mData = new ArrayList<>();
    /**
     * One-based page index. Listeners set it before each initData call.
     */
    private int pageNumber = 1;
    /**
     * Also serves as the threshold in onLoad: a page shorter than this is treated as the last one.
     */
    private int pageSize = 10;
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);

    @Override
    protected int getViewId() {
        return R.layout.fragment_zhibo_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter wraps the same mData list, so the later clear and addAll calls change what
        // the grid shows.
        mAdapter = new ZhiBoListAdapter(context, mData);
        gridview.setAdapter(mAdapter);
        initData();

    }

    private void initData() {
        // A loading overlay appears on every fetch, and the callbacks replace it with content,
        // empty or network-error views.
        tipLayout.showLoadingTransparent();
        // The category id is the one stored by newInstance.
        homeApi.getLiveList(getArguments().getString("categoryId"), pageNumber, pageSize).enqueue(new CallBack<List<HotLiveDto>>() {
            @Override
            public void success(List<HotLiveDto> response) {
                // A missing list counts as an empty page.
                if (response == null) {
                    response = new ArrayList<>();
                }
                // Page 1 comes from the first load, a pull-down or a reload, and replaces the
                // list; any later page is appended.
                if (pageNumber == 1) {
                    mData.clear();
                }
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();
                // The empty view depends on the whole list, not the page. With 20 items loaded, an
                // empty page 3 still shows content.
                if (mData.size() == 0) {
                    tipLayout.showEmpty();
                } else {
                    tipLayout.showContent();
                }
                // Passes the size of this page, not the total, so onLoad can tell whether more
                // pages may exist.
                onLoad(response.size());
            }

            @Override
            public void fail(int code, String message) {
                ToastUtils.showToast(context, code, message);
                // -1 is below any page size, so onLoad leaves only pull-down enabled.
                onLoad(-1);
                tipLayout.showNetError();
            }
        });
    }
    /**
     * Stores the id under the key that initData reads back.
     */
    public static ZhiBoListFragment newInstance(String categoryId) {

        Bundle args = new Bundle();
args.putString("categoryId",categoryId);
        ZhiBoListFragment fragment = new ZhiBoListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initListener() {
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                // Reset so that the reload replaces the list instead of appending to it.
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
                // The next page is appended to mData by the success callback.
                pageNumber++;
                initData();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Type 2 items open the web view with their live and video URLs, with no login or
                // purchase check.
                if (mData.get(position).getType() == 2) {
                    Bundle b = new Bundle();
                    b.putString("title", "");
                    b.putString("url", mData.get(position).getLiveUrl());
                    b.putString("videoUrl", mData.get(position).getVideoUrl());
                    startActivity(b, ZhiBoWebViewActivity.class);
                } else {//普通直播
                    // The login flag defaults to false when it was never stored.
                    if (!Hawk.get("hawk_has_login", false)) {
                        LoginActivity.lastActivity = context;
                        startActivity(null, LoginActivity.class);
                    } else {
                        // The dialog is skipped if the room is already bought or its price string
                        // is exactly "0".
                        if(mData.get(position).getIsBuy()==1||mData.get(position).getPrice().equals("0")){
                            getLiveDetail(position);
                        }else{
                            // The dialog shows the price, and the purchase request is sent only
                            // after the user confirms.
                            final WarnDialog dialog = new WarnDialog(context, "确定扣除"+mData.get(position).getPrice()+"代币？", "取消","确定");
                            dialog.show();
                            dialog.setCallback(new WarnDialog.Callback() {
                                @Override
                                public void onComfirm() {
                                    Map<String ,Object>map=new HashMap<>();
                                    map.put("type",2);
                                    map.put("roomId",mData.get(position).getId());
                                    // This loading indicator is dismissed in fail, or by
                                    // getLiveDetail's callbacks, because success chains straight
                                    // into getLiveDetail.
                                    context.showLoading();
                                    homeApi.buyOrder(map).enqueue(new CallBack<String>() {
                                        @Override
                                        public void success(String response) {
                                            // Updating the local item means a later tap skips the
                                            // confirmation without a reload.
                                            mData.get(position).setIsBuy(1);//已经购买直播间
                                            getLiveDetail(position);
                                        }
                                        @Override
                                        public void fail(int code, String message) {
                                            context.dismissLoading();
                                            // This error code gets a dialog offering to recharge;
                                            // every other error is shown as a toast.
                                            if(code==50001042){//代币不足
                                                final WarnDialog dialog = new WarnDialog(context, "代币不足", "取消","去充值");
                                                dialog.show();
                                                dialog.setCallback(new WarnDialog.Callback() {
                                                    @Override
                                                    public void onComfirm() {
                                                        startActivity(null, ChargeDaiBiActivity.class);
                                                    }
                                                });
                                            }else{
                                                ToastUtils.showToast(context, code, message);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        }
                    }
                }
        });
    }

    /**
     * Fetches the room detail for the item at position, then opens EnterZhiBoActivity with the
     * detail and room id. If the current IM user differs from the stored hxId, it first logs in to
     * IM with the stored hxId and sign.
     */
    private void getLiveDetail(final int position) {
        context.showLoading();
        homeApi.getLiveDetail(mData.get(position).getId()).enqueue(new CallBack<LiveDetailDto>() {
            @Override
            public void success(final LiveDetailDto response) {
                context.dismissLoading();
                // Compares the IM SDK's logged-in user with the hxId saved locally.
                String myHxid = TIMManager.getInstance().getLoginUser();
                if (myHxid.equals(Hawk.get("hxId", ""))) {//已经登录
                    LogUtil.e(TAG, "已经登录");
                    Bundle b = new Bundle();
                    b.putSerializable("LiveDetailDto", response);
                    b.putString("roomId",mData.get(position).getId());
                    startActivity(b, EnterZhiBoActivity.class);
                } else {
                    // Shown again because the indicator was dismissed when the detail arrived, and
                    // the IM login is another asynchronous step.
                    context.showLoading();
                    TIMManager.getInstance().login(Hawk.get("hxId", ""),
                            Hawk.get("sign", ""), new TIMCallBack() {//发起登录请求
                                @Override
                                public void onError(int code, String desc) {
                                    // On IM login failure the error is shown, and the user stays
                                    // on the list.
                                    context.dismissLoading();
                                    LogUtil.e(TAG, "login im failed splash" + code + desc);
                                    showToast(context.getString(R.string.login_fail));
                                }

                                @Override
                                public void onSuccess() {
                                    context.dismissLoading();
                                    LogUtil.e(TAG, "登录成功");

                                    // Builds the same extras as the already-logged-in branch, so
                                    // EnterZhiBoActivity receives identical input on both paths.
                                    Bundle b = new Bundle();
                                    b.putSerializable("LiveDetailDto", response);
                                    b.putString("roomId",mData.get(position).getId());
                                    startActivity(b, EnterZhiBoActivity.class);
                                }
                            });

                }
            }
            @Override
            public void fail(int code, String message) {
                context.dismissLoading();
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    /**
     * size is the item count of the last page, or -1 after a failure. With pageSize 10, a page of
     * 10 enables both directions, while a page of 7 leaves only pull-down.
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            // Stops the spinner of whichever pull triggered the load.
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
}
