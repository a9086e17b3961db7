/*
 * Builds the home screen from three parts: a banner carousel, a top grid of fixed entries followed
 * by column classifications, and a paged grid of index items. Each part is loaded by its own
 * HomeApi or ColumnApi request, started once from init. Taps on banners and index items are routed
 * by an integer type to detail screens, web pages, a question screen or a purchase-and-enter flow
 * for live rooms. Pull-down refresh and the tip layout's reload reset pageNumber to 1, and pull-up
 * increments it. onLoad then closes the spinner and allows pull-up only while the last page came
 * back full. Entering a live room chains getUserBuyLive, an optional buyOrder, getLiveDetail and
 * an IM login before EnterZhiBoActivity opens.
 */
package cn.melbelia.zjcx.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.BannerDto;
import cn.melbelia.zjcx.dto.ColumnClassifyDto;
import cn.melbelia.zjcx.dto.IndexDto;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.dto.UserBuyLiveDto;
import cn.melbelia.zjcx.ui.activities.ActvityDetailActivity;
import cn.melbelia.zjcx.ui.column.ArticleDetailActivity;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.column.VideoDetailActivity;
import cn.melbelia.zjcx.ui.main.adapter.IndexAdapter;
import cn.melbelia.zjcx.ui.main.adapter.MainAdapter;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.ui.merchant.ExpertDetailActivity;
import cn.melbelia.zjcx.ui.shop.ShopDetailsActivity;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.widget.BannerLayout;

