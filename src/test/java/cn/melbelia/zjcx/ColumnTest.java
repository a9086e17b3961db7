/*
 * Exercises the column screens: the column tab's class, sort and filter choices, a column page
 * with its video and article lists, paid and free items, token purchases, comments and replies,
 * reports, sharing and the banner. Most tests open a screen through the column, article or video
 * helpers, which wait until loaded data is shown. They then tap views and check both the screen
 * and the Store tables it changed, such as favors, collections, walletOrders, comments and
 * accusations. Several actions first meet the not-logged-in toast and are then repeated on the
 * screen that logIn returns.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import cn.melbelia.zjcx.dialog.ShareDialog;
import cn.melbelia.zjcx.ui.column.ArticleDetailActivity;
import cn.melbelia.zjcx.ui.column.ArticleListActivity;
import cn.melbelia.zjcx.ui.column.ColumnFragment;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.column.VideoDetailActivity;
import cn.melbelia.zjcx.ui.column.VideoListActivity;
import com.library.activity.ImageActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Columns, their items, buying, comments, reports and sharing. */
public class ColumnTest extends AppTest {

    /**
     * Holds the titles of columns 1 to 6 in id order. column looks up a title by id minus one, and
     * columns keeps only list texts that appear here, so these must match the stored columns.
     */
    private static final List<String> TITLES = Arrays.asList("股市入门十讲", "基金定投实战", "瓷器收藏指南", "每周读一本书", "生活中的法律", "技术分析进阶");

    // The column tab filters its list by class, sorts and filters it, and opens a column
    @Test
    public void columnsByClassSortedAndFiltered() {
        MainActivity main = home();
        View page = tab(main, R.id.rb_column, ColumnFragment.class);
        final ListView list = page.findViewById(R.id.listView);
        // Waits for the first columns to load before changing any choice.
        waitUntil(() -> !columns(list).isEmpty());

        // Choosing the first class leaves two columns, shown in the order 股市入门十讲 then 技术分析进阶.
        tap(page.findViewById(R.id.grid), 0);
        waitUntil(() -> columns(list).equals(Arrays.asList("股市入门十讲", "技术分析进阶")));
        // This choice reverses the order of the two, and the next one narrows the list to a single
        // column; the options grid must offer the labels 免费 and 价格最高.
        pick(page, 1, 2);
        waitUntil(() -> columns(list).equals(Arrays.asList("技术分析进阶", "股市入门十讲")));
        pick(page, 0, 1);
        waitUntil(() -> columns(list).equals(Arrays.asList("股市入门十讲")));
        assertTrue(texts(page.findViewById(R.id.gridview)).containsAll(Arrays.asList("免费", "价格最高")));

        // Taps a row built from the adapter; it must open SpecialColumnActivity with columnId "1"
        // as a string extra.
        tap(row(list, 0));
        Activity column = next(main);
        assertTrue(column instanceof SpecialColumnActivity);
        assertEquals("1", column.getIntent().getStringExtra("columnId"));
    }

    // A column's page; like and collect after the login they ask for, a second rating is refused
    @Test
    public void likeAndCollectAColumn() {
        // The loaded page shows the column's name, its author and a comment; liking while logged
        // out only gives the login toast.
        SpecialColumnActivity column = column("1");
        assertTrue(texts(column.getWindow().getDecorView()).containsAll(Arrays.asList("从零开始学炒股", "金桥财经社区", "音频音质不错")));
        tap(column.findViewById(R.id.tv_like));
        waitUntil(() -> "您还未登录，请先登录".equals(ShadowToast.getTextOfLatestToast()));

        final SpecialColumnActivity again = (SpecialColumnActivity) logIn(column, "13800000002", "123456");
        // After login the like count reloads as 15, and one tap raises it to 16 and stores a
        // favors row of type 1 for user 2.
        waitUntil(() -> "15".equals(text(again, R.id.tv_like)));
        tap(again.findViewById(R.id.tv_like));
        waitUntil(() -> "16".equals(text(again, R.id.tv_like)));
        assertEquals(1, Store.get().find("favors", "userId", "2").get("type").getAsInt());
        // A dislike after a like is refused and the dislike count stays at 1.
        tap(again.findViewById(R.id.tv_dislike));
        waitUntil(() -> "您已评价过该专栏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(again, R.id.tv_dislike));

        // Collect toggles: the first tap adds a collections row and raises the count from 1 to 2,
        // and the second removes the row and restores 1.
        tap(again.findViewById(R.id.tv_collect));
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", text(again, R.id.tv_collect));
        assertEquals(1, Store.get().list("collections", "userId", "2").size());
        tap(again.findViewById(R.id.tv_collect));
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(again, R.id.tv_collect));
        assertEquals(0, Store.get().list("collections", "userId", "2").size());
    }

