/*
 * Robolectric tests cover the personal centre and the screens it opens: profile data,
 * certifications, the merchant application, collections, browsing history, messages, settings and
 * push handling. Helpers keep the flow short: login() enters through the centre's login gate,
 * open() taps a view and returns the screen it started, and opened() takes and checks the started
 * intent. pickImage() drives the app's image picker with a freshly written PNG. uploaded() checks
 * that a stored URL names a file held by the test Store. Screens started for result are started
 * from the captured intent, and their result is handed back with receiveResult so the caller
 * reacts as on a device.
 */
package cn.melbelia.zjcx;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.library.activity.WebViewActivity;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import cn.melbelia.zjcx.dialog.CommonDialog;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.auth.RegisterActivity;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.ui.usercenter.*;
import server.ApiException;
import server.Server;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre and the screens it opens. */
public class UserCenterTest extends AppTest {

    // "我的" shows login/register logged out; after login the user's figures, unread count and entries.
    @Test
    public void personalCentreHub() {
        MainActivity main = home();
        tap(main, R.id.tv_me);
        PersonalCenterActivity pc = (PersonalCenterActivity) next(main);
        // Logged out, only the login/register block shows, not the user details.
        assertEquals(View.VISIBLE, pc.findViewById(R.id.ll_login_register).getVisibility());
        assertEquals(View.GONE, pc.findViewById(R.id.fl_user_details).getVisibility());
        tap(pc, R.id.tv_register);
        // The register entry passes type 1 to RegisterActivity.
        assertEquals(1, opened(pc, RegisterActivity.class).getIntExtra("type", 0));
        tap(pc, R.id.tv_login);
        opened(pc, LoginActivity.class);

        // Tapping the token balance while logged out leads to login; logIn hands back the centre,
        // now logged in.
        tap(pc, R.id.ll_daibi);
        final PersonalCenterActivity me = (PersonalCenterActivity) logIn(pc, "13800000001", "123456");
        // The figures are read only after both the unread count and the name have arrived.
        waitUntil(() -> "4".equals(text(me, R.id.tv_unread)) && "张三".equals(text(me, R.id.tv_user_name)));
        assertEquals(View.GONE, me.findViewById(R.id.ll_login_register).getVisibility());
        assertEquals("1200", text(me, R.id.tv_daibi));
        assertEquals("3500", text(me, R.id.tv_intereal));
        // User 1's earnings of 580.50 are shown as 580.5.
        assertEquals("580.5", text(me, R.id.tv_shouyi));
        assertEquals(4, ((android.support.v7.widget.RecyclerView) me.findViewById(R.id.rv_video)).getAdapter().getItemCount());
        // Pairs each view id with the activity its tap must start; both fl_message and the
        // customer-service entry open MessageActivity.
        Object[][] entries = {{R.id.ll_user_details, PersonalDataActivity.class}, {R.id.fl_message, MessageActivity.class},
                {R.id.iv_setting, SettingActivity.class}, {R.id.tv_my_order, MyOrderActivity.class},
                {R.id.tv_my_collection, MyCollectionActivity.class}, {R.id.tv_my_activity, MyActivitiesActivity.class},
                {R.id.tv_pay_record, PayRecordActivity.class}, {R.id.ll_daibi, MyDaiBiActivity.class},
                {R.id.ll_intergrel, MyIntergrealActivity.class}, {R.id.ll_shouyi, MyBenefitActivity.class},
                {R.id.tv_apply_to_be_a_merchant, ApplyForMerchantActivity.class}, {R.id.tv_live_record, LiveRecordActivity.class},
                {R.id.tv_contact_client_service, MessageActivity.class}, {R.id.tv_all, MyBrowserRecordActivity.class}};
        // opened() takes each started intent off the queue, so each check sees only the intent
        // from its own tap.
        for (Object[] e : entries) {
            tap(me.findViewById((Integer) e[0]));
            opened(me, (Class<?>) e[1]);
        }
    }

