package cn.melbelia.zjcx;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.melbelia.zjcx.ui.auth.GuideActivity;
import server.Store;

import static org.junit.Assert.assertTrue;

/** The app's start: a first start shows the guide, and after it the home page with the server's banners. */
public class FirstStartTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenHome() {
        Activity launcher = start(MainActivity.class);
        assertTrue(launcher.isFinishing());
        Activity guide = next(launcher);
        assertTrue(guide instanceof GuideActivity);

        guide.findViewById(R.id.btn_now).performClick();
        final Activity main = next(guide);
        assertTrue(main instanceof MainActivity);
        final String banner = Store.get().list("banners", "position", "1").get(0).getAsJsonObject().get("title").getAsString();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains(banner));

        // a second start goes straight home
        assertTrue(!start(MainActivity.class).isFinishing());
    }
}
