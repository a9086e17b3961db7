/*
 * Offers three payment choices and reports the tapped one to a Callback as an integer code before
 * closing. It keeps no activity reference, so any Context can host it.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;

public class ZhiBoPayDialog extends Dialog {

    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.ll_earnings)
    LinearLayout llEarnings;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    private Callback callback;

    /**
     * Closing by tapping outside reports nothing to the callback.
     */
    public ZhiBoPayDialog(Context context) {
        super(context, R.style.Dialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_zhibo_pay);
        ButterKnife.bind(this);
    }

    /**
     * Codes map by row: 0 for the earnings row, 1 for the WeChat row and 2 for the Alipay row.
     * Every tap dismisses, even when no callback is set.
     */
    @OnClick({R.id.ll_earnings, R.id.ll_wechat, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_earnings:
                if (callback != null) {
                    callback.callBack(0);
                }
                break;
            case R.id.ll_wechat:
                if (callback != null) {
                    callback.callBack(1);
                }
                break;
            case R.id.ll_alipay:
                if (callback != null) {
                    callback.callBack(2);
                }
                break;
            default:
                break;
        }

        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * type carries the 0, 1 or 2 code chosen in onViewClicked.
     */
    public interface Callback {
        void callBack(int type);
    }
}
