/*
 * Drives the app's activity screens end to end against AppTest's server: each test starts screens,
 * clicks views, runs the main looper with waitUntil until network replies have landed, and checks
 * the screens and the server's Store. Detail pages are web pages; tapLink fetches the HTML the
 * inner WebView last loaded over HTTP with the same sessionId header, finds a matching link and
 * hands it to the page's WebViewClient as a tap would. Ids, prices, titles and balances checked
 * here come from the server's seed data.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.melbelia.zjcx.dto.OrderDto;
import cn.melbelia.zjcx.ui.activities.ActivitiesFragment;
import cn.melbelia.zjcx.ui.activities.ActvityDetailActivity;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.ui.main.MainEventActivity;
import cn.melbelia.zjcx.ui.merchant.CommercialDetailActivity;
import cn.melbelia.zjcx.ui.usercenter.ActivityEvidenceActivity;
import cn.melbelia.zjcx.ui.usercenter.MyActivitiesActivity;
import cn.melbelia.zjcx.ui.usercenter.PersonalCenterActivity;
import cn.melbelia.zjcx.util.ProtocalApi;
import com.google.gson.JsonObject;
import com.library.activity.WebViewActivity;
import com.library.http.Http;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing activities, signing up (free or paid) and the sign-up tickets. */
public class ActivityTest extends AppTest {

    // The activities tab lists the activities; the free filter reloads it; a row opens the activity.
    @Test
    public void browseActivities() {
        MainActivity main = home();
        View tab = tab(main, R.id.rb_activities, ActivitiesFragment.class);
        final ListView list = tab.findViewById(R.id.listView);
        // The list fills from a network reply, so it is awaited rather than read at once.
        waitUntil(() -> texts(list).containsAll(Arrays.asList("投资者见面会", "基金理财沙龙", "古瓷鉴赏交流会", "读书分享会")));

        // The first cell of the filter bar, second popup row; the reload is awaited until a paid
        // title has left the list.
        pick(tab, 0, 1);
        waitUntil(() -> texts(list).containsAll(Arrays.asList("投资者见面会", "读书分享会")) && !texts(list).contains("基金理财沙龙"));
        // Checked after the wait, since the wait condition covered only one of the dropped titles.
        assertFalse(texts(list).contains("古瓷鉴赏交流会"));

        // Position 1 of the filtered list opens the activity with id 4, as the loaded URL shows.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = next(main);
        assertTrue(detail instanceof ActvityDetailActivity);
        assertEquals(ProtocalApi.ACTIVITY_DETAIL + "4", shadowOf(inner(detail)).getLastLoadedUrl());
    }

    // The list's view made again on the same fragment (as a pager does) shows the list; a reply that
    // lands while the view is gone is dropped
    @Test
    public void activitiesViewMadeAgain() {
        // The fragment under test sits in this activity's container.
        FragmentManager fm = start(MainEventActivity.class).getSupportFragmentManager();
        final Fragment f = fm.findFragmentById(R.id.fl_container);
        waitUntil(() -> texts(f.getView().findViewById(R.id.listView)).contains("投资者见面会"));
        tap(f.getView().findViewById(R.id.gridview), 0);
        AdapterView<?> rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // commitNow detaches at once, destroying the list's view while the filter's reload is
        // still in flight.
        fm.beginTransaction().detach(f).commitNow();
        final long end = System.currentTimeMillis() + 1000;
        // There is no condition to wait on, so a fixed second of looper runs lets the reply land
        // while the view is gone.
        waitUntil(() -> System.currentTimeMillis() > end);
        // Attaching makes the view again; it must show the list with no new filter pick.
        fm.beginTransaction().attach(f).commitNow();
        waitUntil(() -> texts(f.getView().findViewById(R.id.listView)).contains("投资者见面会"));
    }

