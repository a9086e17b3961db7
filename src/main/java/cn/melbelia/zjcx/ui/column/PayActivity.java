/*
 * Lets the user pay an order that already exists on the server. It handles either a column order
 * (activity, video or expert, carried as an OrderDto) or a shop order (type 4, carried as a
 * ToOrderDto). onGetBundle picks the DTO, init fills the screen and preselects a method, and each
 * method row rewrites payType, which toPay sends with the order id. Alipay and WeChat replies are
 * handed to PayUtils and report back through onPaySuccess/onPayFail/onPayCancel or the
 * broadcast-driven onWXPay. Balance payments finish at once. Leaving a column order cancels it on
 * the server first.
 */
package cn.melbelia.zjcx.ui.column;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.OrderDto;
import cn.melbelia.zjcx.dto.PayDto;
import cn.melbelia.zjcx.dto.ToOrderDto;
import cn.melbelia.zjcx.ui.shop.PaySuccessActivity;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.util.pay.PayCallBack;
import cn.melbelia.zjcx.util.pay.PayType;
import cn.melbelia.zjcx.util.pay.PayUtils;
import cn.melbelia.zjcx.util.pay.PayWeixin;
import cn.melbelia.zjcx.util.pay.WeiXinPayCallBack;
import cn.melbelia.zjcx.util.pay.WeiXinPayReceiver;

import com.library.activity.BaseActivity;
import com.library.activity.WebViewActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.http.JsonUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 继续支付，type 取值见 TYPE_* 常量
 */
