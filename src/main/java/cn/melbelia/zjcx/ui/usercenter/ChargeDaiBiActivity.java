/*
 * Screen for buying tokens. init registers a broadcast receiver for WeChat payment results,
 * creates PayUtils with this activity as its callback, and loads the price plans and current token
 * balance. Tapping a plan stores its index in the adapter, and the three payment rows set payType.
 * The charge button creates an order for the selected price and then either finishes at once
 * (payType 3) or hands off to WeChat or Alipay. Later outcomes come back through the PayCallBack
 * and WeiXinPayCallBack methods. Every success path returns the selected plan's token count under
 * the DaiBi extra.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.dto.GetChargeDto;
import cn.melbelia.zjcx.dto.PayDto;
import cn.melbelia.zjcx.ui.usercenter.adapter.ChargeDaiBiAdapter;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.util.pay.PayCallBack;
import cn.melbelia.zjcx.util.pay.PayType;
import cn.melbelia.zjcx.util.pay.PayUtils;
import cn.melbelia.zjcx.util.pay.PayWeixin;
import cn.melbelia.zjcx.util.pay.WeiXinPayCallBack;
import cn.melbelia.zjcx.util.pay.WeiXinPayReceiver;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.NListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ChargeDaiBiActivity extends BaseActivity implements PayCallBack, WeiXinPayCallBack {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.ll_earnings)
    LinearLayout llEarnings;
    @BindView(R.id.cb_earn)
    CheckBox cbEarn;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;

    /**
     * The same list instance is given to the adapter and is refilled in place, so both always see
     * the same plans.
     */
    private List<GetChargeDto.PriceListBean> mData = new ArrayList<>();
    private ChargeDaiBiAdapter mAdapter;
    /**
     * Starts as 3, the earnings option. The WeChat row sets 1 and the Alipay row sets 2. The value
     * is read again when the order reply arrives, to pick how payment proceeds.
     */
    private int payType = 3;
    private UserApi userApi = Http.http.createApi(UserApi.class);

    private PayUtils payUtils;

    private IWXAPI api;
    /**
     * Registered in init and unregistered in onDestroy. The two calls must stay paired.
     */
    private WeiXinPayReceiver receiver;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_charge_daibi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("充值代币");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        receiver = new WeiXinPayReceiver();
        // This activity becomes the receiver's WeiXinPayCallBack, which is how WeChat results
        // reach onWXPay.
        receiver.setWeiXinPayCallBack(this);
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach the receiver.
        filter.addAction("WEI_XI_PAY_CALLBACK");
        registerReceiver(receiver, filter);
        // PayUtils gets this activity as its PayCallBack, so Alipay and WeChat outcomes reported
        // through it land in onPaySuccess, onPayFail and onPayCancel.
        payUtils = new PayUtils(this, this);
        mAdapter = new ChargeDaiBiAdapter(context, mData);
        listView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        showLoading();
        userApi.getRechargeList(Http.sessionId).enqueue(new CallBack<GetChargeDto>() {
            @Override
            public void success(GetChargeDto response) {
                dismissLoading();
                if (response != null) {

                    tvBalance.setText(response.getTokens());
                    // The list is cleared and refilled rather than replaced, so the list handed to
                    // the adapter in init is the one notifyDataSetChanged redraws.
                    mData.clear();
                    mData.addAll(response.getPriceList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The selection is kept only in the adapter. The charge button and every success
                // handler read the price and token count at this index from mData.
                mAdapter.current_position = position;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.btn_charge, R.id.ll_earnings, R.id.ll_wechat, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                // Without this check, mData.get below would have no element to read at the
                // selected index.
                if (mData.size() == 0) {
                    showToast("没有数据");
                    break;
                }
                showLoading();
                // Sends the selected plan's price together with payType. The PayDto reply supplies
                // the fields WeChat needs.
                userApi.rechargeOrder(mData.get(mAdapter.current_position).getPrice(), payType).enqueue(new CallBack<PayDto>() {
                    @Override
                    public void success(PayDto response) {
                        dismissLoading();
                        // Case 3 completes here with no external step. Cases 1 and 2 only start a
                        // payment, whose outcome arrives later through the callbacks below.
                        switch (payType) {
                            case 1:
                                payByWeChat(response);
                                break;
                            case 2:
                                payUtils.payByAliPay(response);
                                break;
                            case 3:
                                showToast("充值成功");
                                Intent intent = new Intent();
                                intent.putExtra("DaiBi", mData.get(mAdapter.current_position).getTokens());
                                finishResult(intent);
                                break;
                        }


                    }

                    @Override
                    public void fail(int code, String message) {
                        dismissLoading();
                        ToastUtils.showToast(context, code, message);
                    }
                });


                break;

            case R.id.ll_earnings:
                setStatus();
                cbEarn.setChecked(true);
                payType = 3;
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
        }
    }

    /**
     * Copies the order fields into a PayWeixin request. The package field is the fixed value
     * "Sign=WXPay", not taken from the reply.
     */
    private void payByWeChat(PayDto response) {
        PayWeixin weixin = new PayWeixin();
        weixin.appid = response.getAppid();
        weixin.prepay_id = response.getPrepayid();
        weixin.mch_id = response.getPartnerid();
        weixin.nonce_str = response.getNoncestr();
        weixin.timeStamp = response.getTimestamp();
        weixin.packageX = "Sign=WXPay";
        weixin.sign = response.getSign();

        payUtils.payByWXPay(weixin);
    }

    /**
     * Clears all three boxes so that, once the caller checks one, exactly one stays checked.
     */
    private void setStatus() {
        cbEarn.setChecked(false);
        cbWechat.setChecked(false);
        cbAlipay.setChecked(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before init registered
        // the receiver.
        if (receiver != null) this.unregisterReceiver(receiver);
    }

    @Override
    public void onPaySuccess(PayType payType) {
        showToast("充值成功");
        Intent intent = new Intent();
        intent.putExtra("DaiBi", mData.get(mAdapter.current_position).getTokens());
        finishResult(intent);
    }

    @Override
    public void onPayFail(PayType payType) {
        showToast("支付失败");
    }

    @Override
    public void onPayCancel(PayType payType) {
        showToast("支付取消");
    }

    @Override
    public void onWXPay(String code) {
        if (code.equals("0")) {
            showToast("充值成功");
            Intent intent = new Intent();
            intent.putExtra("DaiBi", mData.get(mAdapter.current_position).getTokens());
            finishResult(intent);
        } else if (code.equals("-2")) {
            showToast("支付取消");
        } else {
            showToast("支付失败");
        }
    }

}