    // A paid sign-up from the page's link: login gate, order, pay in tokens, "报名成功" page.
    @Test
    public void signUpPaid() throws Exception {
        // Started with no login, so the sign-up link opens the login gate.
        Activity guest = start(intent(ActvityDetailActivity.class, "id", "2"));
        tapLink(guest, "targetType=2");
        final Activity detail = logIn(guest, "13800000001", "123456");
        // The reloaded page must carry the session header from the login.
        assertEquals(Http.sessionId, shadowOf(inner(detail)).getLastAdditionalHttpHeaders().get("sessionId"));

        tapLink(detail, "targetType=2");
        // The detail waits for PayActivity's result; type 1 in its intent is checked as a plain
        // extra.
        Intent payIntent = startedForResult(detail, PayActivity.class);
        assertEquals(1, payIntent.getIntExtra("type", 0));
        // Started by hand from the captured intent, as next does for ordinary starts.
        final Activity pay = start(payIntent);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("50代币"));
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(pay::isFinishing);
        Activity done = next(pay);
        assertTrue(done instanceof WebViewActivity);
        assertEquals("报名成功", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        // The order is found through the sequence number in the intent's OrderDto and must reach
        // status 2 once paid.
        JsonObject order = Store.get().find("walletOrders", "orderSn", ((OrderDto) payIntent.getSerializableExtra("OrderDto")).getOrderSn());
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(ProtocalApi.ACTIVITY_SUCCESS + order.get("id").getAsString(), shadowOf((WebView) done.findViewById(R.id.library_web_view)).getLastLoadedUrl());
        // The user's token balance after the 50-token payment, to within 0.001.
        assertEquals(1150.0, Store.get().find("users", "id", "1").get("tokens").getAsDouble(), 0.001);

        // Feeding RESULT_OK back makes the detail reload; the page fetched from its last URL must
        // show the sign-up count of 3.
        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, null);
        assertTrue(page(shadowOf(inner(detail)).getLastLoadedUrl(), Http.sessionId).contains("您已报名 3 人"));
    }

    // A free sign-up goes straight to the success page; the organiser link opens the merchant.
    @Test
    public void signUpFreeAndOpenOrganiser() throws Exception {
        Activity guest = start(intent(ActvityDetailActivity.class, "id", "4"));
        tapLink(guest, "targetType=2");
        final Activity detail = logIn(guest, "13800000002", "123456");
        tapLink(detail, "targetType=2");
        // A free sign-up starts no pay screen, so the test waits for the detail's next plain
        // start.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity done = next(detail);
        assertTrue(done instanceof WebViewActivity);
        // Looked up by the id of the user who logged in here, the first order of that user.
        JsonObject order = Store.get().find("walletOrders", "userId", "2");
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(ProtocalApi.ACTIVITY_SUCCESS + order.get("id").getAsString(), shadowOf((WebView) done.findViewById(R.id.library_web_view)).getLastLoadedUrl());

        // The organiser link opens the merchant page with id 3.
        tapLink(detail, "targetType=1");
        Activity merchant = next(detail);
        assertTrue(merchant instanceof CommercialDetailActivity);
        assertEquals("3", merchant.getIntent().getStringExtra("id"));
    }

    // My activities (behind the user centre's login gate) and a sign-up ticket.
    @Test
    public void myActivitiesAndTicket() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tv_me).performClick();
        Activity centre = next(main);
        centre.findViewById(R.id.tv_my_activity).performClick();
        // The gate's login returns a new PersonalCenterActivity, so the my-activities button is
        // tapped again on it.
        centre = logIn(centre, "13800000001", "123456");
        assertTrue(centre instanceof PersonalCenterActivity);
        centre.findViewById(R.id.tv_my_activity).performClick();
        Activity mine = next(centre);
        assertTrue(mine instanceof MyActivitiesActivity);
        final ListView list = mine.findViewById(R.id.listView);
        waitUntil(() -> texts(list).containsAll(Arrays.asList("投资者见面会", "基金理财沙龙")));

        // The first row opens the ticket of the activity with id 2.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity ticket = next(mine);
        assertTrue(ticket instanceof ActivityEvidenceActivity);
        String url = shadowOf((WebView) ticket.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(ProtocalApi.ACTIVITY_EVIDENCE + "2", url);
        // The ticket's WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) ticket.findViewById(R.id.web_view)).getSettings().getMixedContentMode());
        // Fetched with no session header.
        String html = page(url, null);
        assertTrue(html.contains("报名凭证") && html.contains("基金理财沙龙") && html.contains("202603120000002"));
    }

    /**
     * The detail's web view wraps a platform WebView as its first child; only that one has the
     * shadow that records loaded URLs and headers.
     */
    private static WebView inner(Activity detail) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.web_view)).getChildAt(0);
    }

    private static void tapLink(Activity detail, String part) throws Exception {
        WebView web = inner(detail);
        String html = page(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders().get("sessionId"));
        // The part is put into the pattern as it is, and the first href containing it wins; the
        // assert fails when the page has no such link.
        Matcher m = Pattern.compile("href=\"([^\"]*" + part + "[^\"]*)\"").matcher(html);
        assertTrue(m.find());
        // Passing the URL to the page's client stands in for a tap inside the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1));
    }

    /**
     * A plain HTTP GET; with a null sessionId no session header is sent. getInputStream throws on
     * error statuses, failing the test, and the body is read as UTF-8.
     */
    private static String page(String url, String sessionId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (sessionId != null) {
            c.setRequestProperty("sessionId", sessionId);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