    // A column's "all" videos and articles lists open the items
    @Test
    public void listAColumnsVideosAndArticles() {
        SpecialColumnActivity column = column("1");
        ListView sections = column.findViewById(R.id.listView);
        // Section rows come straight from the adapter: row 0 holds the videos and row 2 the
        // articles, each with its own all link.
        tap(row(sections, 0).findViewById(R.id.tv_all));
        final Activity videos = next(column);
        assertTrue(videos instanceof VideoListActivity);
        waitUntil(() -> texts(videos.getWindow().getDecorView()).containsAll(Arrays.asList("视频", "股市入门十讲第1讲：视频", "股市入门十讲第2讲：视频")));
        // The second video row opens detail 2.
        tap(row((ListView) videos.findViewById(R.id.listView), 1));
        Activity video = next(videos);
        assertTrue(video instanceof VideoDetailActivity);
        assertEquals("2", video.getIntent().getStringExtra("columnDetailId"));

        tap(row(sections, 2).findViewById(R.id.tv_all));
        final Activity articles = next(column);
        assertTrue(articles instanceof ArticleListActivity);
        waitUntil(() -> texts(articles.getWindow().getDecorView()).containsAll(Arrays.asList("文章", "股市入门十讲第1篇：图文", "股市入门十讲第2篇：图文")));
        // This tap goes through the list's own item handling, and position 0 opens detail 3.
        tap(articles.findViewById(R.id.listView), 0);
        Activity article = next(articles);
        assertTrue(article instanceof ArticleDetailActivity);
        assertEquals("3", article.getIntent().getStringExtra("columnDetailId"));
    }

