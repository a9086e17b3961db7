/*
 * Shows one activity's detail page in the SDK WebView. It loads the detail URL built from the
 * bundle id, with the session id sent as a header, and separately fetches ActivityDetailsDto for
 * the share dialog. Links to the business detail page are caught: targetType 2 places an order,
 * which opens a success page if free or PayActivity if priced, and targetType 1 opens
 * CommercialDetailActivity. The WebView loads every other link itself. A successful payment result
 * reloads the page through initData. onGetBundle must supply id before init uses it.
 */
package cn.melbelia.zjcx.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ActivityApi;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dialog.ShareDialog;
import cn.melbelia.zjcx.dto.ActivityDetailsDto;
import cn.melbelia.zjcx.dto.OrderDto;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.activity.WebViewActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情界面
 */
public class ActvityDetailActivity extends BaseActivity {

    /**
     * Request code for PayActivity, matched again in onActivityResult.
     */
    private final int PAY_SUCCESS = 0x03E9;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Read from the "id" extra and used both in the detail URL and in the details request.
     */
    private String id;

    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        id = bundle.getString("id");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("活动详情");
        // Two independent requests; the share button does nothing until the details request has
        // set dto.
        initData();
        activityDetails();
    }

    private ActivityApi activityApi = Http.http.createApi(ActivityApi.class);
    /**
     * Stays null if the details request fails, and the share click then has no effect.
     */
    private ActivityDetailsDto dto;

    /**
     * 活动详情（分享）
     */
    private void activityDetails() {
        activityApi.activityDetails(id).enqueue(new CallBack<ActivityDetailsDto>() {
            @Override
            public void success(ActivityDetailsDto response) {
                dto = response;
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    private void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);//打开JS支持
        mWebView.getSettings().setAllowFileAccess(false);// 设置不允许访问文件数据
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // setMixedContentMode is only called on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("WebIndentDetailActivity", url);
                if (url.contains("free/business_detail.jhtml?")) {
                    // 解析链接中的查询参数
                    Map<String, Object> params = new HashMap<>();
                    // Swapping '?' for ';' and splitting makes parts[1] the query string. For
                    // example, "x/free/business_detail.jhtml?targetType=2&targetId=5&number=1"
                    // gives targetType "2", targetId "5" and number "1". Pairs without a value are
                    // skipped, and anything after a second '=' is dropped.
                    String marked = url.replace("?", ";");
                    String[] parts = marked.split(";");
                    parts = parts[1].split("&");
                    for (int i = 0; i < parts.length; i++) {
                        String[] pair = parts[i].split("=");
                        if (pair.length >= 2) {
                            String key = pair[0];
                            String value = pair[1];
                            params.put(key, value);
                        }
                    }
                    // For example, targetType "2" places an order for targetId with the given
                    // number, while targetType "1" opens the merchant detail screen.
                    if (StringUtil.toInt(params.get("targetType")) == 2) {
                        showLoading();
                        columnApi.toOrder((String) params.get("targetId"), 1, StringUtil.toInt(params.get("number"))).enqueue(new CallBack<OrderDto>() {
                            @Override
                            public void success(OrderDto response) {
                                dismissLoading();
                                if (response != null) {
                                    // The price string is parsed as a double, so "0" or "0.00"
                                    // counts as free and opens the success page with the order id
                                    // appended to ACTIVITY_SUCCESS.
                                    if (StringUtil.toDouble(response.getTotalPrice()) == 0) {
                                        WebViewActivity.startActivity(context, "报名成功", ProtocalApi.ACTIVITY_SUCCESS + response.getOrderId(), "");
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("OrderDto", response);
                                        bundle.putInt("type", 1);
                                        // A priced order goes to PayActivity with the OrderDto and
                                        // type 1; its result returns under PAY_SUCCESS.
                                        startForResult(bundle, PAY_SUCCESS, PayActivity.class);
                                    }
                                }
                            }

                            @Override
                            public void fail(int code, String message) {
                                dismissLoading();
                                ToastUtils.showToast(context, code, message);
                            }
                        });
                    } else if (StringUtil.toInt(params.get("targetType")) == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (String) params.get("id"));
                        startActivity(bundle, CommercialDetailActivity.class);
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Skipped while the activity is finishing, so no loading dialog appears then.
                if (!isFinishing()) {
                    // Network images are held back while a page loads and released again in
                    // onPageFinished.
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
        Map<String, String> map = new HashMap<>();
        // The session id travels as an extra HTTP header on the first detail request only.
        map.put("sessionId", Http.sessionId);
        mWebView.loadUrl(ProtocalApi.ACTIVITY_DETAIL + id, map);

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_share})
    //点击事件
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                //分享
                if (dto != null) {
                    // Built from the fetched details: activity name, an empty second field, share
                    // URL and activity image.
                    ShareDialog dialog = new ShareDialog(context, dto.getActivityName(), "", dto.getShareUrl(), dto.getActivityImage());
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to PAY_SUCCESS reloads; initData applies the settings and client
        // again and reloads the detail URL, but dto is not fetched again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_SUCCESS:
                    initData();
                    break;
            }
        }
    }
}