import com.library.activity.BaseFragment;
import com.library.activity.WebViewActivity;
import com.library.dto.EmptyDto;
import com.library.dto.MessageEvent;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.http.JsonUtil;
import com.library.utils.LogUtil;
import com.library.widget.NGridView;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class MainFragment extends BaseFragment {
    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.gridview)
    NGridView gridview;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.index_grid)
    NGridView indexGrid;

    private static final String TAG = "MainFragment";
    /**
     * One-based page index sent with getIndexList; reload and pull-down set it to 1, which makes
     * the success handler replace mData instead of appending to it.
     */
    private int pageNumber = 1;
    /**
     * Sent as the page size, and compared by onLoad against the returned count to decide whether
     * another page may exist.
     */
    private int pageSize = 10;

    /**
     * Both API proxies are created when the fragment instance is constructed and are reused for
     * every request.
     */
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    /**
     * Backs indexGrid, not gridview: three blank placeholder entries followed by the
     * classification list.
     */
    private List<ColumnClassifyDto> mainData = new ArrayList<>();
    private MainAdapter mainAdapter;

    /**
     * Backs gridview and accumulates pages of index items; the click handler indexes into it by
     * grid position.
     */
    private List<IndexDto> mData = new ArrayList<>();
    private IndexAdapter mAdapter;
    /**
     * Guards init so that view setup and the first three requests happen once per fragment
     * instance.
     */
    private boolean mIsCreated;

    @Override
    protected int getViewId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If init runs again on the same instance, the adapters, data lists and loaded content are
        // kept and nothing is requested again.
        if (!mIsCreated) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
            linearParams.width = context.screenWidth;
            // Banner height is 5/12 of the screen width; for example, a 1080-pixel-wide screen
            // gives 450 pixels.
            linearParams.height = (int) (linearParams.width * 0.4166666666666667);
            rlBanner.setLayoutParams(linearParams);

            mainAdapter = new MainAdapter(context, mainData);
            indexGrid.setAdapter(mainAdapter);

            mAdapter = new IndexAdapter(context, mData);
            gridview.setAdapter(mAdapter);

            // The three loads are independent async requests, and their callbacks can arrive in
            // any order.
            getBannerList();

            getIndexList();

            getClassifyList();

            mIsCreated = true;
        }
    }

    private void getClassifyList() {
        columnApi.getClassifyList().enqueue(new CallBack<List<ColumnClassifyDto>>() {
            @Override
            public void success(List<ColumnClassifyDto> response) {
                if (response != null) {
                    mainData.clear();
                    // The placeholders at indices 0–2 match the fixed entries that the indexGrid
                    // click handler opens for positions 0, 1 and 2, so classification i from the
                    // response sits at position i + 3. A null response leaves the previous list in
                    // place, and a failure is ignored.
                    mainData.add(new ColumnClassifyDto());
                    mainData.add(new ColumnClassifyDto());
                    mainData.add(new ColumnClassifyDto());
                    mainData.addAll(response);
                    mainAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    private void getIndexList() {
        // Shows a transparent loading tip; both callbacks replace it.
        tipLayout.showLoadingTransparent();
        homeApi.getIndexList(pageSize, pageNumber).enqueue(new CallBack<List<IndexDto>>() {
            @Override
            public void success(List<IndexDto> response) {
                tipLayout.showContent();
                // A null response leaves the list, the refresh spinner and the pull direction
                // untouched, although the loading tip has already been cleared.
                if (response != null) {
                    // Page 1 clears the old items so that a refresh replaces the list rather than
                    // appending to it.
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // The empty view appears only when the accumulated list is empty, so an empty
                    // later page keeps the existing items visible.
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
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
                // Passing -1 makes onLoad treat the failure as a short page, so pull-up stays off
                // until a later load returns a full page.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        indexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions 0–2 are the placeholder entries added in getClassifyList.
                switch (position) {
                    case 0:
                        startActivity(null, ZhiBoActivity.class);
                        break;
                    case 1:
                        startActivity(null, MallActivity.class);
                        break;
                    case 2:
                        startActivity(null, MainEventActivity.class);
                        break;
                    default:
                        // Other positions map back to the classification index; for example,
                        // position 5 becomes 2. That index is posted on the EventBus as a
                        // MessageEvent with code 101 and also sent in a broadcast with action
                        // "play" and extra "position".
                        EventBus.getDefault().post(new MessageEvent(101, (position - 3)));
                        Intent intent = new Intent();
                        intent.putExtra("position", position-3);
                        intent.setAction("play");
                        context.sendBroadcast(intent);
                        break;
                }

            }
        });
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                // Reload after an error starts over from the first page.
                pageNumber = 1;
                getIndexList();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNumber = 1;
                getIndexList();
            }

            @Override
            public void onPullUpToRefresh() {
                // Requests the next page; on success the items are appended to mData.
                pageNumber++;
                getIndexList();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                Bundle bundle = new Bundle();
                // The type selects the destination, and targetId is passed under the key that
                // destination reads: "id", "columnId" or "columnDetailId".
                int type = mData.get(position).getType();
                switch (type) {
                    case 1:
                        bundle.putString("id", mData.get(position).getTargetId());
                        startActivity(bundle, CommercialDetailActivity.class);
                        break;
                    case 2:
                        bundle.putString("columnId", mData.get(position).getTargetId());
                        startActivity(bundle, SpecialColumnActivity.class);
                        break;
                    case 3:
                        bundle.putString("columnDetailId", mData.get(position).getTargetId());
                        startActivity(bundle, ArticleDetailActivity.class);
                        break;
                    case 4:
                        bundle.putString("columnDetailId", mData.get(position).getTargetId());
                        startActivity(bundle, VideoDetailActivity.class);
                        break;
                    // Types 4 and 5 open the same video screen with the same extra.
                    case 5:
                        bundle.putString("columnDetailId", mData.get(position).getTargetId());
                        startActivity(bundle, VideoDetailActivity.class);
                        break;
                    // Type 6 also passes the image.
                    case 6:
                        // The URL is EXPERT_DETAIL followed by the target id, and the target id is
                        // also passed on its own.
                        ExpertDetailActivity.startActivity(context, "专家详情", ProtocalApi
                                .EXPERT_DETAIL + mData.get(position).getTargetId(), mData.get
                                (position).getTargetId(), mData.get(position).getImage());
                        break;
                    case 7:
                        bundle.putString("id", mData.get(position).getTargetId());
                        startActivity(bundle, ActvityDetailActivity.class);
                        break;
                    case 8:
                        WebViewActivity.startActivity(context, mData.get(position)
                                .getTitle(), mData.get(position).getUrl(), "");
                        break;
                    case 9:
                        // Title and id are copied into final locals so the later callback can use
                        // them. The page opens only after toIndex succeeds, at ADDVANCE_DETAIL
                        // plus the item's id rather than its targetId.
                        final String title = mData.get(position).getTitle();
                        final String id = mData.get(position).getId();
                        context.showLoading();
                        homeApi.toIndex(mData.get(position).getId()).enqueue(new CallBack<String>() {
                            @Override
                            public void success(String response) {
                                context.dismissLoading();
                                WebViewActivity.startActivity(context, title, ProtocalApi
                                        .ADDVANCE_DETAIL +
                                        id, "");
                            }

                            @Override
                            public void fail(int code, String message) {
                                context.dismissLoading();
                                ToastUtils.showToast(context, code, message);
                            }
                        });
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * 获取首页轮播信息
     */
    public void getBannerList() {
        // Requests banners with argument 1; a null or empty list on success leaves the banner and
        // the title unchanged.
        homeApi.getBannerList(1).enqueue(
                new CallBack<List<BannerDto>>() {
                    @Override
                    public void success(final List<BannerDto> response) {
                        if (response != null && response.size() > 0) {
                            // The title starts as the first banner's title; the page-change
                            // listener then keeps it in step by indexing the same response list.
                            tvTitle.setText(response.get(0).getTitle());
                            List<String> imageUrls = new ArrayList<String>();
                            for (int i = 0; i < response.size(); i++) {
                                imageUrls.add(response.get(i).getImage());
                            }
                            if (imageUrls.size() > 0) {
                                bannerLayout.setViewUrls(imageUrls);
                            }
                            // Lets BannerLayout switch the pull refresh off and back on through
                            // these two callbacks.
                            bannerLayout.setiControlerRefreshlayout(new BannerLayout.IControlerRefreshlayout() {
                                @Override
                                public void startListener() {
                                    refreshLayout.setEnabled(true);
                                }

                                @Override
                                public void stopListener() {
                                    refreshLayout.setEnabled(false);
                                }
                            });
                            bannerLayout.setOnPageChangedListener(new BannerLayout.OnPageChangedListener() {
                                @Override
                                public void onPageChanged(int currentItem) {
                                    tvTitle.setText(response.get(currentItem).getTitle());
                                }
                            });

                            bannerLayout.setOnBannerItemClickListener((new BannerLayout.OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    LogUtil.e("sdafjsadjfljsaf", JsonUtil.toJson(response.get(position)));
                                    // Each click first reports the banner id through toCount,
                                    // whose result is ignored, and then navigates.
                                    toCount(response.get(position).getId());
                                    Bundle bundle = new Bundle();
                                    int type = (response.get(position).getType());
                                    final String targetId = response.get(position).getTargetId();
                                    // Types 1 to 9 match the index grid handler. Banners add 10
                                    // (question screen), 11 (live room through enterRoom with the
                                    // target id) and 12 (goods detail under "goodId").
                                    switch (type) {
                                        case 1:
                                            bundle.putString("id", response.get(position).getTargetId());
                                            startActivity(bundle, CommercialDetailActivity.class);
                                            break;
                                        case 2:
                                            bundle.putString("columnId", response.get
                                                    (position).getTargetId());
                                            startActivity(bundle, SpecialColumnActivity.class);
                                            break;
                                        case 3:
                                            bundle.putString("columnDetailId", response.get
                                                    (position).getTargetId());
                                            startActivity(bundle, ArticleDetailActivity.class);
                                            break;
                                        case 4:
                                            bundle.putString("columnDetailId", response.get
                                                    (position).getTargetId());
                                            startActivity(bundle, VideoDetailActivity.class);
                                            break;
                                        case 5:
                                            bundle.putString("columnDetailId", response.get
                                                    (position).getTargetId());
                                            startActivity(bundle, VideoDetailActivity.class);
                                            break;
                                        case 6:
                                            ExpertDetailActivity.startActivity(context, "专家详情", ProtocalApi
                                                            .EXPERT_DETAIL +
                                                            response.get(position).getTargetId(),
                                                    response.get
                                                            (position).getTargetId(),
                                                    response.get(position).getImage());
                                            break;
                                        case 7:
                                            bundle.putString("id", response.get(position).getTargetId());
                                            startActivity(bundle, ActvityDetailActivity.class);
                                            break;
                                        case 8:
                                            WebViewActivity.startActivity(context, response.get(position)
                                                    .getTitle(), response.get(position).getUrl(), "");
                                            break;
                                        case 9:
                                            final String title = response.get(position).getTitle();
                                            final String id = response.get(position).getId();
                                            context.showLoading();
                                            // Same flow as the grid's type 9, but the request goes
                                            // through toBanner.
                                            homeApi.toBanner(response.get(position).getId()).enqueue(new CallBack<String>() {
                                                @Override
                                                public void success(String response) {
                                                    context.dismissLoading();
                                                    WebViewActivity.startActivity(context, title, ProtocalApi
                                                            .ADDVANCE_DETAIL +
                                                            id, "");
                                                }

                                                @Override
                                                public void fail(int code, String message) {
                                                    context.dismissLoading();
                                                    ToastUtils.showToast(context, code, message);
                                                }
                                            });
                                            break;
                                        case 10:
                                            startActivity(null, QuestionActivity.class);
                                            break;
                                        case 11:
                                            enterRoom(targetId);

                                            break;
                                        case 12:
                                            bundle.putString("goodId", response.get(position).getTargetId());
                                            startActivity(bundle, ShopDetailsActivity.class);
                                            break;
                                        default:
                                            break;

                                    }
                                }
                            }));
                        }

                    }

                    @Override
                    public void fail(int code, String message) {
                        // A failure only shows a toast, and the banner keeps whatever it showed
                        // before.
                        ToastUtils.showToast(context, code, message);
                    }
                });

    }

    /**
     * A room with status 2 ends the flow with an "ended" toast. A room already bought, or priced
     * as the string "0", goes straight to getLiveDetail. Otherwise a dialog asks to confirm the
     * price; on confirm, buyOrder is sent with type 2 and the room id, and a successful order also
     * continues to getLiveDetail.
     */
    private void enterRoom(final String targetId) {
        context.showLoading();
        Http.http.createApi(UserApi.class).getUserBuyLive(targetId).enqueue(new CallBack<UserBuyLiveDto>() {
            @Override
            public void success(UserBuyLiveDto response) {
                if (response.getStatus() == 2) {
                    context.dismissLoading();
                    showToast("该直播已结束");
                } else {
                    // Only the exact string "0" counts as free; any other price text, for instance
                    // "0.00", goes through the purchase dialog.
                    if (response.getIsBuy() == 1 || response.getPrice().equals("0")) {
                        getLiveDetail(targetId);
                    } else {
                        // Loading is dismissed before the dialog so that it is not left showing
                        // while the user decides.
                        context.dismissLoading();
                        final WarnDialog dialog = new WarnDialog(context, "确定扣除" + response.getPrice() + "代币？", "取消", "确定");
                        dialog.show();
                        dialog.setCallback(new WarnDialog.Callback() {
                            @Override
                            public void onComfirm() {
                                Map<String, Object> params = new HashMap<>();
                                params.put("type", 2);
                                params.put("roomId", targetId);
                                homeApi.buyOrder(params).enqueue(new CallBack<String>() {
                                    @Override
                                    public void success(String response) {
                                        getLiveDetail(targetId);
                                    }

                                    @Override
                                    public void fail(int code, String message) {
                                        context.dismissLoading();
                                        // Only error code 50001042 offers the recharge dialog
                                        // leading to ChargeDaiBiActivity; every other error is
                                        // shown as a toast.
                                        if (code == 50001042) {
                                            final WarnDialog dialog = new WarnDialog(context, "代币不足", "取消", "去充值");
                                            dialog.show();
                                            dialog.setCallback(new WarnDialog.Callback() {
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
                context.dismissLoading();
                ToastUtils.showToast(context, code, message);
            }
        });


    }

    /**
     * Fetches the room detail, then opens EnterZhiBoActivity with the detail and the room id. It
     * logs into the IM SDK first when the SDK's current user differs from the stored "hxId".
     */
    private void getLiveDetail(final String roomId) {
        context.showLoading();
        homeApi.getLiveDetail(roomId).enqueue(new CallBack<LiveDetailDto>() {
            @Override
            public void success(final LiveDetailDto response) {
                context.dismissLoading();
                // Compares the IM SDK's logged-in user with the id saved in Hawk under "hxId"; a
                // match skips the login.
                if (TIMManager.getInstance().getLoginUser().equals(Hawk.get("hxId", ""))) {
                    LogUtil.e(TAG, "已经登录");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LiveDetailDto", response);
                    bundle.putString("roomId", roomId);
                    MainFragment.this.startActivity(bundle, EnterZhiBoActivity.class);
                } else {
                    context.showLoading();
                    // Logs in with the stored "hxId" and "sign"; both callbacks dismiss the
                    // loading shown just before.
                    TIMManager.getInstance().login(Hawk.get("hxId", ""), Hawk.get("sign", ""), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {//错误码code和错误描述desc，可用于定位请求失败原因
                            // If login fails, the error is shown and the room is not opened.
                            context.dismissLoading();
                            LogUtil.e(TAG, "login im failed splash" + code + desc);
                            showToast(context.getString(R.string.login_fail));
                        }

                        @Override
                        public void onSuccess() {
                            context.dismissLoading();
                            LogUtil.e(TAG, "登录成功");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LiveDetailDto", response);
                            bundle.putString("roomId", roomId);
                            // Builds the same bundle as the direct path, so EnterZhiBoActivity
                            // gets identical extras either way.
                            MainFragment.this.startActivity(bundle, EnterZhiBoActivity.class);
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
     * Stops the refresh spinner and sets the allowed pull direction. A page shorter than pageSize,
     * or -1 on failure, allows only pull-down: for example, 7 of 10 items gives TOP, while exactly
     * 10 also allows pull-up. The null check covers calls after unbind has cleared the views.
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

    /**
     * Fire-and-forget: both outcomes are ignored, so navigation never waits on or reacts to this
     * request.
     */
    private void toCount(String id) {
        homeApi.toCount(id).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {

            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }
}
