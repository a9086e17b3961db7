/*
 * Bottom-sheet dialog where the user picks a quantity at a fixed unit price, sees the running
 * total, and passes the chosen count to a Callback from the pay row. The constructor fills the
 * unit fee and the total from price, with count at 1. onStart docks the window at the bottom
 * across the full screen width each time the dialog is shown. The add and subtract taps keep
 * count, the count text and the total text in step.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;
import com.library.utils.StringUtil;

public class ApplyDialog extends Dialog {
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    private BaseActivity activity;
    private Callback callback;
    private double price;
    /**
     * Starts at 1, so the first total shown equals the unit price. Subtracting stops at 0, and
     * adding has no upper bound.
     */
    private int count = 1;

    /**
     * The context must be a BaseActivity because of the cast. Both labels go through
     * StringUtil.to2Decimal so that the fee and total are formatted the same way.
     */
    public ApplyDialog(Context context, double price) {
        super(context, R.style.Dialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_apply);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        activity = (BaseActivity) context;
        this.price = price;
        tvFee.setText("¥ " + StringUtil.to2Decimal(price));
        tvTotalPrice.setText("¥ " + StringUtil.to2Decimal(price));
    }

    /**
     * The window settings are applied in onStart, when the dialog's window is in use. The width is
     * set to the display's pixel width while the layout's own height is kept. The background is
     * made transparent so that only the layout's drawing shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * A pay tap with count 0 shows a toast and keeps the dialog open. Any other count calls
     * pay(count) and then dismisses.
     */
    @OnClick({R.id.ll_pay, R.id.iv_close, R.id.iv_add, R.id.iv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pay:
                if (count == 0) {
                    activity.showToast("数量不能为0");
                    break;
                }
                if (callback != null) {
                    callback.pay(count);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // Subtracting stops at 0. For example, with price 9.9 and count 1, a subtract gives
            // count 0 and a total of 0 × 9.9. A following add gives count 1 and a total of 9.9
            // again.
            case R.id.iv_sub:
                if (count == 0) {
                    count = 0;
                } else {
                    count--;
                }
                tvCount.setText(count + "");
                tvTotalPrice.setText("¥ " + StringUtil.to2Decimal(count * price));
                break;
            case R.id.iv_add:
                count++;
                tvCount.setText(count + "");
                tvTotalPrice.setText("¥ " + StringUtil.to2Decimal(count * price));
                break;
            default:
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /**
        * 功能描述: 支付
        **/
        void pay(int count);
    }
}
