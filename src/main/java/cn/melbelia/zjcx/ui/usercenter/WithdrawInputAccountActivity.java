/*
 * Shows a form for one payout account kind, chosen by the int type from the launch bundle, fills
 * it from the server, and returns the entered name and account to the caller. init starts
 * getAccountRequest and shows one of three input sections. The two non-card kinds share
 * mEtRealName, while any other value uses the two card fields. On confirm, onViewClicked reads the
 * fields that match type and addAccountRequest posts them together with type. On success the
 * activity finishes with an Intent holding "name" and "account"; on failure it only shows the
 * message as a toast.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.AccountDto;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;

/**
 * 请输入账号
 */
public class WithdrawInputAccountActivity extends BaseActivity {

    @BindView(R.id.et_alipay_account)
    EditText mEtAlipayAccount;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.et_we_account)
    EditText mEtWeAccount;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.ll_real_name)
    LinearLayout mLlRealName;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_name_on_card)
    EditText mEtNameOnCard;
    @BindView(R.id.et_number_on_card)
    EditText mEtNumberOnCard;
    @BindView(R.id.ll_bank_card)
    LinearLayout mLlBankCard;

    /**
     * Selects the account kind: 1 and 2 pick the two named sections, and any other value falls to
     * the card section. That includes 0, which Bundle.getInt returns when the key is absent. The
     * value is also sent unchanged to addAccount.
     */
    private int type;

    @Override
    protected void onGetBundle(Bundle bundle) {
        type = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_withdraw_input_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.withdraw));
        // The fetch starts before the visibility switch, but its callback branches on the same
        // type, so the prefill always lands in the section shown below.
        getAccountRequest();
        if (type == 1) {  // 微信
            mLlWechat.setVisibility(View.VISIBLE);
            mLlAlipay.setVisibility(View.GONE);
            mLlBankCard.setVisibility(View.GONE);
        } else if (type == 2) {   // 支付宝
            mLlWechat.setVisibility(View.GONE);
            mLlAlipay.setVisibility(View.VISIBLE);
            mLlBankCard.setVisibility(View.GONE);
        } else {   // 银联
            mLlWechat.setVisibility(View.GONE);
            mLlAlipay.setVisibility(View.GONE);
            mLlRealName.setVisibility(View.GONE);
            mLlBankCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // Only tv_confirm is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_confirm:
                String realName;
                String account;
                // Values are trimmed but not checked, so blank fields reach addAccount as empty
                // strings.
                if (type == 1) {  // 微信
                    realName = mEtRealName.getText().toString().trim();
                    account = mEtWeAccount.getText().toString().trim();
                } else if (type == 2) {  // 支付宝
                    realName = mEtRealName.getText().toString().trim();
                    account = mEtAlipayAccount.getText().toString().trim();
                } else {  // 银联
                    realName = mEtNameOnCard.getText().toString().trim();
                    account = mEtNumberOnCard.getText().toString().trim();
                }
                addAccountRequest(realName, account);
                break;
        }
    }

    /**
     * Fetches the saved accounts with the session id and copies only the pair for the current type
     * into the inputs. A null response leaves the inputs as they are. Both callbacks dismiss the
     * loading indicator.
     */
    private void getAccountRequest() {
        showLoading();
        Api.USER_API.getAccount(Http.sessionId).enqueue(new CallBack<AccountDto>() {
            @Override
            public void success(AccountDto response) {
                dismissLoading();
                if (response != null) {
                    if (type == 1) {  // 微信
                        mEtWeAccount.setText(response.getWxAccount());
                        mEtRealName.setText(response.getWxRealName());
                    } else if (type == 2) {  // 支付宝
                        mEtAlipayAccount.setText(response.getAlAccount());
                        mEtRealName.setText(response.getAlRealName());
                    } else {  // 银联
                        mEtNameOnCard.setText(response.getYhRealName());
                        mEtNumberOnCard.setText(response.getYhAccount());
                    }
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * realName and account are captured by the callback, so on success the caller receives exactly
     * the trimmed text that was sent, not a value echoed by the server.
     */
    private void addAccountRequest(String realName, String account) {
        showLoading();
        Api.USER_API.addAccount(realName, account, type).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("name", realName);
                intent.putExtra("account", account);
                finishResult(intent);
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }
}
