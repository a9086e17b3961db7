/*
 * Dialog where the user sets a purchase count of at least 1, sees the total in 代币, and passes the
 * count to a Callback from the pay button. Outside taps don't close it, but the close icon does.
 * The price arrives as text and is parsed again on every change. Whole-number prices are
 * multiplied as int, so the total prints without a fraction, and other prices are multiplied as
 * double.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;
import com.library.utils.StringUtil;

public class BuyTipDialog extends Dialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_minus)
    LinearLayout llMinus;
    @BindView(R.id.btn_pay)
    Button btnPay;
    private BaseActivity activity;
    private Callback callback;
    /**
     * Kept as text so the first total can show it exactly as given. Because count starts at 1,
     * that text equals the first total.
     */
    private String price;
    private int count = 1;

    public BuyTipDialog(Context context, String price) {
        super(context, R.style.Dialog);
        activity = (BaseActivity) context;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_buy_tip);
        ButterKnife.bind(this);
        this.price = price;
        tvAll.setText("合计：" + price + "代币");

    }


    @OnClick({R.id.iv_close, R.id.ll_add, R.id.ll_minus, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_add:
                count++;
                tvCount.setText(count + "");
                if (StringUtil.toDouble(price) == StringUtil.toInt(price)) {
                    tvAll.setText("合计：" + StringUtil.toInt(price) * count + "代币");
                } else {
                    tvAll.setText("合计：" + StringUtil.toDouble(price) * count + "代币");
                }
                break;
            case R.id.ll_minus:
                // A minus tap does nothing at count 1, so count never drops below 1.
                if (count != 1) {
                    count--;
                    tvCount.setText(count + "");
                    if (StringUtil.toDouble(price) == StringUtil.toInt(price)) {
                        tvAll.setText("合计：" + StringUtil.toInt(price) * count + "代币");
                    } else {
                        tvAll.setText("合计：" + StringUtil.toDouble(price) * count + "代币");
                    }
                }
                break;
            // Calls onPay with the current count if a callback is set, then always dismisses.
            case R.id.btn_pay:
                if (callback != null) {
                    callback.onPay(count);
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onPay(int count);
    }
}
