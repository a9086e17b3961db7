/*
 * Signs a user in with phone and password, or through a WeChat or QQ account, then logs into the
 * Tencent IM service and saves the session. Both paths first call the app server, which returns a
 * LoginDto. loginIM then configures the IM listeners and logs in with the returned hxId and sign.
 * Only when IM login succeeds does saveData store the session in Hawk and in static fields and
 * navigate away. If the server answers a third-party login with code 5000107, the account's
 * profile is sent to ThridRegisterActivity instead. The static lastActivity lets another screen
 * ask to be reopened after login.
 */
package cn.melbelia.zjcx.ui.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.MainActivity;
import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.AuthApi;
import cn.melbelia.zjcx.dto.LoginDto;
import cn.melbelia.zjcx.util.JPushUtil;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.sharesdk.framework.Platform;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.widget.PasswordEditText;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.sdk.Constant;
import com.tencent.qcloud.timchat.model.UserInfo;
import com.tencent.qcloud.ui.NotifyDialog;
import com.zijing.sharesdk.ShareSdkUtil;
import com.zijing.sharesdk.ShareType;
import com.zijing.sharesdk.ThirdPartLoginCallback;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_psw)
    PasswordEditText etPsw;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQq;


    /**
     * Read from the "type" extra. A value of 2 makes the back button open MainActivity instead of
     * finishing.
     */
    private int startType; // 启动方式,1正常,2其它页面被踢跳转
    /**
     * Set by another screen before it opens login. saveData finishes that screen, restarts its
     * class with this activity's extras and clears the reference, so each setting is used at most
     * once.
     */
    public static BaseActivity lastActivity;// 淘宝式跳转
    private AuthApi authApi = Http.http.createApi(AuthApi.class);

    private String password;
    private static final String TAG = "LoginActivity";

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing "type" reads as 0, which behaves like a normal start because only 2 is
        // special.
        startType = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_login;
    }

    /**
     * Prefills the fields from the Hawk keys "phone" and "password". saveData and
     * RegisterActivity's password reset both write these keys.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("登录");
        etAccount.setText(Hawk.get("phone", ""));
        etPsw.setText(Hawk.get("password", ""));
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startType == 2) { // 说明是被踢登录
                    startActivity(null, MainActivity.class);
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_psw, R.id.iv_wechat, R.id.iv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = etAccount.getText().toString().trim();
                if (CheckUtil.isNull(phone)) {
                    showToast(getString(R.string.please_input_account));
                    return;
                }
                // Kept in a field rather than a local because saveData writes it to Hawk only
                // after the asynchronous server and IM logins finish.
                password = etPsw.getText().toString().trim();
                if (CheckUtil.isNull(password)) {
                    showToast(getString(R.string.please_input_password));
                    return;
                }

                // 登录请求
                showLoading();
                // Loading is dismissed here and shown again inside loginIM, so the spinner covers
                // both steps. A null body is treated as a login error.
                authApi.login(phone, password).enqueue(new CallBack<LoginDto>() {
                    @Override
                    public void success(LoginDto response) {
                        dismissLoading();
                        if (response != null) {
                            loginIM(response);
                        } else {
                            showToast(getString(R.string.login_info_error));
                        }

                    }

                    @Override
                    public void fail(int code, String errorMsg) {
                        dismissLoading();
                        ToastUtils.showToast(context, code, errorMsg);
                    }
                });

                break;
            // Register and forgot-password share RegisterActivity; the "type" extra, 1 or 2,
            // selects its mode.
            case R.id.tv_register:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(bundle, RegisterActivity.class);
                break;
            case R.id.tv_forget_psw:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);
                startActivity(bundle2, RegisterActivity.class);
                break;
            // The first argument is the account type sent to the server: 2 for WeChat, 1 for QQ.
            case R.id.iv_wechat:
                thirdPartLogin(2, ShareType.Wechat);
                break;
            case R.id.iv_qq:
                thirdPartLogin(1, ShareType.QQ);
                break;
        }
    }

    /**
     * 登录IM
     */
    private void loginIM(final LoginDto response) {
        showLoading();
        // 初始化IM
        TIMUserConfig userConfig = new TIMUserConfig();

        // A force-offline event is only logged. An expired signature shows a dialog whose confirm
        // button deletes "hawk_has_login" and opens a new login screen.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被其他终端踢下线
                LogUtil.d(TAG, "receive force offline message");
            }

            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登录
                new NotifyDialog().show(getString(R.string.tls_expire), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Hawk.delete("hawk_has_login");
                        startActivity(null, LoginActivity.class);
                    }
                });
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i(TAG, "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i(TAG, "onWifiNeedAuth");
            }
        });


        // Each event singleton adds its own listeners to the config. The config is handed to
        // TIMManager before loginIm, so those listeners are in place when the IM session starts.
        RefreshEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        TIMManager.getInstance().setUserConfig(userConfig);

        // Uses the server's hxId as the IM identity and sign as its signature. Server login alone
        // changes nothing stored; only IM success reaches saveData.
        LoginBusiness.loginIm(response.getHxId(), response.getSign(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                dismissLoading();
                showToast(getString(R.string.login_fail));
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                // 保存登录用户信息
                UserInfo.getInstance().setUserSig(response.getSign());
                UserInfo.getInstance().setId(response.getHxId());

                saveData(response);
            }
        });
    }

    /**
     * type is both the account kind sent to socialLogin and the "type" extra handed to
     * ThridRegisterActivity.
     */
    private void thirdPartLogin(final int type, ShareType shareType) {
        showLoading();
        ShareSdkUtil.thirdPartLogin(shareType, new ThirdPartLoginCallback() {
            @Override
            public void success(final String openId, final String nickname, final String unionId, final String thumbnail, ShareType shareType) {
                authApi.socialLogin(openId, type).enqueue(new CallBack<LoginDto>() {
                    @Override
                    public void success(LoginDto response) {
                        // The spinner shown by thirdPartLogin stays up and loginIM takes over.
                        loginIM(response);
                    }

                    @Override
                    public void fail(int code, String message) {
                        dismissLoading();
                        // For code 5000107, the third-party profile is passed to
                        // ThridRegisterActivity: nickname, thumbnail as avatar, openId, account
                        // type, and sex fixed at 1. Any other code is shown as a toast.
                        if (code == 5000107) {
                            Bundle bundle = new Bundle();
                            bundle.putString("nickname", nickname);
                            bundle.putInt("sex", 1);
                            bundle.putString("avatar", thumbnail);
                            bundle.putString("openId", openId);
                            bundle.putInt("type", type);
                            startActivity(bundle, ThridRegisterActivity.class);
                        } else {
                            ToastUtils.showToast(context, code, message);
                        }
                    }
                });
            }

            @Override
            public void error(Platform platform, Throwable t) {
                LogUtil.e("thirdPartLogin", t.toString());
                dismissLoading();
            }

            @Override
            public void cancel(Platform platform) {
                dismissLoading();
            }
        });

    }


    /**
     * Writes the session to three places: the JPush alias, the static Http fields used by later
     * requests, and Hawk for later launches.
     */
    private void saveData(LoginDto response) {
        // 设置当前用户的alias
        JPushUtil.get().setAlias("id" + response.getId());
        // The same session id serves as both user_token and sessionId.
        Http.user_token = response.getSessionId();//作为网络请求的token
        Http.sessionId = response.getSessionId();

        // 存储保存的用户信息
        Hawk.put("avatar", response.getAvatar());
        Hawk.put("code", response.getCode());
        Hawk.put("sessionId", response.getSessionId());
        Hawk.put("hxId", response.getHxId());
        Hawk.put("sign", response.getSign());
        Hawk.put("id", response.getId());
        Hawk.put("nickname", response.getNickname());
        Hawk.put("phone", response.getPhone());

        // onUserSigExpired deletes this flag, and RegisterActivity's password reset sets it to
        // false.
        Hawk.put("hawk_has_login", true);

        // 存储最新的密码
        Hawk.put("password", password);
        // Besides the separate keys, the whole LoginDto is stored under "user".
        Hawk.put("user", response);

        // These Constant fields give the chat UI the user's own avatar and nickname.
        Constant.mineAvatar = response.getAvatar();
        Constant.mineNick = response.getNickname();
        // If another screen is waiting, it is finished and reopened from its class with this
        // login's extras, then the reference is cleared and login closes. Otherwise any
        // MainActivity is finished, a new one is started, and AppManager finishes the other
        // activities except MainActivity.
        if (lastActivity != null) { // 登录后返回上一个页面
            lastActivity.finish();
            startActivity(getIntent().getExtras(), lastActivity.getClass());
            lastActivity = null;
            LoginActivity.this.finish();

        } else {
            AppManager.getInstance().finishActivity(MainActivity.class);
            startActivity(null, MainActivity.class);
            AppManager.getInstance().finishAllActivityExceptClsActivity(MainActivity.class);
        }

        showToast(getString(R.string.login_success));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
