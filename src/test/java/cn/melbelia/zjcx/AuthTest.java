/*
 * Drives the sign-in screens under Robolectric by clicking views and waiting for toasts. It then
 * checks the results on the client side (the Hawk flags, Http.sessionId, the IM login user and the
 * started activities) and in the Store tables users, sessions, smsCodes and socials. The start,
 * next, waitUntil and logIn helpers are inherited from AppTest. sendCode, fill and submitReport
 * bundle the repeated form steps. The tests rely on users 13800000001 and 13800000002 already
 * existing with password 123456, and on the code that each sendCode request writes to smsCodes, so
 * fill comes after sendCode.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.activity.WebViewActivity;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cn.melbelia.zjcx.dialog.CommonDialog;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.auth.RegisterActivity;
import cn.melbelia.zjcx.ui.auth.ThridRegisterActivity;
import cn.melbelia.zjcx.ui.column.ReportActivity;
import cn.melbelia.zjcx.ui.usercenter.PersonalCenterActivity;
import cn.melbelia.zjcx.ui.usercenter.PersonalCertificationActivity;
import cn.melbelia.zjcx.ui.usercenter.SettingActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, registering, passwords, social login and binding, the agreement, an expired session, logging out. */
public class AuthTest extends AppTest {

    @Test
    public void logInFromPersonalCentre() {
        // For a logged-out user the personal centre offers a login entry, and clicking it must
        // open the login screen.
        Activity centre = start(PersonalCenterActivity.class);
        centre.findViewById(R.id.tv_login).performClick();
        Activity login = next(centre);
        signIn(login, "13800000001", "123456");
        // Login completes asynchronously, so the test polls for the success toast before checking
        // navigation; checking at once would find nothing started yet.
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Phone 13800000001 logs into IM as zjcx1, and the new Http.sessionId must map to user id
        // 1 in the sessions table, tying the client session to the stored one.
        assertEquals("zjcx1", TIMManager.getInstance().getLoginUser());
        assertEquals("1", Store.get().find("sessions", "sessionId", Http.sessionId).get("userId").getAsString());
    }

    @Test // a wrong password, and a failed IM login keeps no session
    public void loginRejectsWrongPasswordAndFailedImLogin() {
        Activity login = start(LoginActivity.class);
        signIn(login, "13800000002", "000000");
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Blanking this user's hxId lets the password check pass but makes the IM login fail,
        // which is the second failure case under test.
        Store.get().find("users", "phone", "13800000002").addProperty("hxId", "");
        signIn(login, "13800000002", "123456");
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed IM step neither the login flag nor a stored sessionId may remain, and
        // no further screen may have been started.
        assertFalse(Hawk.get("hawk_has_login", false));
        assertNull(Hawk.get("sessionId"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCode() {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        Activity reg = next(login);
        assertTrue(texts(reg.getWindow().getDecorView()).contains("注册"));
        // Once the code is sent, the button shows a countdown of digits followed by s and stays
        // disabled.
        TextView getCode = sendCode(reg, "13900000009");
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        // The code is read back from the smsCodes row the request created, so the test never
        // depends on how codes are generated.
        fill(reg, Store.get().find("smsCodes", "phone", "13900000009").get("code").getAsString(), "abc123");
        reg.findViewById(R.id.tv_done).performClick();
        // With the agreement box unticked, submitting only shows this toast.
        waitUntil(() -> "请阅读并同意用户协议".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) reg.findViewById(R.id.cb_read_and_agree)).setChecked(true);
        reg.findViewById(R.id.tv_done).performClick();
        // peekNextStartedActivity polls without consuming the intent, so next can still take the
        // started screen afterwards.
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Activity cert = next(reg);
        assertTrue(cert instanceof PersonalCertificationActivity);
        assertTrue(texts(cert.getWindow().getDecorView()).contains("完善资料"));
        // The password is stored as typed, and a finished registration also sets the login flag.
        assertEquals("abc123", Store.get().find("users", "phone", "13900000009").get("password").getAsString());
        assertTrue(Hawk.get("hawk_has_login", false));
    }

    @Test // a registered phone, an unknown phone, a wrong code
    public void codesCheckThePhoneAndTheCode() {
        // Extra type 1 is the register mode, where a phone that already has an account is refused;
        // the type 2 screen below reverses this check.
        Activity reg = start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 1));
        ((EditText) reg.findViewById(R.id.et_phone)).setText("13800000001");
        reg.findViewById(R.id.cdtv_get_code).performClick();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code request leaves the button enabled, unlike the countdown after a
        // successful send.
        assertTrue(reg.findViewById(R.id.cdtv_get_code).isEnabled());
        sendCode(reg, "13900000009");
        // 12345 is not the code stored for this phone, so the submit must fail and create no user.
        fill(reg, "12345", "abc123");
        ((CheckBox) reg.findViewById(R.id.cb_read_and_agree)).setChecked(true);
        reg.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.get().find("users", "phone", "13900000009"));

