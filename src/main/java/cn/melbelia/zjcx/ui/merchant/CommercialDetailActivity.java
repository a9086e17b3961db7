/*
 * Shows a merchant's detail page: it loads one merchant by the id passed in the launching bundle,
 * then fills a banner, header stats, an introduction, horizontal lists of experts, columns and
 * activities, and a comment list. init sizes the views, binds each adapter to a list field, then
 * calls initData. On success initData stores the response in dto and refills those lists in place;
 * on failure it shows an error state whose reload calls initData again. The share, chat, collect
 * and introduction-toggle handlers do nothing until dto is set. toCollect flips the collection
 * state on the server and mirrors it in dto and the collect label.
 */
package cn.melbelia.zjcx.ui.merchant;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.MerchantApi;
import cn.melbelia.zjcx.dialog.ShareDialog;
import cn.melbelia.zjcx.dto.BusinessDetailDto;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.ui.activities.ActvityDetailActivity;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.column.adapter.CommentAdapter;
import cn.melbelia.zjcx.ui.merchant.adapter.ActivityChildAdapter;
import cn.melbelia.zjcx.ui.merchant.adapter.ColumnChildAdapter;
import cn.melbelia.zjcx.ui.merchant.adapter.ExpertChildAdapter;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.widget.BannerLayout;
import cn.melbelia.zjcx.widget.MyScrollView;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.activity.BaseActivity;
import com.library.activity.ImageActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//商家详情页面
public class CommercialDetailActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;
    @BindView(R.id.tv_tye)
    TextView tvTye;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.rb_top)
    RatingBar rbTop;
    @BindView(R.id.tv_top_point)
    TextView tvTopPoint;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.rc_expert)
    RecyclerView rcExpert;
    @BindView(R.id.tv_expert_all)
    TextView tvExpertAll;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.tv_column)
    TextView tvColumn;
    @BindView(R.id.rc_column)
    RecyclerView rcColumn;
    @BindView(R.id.tv_column_all)
    TextView tvColumnAll;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.rc_activity)
    RecyclerView rcActivity;
    @BindView(R.id.tv_activity_all)
    TextView tvActivityAll;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.list_comment)
    NListView listComment;
    @BindView(R.id.tv_comment_all)
    TextView tvCommentAll;

    @BindView(R.id.tipLayout)
    TipLayout tipLayout;

    @BindView(R.id.ll_expert)
    LinearLayout llExpert;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.ll_column)
    LinearLayout llColumn;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.iv_share1)
    ImageView ivShare1;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.iv_service1)
    ImageView ivService1;

    /**
     * Merchant id read in onGetBundle; it is sent to every merchant API call here and forwarded as
     * "storeId" to the "all" list screens.
     */
    private String id;
    /**
     * Last successful detail response. It stays null until the first load succeeds, which is why
     * the share, collect and toggle handlers check it first; toCollect also updates it in place.
     */
    private BusinessDetailDto dto;
    /**
     * Shared holder for the current collect icon. It is replaced whenever the collection state is
     * shown or changes.
     */
    private Drawable drawable;
    /**
     * Created once per activity instance; every network call in this screen goes through it.
     */
    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);
    @Override
    protected void onGetBundle(Bundle bundle) {
        // Read before init runs initData, so the first request is sent with this value.
        id = bundle.getString("id");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_commercial;
    }

    /**
     * Banner image URLs from the last load, split from the merchant's ";"-separated image string.
     */
    private List<String> urls = new ArrayList<>();
    private List<ColumnViewDto.CommentListBean> mCommentData = new ArrayList<>();
    private CommentAdapter mCommentAdapter;
    /**
     * Tracks whether the introduction is expanded; the tv_open handler flips it after each toggle.
     */
    private boolean isOpen = false;
    private ExpertChildAdapter experAdapter;
    private ColumnChildAdapter columnAdapter;
    private ActivityChildAdapter activityAdapter;
    /**
     * The adapters receive these list instances in init, so the lists are cleared and refilled
     * rather than reassigned, keeping what the adapters display in step with them.
     */
    private List<BusinessDetailDto.AppExpertListBean> mExpertData = new ArrayList<>();
    private List<BusinessDetailDto.AppColumnListBean> mColumnData = new ArrayList<>();
    private List<BusinessDetailDto.AppActivityListBean> mActivityData = new ArrayList<>();
    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts the introduction collapsed at a fixed 200dp height; the tv_open handler switches
        // between this height and WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dp2PxUtil.dip2px(context,200));
        tvContent.setLayoutParams(params);
        // 轮播图宽度铺满屏幕，高度为宽度的一半
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        linearParams.width = screenWidth;
        // For example, a 1080px-wide screen gives a 540px-high banner area.
        linearParams.height = (int) (screenWidth * 0.5);
        LogUtil.e("dsfdsf",""+linearParams.height);
        rlBanner.setLayoutParams(linearParams);
        // Expert, column and activity lists all scroll horizontally, each with its own
        // LinearLayoutManager, because a layout manager serves only one RecyclerView.
        experAdapter = new ExpertChildAdapter(mExpertData);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcExpert.setLayoutManager(manager);
        rcExpert.setAdapter(experAdapter);

        columnAdapter = new ColumnChildAdapter(mColumnData);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcColumn.setLayoutManager(manager2);
        rcColumn.setAdapter(columnAdapter);

        activityAdapter = new ActivityChildAdapter(mActivityData);
        LinearLayoutManager manager3 = new LinearLayoutManager(context);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcActivity.setLayoutManager(manager3);
        rcActivity.setAdapter(activityAdapter);

        mCommentAdapter = new CommentAdapter(context, mCommentData);
        listComment.setAdapter(mCommentAdapter);
        // Runs last so the request starts only after every adapter exists for the callback to
        // notify.
        initData();
    }

    /**
     * Requests the merchant detail and fills the whole page from it. It is also called from the
     * TipLayout reload handler, so it has to handle running again on an already filled screen.
     */
    private void initData() {
        // Replaced by showContent on success or by showNetError on failure.
        tipLayout.showLoading();
        merchantApi.businessDetails(id).enqueue(new CallBack<BusinessDetailDto>() {
            @Override
            public void success(BusinessDetailDto response) {
                // The content state is shown even when the response is null; in that case every
                // view keeps its earlier values.
                tipLayout.showContent();
                if (response != null) {
                    dto = response;
                    urls.clear();
                    // Image URLs come as one ";"-joined string, for example "a.jpg;b.jpg" gives
                    // two banner pages.
                    String[] images = response.getAppBusiness().getBusinessImage().split(";");
                    urls = Arrays.asList(images);
                    // Copied into an ArrayList that the banner click listener captures, so tapping
                    // page position opens the full-screen image viewer at that index of the same
                    // URLs.
                    final ArrayList<String> listUrls = new ArrayList<>();
                    bannerLayout.setViewUrls(urls);
                    for (int i = 0; i < urls.size(); i++) {
                        listUrls.add(urls.get(i));
                    }
                    if (urls.size() > 0) {
                        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                ImageActivity.open(context, position, listUrls);
                            }
                        });
                    }

                    tvTopTitle.setText(response.getAppBusiness().getBusinessName());
                    // Counts above 999 are capped in the label, so 1500 views show "999+" and 999
                    // shows "999".
                    if (response.getAppBusiness().getPageView() > 999) {
                        tvTye.setText("999+");
                    } else {
                        tvTye.setText(response.getAppBusiness().getPageView()+"");
                    }


                    // An isCollection value of 2 means collected and shows the selected icon; any
                    // other value shows the plain icon. toCollect keeps this same 1/2 convention.
                    if (response.getIsCollection() == 2) {
                        drawable = getResources().getDrawable(R.mipmap.ic_collect_selected);
                    } else {
                        drawable = getResources().getDrawable(R.mipmap.ic_collect);
                    }
                    // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic
                    // minimum size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollect.setCompoundDrawables(drawable, null, null, null);

                    if (response.getAppBusiness().getCollectTotal() > 999) {
                        tvCollect.setText("999+");
                    } else {
                        tvCollect.setText(response.getAppBusiness().getCollectTotal() + "");
                    }
                    // The score is halved to fit the star bar, for example a score of 8 shows 4
                    // stars while the text next to it still shows 8.
                    rbTop.setStar(response.getAppBusiness().getScore() / 2.0f);
                    tvTopPoint.setText(response.getAppBusiness().getScore() + "");
                    tvContent.setText(response.getAppBusiness().getBusinessIntroduce());
                    // Section titles show the counts the server reports, not the number of items
                    // in the returned list.
                    tvExpert.setText("专家1对1（" + response.getExpertCount() + "）");
                    mExpertData.clear();
                    mExpertData.addAll(response.getAppExpertList());
                    experAdapter.notifyDataSetChanged();
                    // An empty list hides the whole section, both title and list, and a non-empty
                    // one shows it again, which matters when the page is reloaded.
                    if (mExpertData.size() == 0) {
                        llExpert.setVisibility(View.GONE);
                    } else {
                        llExpert.setVisibility(View.VISIBLE);
                    }
                    // The share button is hidden once data arrives; the iv_share icons in the
                    // title bars stay the share entry points.
                    btnShare.setVisibility(View.GONE);
                    tvColumn.setText("栏目（" + response.getAppColumnCount() + "）");
                    mColumnData.clear();
                    mColumnData.addAll(response.getAppColumnList());
                    columnAdapter.notifyDataSetChanged();
                    if (mColumnData.size() == 0) {
                        llColumn.setVisibility(View.GONE);
                    } else {
                        llColumn.setVisibility(View.VISIBLE);
                    }
                    tvActivity.setText("活动（" + response.getAppActivityCount() + "）");
                    mActivityData.clear();
                    mActivityData.addAll(response.getAppActivityList());
                    activityAdapter.notifyDataSetChanged();
                    if (mActivityData.size() == 0) {
                        llActivity.setVisibility(View.GONE);
                    } else {
                        llActivity.setVisibility(View.VISIBLE);
                    }
                    tvComment.setText("评论（" + response.getCommentCount() + "）");
                    mCommentData.clear();
                    mCommentData.addAll(response.getAppCommentList());
                    mCommentAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void fail(int code, String msg) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, msg);
            }
        });

    }

    /**
     * The adapter listeners assigned here are field initializers, so they already exist when this
     * runs.
     */
    @Override
    protected void initListener() {
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                initData();
            }
        });

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The title bar fades in as the page scrolls: with a 150px bar, a scrollY of 75
                // gives alpha 0.5, and 0 gives a fully transparent bar.
                rlTitle.setAlpha((float) scrollY / rlTitle.getHeight());
            }
        });
        experAdapter.setListener(experAdapterOnitemclickListener);
        columnAdapter.setListener(columnAdapterOnitemclickListener);
        activityAdapter.setListener(activityOnitemclickListener);
    }

    private ExpertChildAdapter.OnItemClickListener experAdapterOnitemclickListener =
            new ExpertChildAdapter.OnItemClickListener() {

                @Override
                public void onItemClickDetail(int position) {
                    // The expert's id is appended to ProtocalApi.EXPERT_DETAIL to build the page
                    // address, and the id and image are also passed to ExpertDetailActivity.
                    ExpertDetailActivity.startActivity(context, "专家详情", ProtocalApi.EXPERT_DETAIL + mExpertData.get(position).getId(),
                            mExpertData.get(position).getId(), mExpertData.get(position).getExpertImage());
                }

            };

    private ColumnChildAdapter.OnItemClickListener columnAdapterOnitemclickListener =
            new ColumnChildAdapter.OnItemClickListener() {

                @Override
                public void onItemClickDetail(int position) {
                    Bundle bundle = new Bundle();
                    // Positions index the same lists the adapters display, so the tapped item's id
                    // is the one passed on.
                    bundle.putString("columnId", mColumnData.get(position).getId());
                    startActivity(bundle, SpecialColumnActivity.class);
                }

            };
    private ActivityChildAdapter.OnItemClickListener activityOnitemclickListener =
            new ActivityChildAdapter.OnItemClickListener() {

                @Override
                public void onItemClickDetail(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mActivityData.get(position).getId());
                    startActivity(bundle, ActvityDetailActivity.class);
                }

            };

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_service, R.id.tv_expert_all, R.id.btn_share,
            R.id.tv_column_all, R.id.tv_activity_all, R.id.tv_comment_all, R.id.tv_collect, R.id.tv_open,
            R.id.iv_back1,R.id.iv_share1,R.id.iv_service1})
    public void onViewClicked(View view) {
        // Shared by the four "all" cases, each of which puts only the merchant id under "storeId"
        // before opening its list screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The page has two sets of back, share and service icons with matching ids, so each
            // pair is handled together.
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_share1:
            case R.id.iv_share:
                if (dto != null) {
                    ShareDialog dialog = new ShareDialog(context, dto.getAppBusiness().getBusinessName(), "",
                            dto.getAppBusiness().getShareUrl(), dto.getAppBusiness().getBusinessImage().split(";")[0]);
                    dialog.show();
                }
                break;
            case R.id.iv_service1:
            case R.id.iv_service:
                // Login state comes from the Hawk key "hawk_has_login", which defaults to false
                // when it is absent.
                if (Hawk.get("hawk_has_login", false)) {
                    if(dto!=null&&dto.getAppBusiness()!=null){
                        // Opens a one-to-one (C2C) chat with the merchant's hxId, using its
                        // nickname and avatar.
                        ChatActivity.navToChat(mContext, dto.getAppBusiness().getHxId(), TIMConversationType.C2C, dto.getAppBusiness().getNickname(),dto.getAppBusiness().getAvatar());
                    }
                }else {
                    // Before opening the login screen, records this activity in
                    // LoginActivity.lastActivity and passes on this activity's own intent extras,
                    // which include the merchant "id".
                    LoginActivity.lastActivity=context;
                    Bundle extras = context.getIntent().getExtras();
                    startActivity(extras, LoginActivity.class);
                }
                break;
            case R.id.tv_expert_all:
                bundle.putString("storeId", id);
                startActivity(bundle, ExpertListActivity.class);
                break;
            case R.id.tv_column_all:
                bundle.putString("storeId", id);
                startActivity(bundle, ProgramaListActivity.class);
                break;
            case R.id.tv_activity_all:
                bundle.putString("storeId", id);
                startActivity(bundle, EventActivity.class);
                break;
            case R.id.tv_comment_all:
                bundle.putString("storeId", id);
                startActivity(bundle, MerchatCommentListActivity.class);
                break;
            case R.id.tv_collect:
                // Ignored until a load has succeeded, since toCollect reads and updates dto.
                if (dto != null) {
                    toCollect();
                }
                break;
            case R.id.tv_open:
                if (dto != null) {
                    // Collapsed goes to WRAP_CONTENT to show the full introduction; expanded goes
                    // back to the fixed 200dp height set in init.
                    if (!isOpen) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvContent.setLayoutParams(params);
                        tvOpen.setText("收起");
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dp2PxUtil.dip2px(context, 200));
                        tvContent.setLayoutParams(params);
                        tvOpen.setText("展开");
                    }
                    isOpen = !isOpen;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the collection on the server according to dto's current state. On success it swaps
     * the icon, flips isCollection between 1 and 2 and changes collectTotal by one locally without
     * reloading. A blocking loading indicator covers the request and is dismissed on both success
     * and failure.
     */
    private void toCollect() {
        showLoading();
        // A value of 1 means not yet collected, so this branch calls toCollect; any other value,
        // including 2, takes the cancelCollect branch.
        if (dto.getIsCollection() == 1) {
            merchantApi.toCollect(id, 2).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto response) {
                    dismissLoading();
                    drawable = getResources().getDrawable(R.mipmap.ic_collect_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollect.setCompoundDrawables(drawable, null, null, null);
                    dto.setIsCollection(2);
                    // The count is updated locally, for example 999 becomes 1000, and the check
                    // below then shows "999+".
                    dto.getAppBusiness().setCollectTotal(dto.getAppBusiness().getCollectTotal() + 1);
                    showToast("收藏成功");
                    if (dto.getAppBusiness().getCollectTotal() > 999) {
                        tvCollect.setText("999+");
                    } else {
                        tvCollect.setText(dto.getAppBusiness().getCollectTotal() + "");
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    dismissLoading();
                    ToastUtils.showToast(context, code, msg);
                }
            });
        } else {
            merchantApi.cancelCollect(id, 2).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto response) {
                    dismissLoading();
                    drawable = getResources().getDrawable(R.mipmap.ic_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollect.setCompoundDrawables(drawable, null, null, null);
                    dto.setIsCollection(1);
                    // Mirrors the collect branch: the count drops by one, and the label shows the
                    // exact number again once it is 999 or lower.
                    dto.getAppBusiness().setCollectTotal(dto.getAppBusiness().getCollectTotal() - 1);
                    showToast("取消收藏成功");
                    if (dto.getAppBusiness().getCollectTotal() > 999) {
                        tvCollect.setText("999+");
                    } else {
                        tvCollect.setText(dto.getAppBusiness().getCollectTotal() + "");
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    dismissLoading();
                    ToastUtils.showToast(context, code, msg);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler of this class to the inflated layout.
        ButterKnife.bind(this);
    }
}
