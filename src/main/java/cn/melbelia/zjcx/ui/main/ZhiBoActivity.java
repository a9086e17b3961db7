/*
 * Runs the live-streaming home screen. It shows a banner strip, a grid of live categories and a
 * paged grid of hot live rooms, and sends each tap to another screen. init sizes the banner and
 * starts three separate requests: banners, categories and the first page of rooms. Pull-down
 * repeats all three from page 1, while pull-up fetches only the next room page. Entering a paid
 * room goes through a confirm dialog, then buyOrder, then getLiveDetail, which logs into Tencent
 * IM when the current IM user differs from the stored hxId and then opens EnterZhiBoActivity. The
 * category list in mIndexData is shared by the index grid, ZhiBoListActivity and
 * LiveBroadcastActivity.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.BannerDto;
import cn.melbelia.zjcx.dto.HotLiveDto;
import cn.melbelia.zjcx.dto.LiveCategoryDto;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.dto.QueRuleDto;
import cn.melbelia.zjcx.dto.UserBuyLiveDto;
import cn.melbelia.zjcx.ui.activities.ActvityDetailActivity;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.column.ArticleDetailActivity;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.column.VideoDetailActivity;
import cn.melbelia.zjcx.ui.main.adapter.ZhiBoIndexAdapter;
import cn.melbelia.zjcx.ui.main.adapter.ZhiBoListAdapter;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.ui.merchant.ExpertDetailActivity;
import cn.melbelia.zjcx.ui.shop.ShopDetailsActivity;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.widget.BannerLayout;

import com.library.activity.BaseActivity;
import com.library.activity.WebViewActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.widget.NGridView;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiBoActivity extends BaseActivity {

    private String TAG = ZhiBoActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.index_grid)
    NGridView indexGrid;
    @BindView(R.id.gridview)
    NGridView gridview;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;

    /**
     * Page requested from getHotLiveList, counted from 1. Pull-down resets it to 1, which makes
     * the next result replace mData. Pull-up increments it before fetching, so that result is
     * appended.
     */
    private int pageNumber = 1;
    /**
     * Page size sent to getHotLiveList. onLoad compares each page against it.
     */
    private int pageSize = 10;
    /**
     * Backing list of zhiBoIndexAdapter. getQueRule fills it in place, so the adapter and the
     * bundles built from it always see the latest categories.
     */
    private List<QueRuleDto> mIndexData = new ArrayList<>();
    /**
     * Backing list of mAdapter, holding all loaded room pages in order. Grid positions index
     * straight into it, in the click handler and in the purchase and detail callbacks.
     */
    private List<HotLiveDto> mData = new ArrayList<>();
    /**
     * A single API instance, created when the activity is constructed and reused by every request
     * in this screen except getUserBuyLive.
     */
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);
    private ZhiBoListAdapter mAdapter;
    private ZhiBoIndexAdapter zhiBoIndexAdapter;

    /**
     * The screen reads nothing from its launching bundle.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_zhibo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("直播");
        tvRight.setText("发起直播");
        divider.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        //动态计算banner的高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llBanner.getLayoutParams();
        linearParams.width = context.screenWidth;
        // Keeps the banner at a fixed aspect ratio of the screen width. For example, a width of
        // 1080 gives (int)(1080 × 0.4166666666666667) = 450.
        linearParams.height = (int) (linearParams.width * 0.4166666666666667);
        LogUtil.e("dsfdsf", "" + linearParams.height);
        llBanner.setLayoutParams(linearParams);

        // Both adapters wrap the field lists themselves rather than copies. Later loads therefore
        // only mutate those lists and call notifyDataSetChanged.
        zhiBoIndexAdapter = new ZhiBoIndexAdapter(context, mIndexData);
        indexGrid.setAdapter(zhiBoIndexAdapter);

        mAdapter = new ZhiBoListAdapter(context, mData);
        gridview.setAdapter(mAdapter);
        //获取banner
        getBannerList();
        // The three requests are enqueued back to back and do not wait on each other, so their
        // results can arrive and update the screen in any order.
        getQueRule();
        getHotLiveList();
    }

    private void getHotLiveList() {
        showLoading();
        // Only the room list shows the loading indicator. The banner and category requests load
        // silently.
        homeApi.getHotLiveList(pageNumber, pageSize).enqueue(new CallBack<List<HotLiveDto>>() {
            @Override
            public void success(List<HotLiveDto> response) {
                dismissLoading();
                if (response != null) {
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // pull-up on page 2 that returns 10 rooms grows mData from 10 to 20 items.
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // The size of this page, not the total, decides whether pull-up stays
                    // available. For example, a second page of 4 rooms switches the layout to
                    // pull-down only.
                    onLoad(response.size());
                }

            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
                // -1 is always below pageSize, so after a failure only pull-down remains enabled.
                // The user can still retry from page 1.
                onLoad(-1);
            }
        });
    }

    /**
     * 当刷新和加载事件加载完毕以后，公共需要调用的方法
     */
    private void onLoad(int size) {
        // Guards against a callback that arrives while the layout field is null. Either way the
        // refresh spinner is stopped before the allowed directions are reset.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A page shorter than a full page means there is nothing more to load, so only
            // pull-down stays enabled. A failed request passes -1 and lands here too.
            if (size < pageSize) {
                // With pageSize 10, sizes 0 to 9 and -1 select TOP here, and exactly 10 selects
                // BOTH below.
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    private void getQueRule() {
        // Loads the categories shown in the index grid. The same list is later handed to
        // ZhiBoListActivity and LiveBroadcastActivity.
        homeApi.getCategoryList().enqueue(new CallBack<List<QueRuleDto>>() {
            @Override
            public void success(List<QueRuleDto> response) {
                if (response != null) {
                    // The whole category list is replaced, so a refresh never duplicates entries.
                    mIndexData.clear();
                    mIndexData.addAll(response);
                    zhiBoIndexAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int code, String message) {
                // On failure mIndexData is left as it was, so previously loaded categories stay
                // visible.
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // A full refresh reloads banners, categories and room page 1. Resetting pageNumber
                // first is what makes getHotLiveList clear mData.
                pageNumber = 1;
                getBannerList();
                getQueRule();
                getHotLiveList();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up is only possible while onLoad has set direction BOTH, that is, after a
                // full page came back.
                pageNumber++;
                getHotLiveList();
            }
        });
        indexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passes the entire category list plus the tapped index, so ZhiBoListActivity
                // receives every category and knows which one was chosen.
                Bundle bundle = new Bundle();
                LiveCategoryDto dto = new LiveCategoryDto();
                dto.setLiveCategoryDto(mIndexData);
                bundle.putSerializable("LiveCategoryDto", dto);
                bundle.putInt("position", position);
                startActivity(bundle, ZhiBoListActivity.class);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Rooms of type 2 skip both the login and the purchase checks. They open
                // ZhiBoWebViewActivity directly with the room's live and video URLs and an empty
                // title.
                if (mData.get(position).getType() == 2) {
                    //不需要登录和购买
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", mData.get(position).getLiveUrl());
                    bundle.putString("videoUrl", mData.get(position).getVideoUrl());
                    startActivity(bundle, ZhiBoWebViewActivity.class);
                } else {
                    //判断是否登录
                    if (!Hawk.get("hawk_has_login", false)) {
                        // Records this activity in LoginActivity.lastActivity before opening the
                        // login screen. Nothing is bought or entered on this tap.
                        LoginActivity.lastActivity = context;
                        startActivity(null, LoginActivity.class);
                    } else {
                        if (mData.get(position).getIsBuy() == 1 || mData.get(position).getPrice().equals("0") || StringUtil.toDouble(mData.get(position).getPrice()) == 0) {
                            getLiveDetail(position);
                        } else {
                            // Otherwise the user must confirm the deduction of the room's price in
                            // tokens. Cancelling does nothing further.
                            final WarnDialog dialog = new WarnDialog(context, "确定扣除" + mData.get(position).getPrice() + "代币？", "取消", "确定");
                            dialog.show();
                            dialog.setCallback(new WarnDialog.Callback() {
                                @Override
                                public void onComfirm() {
                                    //支付
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("type", 2);
                                    params.put("roomId", mData.get(position).getId());
                                    // The loading shown here is not dismissed on success.
                                    // getLiveDetail shows and dismisses its own loading right
                                    // after.
                                    showLoading();
                                    homeApi.buyOrder(params).enqueue(new CallBack<String>() {
                                        @Override
                                        public void success(String response) {
                                            // The item is marked as bought locally, so a later tap
                                            // on the same room takes the direct path in the check
                                            // above.
                                            mData.get(position).setIsBuy(1);
                                            getLiveDetail(position);

                                        }

                                        @Override
                                        public void fail(int code, String message) {
                                            dismissLoading();
                                            // Failure code 50001042 opens a second WarnDialog
                                            // whose confirm button starts ChargeDaiBiActivity.
                                            // Every other failure code is shown as a toast.
                                            if (code == 50001042) {
                                                final WarnDialog warnDialog = new WarnDialog(context, "代币不足", "取消", "去充值");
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
            }

        });
    }

    /**
     * Fetches the detail of the room at this mData position and opens it. The room id is read from
     * mData again when the response arrives.
     */
    private void getLiveDetail(final int position) {
        showLoading();
        homeApi.getLiveDetail(mData.get(position).getId()).enqueue(new CallBack<LiveDetailDto>() {
            @Override
            public void success(final LiveDetailDto response) {
                dismissLoading();
                // Reuses an existing IM session when the logged-in IM user equals the stored hxId.
                // Otherwise it logs in first and opens the room only on success.
                String loginUser = TIMManager.getInstance().getLoginUser();
                if (loginUser.equals(Hawk.get("hxId", ""))) {
                    LogUtil.e(TAG, "已经登录");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LiveDetailDto", response);
                    bundle.putString("roomId", mData.get(position).getId());
                    startActivity(bundle, EnterZhiBoActivity.class);
                } else {
                    //登录 IM
                    showLoading();
                    // Logs in with the hxId and sign values stored in Hawk, each defaulting to an
                    // empty string when absent.
                    TIMManager.getInstance().login(Hawk.get("hxId", ""), Hawk.get("sign", ""), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            dismissLoading();
                            // If the IM login fails, the failure is shown and the room is not
                            // opened, so the user stays on this page.
                            LogUtil.e(TAG, "login im failed splash" + code + desc);
                            showToast(getString(R.string.login_fail));
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            LogUtil.e(TAG, "登录成功");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LiveDetailDto", response);
                            bundle.putString("roomId", mData.get(position).getId());
                            // Builds the same bundle as the already-logged-in branch, with
                            // LiveDetailDto and roomId, so EnterZhiBoActivity gets identical input
                            // on both routes.
                            startActivity(bundle, EnterZhiBoActivity.class);
                        }
                    });
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                // A failed detail request only shows a toast. Any local isBuy change made before
                // it stays in place.
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    //获取广告页
    public void getBannerList() {
        // Loads the banners and wires the banner strip's title, refresh control and click routing.
        // The argument 2 is passed as it stands.
        homeApi.getBannerList(2)
                .enqueue(new CallBack<List<BannerDto>>() {
                    @Override
                    public void success(final List<BannerDto> response) {
                        if (response != null && response.size() > 0) {
                            // The title bar starts with the first banner's title and then follows
                            // the visible page.
                            tvTitle.setText(response.get(0).getTitle());
                            List<String> imageUrls = new ArrayList<>();
                            for (int i = 0; i < response.size(); i++) {
                                imageUrls.add(response.get(i).getImage());
                            }
                            if (imageUrls.size() > 0) {
                                bannerLayout.setViewUrls(imageUrls);
                            }
                            // Gives BannerLayout control over the refresh layout. stopListener
                            // disables pull-to-refresh and startListener enables it again; when
                            // each is called is decided by BannerLayout.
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
                                    // currentItem indexes the same response list the image URLs
                                    // were built from, so the title always matches the banner on
                                    // screen.
                                    tvTitle.setText(response.get(currentItem).getTitle());
                                }
                            });

                            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Every banner tap first reports the banner's id through
                                    // toCount, whatever its type, including types the switch does
                                    // not handle.
                                    toCount(response.get(position).getId());
                                    Bundle bundle = new Bundle();
                                    int type = response.get(position).getType();
                                    String targetId = response.get(position).getTargetId();
                                    // Each type opens a different screen from the banner's
                                    // targetId. A type outside 1 to 12 has no case, so only the
                                    // toCount report happens.
                                    switch (type) {
                                        case 1:
                                            //机构详情
                                            bundle.putString("id", response.get(position).getTargetId());
                                            startActivity(bundle, CommercialDetailActivity.class);
                                            break;
                                        case 2:
                                            //栏目
                                            bundle.putString("columnId", response.get(position).getTargetId());
                                            startActivity(bundle, SpecialColumnActivity.class);
                                            break;
                                        case 3:
                                            //文章
                                            bundle.putString("columnDetailId", response.get(position).getTargetId());
                                            startActivity(bundle, ArticleDetailActivity.class);
                                            break;
                                        // Types 4 and 5 both open VideoDetailActivity with the
                                        // same columnDetailId key.
                                        case 4:
                                            bundle.putString("columnDetailId", response.get(position).getTargetId());
                                            startActivity(bundle, VideoDetailActivity.class);
                                            break;
                                        case 5:
                                            //视频
                                            bundle.putString("columnDetailId", response.get(position).getTargetId());
                                            startActivity(bundle, VideoDetailActivity.class);
                                            break;
                                        // The expert screen gets a URL built by appending the
                                        // targetId to ProtocalApi.EXPERT_DETAIL, plus the targetId
                                        // and the banner image.
                                        case 6:
                                            //专家
                                            ExpertDetailActivity.startActivity(context, "专家详情", ProtocalApi.EXPERT_DETAIL + response.get(position).getTargetId(), response.get(position).getTargetId(), response.get(position).getImage());
                                            break;
                                        case 7:
                                            //活动
                                            bundle.putString("id", response.get(position).getTargetId());
                                            startActivity(bundle, ActvityDetailActivity.class);
                                            break;
                                        case 8:
                                            //外链
                                            WebViewActivity.startActivity(context, response.get(position).getTitle(), response.get(position).getUrl(), "");
                                            break;
                                        case 9:
                                            //预购
                                            final String title = response.get(position).getTitle();
                                            final String id = response.get(position).getId();
                                            context.showLoading();
                                            // The pre-order case calls toBanner with the banner's
                                            // own id, not its targetId, and opens the web page
                                            // only after that call succeeds. The response string
                                            // is ignored.
                                            homeApi.toBanner(response.get(position).getId())
                                                    .enqueue(new CallBack<String>() {
                                                        @Override
                                                        public void success(String resp) {
                                                            context.dismissLoading();
                                                            // The page URL is ProtocalApi.ADDVANCE_DETAIL
                                                            // followed by the banner id captured before the
                                                            // request.
                                                            WebViewActivity.startActivity(context, title, ProtocalApi.ADDVANCE_DETAIL + id, "");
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
                                        // A live-room banner goes through enterRoom with the
                                        // targetId read before the switch.
                                        case 11:
                                            //直播间
                                            enterRoom(targetId);
                                            break;
                                        case 12:
                                            //商品
                                            bundle.putString("goodId", response.get(position).getTargetId());
                                            startActivity(bundle, ShopDetailsActivity.class);
                                            break;
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        ToastUtils.showToast(context, code, message);
                    }
                });
    }

    /**
     * Opens a live room known only by id, as from a banner. It asks getUserBuyLive for the room's
     * status, price and purchase flag, then follows the same confirm, buy and detail steps as the
     * grid path.
     */
    private void enterRoom(final String targetId) {
        context.showLoading();
        Http.http.createApi(UserApi.class).getUserBuyLive(targetId)
                .enqueue(new CallBack<UserBuyLiveDto>() {
                    @Override
                    public void success(UserBuyLiveDto response) {
                        // Status 2 stops the flow with a toast, and no purchase or detail request
                        // is made.
                        if (response.getStatus() == 2) {
                            context.dismissLoading();
                            showToast("该直播已结束");
                        } else {
                            // Here only isBuy equal to 1 or a price string of exactly "0" skips
                            // the dialog. No login flag is checked and no numeric price parse is
                            // done.
                            if (response.getIsBuy() == 1 || response.getPrice().equals("0")) {
                                getLiveDetail(targetId);
                            } else {
                                // The loading shown by enterRoom goes before the dialog asks.
                                // getLiveDetail shows its own loading after a successful purchase.
                                context.dismissLoading();
                                final WarnDialog dialog = new WarnDialog(context, "确定扣除" + response.getPrice() + "代币？", "取消", "确定");
                                dialog.show();
                                dialog.setCallback(new WarnDialog.Callback() {
                                    @Override
                                    public void onComfirm() {
                                        //支付
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("type", 2);
                                        params.put("roomId", targetId);
                                        homeApi.buyOrder(params).enqueue(new CallBack<String>() {
                                            @Override
                                            public void success(String response) {
                                                // No local flag is updated after buying. The next
                                                // banner tap asks getUserBuyLive again.
                                                getLiveDetail(targetId);

                                            }

                                            @Override
                                            public void fail(int code, String message) {
                                                context.dismissLoading();
                                                // Same handling as the grid path: 50001042 offers
                                                // ChargeDaiBiActivity, and other codes become a
                                                // toast.
                                                if (code == 50001042) {
                                                    final WarnDialog warnDialog = new WarnDialog(context, "代币不足", "取消", "去充值");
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
                        context.dismissLoading();
                        ToastUtils.showToast(context, code, message);
                    }
                });
    }

    /**
     * Same steps as the position-based getLiveDetail, but the room id is passed in directly, so it
     * does not depend on mData.
     */
    private void getLiveDetail(final String targetId) {
        context.showLoading();
        homeApi.getLiveDetail(targetId).enqueue(new CallBack<LiveDetailDto>() {
            @Override
            public void success(final LiveDetailDto response) {
                context.dismissLoading();
                String loginUser = TIMManager.getInstance().getLoginUser();
                if (loginUser.equals(Hawk.get("hxId", ""))) {
                    LogUtil.e(TAG, "已经登录");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LiveDetailDto", response);
                    bundle.putString("roomId", targetId);
                    startActivity(bundle, EnterZhiBoActivity.class);
                } else {
                    //登录 IM
                    context.showLoading();
                    TIMManager.getInstance().login(Hawk.get("hxId", ""), Hawk.get("sign", ""), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            context.dismissLoading();
                            LogUtil.e(TAG, "login im failed splash" + code + desc);
                            showToast(getString(R.string.login_fail));
                        }

                        @Override
                        public void onSuccess() {
                            context.dismissLoading();
                            LogUtil.e(TAG, "登录成功");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LiveDetailDto", response);
                            bundle.putString("roomId", targetId);
                            startActivity(bundle, EnterZhiBoActivity.class);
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
     * Reports a banner tap. Both callbacks are empty, so success and failure are ignored and never
     * affect navigation.
     */
    private void toCount(String id) {
        homeApi.toCount(id)
                .enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto response) {
                    }

                    @Override
                    public void fail(int code, String message) {
                    }
                });
    }

    /**
     * Handles the right-hand title button. A logged-out user is sent to LoginActivity; a logged-in
     * user is first checked for permission to broadcast.
     */
    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (!Hawk.get("hawk_has_login", false)) {
                    LoginActivity.lastActivity = context;
                    startActivity(null, LoginActivity.class);
                } else {
                    showLoading();
                    // Asks the server whether this session may broadcast, identified by
                    // Http.sessionId.
                    homeApi.isLive(Http.sessionId).enqueue(new CallBack<Integer>() {
                        @Override
                        public void success(Integer response) {
                            dismissLoading();
                            // Only a response of 1 opens LiveBroadcastActivity, sliding in from
                            // the bottom with the current category list.
                            if (response == 1) {
                                Bundle bundle = new Bundle();
                                LiveCategoryDto dto = new LiveCategoryDto();
                                dto.setLiveCategoryDto(mIndexData);
                                bundle.putSerializable("LiveCategoryDto", dto);
                                startActivityFromBottom(bundle, LiveBroadcastActivity.class);
                            } else {
                                // Any other response shows a notice whose confirm callback does
                                // nothing, so either button just closes it.
                                final WarnDialog warnDialog = new WarnDialog(context, "您还没有权限发起直播", "取消", "确定");
                                warnDialog.show();
                                warnDialog.setCallback(new WarnDialog.Callback() {
                                    @Override
                                    public void onComfirm() {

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
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @BindView fields and the @OnClick handler to this activity's views once
        // super.onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
