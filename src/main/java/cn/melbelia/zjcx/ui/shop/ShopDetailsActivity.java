/*
 * Shows one shop item, fetched by its id, as a swipeable banner, text fields and an HTML
 * description in a WebView. The banner holds an optional video followed by the item's images. init
 * sizes the banner and starts the request. The success callback builds the banner pages into mData
 * and the image URLs into urls, which the pager adapter, the share dialog and the purchase flow
 * all read. Consulting and purchasing first check a login flag in Hawk; when it is false they send
 * the user to the login screen with the same item id. Videos are released whenever the screen
 * pauses or is destroyed.
 */
package cn.melbelia.zjcx.ui.shop;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dialog.ShareDialog;
import cn.melbelia.zjcx.dto.ShopDetailsDto;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.util.Constant;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.melbelia.zjcx.widget.BannerLayout;
import cn.melbelia.zjcx.widget.MyJZVideoPlayerStandard;
import cn.melbelia.zjcx.widget.MyScrollView;

import com.library.activity.BaseActivity;
import com.library.activity.ImageActivity;
import com.library.http.CallBack;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.TipLayout;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：商品详情
 */
public class ShopDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_back1)
    ImageView mIvBack1;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_indictor)
    TextView tvIndictor;
    @BindView(R.id.tv_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_subtitle)
    TextView mTvGoodsSubtitle;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.tv_quantity)
    TextView mTvQuantity;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_ammount)
    TextView mTvAmmount;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_bottom_consult)
    TextView tvBottomConsult;
    @BindView(R.id.tv_bottom_share)
    TextView tvBottomShare;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;

    @BindView(R.id.tipLayout)
    TipLayout mTipLayout;
    @BindView(R.id.banner_layout)
    BannerLayout mBannerLayout;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.tv_intereal)
    TextView tvIntereal;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * The item id from the launch bundle; it is sent to the detail request and handed on to the
     * order and login screens.
     */
    private String mGoodsId;// 商品id
    /**
     * Holds the last successful response and stays null until then; the consult and share clicks
     * do nothing while it is null.
     */
    private ShopDetailsDto mShopDetailsDto;


    /**
     * Image URLs split from the response, in banner order and without the video. Index 0 is the
     * item's picture for sharing and ordering, and the full list goes to the image viewer.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Banner pages in display order: the video page first when there is a video, then one page per
     * image. The pager adapter reads its count and its views from this list.
     */
    private List<View> mData = new ArrayList<>();
    private VideoImageAdapter mAdapter;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Reads the id under "goodId", the same key that ShopFragment and the login redirect put
        // it under.
        mGoodsId = bundle.getString("goodId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_shop_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.goods_details);
        mIvShare.setVisibility(View.GONE);

        // The banner takes the full screen width at a 960:560 aspect; for example, a 1080 px wide
        // screen gives a height of 1080 × 560 / 960 = 630 px.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        linearParams.width = screenWidth;
        double height = (double) 560 / 960;
        linearParams.height = (int) (screenWidth * height);
        LogUtil.e("dsfdsf", "" + linearParams.height);
        rlBanner.setLayoutParams(linearParams);
        getGoodsDetailRequest();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped in the description load inside this same WebView, and returning
                // true tells the WebView the load has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Network images are blocked while a page loads and unblocked when it finishes,
                // with the loading indicator shown over the same span; the isFinishing check skips
                // both once the activity is closing.
                if (!isFinishing()) {
                    mWebView.getSettings().setBlockNetworkImage(true);
                    showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isFinishing()) {
                    mWebView.getSettings().setBlockNetworkImage(false);
                    dismissLoading();
                }
            }
        });

    }

    private String mPrice;

    /**
     * Fetches the item by mGoodsId and fills the screen. On success it builds the banner pages,
     * sets up the pager and its "current/total" indicator, fills the text fields and loads the
     * description HTML. On failure it only shows the server's message, and a null response leaves
     * the screen unfilled.
     */
    private void getGoodsDetailRequest() {
        showLoading();
        Api.SHOP_API.getGoodsDetail(mGoodsId).enqueue(new CallBack<ShopDetailsDto>() {
            @Override
            public void success(ShopDetailsDto response) {
                dismissLoading();
                if (response != null) {
                    mShopDetailsDto = response;
                    // The video page is added before any image page, so when a video exists each
                    // page index is one higher than that image's index in urls.
                    if (!CheckUtil.isNull(response.getGoodsVideo())) {//有视频
                        View view = View.inflate(context, R.layout.layout_video_player, null);
                        final MyJZVideoPlayerStandard video_player = view.findViewById(R.id.video_player);
                        video_player.setUp(response.getGoodsVideo(), 1, "");
                        video_player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtil.loadPicture(response.getVideoImage(), video_player.thumbImageView);
                        video_player.setOnPlayerListener(new MyJZVideoPlayerStandard.OnPlayerListener() {
                            @Override
                            public void onStartVideo() {
                                video_player.setStartVideo();

                            }

                            @Override
                            public void onBackClick() {

                            }
                        });
                        mData.add(view);


                    }
                    if (!CheckUtil.isNull(response.getImage())) {//有图片
                        // urls is rebuilt from scratch; for example, "a.jpg;b.jpg;c.jpg" gives
                        // urls [a.jpg, b.jpg, c.jpg] and three image pages appended to mData.
                        urls.clear();
                        String[] images = response.getImage().split(";");
                        int i = 0;
                        for (i = 0; i < images.length; i++) {
                            urls.add(images[i]);
                        }

                        for (i = 0; i < images.length; i++) {
                            View view = View.inflate(context, R.layout.layout_banner, null);
                            ImageView iv_image = view.findViewById(R.id.iv_image);
                            GlideUtil.loadPicture(images[i], iv_image);
                            mData.add(view);
                        }

                    }
                    // The indicator starts on the first page; one video and three images give
                    // "1/4", and selecting the third page later shows "3/4".
                    tvIndictor.setText("1/" + mData.size());
                    mAdapter = new VideoImageAdapter();
                    viewPager.setAdapter(mAdapter);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            tvIndictor.setText((position + 1) + "/" + mData.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    mTvGoodsTitle.setText(response.getName());
                    mTvGoodsSubtitle.setText(response.getTitle());
                    // The raw price string is kept separately because the price label carries the
                    // currency prefix; the purchase flow passes on this raw value.
                    mPrice = response.getPrice();
                    mTvAmmount.setText(Constant.REN_MIN_BI + response.getPrice());
                    mTvNum.setText(response.getSalesVolume());
                    // The points label is hidden when the item gives no points; otherwise it shows
                    // the amount in brackets.
                    if (response.getIntegral() == 0) {
                        tvIntereal.setVisibility(View.GONE);
                    } else {
                        tvIntereal.setVisibility(View.VISIBLE);
                    }
                    tvIntereal.setText("（送" + response.getIntegral() + "积分）");
                    // The description HTML comes straight from the response and is rendered with
                    // no base URL.
                    mWebView.loadData(response.getDetail(), "text/html;charset=UTF-8", null);
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });


    }

    @Override
    protected void initListener() {
        // The title bar fades in as the page scrolls: its alpha is the scroll offset divided by
        // the bar's height, so 60 px scrolled under a 120 px bar gives 0.5.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                float alpha = (float) scrollY / rlTitle.getHeight();
                rlTitle.setAlpha(alpha);
            }
        });

    }


    @OnClick({R.id.iv_sub, R.id.iv_add, R.id.tv_bottom_consult, R.id.tv_bottom_share, R.id.tv_purchase})
    public void onViewClicked(View view) {
        // The quantity is read back from and written to its TextView, so that text is the only
        // record of it.
        switch (view.getId()) {
            case R.id.iv_sub:
                int quanity = StringUtil.toInt(mTvQuantity.getText().toString());
                // Decrement stops at 1, so this button never takes the quantity below one.
                if (quanity > 1) {
                    quanity--;
                    mTvQuantity.setText("" + quanity);
                }

                break;
            case R.id.iv_add:
                int quanityAdd = StringUtil.toInt(mTvQuantity.getText().toString());
                if (quanityAdd >= 0) {
                    quanityAdd++;
                    mTvQuantity.setText("" + quanityAdd);
                }
                break;
            case R.id.tv_bottom_consult:
                // Consulting needs the loaded details, which supply the customer-service account,
                // nickname and avatar for the one-to-one chat.
                if (null != mShopDetailsDto) {
                    // Login state is a Hawk flag that reads as false when it was never stored.
                    boolean isLogin = Hawk.get("hawk_has_login", false);
                    if (isLogin) {
                        ChatActivity.navToChat(mContext, mShopDetailsDto.getCustomAccount(), TIMConversationType.C2C, mShopDetailsDto.getCustomNickname(), mShopDetailsDto.getCustomAvatar());
                    } else {
                        showToast("您还未登录,请先登录");
                        // The login screen is given this activity and the item id so it can come
                        // back to the same item.
                        LoginActivity.lastActivity = mContext;
                        Bundle bundle = new Bundle();
                        bundle.putString("goodId", mGoodsId);
                        startActivity(bundle, LoginActivity.class);
                    }
                }
                break;
            case R.id.tv_bottom_share:
                if (mShopDetailsDto != null) {
                    // The share image is the first entry of the ';'-separated image list, or none
                    // for goods without images.
                    ShareDialog dialog = new ShareDialog(context, mShopDetailsDto.getTitle(), mShopDetailsDto.getDetail(), mShopDetailsDto.getShareUrl(), urls.isEmpty() ? null : urls.get(0));
                    dialog.show();
                }

                break;
            case R.id.tv_purchase:
                // Purchase refuses a quantity that parses to zero or less, before login is
                // checked.
                if (StringUtil.toInt(mTvQuantity.getText().toString().trim()) <= 0) {
                    showToast(getString(R.string.please_choose_goods_num));
                    return;
                }
                boolean isLogin = Hawk.get("hawk_has_login", false);
                if (isLogin) {
                    Bundle bundle = new Bundle();
                    // The order screen receives the id under "goodsId", not "goodId", together
                    // with the title, the subtitle, the raw price and the quantity as shown.
                    bundle.putString("goodsId", mGoodsId);
                    // The first image URL, i.e. the first entry of the image list, stands for the
                    // goods on the order screen; goods without images send none.
                    bundle.putString("image", urls.isEmpty() ? null : urls.get(0));
                    bundle.putString("title", mTvGoodsTitle.getText().toString());
                    bundle.putString("subTitle", mTvGoodsSubtitle.getText().toString());
                    bundle.putString("price", mPrice);
                    bundle.putString("num", mTvQuantity.getText().toString().trim());
                    startActivity(bundle, ConfirmOrderActivity.class);
                } else {
                    showToast("您还未登录,请先登录");
                    LoginActivity.lastActivity = mContext;
                    Bundle bundle = new Bundle();
                    bundle.putString("goodId", mGoodsId);
                    startActivity(bundle, LoginActivity.class);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity after the base
        // onCreate has run.
        ButterKnife.bind(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases any banner video when the screen leaves the foreground, and again when it is
        // destroyed.
        VideoUtil.releaseAllVideos();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoUtil.releaseAllVideos();
    }


    /**
     * Pager adapter whose pages are the prebuilt views in mData; pages are added to and removed
     * from the container rather than inflated on demand.
     */
    private class VideoImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so an identity check is enough.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached and stays in mData, so the same view is added back when
            // the page returns.
            container.removeView(mData.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(mData.get(position));
            // Image pages open the full-screen viewer at their index in urls. Without a video, the
            // page position is that index. With a video, page 0 is the player and gets no click
            // listener, so page 2 opens the second image.
            if (CheckUtil.isNull(mShopDetailsDto.getGoodsVideo())) {
                mData.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageActivity.open(context, position, urls);

                    }
                });
            } else if (position != 0) {
                // the first page holds the video, so image indices are shifted by one
                mData.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageActivity.open(context, position - 1, urls);

                    }
                });
            }

            return mData.get(position);
        }
    }


}
