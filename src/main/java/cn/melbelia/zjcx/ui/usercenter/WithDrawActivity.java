/*
 * Collects a withdrawal amount and a destination account, checks the amount against a minimum of
 * 100 and the balance passed in, then submits the request. The balance arrives as a string in the
 * "balance" bundle extra and is shown as the withdrawable amount. Account details come back
 * through onActivityResult, which sets type, mRealName and mAccount. toWithDrawRequest sends these
 * three values with the amount and closes the screen on success.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dialog.ChooseWithDrawMethodDialog;
import cn.melbelia.zjcx.util.Constant;
import cn.melbelia.zjcx.util.MoneyValueFilter;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.utils.CheckUtil;
import com.library.utils.StringUtil;

/**
 * 提现
 */

public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_withdraw_ammount)
    EditText mEtWithdrawAmmount;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;

    /**
     * Withdrawal method code: 0 means none chosen yet, 1 WeChat, 2 Alipay and 3 bank card, as set
     * in onActivityResult. Submission is blocked while it is 0.
     */
    private int type = 0;

    /**
     * Balance string from the bundle; it is shown as text and compared as a float against the
     * entered amount.
     */
    private String mBalance;
    private String mRealName;
    private String mAccount;
    @BindView(R.id.tv_withdrawable_amount)
    TextView mTvWithdrawableAmount;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mBalance=bundle.getString("balance");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.withdraw));
        mTvRight.setText(R.string.withdraw_record);
        mEtWithdrawAmmount.setFilters(new InputFilter[]{new MoneyValueFilter()});
        mTvWithdrawableAmount.setText(mBalance);
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.tv_right, R.id.ll_bank_card, R.id.tv_withdraw_immediately,R.id.tv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(null, WithDrawRecordActivity.class);
                break;
            case R.id.ll_bank_card:
                // The dialog receives the currently selected type code, 0 if nothing has been
                // chosen.
                new ChooseWithDrawMethodDialog(mContext, type).show();
                break;
            case R.id.tv_withdraw_immediately:
                // The checks run in this order: empty amount, amount under 100, no account chosen,
                // amount above balance. Example: entering 150 with a balance of "120.5" passes the
                // first three checks and stops at the fourth, showing a toast that includes 150.
                if (CheckUtil.isNull(mEtWithdrawAmmount.getText().toString().trim())) {
                    showToast(getString(R.string.please_input_withdraw_ammont));
                } else if (StringUtil.toFloat(mEtWithdrawAmmount.getText().toString().trim()) < 100) {
                    showToast(getString(R.string.only_most_than_100_can_withdraw));
                } else if (type == 0) {
                    showToast(getString(R.string.please_choose_withdraw_account));
                } else if (StringUtil.toFloat(mEtWithdrawAmmount.getText().toString().trim()) > StringUtil.toFloat(mBalance)) {
                    showToast(getString(R.string.your_balance_not_enought) + mEtWithdrawAmmount.getText().toString().trim() + getString(R.string.can_not_withdraw));
                } else {
                    // The trimmed text of the amount is sent as entered, not the parsed float.
                    toWithDrawRequest(mEtWithdrawAmmount.getText().toString().trim(), type, mRealName, mAccount);
                }
                break;
            default:
                break;
        }
    }

    private void toWithDrawRequest(String balance, int type, String realname, String account) {
        showLoading();
        Api.USER_API.toWithdraw(balance, type, realname, account).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                showToast("提现成功，提现预计需要1-2个工作日到账");
                // The screen closes only on success; on failure it stays open and shows the server
                // message.
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, or results without data, leave the current account and type
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Each branch stores the returned name and account, sets the matching type code,
                // and shows only that method's text view, so one chosen account is displayed at a
                // time.
                case Constant.RC_ALIPAY:
                    mTvAlipay.setText(data.getStringExtra("account"));
                    mRealName = data.getStringExtra("name");
                    mAccount = data.getStringExtra("account");
                    type = 2;
                    mTvWechat.setVisibility(View.GONE);
                    mTvAlipay.setVisibility(View.VISIBLE);
                    mTvBankCard.setVisibility(View.GONE);
                    break;
                case Constant.RC_BANKCARD:
                    mTvBankCard.setText(data.getStringExtra("account"));
                    mRealName = data.getStringExtra("name");
                    mAccount = data.getStringExtra("account");
                    type = 3;
                    mTvWechat.setVisibility(View.GONE);
                    mTvAlipay.setVisibility(View.GONE);
                    mTvBankCard.setVisibility(View.VISIBLE);
                    break;
                case Constant.RC_WECHAT:
                    mTvWechat.setText(data.getStringExtra("account"));
                    mRealName = data.getStringExtra("name");
                    mAccount = data.getStringExtra("account");
                    type = 1;
                    mTvWechat.setVisibility(View.VISIBLE);
                    mTvAlipay.setVisibility(View.GONE);
                    mTvBankCard.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

    }

}
