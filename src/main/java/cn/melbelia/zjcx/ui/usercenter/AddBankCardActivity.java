/*
 * Screen for entering a bank card: name, number, bank, branch, address and obligate phone number.
 * The generated binding fills the fields and sends clicks on the bank row, the branch row and
 * confirm to onViewClicked, which dispatches on the view id.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;

public class AddBankCardActivity extends BaseActivity {


    @BindView(R.id.et_name_on_card)
    EditText mEtNameOnCard;
    @BindView(R.id.et_number_on_card)
    EditText mEtNumberOnCard;
    @BindView(R.id.tv_choose_bank)
    TextView mTvChooseBank;
    @BindView(R.id.tv_choose_branch_bank)
    TextView mTvChooseBranchBank;
    @BindView(R.id.et_address_on_card)
    EditText mEtAddressOnCard;
    @BindView(R.id.et_obligate_phone_number_on_card)
    EditText mEtObligatePhoneNumberOnCard;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.withdraw));
    }

    @Override
    protected void initListener() {

    }

    /**
     * The binding class installs debounced listeners on these three ids, and each one calls this
     * method with the clicked view.
     */
    @OnClick({R.id.tv_choose_bank, R.id.tv_choose_branch_bank, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_bank:
                break;
            case R.id.tv_choose_branch_bank:
                break;
            case R.id.tv_confirm:
                break;
        }
    }
}
