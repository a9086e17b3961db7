/*
 * Robolectric tests play the quiz: from the rules screen, through login, into the timed question
 * screen, and on to the result screen. begin() is the shared entry point and returns the running
 * question activity. topic() matches the question on screen against the Store's quizTopics table,
 * and answer() picks a right or wrong option from that topic, so taps hit a real answer. The
 * Store's users table is the state the tests share: point and token totals are read back from it
 * after each flow to check what the server persisted.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.melbelia.zjcx.ui.main.GameResultActivity;
import cn.melbelia.zjcx.ui.main.QuestionActivity;
import cn.melbelia.zjcx.ui.main.StartQuestionActivity;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The quiz game and its skill bags. */
public class QuizTest extends AppTest {

    // Rules, five timed questions answered right, the result with its rewards.
    @Test
    public void playQuiz() {
        // User 1 starts with 3500 points, the figure the wrong-answer test expects to stay
        // unchanged.
        StartQuestionActivity game = begin("13800000001", "123456");
        for (int n = 1; n <= 5; n++) {
            // Copied into an effectively final local so the lambda can use it; it holds the
            // question number expected after this answer, e.g. "2" after the first tap.
            final String following = String.valueOf(n + 1);
            tapRow(game.findViewById(R.id.listView), answer(game, true));
            // Each check idles the main looper by 300 ms so the countdown and the move to the next
            // question can run. After the fifth answer there is no question 6, so the activity
            // finishing ends the wait instead.
            waitUntil(() -> {
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                return game.isFinishing() || text(game, R.id.tv_current).equals(following);
            });
        }
        Activity result = next(game);
        assertTrue(result instanceof GameResultActivity);
        // The screen's texts are gathered as a set, so only presence matters, not layout order.
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "100", "+50", "+1", "+5")));
        // The 3500 stored before play plus the 50 points shown as "+50" gives 3550.
        assertEquals(3550, Store.get().find("users", "id", "1").get("points").getAsDouble(), 0);

        tap(result.findViewById(R.id.btn_again));
        assertTrue(next(result) instanceof QuestionActivity);
    }

    // A wrong answer ends the game with no reward, and no countdown starts again under its dialog.
    @Test
    public void wrongAnswerEndsQuiz() throws Exception {
        StartQuestionActivity game = begin("13800000001", "123456");
        tapRow(game.findViewById(R.id.listView), answer(game, false));
        // The end dialog is recognised by its btn_check button, because other dialogs may be the
        // latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_check) != null);
        // the screen locked and unlocked under the end dialog starts no countdown again
        String left = text(game, R.id.tv_time);
        new Instrumentation().callActivityOnPause(game);
        new Instrumentation().callActivityOnResume(game);
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals(left, text(game, R.id.tv_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_check));
        waitUntil(() -> game.isFinishing());
        Activity result = next(game);
        assertEquals("0", text(result, R.id.tv_score));
        assertEquals("+0", text(result, R.id.tv_integral));
        // A lost game leaves user 1's points at the starting 3500.
        assertEquals(3500, Store.get().find("users", "id", "1").get("points").getAsDouble(), 0);
    }

    // With no skill bags each skill offers the buy dialog; bought, it greys two wrong options, adds time, shows the tip.
    @Test
    public void buyAndUseSkillBags() {
        final StartQuestionActivity game = begin("13800000001", "123456");
        // With no bag owned, the first tap opens the buy dialog; buyAndUse taps the skill a second
        // time to use the bag it bought.
        buyAndUse(game, R.id.iv_tips, 1);
        // The topic is read after buying so it matches the question still on screen, whose tip the
        // dialog must show.
        final String tips = topic(game).get("tips").getAsString();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && tips.equals(text(ShadowDialog.getLatestDialog(), R.id.tv_content)));

        buyAndUse(game, R.id.iv_ten, 1);
        waitUntil(() -> "已增加10s答题时间".equals(ShadowToast.getTextOfLatestToast()));

        buyAndUse(game, R.id.iv_ab, 2);
        waitUntil(() -> greyed(game) == 2);
        // Four bags in all (1 tips, 1 time, 2 of iv_ab) at 2 tokens each cost 8, so 1200 − 8 =
        // 1192.
        assertEquals(1192, Store.get().find("users", "id", "1").get("tokens").getAsDouble(), 0);
    }

    // Buying more skill bags than the tokens pay for leads to ChargeDaiBi.
    @Test
    public void skillBagsNeedTokens() {
        // User 2 holds 30 tokens, the balance asserted unchanged at the end.
        StartQuestionActivity game = begin("13800000002", "123456");
        tap(game.findViewById(R.id.iv_ab));
        final Dialog buy = buyDialog();
        // The count starts at 1, so 15 taps make 16 bags, and 16 × 2 = 32 tokens is more than the
        // 30 held.
        for (int i = 1; i < 16; i++) tap(buy.findViewById(R.id.ll_add));
        assertEquals("合计：32代币", text(buy, R.id.tv_all));
        tap(buy.findViewById(R.id.btn_pay));
        // A dialog other than the buy dialog with a tv_confirm button is the shortage warning.
        waitUntil(() -> ShadowDialog.getLatestDialog() != buy && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog warn = ShadowDialog.getLatestDialog();
        assertEquals("代币不足", text(warn, R.id.tv_content));
        tap(warn.findViewById(R.id.tv_confirm));
        assertTrue(next(game) instanceof ChargeDaiBiActivity);
        assertEquals(30, Store.get().find("users", "id", "2").get("tokens").getAsDouble(), 0);
    }

    /**
     * The first start tap while logged out goes to login. logIn hands back a QuestionActivity,
     * which needs a second start tap before the game activity is launched.
     */
    private static StartQuestionActivity begin(String phone, String password) {
        final QuestionActivity rules = start(QuestionActivity.class);
        final String rule = Store.get().table("quizConfig").get(0).getAsJsonObject().get("rule").getAsString();
        waitUntil(() -> rule.equals(text(rules, R.id.tv_rule)));
        tap(rules.findViewById(R.id.btn_start));
        final QuestionActivity again = (QuestionActivity) logIn(rules, phone, password);
        tap(again.findViewById(R.id.btn_start));
        waitUntil(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        return (StartQuestionActivity) next(again);
    }

    /**
     * Raises the bag count to count and checks the total at 2 tokens per bag, e.g. count 2 gives
     * "合计：4代币". The toast reset stops the next success wait from matching this purchase's "购买成功".
     */
    private static void buyAndUse(StartQuestionActivity game, int skill, int count) {
        tap(game.findViewById(skill));
        Dialog buy = buyDialog();
        for (int i = 1; i < count; i++) tap(buy.findViewById(R.id.ll_add));
        assertEquals("合计：" + 2 * count + "代币", text(buy, R.id.tv_all));
        tap(buy.findViewById(R.id.btn_pay));
        waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tap(game.findViewById(skill));
    }

    /**
     * Requiring btn_pay on a showing dialog keeps an unrelated latest dialog from being taken as
     * the buy dialog.
     */
    private static Dialog buyDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The shown question carries a prefix before a dot, so stored topics are matched on "." +
     * topicName as a suffix. An AssertionError is thrown when none matches.
     */
    private static JsonObject topic(StartQuestionActivity game) {
        String shown = text(game, R.id.tv_question);
        for (JsonElement t : Store.get().table("quizTopics")) {
            if (shown.endsWith("." + t.getAsJsonObject().get("topicName").getAsString())) return t.getAsJsonObject();
        }
        throw new AssertionError("unknown topic " + shown);
    }

    /**
     * Returns the first answer whose right flag equals the requested value; a topic without such
     * an answer fails the test.
     */
    private static String answer(StartQuestionActivity game, boolean right) {
        for (JsonElement a : topic(game).getAsJsonArray("answerList")) {
            if (a.getAsJsonObject().get("right").getAsBoolean() == right) return a.getAsJsonObject().get("answerName").getAsString();
        }
        throw new AssertionError();
    }

    /**
     * Each row is built fresh through getView with no recycled view, so rows off screen are
     * counted too. A row counts when its answer text has colour 0xFFBBBBBB, and none of those may
     * be the right answer.
     */
    private static int greyed(StartQuestionActivity game) {
        AdapterView<?> list = game.findViewById(R.id.listView);
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) {
            TextView option = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_answer);
            if (option.getCurrentTextColor() == 0xFFBBBBBB) {
                assertTrue(!option.getText().toString().equals(answer(game, true)));
                n++;
            }
        }
        return n;
    }
}
