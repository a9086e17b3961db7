package cn.melbelia.zjcx;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.library.utils.AppManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.melbelia.zjcx.ui.auth.LoginActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.Server;

import static org.junit.Assert.assertFalse;

/**
 * Base of the app's tests: each test runs the app under Robolectric against a fresh replacement
 * server on the port of the app's base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Server server;

    private final List<Activity> earlier = new ArrayList<Activity>(AppManager.getInstance().getActivityList());

    @Before
    public void startServer() throws Exception {
        // ButterKnife takes no click until a task it posts after each click has run: a test that ended
        // before that must not leave the next one without clicks
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        LoginActivity.lastActivity = null;
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        server = Server.start(URI.create(baseUrl).getPort());
    }

    @After
    public void stopServer() {
        // ends this test's screens (their timers, players and IM listeners stop with them) and IM session
        for (Activity a : new ArrayList<Activity>(AppManager.getInstance().getActivityList())) {
            if (!earlier.contains(a) && !a.isDestroyed()) {
                new Instrumentation().callActivityOnDestroy(a);
            }
        }
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        server.stop();
    }

    /** Runs the main looper (where the app's network callbacks land) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The texts of the visible TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view, running the main looper before (ButterKnife's click guard re-arms there) and after. */
    protected static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row at the position of a list or grid, as a row view its adapter makes. */
    protected static void tap(View list, int position) {
        AdapterView<?> view = (AdapterView<?>) list;
        ShadowLooper.idleMainLooper();
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Drags the list of the refresh layout up past its end: the pull that loads the next page. */
    protected static void pullUp(View refreshLayout) {
        ((ViewGroup) refreshLayout).getChildAt(0).scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        drag(refreshLayout, -200);
    }

    /** Drags the list of the refresh layout, at its top, down: the pull that refreshes it. */
    protected static void pullDown(View refreshLayout) {
        drag(refreshLayout, 200);
    }

    private static void drag(View view, int dy) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 10, 200 + dy * i, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first TextView under the view that shows the text; false if there is none. */
    protected static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the first row of a list or grid that shows the text. */
    protected static void tapRow(View list, String text) {
        AdapterView<?> view = (AdapterView<?>) list;
        for (int i = 0; i < view.getCount(); i++) {
            if (texts(view.getAdapter().getView(i, null, view)).contains(text)) {
                tap(list, i);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Types the phone and password into LoginActivity's views and taps its login button. */
    protected static void signIn(Activity login, String phone, String password) {
        type(login, R.id.et_account, phone);
        type(login, R.id.et_psw, password);
        tap(login.findViewById(R.id.btn_login));
    }

    /** Logs in on the LoginActivity the gate opened; returns the screen the app goes on to. */
    protected static Activity logIn(final Activity gate, String phone, String password) {
        waitUntil(() -> Shadows.shadowOf(gate).peekNextStartedActivity() != null);
        final LoginActivity login = (LoginActivity) next(gate);
        signIn(login, phone, password);
        waitUntil(login::isFinishing);
        if (!"登录成功".equals(ShadowToast.getTextOfLatestToast())) {
            throw new AssertionError("login toast: " + ShadowToast.getTextOfLatestToast());
        }
        return next(login);
    }

    /** Logs in on a LoginActivity of its own, before a test that needs a login (the main screen it asks for is left unopened). */
    protected static void logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        signIn(login, phone, password);
        waitUntil(login::isFinishing);
        Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** The main screen after the first start's guide. */
    protected static MainActivity home() {
        Activity guide = next(start(MainActivity.class));
        tap(guide.findViewById(R.id.btn_now));
        return (MainActivity) next(guide);
    }

    /** Opens a tab of the main screen; returns its fragment's view. */
    protected static View tab(MainActivity main, int button, Class<?> fragment) {
        tap(main.findViewById(button));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Taps the banner page of the screen's banner_layout. */
    protected static void tapBanner(Activity screen, int page) {
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner_layout)).getChildAt(0);
        pager.setCurrentItem(page, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    /** Taps banner 0, a live room that has ended, then banner 1, a paid one, declining its ticket: no dialog stays up. */
    protected static void endedAndDeclinedLiveBanners(Activity screen) {
        tapBanner(screen, 0);
        waitUntil(() -> "该直播已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogShowing());

        tapBanner(screen, 1);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle));
        assertFalse(dialogShowing());
    }

    /** True while a dialog, the loading one included, shows. */
    protected static boolean dialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Picks a row of the popup list that a cell of the tab's filter bar opens. */
    protected static void pick(View tab, int cell, int row) {
        tap(tab.findViewById(R.id.gridview), cell);
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView), row);
    }

    /** Waits until the activity started the screen for a result; returns its intent. */
    protected static Intent startedForResult(final Activity from, final Class<?> screen) {
        waitUntil(() -> Shadows.shadowOf(from).peekNextStartedActivityForResult() != null && Shadows.shadowOf(from)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(screen.getName()));
        return Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
    }

    protected static Intent intent(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The first view of the class under the view (itself included). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
