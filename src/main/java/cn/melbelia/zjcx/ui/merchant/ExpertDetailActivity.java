/*
 * Shows an expert's detail page in a WebView loaded from a passed-in URL, with one of three action
 * bars below it (consult, buy, free consult) chosen from an ExpertDetailDto fetched by expertId.
 * The static startActivity packs title, url, expertId and cover into the bundle that onGetBundle
 * reads back. init sets up and loads the web page once, while initData re-fetches the details on
 * every onResume and after a RESULT_OK from the payment screen, so the visible bar follows the
 * latest purchase state. Consult and buy clicks require the Hawk login flag; buy creates an order
 * and opens PayActivity for a result, and share waits until the details have loaded.
 */
package cn.melbelia.zjcx.ui.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.api.MerchantApi;
import cn.melbelia.zjcx.dialog.ShareDialog;
import cn.melbelia.zjcx.dto.ExpertDetailDto;
import cn.melbelia.zjcx.dto.OrderDto;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.TipLayout;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.timchat.ui.ChatActivity;

/**
 * 专家详情
 */
public class ExpertDetailActivity extends BaseActivity {

    private String mTitle;
    private String mUrl;
    private String expertId;
    private String cover;
    /**
     * Last non-null details reply; it stays null until the first success, so share and chat clicks
     * do nothing before then.
     */
    private ExpertDetailDto dto;

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.ll_free_consult)
    LinearLayout llFreeConsult;
    @BindView(R.id.ll_consult)
    LinearLayout llConsult;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_buyPrice)
    TextView tvBuyPrice;

    /**
     * Request code for PayActivity; onActivityResult matches it to reload the details after
     * payment.
     */
    private final int PAY_SUCCESS=1001;
    /**
     * Keys written here must match those read in onGetBundle; cover is kept only for the share
     * dialog.
     */
    public static void startActivity(BaseActivity context, String title, String url, String expertId,String cover) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("expertId", expertId);
        bundle.putString("cover", cover);
        context.startActivity(bundle, ExpertDetailActivity.class);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mTitle = bundle.getString("title");
        mUrl = bundle.getString("url");
        expertId = bundle.getString("expertId");
        cover=bundle.getString("cover");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(mTitle);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_ic_share);
        // Re-reads the view with id web_view from the layout into the field before configuring it.
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link navigates inside this WebView; returning true tells the WebView the
                // app has handled the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!isFinishing()) {
                    // Network images stay blocked from page start until onPageFinished lifts the
                    // block. Both callbacks skip their work once the activity is finishing, so the
                    // loading dialog is not touched on a closing screen.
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

        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example from LoginActivity, so the
        // purchase status is fetched again each time.
        initData();
    }

    private void initData() {
        tipLayout.showLoading();
        merchantApi.expertDetails(expertId).enqueue(new CallBack<ExpertDetailDto>() {
            @Override
            public void success(ExpertDetailDto response) {
                // All three bars are hidden first, so a status change between fetches, such as 2
                // becoming 1 after paying, never leaves two bars showing. A status other than 1, 2
                // or 3 leaves all three hidden.
                setStatus();
                if (response != null) {
                    dto = response;
                    tipLayout.showContent();
                    tvBuyPrice.setText("付款咨询"+response.getPrice()+"代币");
                    switch (response.getIsBuyStatus()) {
                        case 1:
                            llConsult.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            llBuy.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            llFreeConsult.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }

            @Override
            public void fail(int code, String message) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    private void setStatus() {
        llBuy.setVisibility(View.GONE);
        llConsult.setVisibility(View.GONE);
        llFreeConsult.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                initData();
            }
        });
    }

    @OnClick({R.id.ll_free_consult, R.id.ll_consult, R.id.ll_buy, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                if(dto!=null){
                    // Uses the share URL from the fetched details and the cover image passed in at
                    // launch.
                    ShareDialog dialog=new ShareDialog(context, "专家详情", "", dto.getShareUrl(), cover);
                    dialog.show();
                }
                break;
            case R.id.ll_free_consult:
            case R.id.ll_consult:
                // Login state comes from the Hawk key hawk_has_login, which defaults to false when
                // it was never stored. Without it, LoginActivity is opened with this screen's own
                // extras, and this activity is recorded as lastActivity.
                boolean hasLogin=Hawk.get("hawk_has_login",false);
                if(!hasLogin){
                    showToast("请先登录");
                    LoginActivity.lastActivity=context;
                    Bundle bundle1=context.getIntent().getExtras();
                    context.startActivity(bundle1,LoginActivity.class);
                    return;
                }
                if (dto != null) {
                    // Opens a one-to-one conversation whose peer is the expert's hxId, titled with
                    // the nickname and avatar from the details.
                    ChatActivity.navToChat(mContext, dto.getHxId(), TIMConversationType.C2C, dto.getNickname(), dto.getAvatar());
                }
                break;
            case R.id.ll_buy:
                boolean hasLogin1=Hawk.get("hawk_has_login",false);
                if(!hasLogin1){
                    showToast("请先登录");
                    LoginActivity.lastActivity=context;
                    Bundle bundle1=context.getIntent().getExtras();
                    context.startActivity(bundle1,LoginActivity.class);
                    return;
                }
                showLoading();
                // Places an order for this expert; the 3 here is the same value passed to
                // PayActivity as type. The loading dialog is dismissed on both success and
                // failure.
                columnApi.toOrder(expertId, 3,1).enqueue(new CallBack<OrderDto>() {
                    @Override
                    public void success(OrderDto response) {
                        dismissLoading();
                        if (response != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OrderDto", response);
                            bundle.putInt("type", 3);
                            // Started for a result so that a completed payment returns to
                            // onActivityResult with PAY_SUCCESS.
                            startForResult(bundle, PAY_SUCCESS,PayActivity.class);
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        dismissLoading();
                        ToastUtils.showToast(context, code, message);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled payment, leaves the screen
        // unchanged.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case PAY_SUCCESS:
                    initData();
                    break;
            }
        }
    }

    /**
     * Both API proxies are created by field initialisers when the activity object is constructed,
     * before any lifecycle method uses them.
     */
    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);
    private ColumnApi columnApi=Http.http.createApi(ColumnApi.class);
}