        Activity forgot = start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 2));
        ((EditText) forgot.findViewById(R.id.et_phone)).setText("13900000008");
        forgot.findViewById(R.id.cdtv_get_code).performClick();
        // In type 2 mode an unknown phone is the one refused.
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetForgottenPassword() {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_forget_psw).performClick();
        Activity reset = next(login);
        assertTrue(texts(reset.getWindow().getDecorView()).contains("忘记密码"));
        // The reset screen hides the agreement row, which is why no checkbox is ticked in this
        // test.
        assertFalse(reset.findViewById(R.id.ll_protrol).isShown());
        sendCode(reset, "13800000002");
        fill(reset, Store.get().find("smsCodes", "phone", "13800000002").get("code").getAsString(), "abcdef");
        reset.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> "密码重置成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset returns the user to the login screen instead of logging them in.
        assertTrue(next(reset) instanceof LoginActivity);
        assertEquals("abcdef", Store.get().find("users", "phone", "13800000002").get("password").getAsString());
    }

    @Test
    public void changePasswordFromSettings() {
        // The change-password entry sits in settings behind a logged-in centre, so a session is
        // set up first.
        logIn("13800000001", "123456");
        Activity centre = start(PersonalCenterActivity.class);
        centre.findViewById(R.id.iv_setting).performClick();
        Activity setting = next(centre);
        setting.findViewById(R.id.tv_modify_password).performClick();
        Activity change = next(setting);
        assertTrue(texts(change.getWindow().getDecorView()).contains("修改密码"));
        sendCode(change, "13800000001");
        fill(change, Store.get().find("smsCodes", "phone", "13800000001").get("code").getAsString(), "newpass1");
        change.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> "密码重置成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(next(change) instanceof LoginActivity);
        // The default of true makes this assertion fail unless the flag was actually cleared;
        // every session of user 1 must also be gone.
        assertFalse(Hawk.get("hawk_has_login", true));
        assertEquals("newpass1", Store.get().find("users", "phone", "13800000001").get("password").getAsString());
        assertEquals(0, Store.get().list("sessions", "userId", "1").size());
    }

    @Test // no WeChat or QQ app here, so the sign-in ends and the login screen stays
    public void socialLoginWithoutClientApp() {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.iv_wechat).performClick();
        // The always-true condition is met at the first check; the call only passes through the
        // helper between the two clicks.
        waitUntil(() -> true);
        login.findViewById(R.id.iv_qq).performClick();
        waitUntil(() -> true);
        // The dialog opened by the sign-in attempts must already be closed, and the login screen
        // must stay open and unfinished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(Hawk.get("hawk_has_login", false));
    }

    @Test
    public void bindPhoneToNewWechatAccount() {
        // These extras carry the profile, the platform openId and type 2 into the binding screen;
        // the socials row checked below must keep the openId and the type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThridRegisterActivity.class)
                .putExtra("nickname", "微信新用户").putExtra("sex", 1).putExtra("avatar", "")
                .putExtra("openId", "wx_openid_new").putExtra("type", 2);
        Activity bind = start(intent);
        assertTrue(texts(bind.getWindow().getDecorView()).contains("绑定手机号"));
        sendCode(bind, "13900000007");
        fill(bind, Store.get().find("smsCodes", "phone", "13900000007").get("code").getAsString(), "abc123");
        ((CheckBox) bind.findViewById(R.id.cb_read_and_agree)).setChecked(true);
        bind.findViewById(R.id.tv_done).performClick();
        waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertTrue(next(bind) instanceof PersonalCertificationActivity);
        // Binding creates a user with the social nickname and a socials row whose userId points to
        // that user.
        JsonObject user = Store.get().find("users", "phone", "13900000007");
        assertEquals("微信新用户", user.get("nickname").getAsString());
        JsonObject social = Store.get().find("socials", "openId", "wx_openid_new");
        assertEquals(user.get("id").getAsString(), social.get("userId").getAsString());
        assertEquals(2, social.get("type").getAsInt());
    }

    @Test
    public void readUserAgreement() throws Exception {
        Activity reg = start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 1));
        reg.findViewById(R.id.tv_user_protrol).performClick();
        Activity web = next(reg);
        assertTrue(web instanceof WebViewActivity);
        assertTrue(texts(web.getWindow().getDecorView()).contains("用户协议"));
        // The agreement page URL is built from Http.baseUrl, and fetching it confirms that the
        // page served there holds the agreement text.
        String url = shadowOf((WebView) web.findViewById(com.library.R.id.library_web_view)).getLastLoadedUrl();
        assertEquals(Http.baseUrl + "api/app/wap/user_protocol.jhtml", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("注册即表示您同意遵守本协议"));
        }
    }

    @Test // not logged in (5000101), then an expired session (5000102), each time back to the same screen
    public void expiredSessionSendsToLoginAndBack() {
        // The first columnDetails row gives a real item to report, and its id is checked on the
        // stored accusation at the end.
        String detailsId = Store.get().table("columnDetails").get(0).getAsJsonObject().get("id").getAsString();
        Activity report = start(intent(ReportActivity.class, "detailsId", detailsId));
        submitReport(report);
        waitUntil(() -> "您还未登录，请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in from the report screen finishes it and returns a fresh ReportActivity.
        Activity again = logIn(report, "13800000001", "123456");
        assertTrue(report.isFinishing());
        assertTrue(again instanceof ReportActivity);

        // Deleting user 1's sessions from the Store while the client keeps its sessionId makes the
        // next submit meet an expired session.
        for (JsonElement s : Store.get().list("sessions", "userId", "1")) {
            Store.get().table("sessions").remove(s);
        }
        submitReport(again);
        waitUntil(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Activity login2 = next(again);
        // No credentials are typed on this second login screen; pressing login alone has to
        // succeed, and the screen then finishes and opens a third report screen.
        login2.findViewById(R.id.btn_login).performClick();
        waitUntil(login2::isFinishing);
        Activity third = next(login2);
        submitReport(third);
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the third submit may store an accusation, so it is the first row of the table.
        assertEquals(detailsId, Store.get().table("accusations").get(0).getAsJsonObject().get("detailsId").getAsString());
    }

    @Test
    public void logOutFromSettings() {
        logIn("13800000001", "123456");
        // The session id is saved before logout so that its row can be looked up afterwards.
        String session = Http.sessionId;
        Activity centre = start(PersonalCenterActivity.class);
        centre.findViewById(R.id.iv_setting).performClick();
        Activity setting = next(centre);
        assertTrue(setting instanceof SettingActivity);
        setting.findViewById(R.id.tv_unlogin).performClick();
        // Logout first asks for confirmation in a CommonDialog, which is found as the latest
        // dialog shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.get().find("sessions", "sessionId", session));
        assertFalse(Hawk.get("hawk_has_login", true));
        // After logout the IM login user is the empty string.
        assertEquals("", TIMManager.getInstance().getLoginUser());
        Activity login = next(setting);
        assertTrue(login instanceof LoginActivity);
        // Backing out of this login screen opens MainActivity rather than returning to settings.
        login.findViewById(R.id.iv_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types the phone, requests a code and waits for the sent toast, so the smsCodes row exists on
     * return; it returns the code button so callers can check its countdown.
     */
    private static TextView sendCode(Activity a, String phone) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = a.findViewById(R.id.cdtv_get_code);
        getCode.performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return getCode;
    }

    /**
     * Fills the code and password fields that the register, reset, change and bind screens share;
     * it submits nothing.
     */
    private static void fill(Activity a, String code, String password) {
        ((EditText) a.findViewById(R.id.et_identify_code)).setText(code);
        ((EditText) a.findViewById(R.id.pet_pwd)).setText(password);
    }

    /**
     * Enters a fixed report text and presses the title-bar action; the caller waits for the
     * outcome.
     */
    private static void submitReport(Activity report) {
        ((EditText) report.findViewById(R.id.et_content)).setText("内容不实");
        report.findViewById(R.id.tv_right).performClick();
    }
}
