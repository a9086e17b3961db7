/*
 * Shows the result screen after a payment. onGetBundle takes the order id and order number, and
 * init shows the number and asks the server for the unread message count that drives a badge. Taps
 * open messages, go back to the main screen or open the order's details. Each exit except the
 * login redirect finishes this screen.
 */
package cn.melbelia.zjcx.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.MainActivity;
import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.usercenter.MessageActivity;
import cn.melbelia.zjcx.ui.usercenter.MyOrderDetailsActivity;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_bubble)
    TextView mTvBubble;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSn;
    @BindView(R.id.tv_view_order)
    TextView tvViewOrder;
    @BindView(R.id.tv_back_to_shop)
    TextView tvBackToShop;

    /**
     * The API instance is built once per activity, at field initialisation, from Http.http.
     */
    private UserApi userApi = Http.http.createApi(UserApi.class);

    private String orderId;
    private String orderSn;

    @Override
    protected void onGetBundle(Bundle bundle) {
        orderId = bundle.getString("orderId");
        orderSn = bundle.getString("orderSn");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.pay));

        // A missing order number leaves the layout's default text.
        if(orderSn != null) {
            mTvOrderSn.setText(orderSn);
        }
        getMessageCount();
    }

    @Override
    protected void initListener() {

    }

    private void getMessageCount() {
        userApi.getMessageCount(Http.sessionId).enqueue(new CallBack<Integer>() {
            @Override
            public void success(Integer response) {
                // A positive count shows the badge with the number, and zero or less hides it; a
                // failed request changes nothing, so the badge keeps its layout visibility.
                if (response > 0) {
                    mTvBubble.setVisibility(View.VISIBLE);
                    mTvBubble.setText(response + "");
                } else {
                    mTvBubble.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    @OnClick({R.id.iv_message, R.id.tv_back_to_shop, R.id.tv_view_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                // Hawk stores the login flag, and an absent flag counts as logged out. When logged
                // out, LoginActivity gets this activity as lastActivity and this screen's own
                // extras, and this screen stays open.
                if (Hawk.get("hawk_has_login", false)) {
                    startActivity(null, MessageActivity.class);
                    finish();
                } else {
                    LoginActivity.lastActivity = context;
                    Bundle bundle = context.getIntent().getExtras();
                    startActivity(bundle, LoginActivity.class);
                }
                break;


            case R.id.tv_back_to_shop:
                //返回继续购物
                Intent show = new Intent(this, MainActivity.class);
                show.putExtra("kind", 5);
                startActivity(show);
                finish();
                break;
            case R.id.tv_view_order:
                //查看订单
                Bundle bundle = new Bundle();
                // Only orderId is forwarded to MyOrderDetailsActivity.
                bundle.putString("orderId", orderId);
                startActivity(bundle, MyOrderDetailsActivity.class);
                finish();
                break;
        }
    }
}