public class PayActivity extends BaseActivity implements PayCallBack, WeiXinPayCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.cb_earn)
    CheckBox cbEarn;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.ll_earnings)
    LinearLayout llEarnings;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_bn)
    TextView tvBn;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Request code for the recharge screen; onActivityResult matches it to refresh the shown token
     * balance.
     */
    private final int CHARGE_SUCCESS = 1001;

    //    公用的三个 Type 及普通订单
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_EXPERT = 3;
    public static final int TYPE_ORDER = 4;

    /**
     * Decides which DTO is read, what the screen shows and where success leads; 4 (TYPE_ORDER)
     * selects the shop-order path and any other value the OrderDto path.
     */
    private int type = TYPE_ACTIVITY;

    /**
     * Set only when type is not 4; cancelOrder and the activity success path read it.
     */
    private OrderDto dto;
    /**
     * Payment method sent to the server and used to route its reply: 1 WeChat, 2 Alipay, 3 the
     * profit balance row, 4 the token balance row. The default 4 matches the token row preselected
     * for column orders; init switches it to 3 for shop orders.
     */
    private int payType = 4;
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    /**
     * Set only when type is 4.
     */
    private ToOrderDto toOrderDto;
    @BindView(R.id.cb_profit)
    CheckBox cbProfit;
    @BindView(R.id.ll_profit)
    LinearLayout llProfit;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing "type" key reads as 0, which falls into the OrderDto branch.
        type = bundle.getInt("type");
        if (type == 4) {
            toOrderDto = (ToOrderDto) bundle.getSerializable("toOrderDto");
            LogUtil.e("Sdfadsf", JsonUtil.toJson(toOrderDto));
        } else {
            dto = (OrderDto) bundle.getSerializable("OrderDto");
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("支付");
        // Column order: shows the token balance row, hides the goods rows and preselects tokens;
        // setStatus clears every box first so only one stays checked.
        if (dto != null) {
            tvBn.setText("订单号：" + dto.getOrderSn());
            tvContent.setText(dto.getOrderName());
            tvEarnings.setText(dto.getBalance() + "代币");
            tvPrice.setText(dto.getTotalPrice() + "代币");
            llEarnings.setVisibility(View.VISIBLE);
            llGoods.setVisibility(View.GONE);

            payType = 4;
            setStatus();
            cbEarn.setChecked(true);
        }

        // Shop order: amounts are parsed as doubles and shown as yuan, and the profit row is
        // preselected with payType 3.
        if (type == 4 && toOrderDto != null) {
            tvBn.setText("订单号：" + toOrderDto.getOrderSn());
            tvContent.setVisibility(View.GONE);

            tvProfit.setText("¥"+StringUtil.to2Decimal(StringUtil.toDouble(toOrderDto.getBalance())));
            tvPrice.setText("¥"+StringUtil.to2Decimal(StringUtil.toDouble(toOrderDto.getTotalPrice())));

            llEarnings.setVisibility(View.GONE);
            llGoods.setVisibility(View.VISIBLE);

            payType = 3;
            setStatus();
            cbProfit.setChecked(true);
        }

        //提前注册微信支付广播
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        receiver = new WeiXinPayReceiver();
        receiver.setWeiXinPayCallBack(this);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        // 指定BroadcastReceiver监听的Action
        filter.addAction("WEI_XI_PAY_CALLBACK");
        // 注册BroadcastReceiver
        registerReceiver(receiver, filter);

        // PayUtils gets this activity as both context and PayCallBack, so its results arrive in
        // onPaySuccess, onPayFail and onPayCancel.
        payUtils = new PayUtils(this, this);
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.iv_back, R.id.btn_pay, R.id.ll_earnings, R.id.ll_wechat, R.id.ll_alipay, R.id.ll_profit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same rule as onBackPressed: a shop order just closes, while a column order is
            // cancelled on the server and the screen closes only when that succeeds.
            case R.id.iv_back:
                if (type == 4) {
                    finish();
                } else {
                    cancelOrder();
                }
                break;
            // The second argument tells the server the order kind: 1 for a shop order, 2 for any
            // column order.
            case R.id.btn_pay:
                if (type == 4) {
                    toPay(toOrderDto.getOrderId(), 1);
                } else {
                    toPay(dto.getOrderId(), 2);
                }
                break;
            // Each method row clears all boxes, checks its own and records its payType code,
            // keeping exactly one method selected.
            case R.id.ll_earnings:
                setStatus();
                cbEarn.setChecked(true);
                payType = 4;
                break;
            case R.id.ll_wechat:
                setStatus();
                cbWechat.setChecked(true);
                payType = 1;
                break;
            case R.id.ll_alipay:
                setStatus();
                cbAlipay.setChecked(true);
                payType = 2;
                break;
            case R.id.ll_profit:
                setStatus();
                cbProfit.setChecked(true);
                payType = 3;
                break;
            default:
                break;
        }
    }

    private void toPay(String orderId, final int typeKind) {
        showLoading();
        // payType is read again when the reply arrives, so the branch follows the method selected
        // at that moment.
        columnApi.toPay(orderId, typeKind, payType).enqueue(new CallBack<PayDto>() {
            @Override
            public void success(PayDto response) {
                dismissLoading();
                // Online methods only start the third-party payment here and the outcome arrives
                // later through the callbacks; codes 3 and 4 mean the server already charged a
                // balance, so success navigation runs now.
                switch (payType) {
                    case 2:
                        payUtils.payByAliPay(response);
                        break;
                    case 1:
                        payByWeChat(response);
                        break;
                    case 3:
                    case 4:
                        // Video and expert orders end with a toast and finishResult. An activity
                        // order returns RESULT_OK and opens the sign-up page at
                        // ProtocalApi.ACTIVITY_SUCCESS plus the order id. A shop order opens
                        // PaySuccessActivity with its number and id. onPaySuccess and onWXPay
                        // repeat these branches.
                        if (type == TYPE_VIDEO || type == TYPE_EXPERT) {
                            showToast("支付成功");
                            finishResult();
                        } else if (type == TYPE_ACTIVITY) {
                            setResult(RESULT_OK);
                            WebViewActivity.startActivity(context, "报名成功", ProtocalApi.ACTIVITY_SUCCESS + dto.getOrderId(), "");
                            finish();
                        } else if (type == TYPE_ORDER) {
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putString("orderSn", toOrderDto.getOrderSn());
                            bundle.putString("orderId", toOrderDto.getOrderId());
                            startActivity(bundle, PaySuccessActivity.class);
                        }
                        break;
                }

            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                // 代币不足
                if (code == 50001042) {
                    final WarnDialog warnDialog = new WarnDialog(context, "代币不足", "取消", "去充值");
                    warnDialog.show();
                    warnDialog.setCallback(new WarnDialog.Callback() {
                        @Override
                        public void onComfirm() {
                            startForResult(null, CHARGE_SUCCESS, ChargeDaiBiActivity.class);
                        }
                    });
                } else {
                    ToastUtils.showToast(context, code, message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recharge that returns data updates the label. The figure is the
        // order's stored balance plus the "DaiBi" extra, e.g. balance 20 and extra "30" show 50.
        // dto itself is not updated, so each recharge is added to the original balance.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHARGE_SUCCESS:
                    if (data != null) {
                        String tokens = data.getStringExtra("DaiBi");
                        double daibi = StringUtil.toDouble(dto.getBalance()) + StringUtil.toDouble(tokens);
                        tvEarnings.setText(StringUtil.toString(daibi) + "代币");
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back arrow.
        if (type == 4) {
            finish();
        } else {
            cancelOrder();
        }
    }

    /**
     * Uses the column order id and type; the screen closes only after the server confirms, and on
     * failure the error is toasted and the user stays here.
     */
    private void cancelOrder() {
        columnApi.cancelOrder(dto.getOrderId(), type).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                finish();
            }

            @Override
            public void fail(int code, String message) {
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    private PayUtils payUtils;

    /**
     * Copies the server's signed prepay fields into a PayWeixin request; packageX is the fixed
     * value "Sign=WXPay" rather than taken from the response.
     */
    private void payByWeChat(PayDto response) {

        PayWeixin payWeixin = new PayWeixin();
        payWeixin.appid = response.getAppid();
        payWeixin.prepay_id = response.getPrepayid();
        payWeixin.mch_id = response.getPartnerid();
        payWeixin.nonce_str = response.getNoncestr();
        payWeixin.timeStamp = response.getTimestamp();
        payWeixin.packageX = "Sign=WXPay";
        payWeixin.sign = response.getSign();

        payUtils.payByWXPay(payWeixin);
    }

    /**
     * Clears every method box; each caller then checks exactly one.
     */
    private void setStatus() {
        cbEarn.setChecked(false);
        cbWechat.setChecked(false);
        cbAlipay.setChecked(false);
        cbProfit.setChecked(false);
    }

    @Override
    public void onPaySuccess(PayType type) {
        // The PayType argument is not consulted; routing depends only on the order type.
        if (this.type == TYPE_VIDEO || this.type == TYPE_EXPERT) {
            showToast("支付成功");
            finishResult();
        } else if (this.type == TYPE_ACTIVITY) {
            setResult(RESULT_OK);
            WebViewActivity.startActivity(context, "报名成功", ProtocalApi.ACTIVITY_SUCCESS + dto.getOrderId(), "");
            finish();
        } else if (this.type == TYPE_ORDER) {
            finish();
            Bundle bundle = new Bundle();
            bundle.putString("orderSn", toOrderDto.getOrderSn());
            bundle.putString("orderId", toOrderDto.getOrderId());
            startActivity(bundle, PaySuccessActivity.class);
        }
    }

    @Override
    public void onPayFail(PayType type) {
        showToast("支付失败");
    }

    @Override
    public void onPayCancel(PayType type) {
        showToast("支付取消");
    }

    private IWXAPI api;
    private WeiXinPayReceiver receiver;

    /**
     * The code comes from the registered broadcast: "0" is success, "-2" is cancel and anything
     * else is failure. Success routes by order type as in toPay.
     */
    @Override
    public void onWXPay(String code) {
        LogUtil.e("dfadfadfad", code + "");
        if (code.equals("0")) {
            if (type == TYPE_VIDEO || type == TYPE_EXPERT) {
                showToast("支付成功");
                finishResult();
            } else if (type == TYPE_ACTIVITY) {
                setResult(RESULT_OK);
                WebViewActivity.startActivity(context, "报名成功", ProtocalApi.ACTIVITY_SUCCESS + dto.getOrderId(), "");
                finish();
            } else if (type == TYPE_ORDER) {
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", toOrderDto.getOrderSn());
                bundle.putString("orderId", toOrderDto.getOrderId());
                startActivity(bundle, PaySuccessActivity.class);
            }
        } else if (code.equals("-2")) {
            showToast("支付取消");
        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver is only created in init.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity.
        ButterKnife.bind(this);
    }
}
