/*
 * Exercises the live-streaming screens end to end: the live home and its category tabs, entering
 * free, paid and web rooms, gifts, starting a broadcast, moderating, ending a live, replays and
 * the anchor's records. Most tests reach a room through enter(), which taps a row, passes the
 * login gate and waits for the room. Chat and gift controls live in dialogs found through
 * ShadowDialog, not in activity views. Actions by a second user go straight to the server over
 * HTTP through asOther() and post(), and each outcome is checked both on screen and in the Store's
 * records, such as tokens, follows, viewers, blacklists and IM messages.
 */
package cn.melbelia.zjcx;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import cn.melbelia.zjcx.dialog.AudienceEndActivity;
import cn.melbelia.zjcx.dialog.TextMsgInputDialog;
import cn.melbelia.zjcx.ui.main.EnterZhiBoActivity;
import cn.melbelia.zjcx.ui.main.FinishZhiBoActivity;
import cn.melbelia.zjcx.ui.main.LiveBroadcastActivity;
import cn.melbelia.zjcx.ui.main.RecordVideoActivity;
import cn.melbelia.zjcx.ui.main.ZhiBoActivity;
import cn.melbelia.zjcx.ui.main.ZhiBoListActivity;
import cn.melbelia.zjcx.ui.main.ZhiBoWebViewActivity;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.ui.usercenter.LiveRecordActivity;
import cn.melbelia.zjcx.ui.usercenter.PersonalCenterActivity;
import server.ApiException;
import server.Server;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms, watching, gifts, broadcasting, moderating, ending, replays and live records. */
public class LiveTest extends AppTest {

