/*
 * Settings screen that handles five taps. Password change reuses the register screen with type 3,
 * about and feedback open their screens, update check sends the installed version name and shows
 * the reply in a dialog, and logout asks for confirmation first. Local sign-out happens only after
 * the server accepts the logout: it clears the session fields, the push alias and the stored user
 * keys, opens the login screen with type 2, and then signs out of Tencent IM.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dialog.CommonDialog;
import cn.melbelia.zjcx.dto.CheckUpdateDto;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.auth.RegisterActivity;
import cn.melbelia.zjcx.util.JPushUtil;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.timchat.model.UserInfo;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {


    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting));


    }

    @Override
    protected void initListener() {
    }

    /**
     * Check update sends this app's versionName to the server, which answers with a newer version or a failure.
     */
    @OnClick({R.id.tv_modify_password, R.id.tv_check_update, R.id.tv_about_us, R.id.tv_unlogin, R.id.tv_suggest_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_password:
                Bundle bundle = new Bundle();
                bundle.putInt("type",3);
                startActivity(bundle, RegisterActivity.class);
                break;
            case R.id.tv_check_update:
                // If the version lookup throws, the exception is only printed and no request is
                // sent.
                try {
                    checkUpdateRequest(getVersionName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_about_us:
                startActivity(null, AboutMeActivity.class);
                break;
            case R.id.tv_suggest_feedback:
                startActivity(null, SuggestionFeedBackActivity.class);
                break;
            case R.id.tv_unlogin:
                // Only the confirm button starts the logout request; the other button sends
                // nothing.
                CommonDialog dialog = new CommonDialog(mContext, getString(R.string.logout_or_not), new CommonDialog
                        .OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            logoutRequest();
                        }
                    }
                }).setNegativeEnable(true);
                dialog.show();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logoutRequest() {
        showLoading();
        Api.USER_API.logout(Http.sessionId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                // Both static session values are nulled, so later reads of Http.sessionId or
                // Http.user_token get null.
                Http.user_token=null;
                Http.sessionId=null;
                JPushUtil.get().clearAlias();
                // The stored login flag becomes false and the eight user keys below are deleted
                // from Hawk.
                Hawk.put("hawk_has_login", false);

                Hawk.delete("avatar");
                Hawk.delete("code");
                Hawk.delete("sessionId");
                Hawk.delete("hxId");
                Hawk.delete("sign");
                Hawk.delete("id");
                Hawk.delete("nickname");
                Hawk.delete("user");

                showToast(getString(R.string.logout_success));
                // The screen closes and login opens before the IM logout finishes. Both IM
                // outcomes clear the IM user id and signature the same way.
                finish();
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                SettingActivity.this.startActivity(bundle, LoginActivity.class);
                //腾讯IM退出登录
                LoginBusiness.logout(new TIMCallBack() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        UserInfo.getInstance().setId(null);
                        UserInfo.getInstance().setUserSig(null);
                    }

                    @Override
                    public void onSuccess() {
                        UserInfo.getInstance().setId(null);
                        UserInfo.getInstance().setUserSig(null);
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * 检查APP更新版本
     */
    private void checkUpdateRequest(String versionValue) {
        showLoading();
        // The reply's content becomes the dialog body and its version value the title; both
        // buttons only dismiss the dialog.
        Api.USER_API.checkUpdate("2", versionValue).enqueue(new CallBack<CheckUpdateDto>() {
            @Override
            public void success(CheckUpdateDto response) {
                dismissLoading();
                new CommonDialog(mContext, response.getContent(), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setNegativeEnable(true).setNegativeButton(getString(R.string.cancel)).setTitle(response.getVersionValue()).show();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * Reads the versionName of this app's installed package; a lookup failure is thrown to
     * onViewClicked, which catches it.
     */
    private String getVersionName() throws Exception
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return packInfo.versionName;
    }
}
