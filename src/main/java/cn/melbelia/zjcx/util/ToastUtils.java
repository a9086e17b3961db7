/*
 * Shows a message for an error code. Codes 5000101 and 5000102 are treated as a login failure:
 * stored login values in Hawk and Http.user_token are cleared, the activity is kept in
 * LoginActivity.lastActivity, and LoginActivity opens with the current intent's extras. Every
 * other code shows the given message.
 */
package cn.melbelia.zjcx.util;

import android.os.Bundle;

import cn.melbelia.zjcx.ui.auth.LoginActivity;

import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

/**
 * Description：Toast工具类
 */

public class ToastUtils {
    /**
     * @param baseActivity 要调用的activity
     * @param errorCode    弹吐司的码
     */
    public static void showToast(BaseActivity baseActivity, int errorCode, String message) {
        switch (errorCode) {
            case 5000101:
            case 5000102:
                // Read before the flag is reset below, so the toast depends on the login state
                // before this logout. If it was true the session expired; otherwise the user never
                // logged in.
                boolean hawk_has_login = Hawk.get("hawk_has_login", false);
                if (hawk_has_login) {
                    baseActivity.showToast("登录信息已过期，请重新登录");
                } else {
                    baseActivity.showToast("您还未登录，请先登录");
                }
                Http.user_token = "";
                Hawk.put("avatar", "");
                Hawk.put("code", "");
                Hawk.put("sessionId", "");
                Hawk.put("hxId", "");
                Hawk.put("sign", "");
                Hawk.put("id", "");
                Hawk.put("nickname", "");
                Hawk.put("hawk_has_login", false);//将其登录状态设置为false
                LoginActivity.lastActivity = baseActivity;// 要登陆
                // getExtras returns null when the intent carries no extras, and that null is
                // passed on as is.
                Bundle bundle = baseActivity.getIntent().getExtras();
                baseActivity.startActivity(bundle, LoginActivity.class);
                break;
            default:
                baseActivity.showToast(message);
                break;
        }
    }
}
