/*
 * Screen for converting a loaded balance into cash, and the counterpart of ChangeDaiBiActivity
 * with different request codes. init fetches the balance into dto and shows it. A text watcher
 * previews the typed amount times dto's exchange rate, prefixed with Constant.REN_MIN_BI. The
 * button validates the amount against the balance and submits it with exchange type 2. Everything
 * after loading waits on dto being non-null, and a successful exchange ends the screen with
 * finishResult.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.dto.GetBalanceDto;
import cn.melbelia.zjcx.util.Constant;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.StringUtil;

public class ChangeMoneyActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_conent)
    EditText etConent;
    @BindView(R.id.btn_change)
    Button btnChange;

    private UserApi userApi = Http.http.createApi(UserApi.class);
    /**
     * Null until getBalance succeeds with a non-null body. The watcher and the button both test it
     * before using the exchange rate or the balance.
     */
    private GetBalanceDto dto;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_change_money;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("兑换现金");
        divider.setVisibility(View.GONE);
        initData();
    }

    /**
     * 获取余额
     */
    private void initData() {
        showLoading();
        // Code 2 picks the balance this screen converts from; the other exchange screen passes 3
        // here.
        userApi.getBalance(2).enqueue(new CallBack<GetBalanceDto>() {
            @Override
            public void success(GetBalanceDto response) {
                dismissLoading();
                // When the body is null, dto stays unset and later input is neither previewed nor
                // submitted.
                if (response != null) {
                    dto = response;
                    tvNum.setText(response.getBalance());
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
        etConent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (dto != null) {
                    double to = StringUtil.toDouble(charSequence.toString()) * dto.getExchange();
                    // Example: 20 typed at an exchange rate of 0.1 gives 2.0, displayed as the
                    // prefix followed by the two-decimal form of 2.0.
                    tvMoney.setText(Constant.REN_MIN_BI + StringUtil.to2Decimal(to));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.btn_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change:
                // If the balance never loaded, the click falls through to break and nothing is
                // shown.
                if (dto != null) {
                    String price = etConent.getText().toString().trim();
                    // Empty input is rejected first, so the numeric comparison below only sees
                    // non-empty text.
                    if (CheckUtil.isNull(price)) {
                        showToast("请输入兑换数量");
                        break;
                    } else if (StringUtil.toDouble(price) > StringUtil.toDouble(dto.getBalance())) {
                        showToast("可兑换代币不足");
                        break;
                    }
                    showLoading();
                    // Type 2 and the raw trimmed string are sent. The reply is only used as a
                    // success signal.
                    userApi.exchange(2, price).enqueue(new CallBack<GetBalanceDto>() {
                        @Override
                        public void success(GetBalanceDto response) {
                            dismissLoading();
                            showToast("兑换成功");
                            finishResult();
                        }

                        @Override
                        public void fail(int code, String message) {
                            dismissLoading();
                            ToastUtils.showToast(context, code, message);
                        }
                    });
                }

                break;
        }
    }
}
