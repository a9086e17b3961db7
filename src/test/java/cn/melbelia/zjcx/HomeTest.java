/*
 * Drives the home screen under Robolectric against the test server's Store. Each test waits for
 * the home page to fill, taps a banner, a grid cell or the search box, then checks the screen that
 * opens and the records the server changed, such as click counts and hot-word weights. shown()
 * comes first in every test, so taps land only after the banner, the shortcut grid and the item
 * list carry server data.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.library.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.melbelia.zjcx.ui.column.SearchActivity;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.main.MainEventActivity;
import cn.melbelia.zjcx.ui.merchant.ExpertDetailActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page and what it opens. */
public class HomeTest extends AppTest {

    // Banners, shortcut grid and items show; a banner, an item and a class cell open their targets
    @Test
    public void homeShowsAndOpensItsContent() {
        final MainActivity main = shown();
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
                "热门专栏：股市入门", "直播", "商城", "活动", "股票", "法律", "财经社区", "专家咨询")));

        // Tapping the first banner opens column 1, and the store's banner 1 records the tap as a
        // click.
        tapBanner(main, 0);
        Activity column = next(main);
        assertTrue(column instanceof SpecialColumnActivity);
        assertEquals("1", column.getIntent().getStringExtra("columnId"));
        // The click count is polled rather than asserted at once, so the report to the server may
        // land after the column screen has already started.
        waitUntil(() -> Store.get().find("banners", "id", "1").get("clicks").getAsInt() == 1);

        tap(main.findViewById(R.id.gridview), 5);
        // getNextStartedActivity only takes the queued intent; the expert screen is never run, so
        // only its class and the expertId extra are checked.
        Intent expert = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("1", expert.getStringExtra("expertId"));

        // Cell 4 of the index grid starts no screen: MainActivity switches to its column tab,
        // which shows one column and hides another while rb_column becomes checked.
        tap(main.findViewById(R.id.index_grid), 4);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("基金定投实战")
                && !texts(main.getWindow().getDecorView()).contains("股市入门十讲"));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_column)).isChecked());
    }

    // Pre-sale (type 9) and link (type 8) banners and items open their web pages
    @Test
    public void promotionsAndLinksOpenWebPages() {
        final MainActivity main = shown();
        // Cell 8 is index item 109; peekNextStartedActivity leaves the intent queued for next(),
        // and waiting on it covers a start that happens after the tap returns.
        tap(main.findViewById(R.id.gridview), 8);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity presale = next(main);
        assertTrue(texts(presale.getWindow().getDecorView()).contains("新书预购"));
        assertEquals(baseUrl() + "api/app/wap/toBanner.jhtml?id=109", loadedUrl(presale));
        // Opening the item counted exactly one click on indexItems record 109.
        assertEquals(1, Store.get().find("indexItems", "id", "109").get("clicks").getAsInt());

        // Cell 7 is a link item whose page is the about page, and it is checked without a wait.
        tap(main.findViewById(R.id.gridview), 7);
        assertEquals(baseUrl() + "api/app/wap/about.jhtml", loadedUrl(next(main)));

        // The fourth banner (index 3) is store banner 4, so its page URL carries id=4.
        tapBanner(main, 3);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity banner = next(main);
        assertTrue(texts(banner.getWindow().getDecorView()).contains("新品预购"));
        assertEquals(baseUrl() + "api/app/wap/toBanner.jhtml?id=4", loadedUrl(banner));
    }

    // The home grid's third cell opens the activities list
    @Test
    public void activitiesCellOpensTheActivitiesList() {
        MainActivity main = shown();
        tap(main.findViewById(R.id.index_grid), 2);
        final Activity events = next(main);
        assertTrue(events instanceof MainEventActivity);
        waitUntil(() -> texts(events.getWindow().getDecorView()).contains("投资者见面会"));
    }

    // Hot words, a typed search kept in the history, and the three result tabs
    @Test
    public void searchFindsColumnsExpertsAndActivities() {
        MainActivity main = shown();
        tap(main.findViewById(R.id.tv_search));
        final SearchActivity search = (SearchActivity) next(main);
        waitUntil(() -> texts(search.findViewById(R.id.flexboxLayout)).contains("股票"));

        EditText input = search.findViewById(R.id.et_content);
        input.setText("基金");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> texts(search.findViewById(R.id.listView)).equals(Arrays.asList("基金")));

        final Activity result = next(search);
        waitUntil(() -> texts(result.findViewById(R.id.column_list)).contains("基金定投实战"));
        tap(result.findViewById(R.id.gridview), 1);
        waitUntil(() -> texts(result.findViewById(R.id.expert_list)).contains("李敏"));
        tap(result.findViewById(R.id.gridview), 2);
        waitUntil(() -> texts(result.findViewById(R.id.activity_list)).contains("基金理财沙龙"));
        // The typed search also reaches the server: the hot word's weight reads back as 10.
        assertEquals(10, Store.get().find("hotWords", "word", "基金").get("weight").getAsInt());
    }

    // A live banner (type 11) of an ended room, or of a paid one whose ticket the user declines, leaves no loading up
    @Test
    public void liveBannersLeaveNoLoadingUp() {
        // Banners 1 and 2 are rewritten in the store before the page loads. Logging in first keeps
        // the login gate off the path, so the shared check sees only the room's own refusals.
        Store.get().find("banners", "id", "1").addProperty("type", 11);
        Store.get().find("banners", "id", "1").addProperty("targetId", "5");
        Store.get().find("banners", "id", "2").addProperty("type", 11);
        Store.get().find("banners", "id", "2").addProperty("targetId", "2");
        logIn("13800000002", "123456");
        MainActivity main = shown();
        endedAndDeclinedLiveBanners(main);
    }

    /**
     * Waits for a banner title, a shortcut cell and an index item together, so no test taps a list
     * before its data has arrived.
     */
    private static MainActivity shown() {
        final MainActivity main = home();
        waitUntil(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("热门专栏：股市入门", "股票", "新书预购")));
        return main;
    }

    /**
     * Fails unless the opened screen is the library's WebViewActivity, then returns the URL its
     * library_web_view last loaded, as recorded by the Robolectric shadow rather than by a real
     * page load.
     */
    private static String loadedUrl(Activity web) {
        assertTrue(web instanceof WebViewActivity);
        return shadowOf((WebView) web.findViewById(R.id.library_web_view)).getLastLoadedUrl();
    }

    /**
     * Expected URLs are built from the base_url string resource, so they follow the server address
     * the build is configured with.
     */
    private static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.base_url);
    }
}
