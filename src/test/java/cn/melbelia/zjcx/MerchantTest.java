/*
 * Covers the merchant side of the app: the merchants tab with its class and sort filters, a
 * merchant's page with collecting, chat and four sub-lists, expert pages with paid and free
 * consultations, and two layout and offline cases. Tests open screens either from the home tab or
 * directly with intents holding ids, pass the login gate where a screen asks for it, and follow
 * the chain of started screens. Payments run through PayActivity, whose result is handed back by
 * hand, and each step is checked both on screen and in the server's Store records such as tokens
 * and collections.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.ui.merchant.EventActivity;
import cn.melbelia.zjcx.ui.merchant.ExpertDetailActivity;
import cn.melbelia.zjcx.ui.merchant.ExpertListActivity;
import cn.melbelia.zjcx.ui.merchant.MerchantFragment;
import cn.melbelia.zjcx.ui.merchant.MerchatCommentListActivity;
import cn.melbelia.zjcx.ui.merchant.ProgramaListActivity;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.util.ProtocalApi;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchants, their details and sub-lists, experts, consulting and chat. */
public class MerchantTest extends AppTest {

    // The merchants tab lists the stores; class and sort filters reload it; a row opens the merchant.
    @Test
    public void browseMerchants() {
        MainActivity main = home();
        // tab() switches the home to the merchants tab and gives back the MerchantFragment's view,
        // which holds the list and both filters.
        View tab = tab(main, R.id.rb_merchant, MerchantFragment.class);
        final ListView list = tab.findViewById(R.id.listView);
        waitUntil(() -> texts(list).containsAll(Arrays.asList("金桥财经社区", "藏珍阁", "书香法苑")));

        // Option 4 of filter 0 limits the list to one class, so only the matching store stays, and
        // the class grid shows that class name.
        pick(tab, 0, 4);
        waitUntil(() -> texts(list).contains("藏珍阁") && !texts(list).contains("金桥财经社区"));
        assertTrue(texts(tab.findViewById(R.id.gridview)).contains("收藏"));

        // Option 0 of the same filter lists every store again before the sort filter is tried.
        pick(tab, 0, 0);
        waitUntil(() -> texts(list).contains("金桥财经社区"));
        pick(tab, 1, 2);
        // Sort option 2 puts this store first and another ahead of a third, showing the order came
        // from the server.
        waitUntil(() -> texts(list).indexOf("藏珍阁") == 0 && texts(list).indexOf("书香法苑") < texts(list).indexOf("金桥财经社区"));

        // Clicking row 1 opens that store's detail page, which must show its name.
        list.performItemClick(list.getChildAt(1), 1, 1);
        final Activity detail = next(main);
        assertTrue(detail instanceof CommercialDetailActivity);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("书香法苑"));
    }

    // A merchant's page, its chat behind the login gate, collecting and the four sub-lists.
    @Test
    public void viewMerchant() {
        final Activity guest = start(intent(CommercialDetailActivity.class, "id", "1"));
        // A guest sees the store's name, score, intro, expert count, columns and activities
        // without logging in.
        waitUntil(() -> texts(guest.getWindow().getDecorView()).containsAll(Arrays.asList(
                "金桥财经社区", "9.2", "财经资讯与投资课堂", "专家1对1（2）", "王建国", "栏目（3）", "活动（2）", "投资者见面会")));

        // The service icon is behind the login gate; after logIn the detail page is returned
        // afresh with the collect count of 1.
        guest.findViewById(R.id.iv_service).performClick();
        final Activity detail = logIn(guest, "13800000002", "123456");
        assertTrue(detail instanceof CommercialDetailActivity);
        waitUntil(() -> texts(detail.findViewById(R.id.tv_collect)).contains("1"));
        detail.findViewById(R.id.iv_service).performClick();
        Activity chat = next(detail);
        assertTrue(chat instanceof ChatActivity);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("王五"));

        // Collecting raises the count from 1 to 2 and stores one collection for user 2.
        detail.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(1, Store.get().list("collections", "userId", "2").size());

        // Each "all" link opens the matching list screen for store 1, and each list must show one
        // of its rows.
        assertListShows(detail, R.id.tv_expert_all, ExpertListActivity.class, "李敏");
        assertListShows(detail, R.id.tv_column_all, ProgramaListActivity.class, "技术分析进阶");
        assertListShows(detail, R.id.tv_activity_all, EventActivity.class, "基金理财沙龙");
        assertListShows(detail, R.id.tv_comment_all, MerchatCommentListActivity.class, "期待下一讲");
    }

    // A paid expert: log in at the buy bar, pay the order in tokens, then the page offers the consultation.
    @Test
    public void consultPaidExpert() {
        final ExpertDetailActivity guest = start(expertIntent("1"));
        // The expert page loads EXPERT_DETAIL plus the id and refuses mixed content in its
        // WebView.
        assertEquals(ProtocalApi.EXPERT_DETAIL + "1", shadowOf((android.webkit.WebView) guest.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((android.webkit.WebView) guest.findViewById(R.id.web_view)).getSettings().getMixedContentMode());
        waitUntil(() -> guest.findViewById(R.id.ll_buy).getVisibility() == View.VISIBLE);
        // The buy bar shows up once the expert's price has loaded.
        assertTrue(texts(guest.findViewById(R.id.ll_buy)).contains("付款咨询20代币"));

        guest.findViewById(R.id.ll_buy).performClick();
        final ExpertDetailActivity expert = (ExpertDetailActivity) logIn(guest, "13800000001", "123456");
        waitUntil(() -> expert.findViewById(R.id.ll_buy).getVisibility() == View.VISIBLE);
        expert.findViewById(R.id.ll_buy).performClick();
        // The pay screen is only queued, so it is started by hand; type 3 marks the order as a
        // consultation.
        Intent payIntent = startedForResult(expert, PayActivity.class);
        assertEquals(3, payIntent.getIntExtra("type", 0));
        final Activity pay = start(payIntent);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("20代币"));
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Paying 20 takes user 1 from 1200 to 1180 tokens.
        assertEquals(1180.0, Store.get().find("users", "id", "1").get("tokens").getAsDouble(), 0.001);

        // The pay result is delivered to the expert page by hand with RESULT_OK, which swaps the
        // buy bar for the consult bar.
        shadowOf(expert).receiveResult(payIntent, Activity.RESULT_OK, null);
        waitUntil(() -> expert.findViewById(R.id.ll_consult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, expert.findViewById(R.id.ll_buy).getVisibility());
        expert.findViewById(R.id.ll_consult).performClick();
        assertTrue(next(expert) instanceof ChatActivity);
    }

    // Too few tokens for the consultation offers a recharge.
    @Test
    public void paidExpertWithTooFewTokens() {
        final ExpertDetailActivity guest = start(expertIntent("3"));
        waitUntil(() -> guest.findViewById(R.id.ll_buy).getVisibility() == View.VISIBLE);
        guest.findViewById(R.id.ll_buy).performClick();
        // A guest's tap on the buy bar first shows a login toast, then goes to login.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        final ExpertDetailActivity expert = (ExpertDetailActivity) logIn(guest, "13800000002", "123456");
        waitUntil(() -> expert.findViewById(R.id.ll_buy).getVisibility() == View.VISIBLE);
        expert.findViewById(R.id.ll_buy).performClick();
        final Activity pay = start(startedForResult(expert, PayActivity.class));
        pay.findViewById(R.id.btn_pay).performClick();
        // The shortage dialog shows after a server round trip, so the wait needs it both showing
        // and carrying the shortage text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("代币不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        startedForResult(pay, ChargeDaiBiActivity.class);
        // Declining to pay leaves user 2's 30 tokens untouched, and the confirm button only starts
        // the recharge screen for a result.
        assertEquals(30.0, Store.get().find("users", "id", "2").get("tokens").getAsDouble(), 0.001);
    }

    // A free expert's consult button opens the 1:1 chat, which sends and shows a text message.
    @Test
    public void chatWithExpert() {
        final ExpertDetailActivity guest = start(expertIntent("2"));
        waitUntil(() -> guest.findViewById(R.id.ll_free_consult).getVisibility() == View.VISIBLE);
        guest.findViewById(R.id.ll_free_consult).performClick();
        final ExpertDetailActivity expert = (ExpertDetailActivity) logIn(guest, "13800000002", "123456");
        waitUntil(() -> expert.findViewById(R.id.ll_free_consult).getVisibility() == View.VISIBLE);
        expert.findViewById(R.id.ll_free_consult).performClick();
        final Activity chat = next(expert);
        View root = chat.getWindow().getDecorView();
        assertTrue(texts(root).contains("张三"));
        // nanoTime makes the text unique, so the check cannot match an earlier message in the
        // chat.
        String text = "请问定投怎么选基金？" + System.nanoTime();
        find(root, EditText.class).setText(text);
        find(root, Button.class).performClick();
        // The sent message is shown under the sender's IM account name followed by ": ".
        waitUntil(() -> texts(chat.getWindow().getDecorView()).contains("zjcx2: " + text));
    }

    // Without its class list (here the network is down) a store's classification tab opens nothing
    @Test
    public void storeColumnsClassifyTabWithoutItsList() {
        // With the test server stopped, the store's column list fails to load and shows the
        // network toast.
        server.stop();
        Activity columns = start(intent(ProgramaListActivity.class, "storeId", "1"));
        waitUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        tap(columns.findViewById(R.id.gridview), 1);
        // Tapping the class cell then opens no popup window.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    // An expert row's image is as tall in dp on an xxhdpi screen as at 1 px per dp
    @Test
    @Config(qualifiers = "xxhdpi")
    public void expertImageOnDenseScreen() {
        Activity experts = start(intent(ExpertListActivity.class, "storeId", "1"));
        final ListView list = experts.findViewById(R.id.listView);
        // The list row is read only after the expert has loaded, so the layout params are set.
        waitUntil(() -> texts(list).contains("李敏"));
        // (320dp screen - 180dp) × 245/420, at 3 px per dp
        assertEquals(245, list.getChildAt(0).findViewById(R.id.iv_iamge).getLayoutParams().height);
    }

    private static Intent expertIntent(String id) {
        // The detail page gets the expert id, a title, the detail URL and an empty cover.
        return intent(ExpertDetailActivity.class, "expertId", id).putExtra("title", "专家详情")
                .putExtra("url", ProtocalApi.EXPERT_DETAIL + id).putExtra("cover", "");
    }

    /**
     * Opens one of a merchant's "all" lists and checks that it is exactly the given screen class,
     * is aimed at store 1 and shows the given text once loaded.
     */
    private static void assertListShows(Activity detail, int button, Class<?> screen, final String text) {
        detail.findViewById(button).performClick();
        final Activity list = next(detail);
        assertEquals(screen, list.getClass());
        assertEquals("1", list.getIntent().getStringExtra("storeId"));
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains(text));
    }
}
