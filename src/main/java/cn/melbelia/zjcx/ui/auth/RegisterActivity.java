/*
 * Runs one screen in two modes chosen by the "type" extra: registering a new phone account, or
 * resetting a password (types 2 and 3 are both run as 2). Both modes first request an SMS code,
 * through getCodeNew for registration or getCodeOld for reset. Both then check the phone, code and
 * password before calling the server. Registration stores the returned session in Hawk and the
 * static Http fields, then opens PersonalCertificationActivity. Reset clears the session, stores
 * the phone and new password for LoginActivity to prefill, and opens the login screen.
 */
package cn.melbelia.zjcx.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.LoginDto;
import cn.melbelia.zjcx.ui.usercenter.PersonalCertificationActivity;
import cn.melbelia.zjcx.util.JPushUtil;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.widget.CountDownTextView;

import com.library.activity.BaseActivity;
import com.library.activity.WebViewActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.widget.PasswordEditText;
import com.orhanobut.hawk.Hawk;

/**
 * Activity:注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_identify_code)
    EditText mEtIdentifyCode;
    @BindView(R.id.cdtv_get_code)
    CountDownTextView mCdtvGetCode;
    @BindView(R.id.pet_pwd)
    PasswordEditText mPetPwd;
    @BindView(R.id.cb_read_and_agree)
    CheckBox mCbReadAndAgree;
    @BindView(R.id.tv_user_protrol)
    TextView mTvUserProtrol;
    @BindView(R.id.ll_protrol)
    LinearLayout mLlProtrol;
    @BindView(R.id.ll_register_successful)
    LinearLayout mLlRegisterSuccessful;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    @BindView(R.id.tv_identify_code)
    TextView mTvIdentifyCode;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.tv_sell_phone)
    TextView mTvSellPhone;

    /**
     * After init only 1 or 2 remain, because 3 is rewritten to 2 once its title is set; the click
     * handler checks only those two values.
     */
    private int mType;//1 为注册，2 为忘记密码,3为修改密码

    @Override
    protected void onGetBundle(Bundle bundle) {
        mType = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Any type other than 1 falls into reset mode, including a missing extra, which reads as
        // 0.
        if (mType == 1) {
            setTitle(getString(R.string.register));
            mTvDone.setText(getString(R.string.done));
        } else {
            if (mType == 3) {
                setTitle("修改密码");
            } else if (mType == 2) {
                setTitle("忘记密码");
            }
            // Running 3 as 2 lets change-password reuse the forgot-password requests; only the
            // title set above still tells them apart.
            mType = 2;
            mTvDone.setText(getString(R.string.reset_password));
            // The agreement row is hidden in reset mode because only registration checks the
            // checkbox.
            mLlProtrol.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.cdtv_get_code, R.id.tv_user_protrol, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The countdown starts only after the server confirms the send, inside the request
            // callbacks.
            case R.id.cdtv_get_code://获取验证码
                String phone = mEtPhone.getText().toString().trim();
                if (CheckUtil.isNull(phone)) {
                    showToast(getString(R.string.please_input_phone_number));
                    return;
                }
                // This button checks the format with isMobileNumBer, while the done button uses
                // checkPhone, so a number has to pass both to complete the flow.
                if (!CheckUtil.isMobileNumBer(phone)) {
                    showToast(getString(R.string.please_input_correct_account));
                    return;
                }

                if (mType == 1) {
                    getCodeNewRequest(phone);
                } else if (mType == 2) {
                    getCodeOldRequest(phone);
                }
                break;
            case R.id.tv_user_protrol://条款协议
                WebViewActivity.startActivity(mContext, getString(R.string.user_protrol), ProtocalApi.USER_PROTOCOL, null);
                break;
            // The checks run in a fixed order and stop at the first failure, so only one toast
            // appears: empty phone, phone format, empty code, empty password, then length.
            case R.id.tv_done://完成
                String phone1 = mEtPhone.getText().toString().trim();
                String identifyCode = mEtIdentifyCode.getText().toString().trim();
                String pwd = mPetPwd.getText().toString().trim();

                if (CheckUtil.isNull(phone1)) {
                    showToast(getString(R.string.please_input_account));
                    return;
                }
                if (!CheckUtil.checkPhone(phone1)) {
                    showToast(getString(R.string.please_input_correct_account));
                    return;
                }
                if (CheckUtil.isNull(identifyCode)) {
                    showToast(getString(R.string.please_input_identify_code));
                    return;
                }
                if (CheckUtil.isNull(pwd)) {
                    showToast(getString(R.string.please_input_password));
                    return;
                }
                // Both limits are inclusive: 6 and 16 characters pass, while 5 or 17 are rejected.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    showToast(getString(R.string.please_input_6_to_16_bit_password));
                    return;
                }
                // Only registration requires the agreement checkbox.
                if (mType == 1) {
                    if (!mCbReadAndAgree.isChecked()) {
                        showToast(getString(R.string.please_read_and_agree_can_go_next_step));
                        return;
                    }
                    registerRequest(phone1, pwd, identifyCode);
                } else if (mType == 2) {
                    resetPasswordRequest(phone1, identifyCode, pwd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the same Hawk keys as LoginActivity.saveData and marks the user as logged in, but
     * sets no JPush alias and does no IM login. A null body only dismisses the loading.
     */
    private void registerRequest(final String phone, final String pwd, String identifyCode) {
        showLoading();
        Api.AUTH_API.register(phone, pwd, identifyCode).enqueue(new CallBack<LoginDto>() {
            @Override
            public void success(LoginDto response) {
                dismissLoading();
                if (response != null) {
                    Http.user_token = response.getSessionId();//作为网络请求的token
                    Http.sessionId = response.getSessionId();
                    Hawk.put("avatar", response.getAvatar());
                    Hawk.put("code", response.getCode());
                    Hawk.put("sessionId", response.getSessionId());
                    Hawk.put("hxId", response.getHxId());
                    Hawk.put("sign", response.getSign());
                    Hawk.put("id", response.getId());
                    Hawk.put("nickname", response.getNickname());
                    Hawk.put("phone", response.getPhone());

                    Hawk.put("hawk_has_login", true);

                    // 存储最新的密码
                    Hawk.put("password", pwd);

                    // Opens PersonalCertificationActivity with type 2; this screen is not
                    // finished.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    startActivity(bundle, PersonalCertificationActivity.class);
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
     * The argument order differs from register: here the code comes before the password.
     */
    private void resetPasswordRequest(String phone, String identifyCode, String pwd) {
        showLoading();
        Api.AUTH_API.restPassword(phone, identifyCode, pwd).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                // Clearing both tokens, the JPush alias and "hawk_has_login" logs the user out, so
                // the next login goes through LoginActivity with the new password.
                Http.user_token = null;
                Http.sessionId = null;
                JPushUtil.get().clearAlias();
                Hawk.put("hawk_has_login", false);
                // 存储最新的密码
                Hawk.put("phone", phone);
                Hawk.put("password", pwd);
                showToast(getString(R.string.reset_password_success_please_relogin));
                finish();

                startActivity(null, LoginActivity.class);
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }


    /**
     * Used only in register mode. getCodeOldRequest serves reset mode and differs only in the
     * endpoint it calls.
     */
    private void getCodeNewRequest(String phone) {
        showLoading();
        Api.AUTH_API.getCodeNew(phone).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                showToast(getString(R.string.code_send_success));
                mCdtvGetCode.start();
            }

            @Override
            public void fail(int code, String message) {
                // On failure the countdown is stopped, provided the view field is still set.
                dismissLoading();
                showToast(message);
                if (mCdtvGetCode != null) {
                    mCdtvGetCode.stop();
                }
            }
        });
    }


    private void getCodeOldRequest(String phone) {
        showLoading();
        Api.AUTH_API.getCodeOld(phone).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                showToast(getString(R.string.code_send_success));
                mCdtvGetCode.start();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
                if(mCdtvGetCode!=null){
                    mCdtvGetCode.stop();
                }
            }
        });
    }
}
