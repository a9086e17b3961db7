/*
 * Shows one order's detail page in a WebView and turns the page's order-action links into native
 * calls. init loads the detail URL built from the order id in the launch bundle, and the
 * WebViewClient handles every navigation itself. A URL containing the go_order path is split into
 * query parameters: type 1 prepares payment and opens PayActivity, and type 2 asks for
 * confirmation and then cancels the order. Both requests reload the detail URL on success so the
 * page shows the server's new state. onResume refreshes the unread-message bubble, and the message
 * icon opens either messages or login depending on a stored login flag.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dialog.CommonDialog;
import cn.melbelia.zjcx.dto.ToOrderDto;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.util.ProtocalApi;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class MyOrderDetailsActivity extends BaseActivity {


    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Read from the "orderId" bundle key and appended to ProtocalApi.ORDER_DETAIL for the first
     * load and for each reload after pay or cancel.
     */
    private String mOrderId;
    /**
     * Sent to PayActivity under the "type" key together with the payment response;
     * OrderSubFragment sends the same value.
     */
    private static final int TYPE_ORDER = 0x04;
    @BindView(R.id.tv_bubble)
    TextView mTvBubble;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mOrderId = bundle.getString("orderId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_order_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.order_details));
        mFlMessage.setVisibility(View.GONE);
        // Scripts run because the page's buttons raise the intercepted URLs, and with no cache
        // every reload after an action fetches the current order state.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("点击了：",url);
                if(url.contains("prfinance/wechat/goods/go_order.jhtml?")){     //如果包含 则拦截跳转
                    Map<String, Object> params = new HashMap<>();
                    // For a URL ending ".../go_order.jhtml?type=1&orderId=42", swapping "?" for
                    // ";" and taking the second piece gives "type=1&orderId=42", which splits into
                    // "type=1" and "orderId=42". A pair without a value, such as "flag" or "key=",
                    // splits to one element and is skipped.
                    String[] pairs = url.replace("?", ";").split(";")[1].split("&");
                    for (int i = 0; i < pairs.length; i++) {
                        String[] keyValue = pairs[i].split("=");
                        if (keyValue.length >= 2) {
                            String key = keyValue[0];
                            String value = keyValue[1];
                            params.put(key, value);
                        }
                    }
                    // Values are still strings, so type is converted before the comparison; any
                    // type other than 1 or 2 does nothing, but the navigation is still consumed.
                    if (StringUtil.toInt(params.get("type"))==1){
                        goOrderRequest(params.get("orderId").toString());
                    }else if (StringUtil.toInt(params.get("type"))==2){
                        // The cancel request is sent only when the user confirms; dismissing the
                        // dialog leaves the order unchanged.
                        new CommonDialog(mContext, "您确认取消订单吗", new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    cancelOrderRequest(params.get("orderId").toString());
                                }
                            }
                        }).setNegativeEnable(true).setNegativeButton(getString(R.string.cancel)).setTitle("取消订单").show();
                    }
                }else{
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!isFinishing()) {
                    // Network images are blocked while the page loads and unblocked in
                    // onPageFinished, so the text renders first. The isFinishing checks keep the
                    // loading indicator from being shown or dismissed on a closing activity.
                    mWebView.getSettings().setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
                    MyOrderDetailsActivity.this.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // html代码加载完成
                if (!isFinishing()) {
                    mWebView.getSettings().setBlockNetworkImage(false);
                    MyOrderDetailsActivity.this.dismissLoading();
                }
            }
        });
        mWebView.loadUrl(ProtocalApi.ORDER_DETAIL + mOrderId);
    }

    /**
     * 取消订单
     * @param orderId
     */
    private void cancelOrderRequest(String orderId) {
        // Shows loading until the server answers. On success it reloads the page using mOrderId
        // rather than the id argument, and on failure it shows the server's message.
        showLoading();
        Api.SHOP_API.cancelOrder(orderId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                mWebView.loadUrl(ProtocalApi.ORDER_DETAIL + mOrderId);
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * 支付
     * @param orderId
     */
    private void goOrderRequest(String orderId) {

        // On success the detail page is reloaded first, so it is already current when the user
        // returns from PayActivity, which receives the response as a Serializable.
        showLoading();
        Api.SHOP_API.goOrder(orderId).enqueue(new CallBack<ToOrderDto>() {
            @Override
            public void success(ToOrderDto response) {
                dismissLoading();
                mWebView.loadUrl(ProtocalApi.ORDER_DETAIL + mOrderId);
                Bundle bundle = new Bundle();
                bundle.putInt("type", TYPE_ORDER);
                bundle.putSerializable("toOrderDto", response);
                startActivity(bundle, PayActivity.class);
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

    }


    /**
     * A count above zero is shown as text in the bubble, and zero or below hides it. A failed
     * request leaves the bubble as it was.
     */
    private void getMessageCount() {
        Api.USER_API.getMessageCount(Http.sessionId).enqueue(new CallBack<Integer>() {
            @Override
            public void success(Integer response) {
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
        // Runs on every resume, so the count updates after returning from MessageActivity.
        getMessageCount();
    }

    @OnClick({R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                // The stored "hawk_has_login" flag defaults to false. When it is not set, this
                // activity is recorded as LoginActivity.lastActivity and its own launch extras are
                // forwarded to the login screen.
                if (Hawk.get("hawk_has_login", false) == true) {
                    startActivity(null, MessageActivity.class);
                } else {
                    LoginActivity.lastActivity = context;
                    Bundle bundle = context.getIntent().getExtras();
                    startActivity(bundle, LoginActivity.class);
                }
                break;
        }

    }
}