    // The live home lists banner, categories and running lives; a category opens its tab.
    @Test
    public void browseLiveRooms() {
        // The home must show the banner, both category names and the running lives before anything
        // is checked.
        final ZhiBoActivity zb = start(ZhiBoActivity.class);
        waitUntil(() -> texts(root(zb)).containsAll(Arrays.asList("今日大盘解读", "瓷器鉴定直播", "财经", "读书", "热门直播")));
        // The title bar shows the first banner at position 2, so the live home reads a different
        // banner slot from the main home.
        assertEquals(Store.get().list("banners", "position", "2").get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) zb.findViewById(R.id.tv_title)).getText().toString());
        // Only running lives are listed; this replay title must stay off the live home.
        assertFalse(texts(root(zb)).contains("上周复盘"));

        // Category cell 2 opens the list screen with its pager already on tab 2.
        tap(zb.findViewById(R.id.index_grid), 2);
        ZhiBoListActivity list = (ZhiBoListActivity) next(zb);
        final ViewPager vp = list.findViewById(R.id.vp);
        assertEquals(2, vp.getCurrentItem());
        // The page is taken from the fragment behind tab 2, so the check covers only that
        // category's list, which must hold its own live and not one from another category.
        final View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2).getView();
        waitUntil(() -> texts(page).contains("读书夜话"));
        assertFalse(texts(page).contains("今日大盘解读"));
    }

    // A web live opens its page without login or payment.
    @Test
    public void watchWebLive() {
        final ZhiBoActivity zb = start(ZhiBoActivity.class);
        waitUntil(() -> texts(root(zb)).contains("外部财经频道"));
        // A web live is opened on the first tap, with no logIn call before it.
        tapRow(zb.findViewById(R.id.gridview), "外部财经频道");
        Activity web = next(zb);
        assertTrue(web instanceof ZhiBoWebViewActivity);
        // The web_view container holds the real WebView as its first child, and its URL must equal
        // the stored liveUrl of live 4.
        WebView inner = (WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals(Store.get().find("lives", "id", "4").get("liveUrl").getAsString(), inner.getUrl());
    }

    // Login gate, ticket "确定扣除10代币？", the room with chat through IM and follow.
    @Test
    public void watchPaidLive() {
        allowRoomPermissions();
        final ZhiBoActivity zb = start(ZhiBoActivity.class);
        waitUntil(() -> texts(root(zb)).contains("瓷器鉴定直播"));
        tapRow(zb.findViewById(R.id.gridview), "瓷器鉴定直播");
        // The first tap on a paid live hits the login gate; logIn hands back a fresh live home,
        // which must load again before the row is tapped a second time.
        final ZhiBoActivity again = (ZhiBoActivity) logIn(zb, "13800000002", "123456");
        waitUntil(() -> texts(root(again)).contains("瓷器鉴定直播"));
        tapRow(again.findViewById(R.id.gridview), "瓷器鉴定直播");
        // The ticket prompt names the price of 10; confirming it leaves user 2 with 20 tokens.
        confirm("确定扣除10代币？");
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        EnterZhiBoActivity room = (EnterZhiBoActivity) next(again);
        // The room's chat controls sit in a TextMsgInputDialog, so they are looked up there rather
        // than in the room activity.
        final Dialog chat = chat();
        assertEquals(20, tokens("2"), 0);
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "关注")));

        tap(chat.findViewById(R.id.btn_concern));
        // The follow button's label changes once the server accepts the follow, which is also
        // stored as a follows record of anchor 1.
        waitUntil(() -> "已关注".equals(((TextView) chat.findViewById(R.id.btn_concern)).getText().toString()));
        assertTrue(Store.get().list("follows", "anchorId", "1").toString().contains("\"userId\":\"2\""));

        ((EditText) chat.findViewById(R.id.et_content)).setText("你好主播");
        tap(chat.findViewById(R.id.btn_send));
        // The input clears first; the message then comes back through the room's IM group and
        // appears in the list with the sender's name.
        waitUntil(() -> ((EditText) chat.findViewById(R.id.et_content)).getText().length() == 0);
        waitUntil(() -> texts(chat.findViewById(R.id.listView)).containsAll(Arrays.asList("李四：", "你好主播")));

        // Closing the room returns to the live home and marks user 2 as no longer present among
        // the viewers.
        tap(chat.findViewById(R.id.iv_close));
        assertTrue(next(room) instanceof ZhiBoActivity);
        waitUntil(() -> !Store.get().list("liveViewers", "userId", "2").get(0).getAsJsonObject().get("present").getAsBoolean());
    }

    // The live banner (type 11) enters its room, after a login when there is none.
    @Test
    public void enterLiveFromBanner() {
        allowRoomPermissions();
        ZhiBoActivity zb = start(ZhiBoActivity.class);
        // Same two-pass pattern as enter(): pass 0 taps the banner's first view and goes through
        // login, pass 1 taps it on the new home, where the room starts.
        for (int i = 0; i < 2; i++) {
            final ZhiBoActivity home = zb;
            // The banner's first child only gets views once banner data has arrived, so the tap
            // waits for it.
            waitUntil(() -> ((ViewGroup) ((ViewGroup) home.findViewById(R.id.banner_layout)).getChildAt(0)).getChildCount() > 0);
            tap(((ViewGroup) ((ViewGroup) home.findViewById(R.id.banner_layout)).getChildAt(0)).getChildAt(0));
            waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            if (i == 0) zb = (ZhiBoActivity) logIn(home, "13800000002", "123456");
        }
        assertTrue(next(zb) instanceof EnterZhiBoActivity);
        // The room shows the anchor of the banner's target live.
        assertEquals("王五", text(chat(), R.id.tv_name));
    }

    // A live banner of an ended room, or of a paid one whose ticket the user declines, leaves no loading up.
    @Test
    public void liveBannersLeaveNoLoadingUp() {
        // Banner 7 is aimed at room 5 and banner 8 becomes a live banner for paid room 2; logging
        // in before the page opens keeps the login gate out of the shared check.
        Store.get().find("banners", "id", "7").addProperty("targetId", "5");
        Store.get().find("banners", "id", "8").addProperty("type", 11);
        Store.get().find("banners", "id", "8").addProperty("targetId", "2");
        logIn("13800000002", "123456");
        final ZhiBoActivity zb = start(ZhiBoActivity.class);
        waitUntil(() -> texts(root(zb)).contains("热门直播"));
        endedAndDeclinedLiveBanners(zb);
    }

    // When the anchor ends the live, the viewer gets the end card.
    @Test
    public void liveEndsWhileWatching() {
        EnterZhiBoActivity room = enter("13800000002", "123456", "今日大盘解读");
        // The anchor closes room 1 from a separate session, so the viewer learns of the end only
        // through the running room.
        asOther("13800000003", "654321", "api/app/live/closeLive.json", "roomId", "1");
        waitUntil(() -> shadowOf(room).peekNextStartedActivity() != null);
        Activity end = next(room);
        assertTrue(end instanceof AudienceEndActivity);
        assertTrue(room.isFinishing());
        // The end card shows the anchor, the audience count and the viewer's follow state.
        assertTrue(texts(root(end)).containsAll(Arrays.asList("王五", "1人观看", "已关注")));
    }

    // A gift moves tokens and shows its animation; too few tokens lead to ChargeDaiBi.
    @Test
    public void sendGift() {
        EnterZhiBoActivity room = enter("13800000002", "123456", "今日大盘解读");
        final Dialog chat = chat();
        tap(chat.findViewById(R.id.iv_gift));
        final Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift dialog first shows the balance of 30 loaded from the server.
        waitUntil(() -> "代币：30".equals(text(gifts, R.id.tv_profit)));
        // Idling the main looper lays out the pager, so its first page exists as a child before
        // cells are tapped.
        ShadowLooper.idleMainLooper();
        View page = ((ViewPager) gifts.findViewById(R.id.viewPager)).getChildAt(0);
        // Cell 2 is a gift priced 5: 30 − 5 leaves 25 tokens, and the live's totalPrice rises by
        // the same 5.
        tap(page, 2);
        tap(gifts.findViewById(R.id.btn_send));
        confirm("确定扣除5代币？");
        waitUntil(() -> "代币：25".equals(text(gifts, R.id.tv_profit)));
        assertEquals(25, tokens("2"), 0);
        assertEquals(5, Store.get().find("lives", "id", "1").get("totalPrice").getAsDouble(), 0);
        waitUntil(() -> texts(chat.findViewById(R.id.giftRoot)).contains("李四 送了一个咖啡"));

        // Cell 4 costs 50, more than the remaining 25, so after the price prompt a new dialog
        // reports too few tokens.
        tap(page, 4);
        tap(gifts.findViewById(R.id.btn_send));
        confirm("确定扣除50代币？");
        // The wait needs a dialog other than the gift dialog that is showing, because the shortage
        // notice opens on top of it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().isShowing());
        confirm("代币不足");
        assertEquals(ChargeDaiBiActivity.class.getName(),
                shadowOf(room).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(25, tokens("2"), 0);
    }

    // "发起直播" → the form with a picked and uploaded cover → the anchor's own live.
    @Test
    public void startLiveBroadcast() throws Exception {
        final LiveBroadcastActivity form = broadcastForm();
        tap(form.findViewById(R.id.btn_start));
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The started room is entered only to bring up its chat dialog, which belongs to the
        // anchor.
        next(form);
        final Dialog own = chat();
        // Being the anchor, the user sees the earnings bar and no follow button.
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_profit).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.btn_concern).getVisibility());
        JsonObject live = Store.get().find("lives", "title", "新品鉴赏");
        // The form's price 6 and its second category are stored as "6" and "2;".
        assertEquals("6", live.get("price").getAsString());
        assertEquals("2;", live.get("category").getAsString());
        String image = live.get("image").getAsString();
        // The cover counts as uploaded only if the file name after the image URL's last '/' is a
        // key in the Store's files.
        assertTrue(Store.get().files.containsKey(image.substring(image.lastIndexOf('/') + 1)));
    }

    // When the server refuses the upload token, the form says the cover failed and takes no loading along.
    @Test
    public void coverUploadFails() throws Exception {
        LiveBroadcastActivity form = broadcastForm();
        // The upload-token route now fails with ApiException(500, ...), so the start tap cannot
        // get a token.
        Server.route("api/common/getToken.json", req -> {
            throw new ApiException(500, "服务器繁忙");
        });
        tap(form.findViewById(R.id.btn_start));
        waitUntil(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no dialog is still showing, which is what the test calls leaving no
        // loading behind.
        assertFalse(dialogShowing());
    }

    // A user without the right to broadcast is told so.
    @Test
    public void startLiveNeedsPermission() {
        ZhiBoActivity zb = start(ZhiBoActivity.class);
        // The first tap on tv_right hits the login gate; the refusal is shown only after logging
        // in.
        tap(zb.findViewById(R.id.tv_right));
        final ZhiBoActivity home = (ZhiBoActivity) logIn(zb, "13800000002", "123456");
        tap(home.findViewById(R.id.tv_right));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("您还没有权限发起直播", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        // No screen was started: the refusal is only the dialog.
        assertTrue(shadowOf(home).peekNextStartedActivity() == null);
    }

    // The anchor taps a viewer's chat line to mute, then to kick them.
    @Test
    public void moderateOwnLive() {
        enter("13800000003", "654321", "今日大盘解读");
        final Dialog chat = chat();
        // A viewer's message, sent from another session, gives the anchor a chat line to tap.
        asOther("13800000002", "123456", "api/app/live/sendMsg.json", "roomId", "1", "msg", "主播好");
        waitUntil(() -> texts(chat.findViewById(R.id.listView)).contains("主播好"));

        // Pass 1 mutes and pass 2 kicks the same viewer, each from the newest line; both add a
        // liveBlacks record, hence 2 rows for user 2.
        for (int kind = 1; kind <= 2; kind++) {
            // Idling lays out the list, so its last child is the newest message before it is
            // tapped.
            ShadowLooper.idleMainLooper();
            ListView lines = chat.findViewById(R.id.listView);
            tap(lines.getChildAt(lines.getChildCount() - 1));
            Dialog who = ShadowDialog.getLatestDialog();
            assertEquals("李四", text(who, R.id.tv_name));
            tap(who.findViewById(kind == 1 ? R.id.tv_shield : R.id.tv_kick));
            final String done = kind == 1 ? "屏蔽成功" : "踢人成功";
            waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(2, Store.get().list("liveBlacks", "userId", "2").size());
        String sent = "";
        // Stored IM message texts for group room1 are joined so one contains check can find the
        // kick notice with type 9 and user 2.
        for (JsonElement m : Store.get().list("imMessages", "groupId", "room1")) sent += m.getAsJsonObject().get("text").getAsString();
        assertTrue(sent.contains("\"type\":9,\"content\":\"被移出直播间\",\"userId\":\"2\""));
    }

    // The kicked viewer is sent out of the room.
    @Test
    public void kickedViewerIsSentOut() {
        EnterZhiBoActivity room = enter("13800000002", "123456", "今日大盘解读");
        // Type "2" on liveBlack is the kick, matching the second pass of moderateOwnLive.
        asOther("13800000003", "654321", "api/app/live/liveBlack.json", "roomId", "1", "userId", "2", "type", "2");
        waitUntil(() -> "您已被主播踢出房间".equals(ShadowToast.getTextOfLatestToast()));
        Intent out = shadowOf(room).getNextStartedActivity();
        assertEquals(ZhiBoActivity.class.getName(), out.getComponent().getClassName());
        // The exit intent must resolve to singleTask, so returning to the live home reuses its
        // existing instance rather than stacking a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, out.resolveActivityInfo(room.getPackageManager(), 0).launchMode);
        waitUntil(() -> !Store.get().list("liveViewers", "userId", "2").get(0).getAsJsonObject().get("present").getAsBoolean());
    }

    // The anchor ends the live and sees its viewers and earnings.
    @Test
    public void endOwnLive() {
        EnterZhiBoActivity room = enter("13800000003", "654321", "今日大盘解读");
        tap(chat().findViewById(R.id.iv_close));
        // Closing the anchor's own room asks for confirmation before the live is ended.
        confirm("是否结束直播?");
        waitUntil(() -> shadowOf(room).peekNextStartedActivity() != null);
        Activity end = next(room);
        assertTrue(end instanceof FinishZhiBoActivity);
        assertTrue(room.isFinishing());
        assertEquals("王五", text(end, R.id.tv_name));
        assertEquals("0", text(end, R.id.tv_watch));
        assertEquals("0", text(end, R.id.tv_profit));
        // Ending sets live 1 to status 2 and leaves two live records for room 1.
        assertEquals(2, Store.get().find("lives", "id", "1").get("status").getAsInt());
        assertEquals(2, Store.get().list("liveRecords", "roomId", "1").size());
        // The home button finishes the end screen.
        tap(end.findViewById(R.id.btn_home));
        assertTrue(end.isFinishing());
    }

    // From a live to the anchor's replays; a paid replay is bought and played; follow there.
    @Test
    public void watchPaidReplay() {
        EnterZhiBoActivity room = enter("13800000001", "123456", "今日大盘解读");
        // The replays link opens the anchor's replay list and finishes the room.
        tap(chat().findViewById(R.id.ll_huifang));
        final Activity list = next(room);
        assertTrue(room.isFinishing());
        waitUntil(() -> texts(root(list)).containsAll(Arrays.asList("大盘解读（回放）", "免费", "上周复盘（回放）", "3代币")));
        // Row 1 is the paid replay; confirming its price of 3 takes user 1 from 1200 to 1197
        // tokens.
        tap(list.findViewById(R.id.listView), 1);
        confirm("确定扣除3代币？");
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        final Activity video = next(list);
        assertTrue(video instanceof RecordVideoActivity);
        assertEquals(1197, tokens("1"), 0);
        // The player starts with the anchor already followed by two users, this one among them.
        assertTrue(texts(root(video)).containsAll(Arrays.asList("王五", "上周复盘（回放）", "2人关注", "已关注")));
        tap(video.findViewById(R.id.btn_concern));
        // Tapping follow here unfollows: the count drops from 2 to 1 and the store keeps one
        // follows row for anchor 3.
        waitUntil(() -> texts(root(video)).containsAll(Arrays.asList("1人关注", "关注")));
        assertEquals(1, Store.get().list("follows", "anchorId", "3").size());
    }

    // The user centre's live records list the anchor's past lives.
    @Test
    public void myLiveRecords() {
        PersonalCenterActivity pc = start(PersonalCenterActivity.class);
        // Opening records without a session goes through login; the second tap on the returned
        // screen opens the list.
        tap(pc.findViewById(R.id.tv_live_record));
        pc = (PersonalCenterActivity) logIn(pc, "13800000003", "654321");
        tap(pc.findViewById(R.id.tv_live_record));
        final Activity records = next(pc);
        assertTrue(records instanceof LiveRecordActivity);
        waitUntil(() -> texts(root(records)).containsAll(Arrays.asList("大盘解读（回放）", "上周复盘（回放）", "收入：24")));
        // Only this anchor's past lives are listed, with their income summed in the header.
        assertFalse(texts(root(records)).contains("瓷器鉴定（回放）"));
    }

    /** The anchor's "发起直播" form with a picked cover, a title, a price of 6 and the second category. */
    private static LiveBroadcastActivity broadcastForm() throws Exception {
        allowRoomPermissions();
        // A 40×40 PNG is written into external DCIM first, so the image picker has a picture to
        // offer as row 1.
        File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/cover.png");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ZhiBoActivity zb = start(ZhiBoActivity.class);
        tap(zb.findViewById(R.id.tv_right));
        zb = (ZhiBoActivity) logIn(zb, "13800000003", "654321");
        final ZhiBoActivity home = zb;
        // The category grid must hold its 4 categories before the form is opened, so the form has
        // categories to pick from.
        waitUntil(() -> ((AdapterView<?>) home.findViewById(R.id.index_grid)).getCount() == 4);
        tap(home.findViewById(R.id.tv_right));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        final LiveBroadcastActivity form = (LiveBroadcastActivity) next(home);

        tap(form.findViewById(R.id.iv_cover));
        // The picker intent is only queued; it is run here as its own activity and its result
        // intent is fed back into the form with RESULT_OK.
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity picker = start(pick);
        tap(find(root(picker), AdapterView.class), 1);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ((EditText) form.findViewById(R.id.et_title)).setText("新品鉴赏");
        // rb_charge makes the live paid, which is what gives the price field a meaning.
        tap(form.findViewById(R.id.rb_charge));
        ((EditText) form.findViewById(R.id.et_price)).setText("6");
        // Cell 1 of the form's grid is the category stored as "2;".
        tap(form.findViewById(R.id.gridview), 1);
        return form;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Two passes: the first tap on the row meets the login gate and logIn returns a fresh live
     * home, and the second tap on that home starts the room. The wait covers a room that starts
     * only after the server answers.
     */
    private static EnterZhiBoActivity enter(String phone, String password, String title) {
        allowRoomPermissions();
        ZhiBoActivity zb = start(ZhiBoActivity.class);
        for (int i = 0; i < 2; i++) {
            final ZhiBoActivity home = zb;
            waitUntil(() -> texts(root(home)).contains(title));
            tapRow(home.findViewById(R.id.gridview), title);
            if (i == 0) zb = (ZhiBoActivity) logIn(home, phone, password);
        }
        final ZhiBoActivity home = zb;
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return (EnterZhiBoActivity) next(home);
    }

    /** the user allows what the live room asks for (camera, microphone, storage, phone state) */
    private static void allowRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private static Dialog chat() {
        Dialog chat = null;
        // Returns the last showing TextMsgInputDialog in the shown-dialog list, or null when none
        // is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof TextMsgInputDialog && d.isShowing()) chat = d;
        }
        return chat;
    }

    /** what another user does on their own device: logs in, then makes the call in that session */
    private static void asOther(String phone, String password, String path, String... fields) {
        // The fields get two more slots for the session: ("roomId", "1") becomes ("roomId", "1",
        // "sessionId", id), the id taken from a fresh login response.
        String[] call = Arrays.copyOf(fields, fields.length + 2);
        call[fields.length] = "sessionId";
        call[fields.length + 1] = post("api/app/auth/login.json", "phone", phone, "password", password)
                .getAsJsonObject("data").get("sessionId").getAsString();
        // The call must succeed with code 200, so a refused request fails the test here rather
        // than later on screen.
        assertEquals(200, post(path, call).get("code").getAsInt());
    }

    private static JsonObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields alternate name and value and are sent as a form body to the test server's base
        // URL.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(Server.baseUrl() + path).post(form.build()).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void confirm(String text) {
        // Checks the latest dialog's message before tapping its confirm button, so a wrong prompt
        // fails at the step that showed it.
        final Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        tap(d.findViewById(R.id.tv_confirm));
    }

    private static double tokens(String userId) {
        // Balances are stored as numbers and read as doubles, hence the zero delta in the asserts.
        return Store.get().find("users", "id", userId).get("tokens").getAsDouble();
    }
}
