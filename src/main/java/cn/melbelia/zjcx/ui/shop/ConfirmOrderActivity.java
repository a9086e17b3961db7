/*
 * Shows an order confirmation for one goods item and places the order. onGetBundle captures the
 * id, image, titles, price and quantity as strings before init fills the goods views and computes
 * the total. onResume fetches the default delivery address each time the screen returns, and the
 * purchase tap sends the order only once the address text differs from the placeholder. A
 * successful order hands the returned ToOrderDto to PayActivity and closes this screen.
 */
package cn.melbelia.zjcx.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.DefaultAddressDto;
import cn.melbelia.zjcx.dto.ToOrderDto;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.ui.usercenter.EditDeliveryAddressActivity;
import cn.melbelia.zjcx.util.Constant;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

/**
 * 确认订单
 */

public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Value put under "type" when opening PayActivity for a goods order.
     */
    public static final int TYPE_ORDER = 4;

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.order_goods_title)
    TextView mOrderGoodsTitle;
    @BindView(R.id.tv_goods_type)
    TextView mTvGoodsType;
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_goods_number)
    TextView mTvGoodsNumber;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_goods_number2)
    TextView mTvGoodsNumber2;
    @BindView(R.id.tv_receiver)
    TextView mTvReceiver;
    @BindView(R.id.tv_receiver_number)
    TextView mTvReceiverNumber;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_goods_details)
    LinearLayout mLlGoodsDetails;
    @BindView(R.id.et_remarks)
    EditText mEtRemarks;
    /**
     * Price and quantity arrive as strings and are parsed with StringUtil only where a number is
     * needed.
     */
    private String mNum;
    private String mPrice;
    private String mSubTitle;
    private String mTitle;
    private String mImage;
    private String mGoodsId;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mGoodsId = bundle.getString("goodsId");
        mImage = bundle.getString("image");
        mTitle = bundle.getString("title");
        mSubTitle = bundle.getString("subTitle");
        mPrice = bundle.getString("price");
        mNum = bundle.getString("num");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.confirm_order));
        GlideUtil.loadPicture(mImage, mIvImage, R.drawable.default_image);
        mOrderGoodsTitle.setText(mTitle);
        mTvGoodsType.setText(mSubTitle);
        mTvGoodsPrice.setText(mPrice);
        mTvGoodsNumber.setText(mNum);
        mTvGoodsNumber2.setText(mNum);

        // The total is unit price times quantity, both parsed from the bundle strings; for
        // example, price "12.5" and num "2" give 25.0, shown plain here and after
        // Constant.REN_MIN_BI in the price field.
        mTvTotalPrice.setText(StringUtil.toString(StringUtil.toDouble(mPrice) * StringUtil.toDouble(mNum)));
        mTvPrice.setText(Constant.REN_MIN_BI + StringUtil.toString(StringUtil.toDouble(mPrice) * StringUtil.toDouble(mNum)));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume rather than in init lets the shown address refresh after the user
        // returns from editing it in EditDeliveryAddressActivity.
        getAddressRequest();
    }

    private void getAddressRequest() {
        showLoading();
        Api.SHOP_API.getAddress(Http.sessionId).enqueue(new CallBack<DefaultAddressDto>() {
            @Override
            public void success(DefaultAddressDto response) {
                dismissLoading();
                if (response != null) {
                    // Receiver and phone are replaced only when non-empty, so a blank value leaves
                    // the previous text in place.
                    if (!CheckUtil.isNull(response.getReceiver())) {
                        mTvReceiver.setText(response.getReceiver());
                    }
                    if (!CheckUtil.isNull(response.getTelephone())) {
                        mTvReceiverNumber.setText(response.getTelephone());
                    }
                    // The placeholder appears only when all four address parts are empty, and the
                    // purchase check later compares the field against that same placeholder
                    // string.
                    if (CheckUtil.isNull(response.getProvince()) && CheckUtil.isNull(response.getCity())
                            && CheckUtil.isNull(response.getArea()) && CheckUtil.isNull(response.getDetailAddress())) {
                        mTvAddress.setText(R.string.please_choose_edit_address);
                    } else {
                        mTvAddress.setText(getString(R.string.receiver_address) + ":"
                                + response.getProvince() + response.getCity() + response.getArea() + response.getDetailAddress());
                    }
                }

            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                if (!CheckUtil.isNull(message)) {
                    // A failure with an empty message stays silent apart from hiding the loading
                    // indicator.
                    ToastUtils.showToast(context, code, message);
                }
            }
        });
    }


    @OnClick({R.id.ll_address, R.id.tv_purchase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(bundle, EditDeliveryAddressActivity.class);
                break;
            // Purchase is blocked while the address field still holds the placeholder text;
            // otherwise the quantity string is parsed to an int and the remark is trimmed before
            // the order request.
            case R.id.tv_purchase:
                //购买
                if (CheckUtil.checkEqual(mTvAddress.getText().toString(), getString(R.string.please_choose_edit_address))) {
                    showToast(getString(R.string.please_choose_edit_address));
                } else {
                    toGoodsOrderRequest(mGoodsId, StringUtil.toInt(mNum), mEtRemarks.getText().toString().trim());
                }
                break;
        }
    }

    private void toGoodsOrderRequest(String id, int number, String note) {
        showLoading();
        Api.SHOP_API.toGoodsOrder(id, number, note).enqueue(new CallBack<ToOrderDto>() {
            @Override
            public void success(ToOrderDto response) {
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putInt("type", TYPE_ORDER);
                // The response travels as a Serializable extra, and finish removes this screen
                // from the back stack, so leaving PayActivity does not come back here.
                bundle.putSerializable("toOrderDto", response);
                startActivity(bundle, PayActivity.class);
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }
}
