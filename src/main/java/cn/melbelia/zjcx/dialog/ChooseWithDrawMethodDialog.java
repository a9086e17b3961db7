/*
 * Bottom sheet for picking a withdrawal method among bank card, WeChat and Alipay. Each time it
 * starts, it docks the window at the screen's bottom, requests the user's saved accounts to fill
 * the three account labels, and marks the current method given by type. Tapping a row starts
 * WithdrawInputAccountActivity for a result through the owning BaseActivity, passing that method's
 * type value and request code. The same type numbers are used for the check marks and for the
 * bundle sent on: 1 WeChat, 2 Alipay, 3 bank card.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.AccountDto;
import cn.melbelia.zjcx.ui.usercenter.WithdrawInputAccountActivity;
import cn.melbelia.zjcx.util.Constant;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;

public class ChooseWithDrawMethodDialog extends Dialog {
    @BindView(R.id.iv_bank_checked)
    ImageView mIvBankChecked;
    @BindView(R.id.iv_wechat_checked)
    ImageView mIvWechatChecked;
    @BindView(R.id.iv_alipay_checked)
    ImageView mIvAlipayChecked;
    private BaseActivity activity;
    @BindView(R.id.tv_wechat_account)
    TextView mTvWechatAccount;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.ll_bank_card)
    LinearLayout mLlBankCard;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.tv_alipay_account)
    TextView mTvAlipayAccount;
    /**
     * Current method: 1 WeChat, 2 Alipay, 3 bank card. Any other value, such as 0, shows no check
     * mark.
     */
    private int type;

    /**
     * The context must be a BaseActivity because of the cast. The later
     * setCanceledOnTouchOutside(true) is the one in effect, so tapping outside closes the dialog.
     */
    public ChooseWithDrawMethodDialog(Context context, int type) {
        super(context, R.style.Dialog);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_choose_withdraw_method);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        activity = (BaseActivity) context;
        this.type = type;
    }

    /**
     * Runs each time the dialog is shown, so the account request is repeated on every show.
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
        // The request is asynchronous. The check marks below are set at once, and the labels fill
        // in later when the response arrives.
        getAccountRequest();
        if (type == 1) {
            mIvBankChecked.setVisibility(View.GONE);
            mIvWechatChecked.setVisibility(View.VISIBLE);
            mIvAlipayChecked.setVisibility(View.GONE);
        } else if (type == 2) {
            mIvBankChecked.setVisibility(View.GONE);
            mIvWechatChecked.setVisibility(View.GONE);
            mIvAlipayChecked.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            mIvBankChecked.setVisibility(View.VISIBLE);
            mIvWechatChecked.setVisibility(View.GONE);
            mIvAlipayChecked.setVisibility(View.GONE);
        } else {
            mIvBankChecked.setVisibility(View.GONE);
            mIvWechatChecked.setVisibility(View.GONE);
            mIvAlipayChecked.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the shared Http.sessionId. A null response leaves the labels as they were, and a
     * failure shows the server's message as a toast.
     */
    private void getAccountRequest() {
        Api.USER_API.getAccount(Http.sessionId).enqueue(new CallBack<AccountDto>() {
            @Override
            public void success(AccountDto response) {
                if (response != null) {
                    mTvAlipayAccount.setText(response.getAlAccount());
                    mTvBankCard.setText(response.getYhAccount());
                    mTvWechatAccount.setText(response.getWxAccount());
                }
            }

            @Override
            public void fail(int code, String message) {
                activity.showToast(message);
            }
        });
    }


    /**
     * Each row starts the account-input screen from the owning activity with its own type and
     * request code. Every tap, including one that reaches default, ends by closing the dialog.
     */
    @OnClick({R.id.ll_alipay, R.id.ll_bank_card, R.id.ll_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_card:
                Bundle bankCardBundle = new Bundle();
                // Type 3 is the same value that selects the bank-card check mark in onStart.
                bankCardBundle.putInt("type", 3);
                // Each method uses its own request code (WeChat, Alipay, bank card)
                // so the result can be told apart.
                activity.startForResult(bankCardBundle,Constant.RC_BANKCARD,WithdrawInputAccountActivity.class);

                dismiss();
                break;
            case R.id.ll_alipay:
                Bundle alipayBundle = new Bundle();
                alipayBundle.putInt("type", 2);
                activity.startForResult(alipayBundle,Constant.RC_ALIPAY,WithdrawInputAccountActivity.class);

                dismiss();
                break;
            case R.id.ll_wechat:
                Bundle wechatBundle = new Bundle();
                wechatBundle.putInt("type", 1);
                activity.startForResult(wechatBundle,Constant.RC_WECHAT,WithdrawInputAccountActivity.class);

                dismiss();
                break;

            default:
                break;
        }
        dismiss();
    }
}