    // Nickname (for result), sex, birthday, income rules and the avatar upload reach the server; a failed upload keeps the avatar.
    @Test
    public void editPersonalData() throws Exception {
        PersonalCenterActivity pc = login("13800000001", "123456");
        final Activity data = open(pc, R.id.ll_user_details);
        // Account and sex must be shown before editing, so the edits replace loaded values.
        waitUntil(() -> "13800000001".equals(text(data, R.id.tv_login_account)) && "男".equals(text(data, R.id.tv_user_sex)));

        tap(data, R.id.ll_user_name);
        // The nickname screen is started for result with the current nickname; the test starts it
        // from that intent and passes its result back to the data screen.
        Intent forName = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals("张三", forName.getStringExtra("nickname"));
        Activity nick = start(forName);
        ((EditText) nick.findViewById(R.id.cet_nickname)).setText("张小三");
        tap(nick, R.id.tv_right);
        shadowOf(data).receiveResult(forName, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        tap(data, R.id.ll_user_sex);
        // Option tv_2 is chosen, matching the sex value 2 asserted at the end.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        tap(data, R.id.ll_user_birthday);
        // Confirming the date picker unchanged keeps its default, today, compared in yyyy-MM-dd
        // format.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(data, R.id.tv_user_birthday));

        EditText income = data.findViewById(R.id.et_user_annual_earnings);
        // A single space counts as empty, and "0" has its own refusal.
        income.setText(" ");
        tap(data, R.id.tv_right);
        assertEquals("年收入不能为空", ShadowToast.getTextOfLatestToast());
        income.setText("0");
        tap(data, R.id.tv_right);
        assertEquals("年收入不能为0", ShadowToast.getTextOfLatestToast());

        pickImage(data, R.id.ll_avatar);
        final JsonObject user = Store.get().find("users", "id", "1");
        // The avatar field is read only once it holds an uploaded file URL.
        waitUntil(() -> uploaded(user.get("avatar").getAsString()));
        String avatar = user.get("avatar").getAsString();
        // From here on the token request fails with a 500, so the second upload fails and the
        // avatar saved first must stay.
        Server.route("api/common/getToken.json", req -> {
            throw new ApiException(500, "服务器繁忙");
        });
        pickImage(data, R.id.ll_avatar);
        waitUntil(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(avatar, user.get("avatar").getAsString());
        // Saving happens last, so one save must carry the nickname, sex, birthday and income set
        // earlier.
        income.setText("100万");
        tap(data, R.id.tv_right);
        waitUntil(data::isFinishing);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张小三", user.get("nickname").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals(today, user.get("birthday").getAsString());
        assertEquals("100万", user.get("annualIncome").getAsString());
    }

    // Personal certification with an ID card photo; the data screen then shows it under review.
    @Test
    public void personalCertification() throws Exception {
        // User 2 starts uncertified.
        PersonalCenterActivity pc = login("13800000002", "123456");
        final Activity data = open(pc, R.id.ll_user_details);
        waitUntil(() -> "未认证".equals(text(data, R.id.tv_user_personal_authentication)));
        tap(data, R.id.ll_user_personal_authentication);
        Intent forCert = shadowOf(data).getNextStartedActivityForResult().intent;
        final Activity cert = start(forCert);
        type(cert, R.id.et_real_name, "李四");
        type(cert, R.id.et_contact_number, "13800000002");
        type(cert, R.id.et_id_card_number, "110101199510010022");
        tap(cert, R.id.btn_submit);
        // Submitting without the ID card photo is refused.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        pickImage(cert, R.id.ll_upload_picture);
        tap(cert, R.id.btn_submit);
        waitUntil(cert::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject c = Store.get().find("certifications", "userId", "2");
        assertEquals("李四", c.get("realName").getAsString());
        // The stored certification must reference an uploaded ID card image.
        assertTrue(uploaded(c.get("idCardImage").getAsString()));

        // Handing the result back makes the data screen reload and show 审核中.
        shadowOf(data).receiveResult(forCert, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        waitUntil(() -> "审核中".equals(text(data, R.id.tv_user_personal_authentication)));
        tap(data, R.id.ll_user_personal_authentication);
        // While under review, tapping the entry shows a dialog instead of opening the form.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的认证正在审核中"));
    }

    // Enterprise certification needs both photos, then submits both uploads.
    @Test
    public void enterpriseCertification() throws Exception {
        PersonalCenterActivity pc = login("13800000002", "123456");
        final Activity data = open(pc, R.id.ll_user_details);
        waitUntil(() -> "未认证".equals(text(data, R.id.tv_user_certification)));
        tap(data, R.id.ll_user_certification);
        final Activity cert = start(shadowOf(data).getNextStartedActivityForResult().intent);
        type(cert, R.id.et_enterprise_name, "李氏商贸");
        type(cert, R.id.et_corporate_representative, "李四");
        type(cert, R.id.et_id_card_number, "110101199510010022");
        type(cert, R.id.et_enterprise_brief, "贸易");
        pickImage(cert, R.id.ll_upload_id_card_picture);
        tap(cert, R.id.btn_submit);
        // With only the ID card photo the submit asks for the business licence photo.
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());

        pickImage(cert, R.id.ll_upload_license_picture);
        tap(cert, R.id.btn_submit);
        waitUntil(cert::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject c = Store.get().find("certifications", "userId", "2");
        assertEquals("李氏商贸", c.get("enterpriseName").getAsString());
        assertTrue(uploaded(c.get("edIdCardImage").getAsString()) && uploaded(c.get("enterpriseImage").getAsString()));
        // After submitting, user 2's enterpriseStatus is 2.
        assertEquals(2, Store.get().find("users", "id", "2").get("enterpriseStatus").getAsInt());

        // Opened again later, the screen finishes as soon as tv_right is tapped.
        Activity later = start(EnterpriseCertificationActivity.class);
        tap(later, R.id.tv_right);
        assertTrue(later.isFinishing());
    }

    // Apply to be a merchant; a certified enterprise must add its licence and agree to the protocol.
    @Test
    public void applyForMerchant() throws Exception {
        PersonalCenterActivity pc = login("13800000001", "123456");
        final Activity apply = open(pc, R.id.tv_apply_to_be_a_merchant);
        tap(apply, R.id.tv_merchant_protrol);
        waitUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        // The protocol link opens WebViewActivity titled 商家入驻协议.
        assertEquals("商家入驻协议", opened(apply, WebViewActivity.class).getStringExtra("title"));

        type(apply, R.id.et_real_name, "张三");
        type(apply, R.id.et_id_card_number, "110101199005120011");
        pickImage(apply, R.id.ll_upload_id_card_picture);
        type(apply, R.id.et_merchant_name, "张三书店");
        type(apply, R.id.et_bussiness_license, "13800000001");
        type(apply, R.id.et_merchant_brief, "好书");
        // Checks come in order: first the licence photo, then agreement to the protocol.
        tap(apply, R.id.btn_submit);
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        pickImage(apply, R.id.ll_upload_picture);
        tap(apply, R.id.btn_submit);
        assertEquals("请阅读并同意商家协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) apply.findViewById(R.id.cb_read_and_agree_merchant_protrol)).setChecked(true);
        tap(apply, R.id.btn_submit);
        // A dialog shows while the application is submitted, until the screen finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject a = Store.get().find("merchantApplications", "userId", "1");
        assertEquals("张三书店", a.get("businessName").getAsString());
        // Both the ID card image and the licence image must be uploaded files.
        assertTrue(uploaded(a.get("bsIdCardImage").getAsString()) && uploaded(a.get("blImage").getAsString()));

        Activity later = start(ApplyForMerchantActivity.class);
        tap(later, R.id.tv_right);
        assertTrue(later.isFinishing());
    }

    // Collections in two tabs; edit mode, tick one and delete it.
    @Test
    public void manageCollections() {
        PersonalCenterActivity pc = login("13800000001", "123456");
        final Activity coll = open(pc, R.id.tv_my_collection);
        final ListView columns = coll.findViewById(R.id.lv_column);
        final ListView merchants = coll.findViewById(R.id.lv_merchant);
        // Both tabs are filled before rows are clicked.
        waitUntil(() -> texts(columns).contains("股市入门十讲") && texts(columns).contains("基金定投实战")
                && texts(merchants).contains("金桥财经社区"));
        columns.getChildAt(0).performClick();
        // Outside edit mode the first column row opens column 2.
        assertEquals("2", opened(coll, SpecialColumnActivity.class).getStringExtra("columnId"));

        tap(coll, R.id.tv_right);
        // In edit mode the right button reads 完成, and tapping a row ticks it instead of opening
        // it.
        assertEquals("完成", text(coll, R.id.tv_right));
        columns.getChildAt(0).performClick();
        waitUntil(() -> "1".equals(text(coll, R.id.tv_delete_collection_number)));
        tap(coll, R.id.ll_delete_collection);
        waitUntil(() -> columns.getAdapter().getCount() == 1);
        assertTrue(texts(columns).contains("股市入门十讲"));
        // The ticked row is collection 2; deleting it leaves 3 collections for user 1.
        assertNull(Store.get().find("collections", "id", "2"));
        assertEquals(3, Store.get().list("collections", "userId", "1").size());
    }

    // Browsing history in five tabs; a column row opens the column.
    @Test
    public void browsingHistory() {
        PersonalCenterActivity pc = login("13800000001", "123456");
        final Activity rec = open(pc, R.id.tv_all);
        final ViewPager vp = rec.findViewById(R.id.vp);
        // One text expected per page of the five-page pager, each checked after switching to it
        // without animation.
        final String[] shown = {"基金定投实战", "藏珍阁", "基金理财沙龙", "股市入门十讲第2讲：视频", "股市入门十讲第2篇：图文"};
        for (int i = 0; i < shown.length; i++) {
            vp.setCurrentItem(i, false);
            final String s = shown[i];
            waitUntil(() -> texts(vp).contains(s));
        }
        vp.setCurrentItem(0, false);
        waitUntil(() -> ((ListView) rec.findViewById(R.id.lv_column)).getChildCount() == 2);
        ((ListView) rec.findViewById(R.id.lv_column)).getChildAt(1).performClick();
        // The second column row of the history opens column 1.
        assertEquals("1", opened(rec, SpecialColumnActivity.class).getStringExtra("columnId"));
    }

    // Leaving the collections while they refresh, or the browsing history as its activity tab loads.
    @Test
    public void leaveListsBeforeTheyLoad() {
        PersonalCenterActivity pc = login("13800000001", "123456");
        final Activity coll = open(pc, R.id.tv_my_collection);
        final ListView columns = coll.findViewById(R.id.lv_column);
        waitUntil(() -> columns.getAdapter().getCount() == 2);
        // The collections are pulled to refresh and destroyed at once; the history is destroyed
        // right after switching to page 2. One second of wall-clock time then lets late responses
        // arrive for the destroyed screens.
        pullDown((View) columns.getParent());
        new Instrumentation().callActivityOnDestroy(coll);
        Activity rec = open(pc, R.id.tv_all);
        ((ViewPager) rec.findViewById(R.id.vp)).setCurrentItem(2, false);
        new Instrumentation().callActivityOnDestroy(rec);
        final long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    // A line sent from a merchant's page reaches the merchant, who sees it among the conversations
    // of the message screen once logged in on the device, beside the latest system message.
    @Test
    public void messagesAndConversations() {
        // The message is sent as user 2; the chat shows it under the sender id zjcx2.
        login("13800000002", "123456");
        final Activity store = start(intent(CommercialDetailActivity.class, "id", "1"));
        waitUntil(() -> texts(store.getWindow().getDecorView()).contains("金桥财经社区"));
        final Activity chat = open(store, R.id.iv_service);
        find(chat.getWindow().getDecorView(), EditText.class).setText("请问课程怎么报名");
        tap(chat.getWindow().getDecorView(), "发送");
        waitUntil(() -> texts(chat.getWindow().getDecorView()).contains("zjcx2: 请问课程怎么报名"));

        // The same device switches to the account with phone 13800000003, which must see the
        // conversation.
        logIn("13800000003", "654321");
        final Activity msg = open(start(PersonalCenterActivity.class), R.id.fl_message);
        // The message screen shows the latest system message in tv_content.
        waitUntil(() -> "系统维护通知".equals(text(msg, R.id.tv_content)));
        ListView conversations = find(msg.findViewById(R.id.fl_conversation), ListView.class);
        // zjcx2 is the only conversation listed.
        assertEquals(Arrays.asList("zjcx2"), texts(conversations));
        tapRow(conversations, "zjcx2");
        // The chat intent from the conversation row is started so its history can be checked.
        Activity reply = start(opened(msg, ChatActivity.class));
        assertTrue(texts(reply.getWindow().getDecorView()).contains("zjcx2: 请问课程怎么报名"));
        tap(msg, R.id.ll_system);
        opened(msg, SystemMessageActivity.class);
    }

    // System messages newest first, read afterwards; a type 1 message opens its web detail.
    @Test
    public void systemMessages() {
        login("13800000001", "123456");
        final Activity sys = start(SystemMessageActivity.class);
        final ListView list = sys.findViewById(R.id.listView);
        // Four messages are expected, newest first.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("您关注的主播开播了", texts(list).get(0));
        // The second row is a type 1 message; its web detail URL is base_url plus the message page
        // with mesId=3.
        list.performItemClick(null, 1, 1);
        Intent web = opened(sys, WebViewActivity.class);
        assertEquals("您的订单已发货", web.getStringExtra("title"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.base_url) + "api/app/wap/message_detail.jhtml?mesId=3",
                web.getStringExtra("url"));
        // Live 1 is marked with status 2 before the top row is tapped; the tap must then toast
        // that the live has ended and leave no dialog showing.
        Store.get().find("lives", "id", "1").addProperty("status", 2);
        list.performItemClick(null, 0, 0);
        waitUntil(() -> "该直播已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        final PersonalCenterActivity pc = start(PersonalCenterActivity.class);
        waitUntil(() -> "张三".equals(text(pc, R.id.tv_user_name)));
        // Having opened the system messages, the user has no unread count shown.
        assertEquals(View.GONE, pc.findViewById(R.id.tv_unread).getVisibility());
    }

    // Settings → feedback; empty text is refused, text is stored.
    @Test
    public void sendFeedback() {
        PersonalCenterActivity pc = login("13800000001", "123456");
        Activity setting = open(pc, R.id.iv_setting);
        final Activity fb = open(setting, R.id.tv_suggest_feedback);
        tap(fb, R.id.tv_right);
        // An empty feedback text is refused before anything is sent.
        assertEquals("请输入您的问题或建议", ShadowToast.getTextOfLatestToast());
        type(fb, R.id.et_feed_back, "希望增加夜间模式");
        tap(fb, R.id.tv_right);
        waitUntil(fb::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜间模式", Store.get().find("feedbacks", "userId", "1").get("content").getAsString());
    }

    // Settings → check for updates (latest, then a newer version on the server) and about us.
    @Test
    public void settingsAboutAndUpdate() {
        PersonalCenterActivity pc = login("13800000001", "123456");
        Activity setting = open(pc, R.id.iv_setting);
        tap(setting, R.id.tv_check_update);
        // Before the insert no newer version exists for the device.
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // A version row for device "2" with 1.0.10 makes the next check offer an update.
        JsonObject v = new JsonObject();
        v.addProperty("device", "2");
        v.addProperty("versionValue", "1.0.10");
        v.addProperty("content", "修复已知问题");
        Store.get().insert("appVersions", v);
        tap(setting, R.id.tv_check_update);
        // The update offer is a CommonDialog showing the version as title and the notes as
        // content.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals("1.0.10", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        assertEquals("修复已知问题", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        Activity about = open(setting, R.id.tv_about_us);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.base_url) + "api/app/wap/about.jhtml",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The about page WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) about.findViewById(R.id.web_view)).getSettings().getMixedContentMode());
    }

    // Tapping a push notification (JPush NOTIFICATION_OPENED broadcast) opens the system messages.
    @Test
    public void pushNotificationOpensSystemMessages() {
        // The broadcast is limited to the app's own package and carries the JPush
        // notification-opened action. The activity it starts is looked for on the application, not
        // on an activity.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), i.getComponent().getClassName());
    }

    /**
     * Tapping user details while logged out leads to login; logIn hands back the centre.
     */
    private static PersonalCenterActivity login(String phone, String password) {
        PersonalCenterActivity pc = start(PersonalCenterActivity.class);
        tap(pc, R.id.ll_user_details);
        return (PersonalCenterActivity) logIn(pc, phone, password);
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static Activity open(Activity from, int id) {
        tap(from, id);
        return next(from);
    }

    /**
     * Takes the next started intent off the queue, fails unless it targets cls, and returns it for
     * extras or for starting.
     */
    private static Intent opened(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Permissions are granted first so the tap reaches the picker. A 40×40 PNG named photo.png is
     * written to external storage for the picker to list. The picker is started from the captured
     * intent, item at position 1 is clicked, and the picker's result is handed back to the screen.
     */
    private static void pickImage(Activity screen, int area) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen, area);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity picker = start(intent);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Passes only for URLs under base_url + "files/" whose last path segment is a key of the
     * Store's files; e.g. ".../files/a.png" needs key "a.png".
     */
    private static boolean uploaded(String url) {
        return url.startsWith(RuntimeEnvironment.getApplication().getString(R.string.base_url) + "files/")
                && Store.get().files.containsKey(url.substring(url.lastIndexOf('/') + 1));
    }
}