    // A paid article shows a preview and the buy bar, a free one its whole text
    @Test
    public void readPaidPreviewAndFreeArticle() {
        // Detail 4 costs 6, so its page shows the buy bar and only the preview text.
        ArticleDetailActivity paid = article("4");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_buy).getVisibility());
        assertEquals("6", text(paid, R.id.tv_buyPrice));
        assertTrue(html(paid).contains("本篇要点") && !html(paid).contains("正文内容"));

        ArticleDetailActivity free = article("3");
        assertEquals(View.GONE, free.findViewById(R.id.ll_buy).getVisibility());
        assertEquals("免费", text(free, R.id.tv_price));
        assertTrue(html(free).contains("正文内容"));
    }

    // The buy button of an unbought article orders it and opens the payment
    @Test
    public void buyAnArticle() {
        logIn("13800000001", "123456");
        ArticleDetailActivity article = article("4");
        assertEquals(View.VISIBLE, article.findViewById(R.id.btn_buy).getVisibility());
        // The buy button opens PayActivity with type 2.
        PayActivity pay = buy(article, R.id.btn_buy);
        assertEquals(2, pay.getIntent().getIntExtra("type", 0));
    }

    // Priced audio asks for login, then for the purchase; a free video starts
    @Test
    public void playGatesAndFreeVideo() {
        // Detail 5 is audio, shown in the music panel.
        VideoDetailActivity audio = video("5");
        assertEquals(View.VISIBLE, audio.findViewById(R.id.rl_music).getVisibility());
        tap(audio.findViewById(R.id.iv_play));
        // The play gate answers synchronously, so the toast is checked right after the tap.
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());

        final Activity again = logIn(audio, "13800000001", "123456");
        waitUntil(() -> again.findViewById(R.id.ll_buy).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.iv_play));
        // Once logged in but without a purchase, play is refused with the purchase prompt.
        assertEquals("您还未购买该商品，请先购买", ShadowToast.getTextOfLatestToast());

        VideoDetailActivity free = video("1");
        JZVideoPlayer player = free.findViewById(R.id.video_player);
        tap(player.findViewById(cn.jzvd.R.id.start));
        // Starting a free video puts the player into its preparing state.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    // Buying an audio with tokens (leaving the payment cancels its order); it then plays
    @Test
    public void buyAnAudioWithTokens() {
        logIn("13800000001", "123456");
        VideoDetailActivity audio = video("5");
        // The pay screen lists the item, its price of 4 tokens and the balance of 1200.
        final PayActivity leave = buy(audio, R.id.ll_buy);
        assertTrue(texts(leave.getWindow().getDecorView()).containsAll(Arrays.asList("股市入门十讲第1讲：音频", "4代币", "1200代币")));
        // Backing out of the payment must cancel the pending order, which lastOrder reads as
        // status 3.
        leave.onBackPressed();
        waitUntil(leave::isFinishing);
        assertEquals(3, lastOrder().get("status").getAsInt());
        final PayActivity pay = buy(audio, R.id.ll_buy);
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Paying deducts the price: 1200 - 4 = 1196 tokens.
        assertEquals(1196, Store.get().find("users", "id", "1").get("tokens").getAsInt());
        // The result is handed back to the audio screen by hand, which must then reload and hide
        // the buy bar.
        shadowOf(audio).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> audio.findViewById(R.id.ll_buy).getVisibility() == View.GONE);

        String url = Store.get().find("columnDetails", "id", "5").get("url").getAsString();
        // Registers a duration of 60000 ms for the audio URL so that the shadow player can prepare
        // it; the total time then reads 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(audio.findViewById(R.id.iv_play));
        waitUntil(() -> "01:00".equals(text(audio, R.id.tv_all_time)));
    }

    // A star-rated comment on a free article; an empty one is refused
    @Test
    public void commentWithStars() {
        logIn("13800000002", "123456");
        final ArticleDetailActivity article = article("3");
        tap(article.findViewById(R.id.btn_comment));
        final Activity comment = next(article);
        // Submitting an empty comment is refused synchronously.
        tap(comment.findViewById(R.id.tv_right));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        View stars = comment.findViewById(R.id.rating_bar);
        // A press and release at three quarters of the bar's width set the rating, which is stored
        // as an evaluateTotal of 8.
        touch(stars, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.75f);
        touch(stars, MotionEvent.ACTION_UP, stars.getWidth() * 0.75f);
        ((EditText) comment.findViewById(R.id.et_content)).setText("很实用");
        tap(comment.findViewById(R.id.tv_right));
        waitUntil(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The comment screen's result is handed back, so the article reloads: it shows the new
        // comment and a count of 1, and hides the comment button.
        shadowOf(article).receiveResult(comment.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> texts(article.findViewById(R.id.list_comment)).contains("很实用"));
        assertEquals("评论（1）", text(article, R.id.tv_comment));
        assertEquals(View.GONE, article.findViewById(R.id.btn_comment).getVisibility());
        assertEquals(8, Store.get().find("comments", "content", "很实用").get("evaluateTotal").getAsInt());
    }

    // A column's comments, a comment's replies, a new reply and its count back in the list
    @Test
    public void readCommentsAndReply() {
        logIn("13800000002", "123456");
        SpecialColumnActivity column = column("1");
        tap(column.findViewById(R.id.tv_comment_all));
        final Activity list = next(column);
        waitUntil(() -> texts(list.findViewById(R.id.listView)).contains("音频音质不错"));
        ((ListView) list.findViewById(R.id.listView)).setSelection(3);
        waitUntil(() -> texts(list.findViewById(R.id.listView)).containsAll(Arrays.asList("讲得很清楚，适合新手", "回复(1)")));

        // Opening that comment shows its single reply, and the reply screen is opened from there.
        tap(list.findViewById(R.id.listView), 3);
        final Activity detail = next(list);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("全部评论（1）", "谢谢支持！")));
        tap(detail.findViewById(R.id.btn_commnet));
        final Activity reply = next(detail);
        ((EditText) reply.findViewById(R.id.et_content)).setText("同感");
        tap(reply.findViewById(R.id.tv_right));
        waitUntil(reply::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).receiveResult(reply.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("全部评论（2）", "同感")));

        detail.onBackPressed();
        // The result the detail screen set on back is delivered to the list, which must then show
        // two replies for that comment.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitUntil(() -> texts(list.findViewById(R.id.listView)).contains("回复(2)"));
    }

    // Reporting an article asks for a text and a login first
    @Test
    public void reportAnArticle() {
        ArticleDetailActivity article = article("3");
        tap(article.findViewById(R.id.tv_report));
        Activity report = next(article);
        // The empty-text check comes before the login check.
        tap(report.findViewById(R.id.tv_right));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_content)).setText("内容抄袭");
        tap(report.findViewById(R.id.tv_right));
        waitUntil(() -> "您还未登录，请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // The new report screen starts empty, so the text is typed again.
        final Activity again = logIn(report, "13800000002", "123456");
        ((EditText) again.findViewById(R.id.et_content)).setText("内容抄袭");
        tap(again.findViewById(R.id.tv_right));
        waitUntil(again::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The accusation records detail 3, user 2 and the typed text.
        JsonObject accusation = Store.get().find("accusations", "detailsId", "3");
        assertEquals("2", accusation.get("userId").getAsString());
        assertEquals("内容抄袭", accusation.get("content").getAsString());
    }

    // The share sheet; without the platforms' apps each share tells the user it failed
    @Test
    public void shareAColumn() {
        SpecialColumnActivity column = column("1");
        tap(column.findViewById(R.id.iv_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sharing to WeChat without its app shows two toasts and closes the sheet; the latest one
        // is the client-missing message.
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        tap(sheet.findViewById(R.id.ll_wechat));
        assertTrue(ShadowToast.showedToast("没有安装微信"));
        assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        tap(column.findViewById(R.id.iv_share));
        // Sharing to QQ ends with the generic failure toast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    // A column's banner opens its images full screen
    @Test
    public void bannerImagesFullScreen() {
        SpecialColumnActivity column = column("1");
        // The banner layout's first child is its ViewPager, and tapping the first page must open
        // ImageActivity at image 1 of 2.
        ViewPager pager = (ViewPager) ((ViewGroup) column.findViewById(R.id.banner_layout)).getChildAt(0);
        tap(pager.getChildAt(0));
        Activity images = next(column);
        assertTrue(images instanceof ImageActivity);
        assertTrue(texts(images.getWindow().getDecorView()).contains("1/2"));
    }

    /**
     * Opens a column by id and waits for its title from TITLES; an id outside 1 to 6 makes the
     * lookup throw.
     */
    private static SpecialColumnActivity column(String id) {
        final SpecialColumnActivity column = start(intent(SpecialColumnActivity.class, "columnId", id));
        waitUntil(() -> texts(column.getWindow().getDecorView()).contains(TITLES.get(Integer.parseInt(id) - 1)));
        return column;
    }

    /**
     * A non-empty second title marks the detail as loaded.
     */
    private static ArticleDetailActivity article(String id) {
        final ArticleDetailActivity article = start(intent(ArticleDetailActivity.class, "columnDetailId", id));
        waitUntil(() -> text(article, R.id.tv_title2).length() > 0);
        return article;
    }

    private static VideoDetailActivity video(String id) {
        final VideoDetailActivity video = start(intent(VideoDetailActivity.class, "columnDetailId", id));
        waitUntil(() -> text(video, R.id.tv_title).length() > 0);
        return video;
    }

    /**
     * Taps the given button, waits for a started activity and casts it to PayActivity, so any
     * other screen makes the cast fail.
     */
    private static PayActivity buy(final Activity detail, int button) {
        tap(detail.findViewById(button));
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return (PayActivity) next(detail);
    }

    /**
     * Walks the whole walletOrders table to take its final row as the latest order; an empty table
     * leaves last null and throws.
     */
    private static JsonObject lastOrder() {
        JsonElement last = null;
        for (JsonElement o : Store.get().table("walletOrders")) {
            last = o;
        }
        return last.getAsJsonObject();
    }

    /**
     * Gathers every text of every adapter row and keeps only known titles, giving them in list
     * order; retainAll keeps duplicates.
     */
    private static List<String> columns(ListView list) {
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.addAll(texts(row(list, i)));
        }
        shown.retainAll(TITLES);
        return shown;
    }

    /**
     * Asks the adapter for a fresh view with no recycled view, so rows that are not on screen can
     * be read too.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void touch(View view, int action, float x) {
        // Builds a one-pointer event at x with y fixed at 1 and dispatches it directly; it is
        // recycled afterwards because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the data last passed to loadDataWithBaseURL, which is the text the page chose to
     * render.
     */
    private static String html(Activity article) {
        return shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }
}
