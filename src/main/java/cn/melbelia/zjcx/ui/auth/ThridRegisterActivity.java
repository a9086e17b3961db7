/*
 * Lets a user who signed in through a third-party account bind a phone number and password. The
 * screen reuses the register layout, and onGetBundle first collects the social profile passed by
 * the caller. The get-code button requests an SMS code and drives the countdown view. The done
 * button validates the form and sends it to socialRegister together with that profile. On success
 * the returned session is saved in Http's static fields and in Hawk storage, and then
 * PersonalCertificationActivity opens.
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

import java.util.HashMap;
import java.util.Map;

public class ThridRegisterActivity extends BaseActivity {
    @BindView(R.id.tv_sell_phone)
    TextView mTvSellPhone;
    @BindView(R.id.tv_identify_code)
    TextView mTvIdentifyCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_identify_code)
    EditText mEtIdentifyCode;
    @BindView(R.id.cdtv_get_code)
    CountDownTextView mCdtvGetCode;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.pet_pwd)
    PasswordEditText mPetPwd;
    @BindView(R.id.cb_read_and_agree)
    CheckBox mCbReadAndAgree;
    @BindView(R.id.tv_user_protrol)
    TextView mTvUserProtrol;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    @BindView(R.id.ll_register_successful)
    LinearLayout mLlRegisterSuccessful;
    @BindView(R.id.ll_protrol)
    LinearLayout mLlProtrol;
    /**
     * Social profile from the caller, filled in onGetBundle and sent unchanged with the
     * registration.
     */
    private String nickname;
    private String avatar;
    private String openId;
    private int sex;
    private int type;


    @Override
    protected void onGetBundle(Bundle bundle) {
        nickname = bundle.getString("nickname");
        avatar = bundle.getString("avatar");
        openId = bundle.getString("openId");
        // getInt yields 0 when the key is absent, so a missing sex or type is sent as 0.
        sex = bundle.getInt("sex");
        type = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only the title is set here; the shared layout's views are used as they are.
        setTitle("绑定手机号");
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.cdtv_get_code, R.id.tv_user_protrol, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdtv_get_code:
                // The input is trimmed, so a phone made only of spaces counts as empty and no code
                // request is sent.
                String phone = mEtPhone.getText().toString().trim();
                if (CheckUtil.isNull(phone)) {
                    showToast(getString(R.string.please_input_phone_number));
                } else {
                    getCodeNewRequest(phone);
                }
                break;
            case R.id.tv_user_protrol:
                // Opens the user protocol page in the library's web view, passing no extra bundle.
                WebViewActivity.startActivity(mContext, getString(R.string.user_protrol), ProtocalApi.USER_PROTOCOL, null);
                break;
            case R.id.tv_done:
                String phone2 = mEtPhone.getText().toString().trim();
                String code = mEtIdentifyCode.getText().toString().trim();
                String password = mPetPwd.getText().toString().trim();
                // The checks run in a fixed order (phone, code, password, length, agreement box)
                // and stop at the first failure, so each tap shows at most one toast.
                if (CheckUtil.isNull(phone2)) {
                    showToast(getString(R.string.please_input_account));
                } else if (CheckUtil.isNull(code)) {
                    showToast(getString(R.string.please_input_identify_code));
                } else if (CheckUtil.isNull(password)) {
                    showToast(getString(R.string.please_input_password));
                } else if (password.length() < 6
                        || password.length() > 16) {
                    showToast(getString(R.string.password_is) + getString(R.string.six_sixteenpwd));
                } else if (!mCbReadAndAgree.isChecked()) {
                    showToast(getString(R.string.please_read_and_agree_can_go_next_step));
                } else {
                    registerRequest(phone2, password, code);
                }
                break;
        }
    }



    private void registerRequest(final String phone, final String password, String code) {
        // The loading indicator shown here is dismissed in both the success and the fail callback.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        params.put("nickname",nickname);
        params.put("avatar", avatar);
        params.put("openId", openId);
        params.put("sex", sex);
        params.put("type", type);

        Api.AUTH_API.socialRegister(params).enqueue(new CallBack<LoginDto>() {
            @Override
            public void success(LoginDto response) {
                dismissLoading();
                // A null body still dismisses loading, but it saves nothing and the screen stays
                // open.
                if (response != null) {
                    // The session id becomes both Http.user_token and Http.sessionId, so later
                    // requests through Http carry it.
                    Http.user_token = response.getSessionId();
                    Http.sessionId = response.getSessionId();
                    Hawk.put("avatar", response.getAvatar());
                    Hawk.put("code", response.getCode());
                    Hawk.put("sessionId", response.getSessionId());
                    Hawk.put("hxId", response.getHxId());
                    Hawk.put("sign",response.getSign());
                    Hawk.put("id",response.getId());
                    Hawk.put("nickname", response.getNickname());
                    Hawk.put("phone", response.getPhone());
                    // Marks the user as logged in and stores the password typed on this screen,
                    // not a value from the response.
                    Hawk.put("hawk_has_login", true);
                    Hawk.put("password", password);

                    Bundle bundle = new Bundle();
                    // The certification screen receives type 2 in its bundle.
                    bundle.putInt("type",2);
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

    private void getCodeNewRequest(String phone) {
        showLoading();
        Api.AUTH_API.getCodeNew(phone).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                showToast(getString(R.string.code_send_success));
                // The countdown starts only after the server accepts the code request.
                mCdtvGetCode.start();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
                // The null check covers a failure callback that arrives after unbind has cleared
                // the field.
                if (mCdtvGetCode != null) {
                    mCdtvGetCode.stop();
                }
            }
        });
    }

}
