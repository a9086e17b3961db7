/*
 * Wallet tests drive the real screens under Robolectric, starting from PersonalCenterActivity and
 * logging in as the user with phone 13800000001, then check both the visible text and the shared
 * Store records. Screens opened for a result are started by hand from the pending intent, and
 * their result is passed back with receiveResult so the calling screen refreshes. Balances move
 * between tokens, points and cash: 10 tokens cost 1 yuan of earnings, and 10 points buy 1 token.
 * Each test waits on asynchronous loads with waitUntil before it checks anything.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.melbelia.zjcx.ui.usercenter.MyBenefitActivity;
import cn.melbelia.zjcx.ui.usercenter.PersonalCenterActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tokens, points, earnings and withdrawals, payment records, the bank card form. */
public class WalletTest extends AppTest {

    @Test
    public void chargeTokensFromEarnings() {
        // WeChat and Alipay can't pay here (their orders stay unpaid); cash earnings credit the tokens at once
        final Activity mine = open(R.id.ll_daibi);
        tap(mine.findViewById(R.id.btn_charge));
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        final Activity charge = start(request.intent);
        final ListView prices = charge.findViewById(R.id.listView);
        waitUntil(() -> "1200".equals(text(charge, R.id.tv_balance)) && texts(prices).contains("300代币"));
        // Position 1 is the 300-token package; the stored order price of "30" and the result extra
        // "300" confirm it.
        prices.performItemClick(null, 1, 1);
        tap(charge.findViewById(R.id.ll_wechat));
        tap(charge.findViewById(R.id.btn_charge));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast stops the Alipay wait from matching the earlier WeChat failure toast.
        ShadowToast.reset();
        tap(charge.findViewById(R.id.ll_alipay));
        tap(charge.findViewById(R.id.btn_charge));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(charge.isFinishing());
        // Both failed payments leave tokens at 1200 but still store two orders; the second one is
        // Alipay (payType 2), priced 30, with status 1.
        assertEquals(1200, user().get("tokens").getAsDouble(), 0);
        JsonArray orders = Store.get().list("rechargeOrders", "userId", "1");
        assertEquals(2, orders.size());
        JsonObject alipay = orders.get(1).getAsJsonObject();
        assertEquals(2, alipay.get("payType").getAsInt());
        assertEquals("30", alipay.get("price").getAsString());
        assertEquals(1, alipay.get("status").getAsInt());

        tap(charge.findViewById(R.id.ll_earnings));
        tap(charge.findViewById(R.id.btn_charge));
        waitUntil(charge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("300", shadowOf(charge).getResultIntent().getStringExtra("DaiBi"));
        // Paying from earnings credits 1200 + 300 = 1500 tokens and takes 30 yuan from the 580.5
        // cash, leaving 550.5.
        assertEquals(1500, user().get("tokens").getAsDouble(), 0);
        assertEquals(550.5, user().get("cash").getAsDouble(), 0);
        shadowOf(mine).receiveResult(request.intent, shadowOf(charge).getResultCode(), shadowOf(charge).getResultIntent());
        waitUntil(() -> "1500".equals(text(mine, R.id.tv_daibi)));
    }

    @Test
    public void exchangeTokensForCash() {
        final Activity mine = open(R.id.ll_daibi);
        waitUntil(() -> "1200".equals(text(mine, R.id.tv_daibi)) && texts(mine.findViewById(R.id.listView)).contains("赠送礼物"));
        tap(mine.findViewById(R.id.btn_change));
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        final Activity change = start(request.intent);
        waitUntil(() -> "1200".equals(text(change, R.id.tv_num)));
        // 5000 is more than the 1200 tokens held, so the toast appears at once without any wait.
        type(change, R.id.et_conent, "5000");
        tap(change.findViewById(R.id.btn_change));
        assertEquals("可兑换代币不足", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_conent, "100");
        // 100 tokens show as ¥10.00, at ten tokens per yuan.
        assertEquals("\u00a510.00", text(change, R.id.tv_money));
        tap(change.findViewById(R.id.btn_change));
        waitUntil(change::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1100, user().get("tokens").getAsDouble(), 0);
        // Cash rises from 580.5 by 10 to 590.5, and tokens fall by 100 to 1100.
        assertEquals(590.5, user().get("cash").getAsDouble(), 0);
        // Only the result code is needed; the token screen reloads itself and gains a "代币兑换收益" log
        // entry.
        shadowOf(mine).receiveResult(request.intent, shadowOf(change).getResultCode(), null);
        waitUntil(() -> "1100".equals(text(mine, R.id.tv_daibi)) && texts(mine.findViewById(R.id.listView)).contains("代币兑换收益"));
    }

    @Test
    public void exchangePointsForTokens() {
        final Activity mine = open(R.id.ll_intergrel);
        waitUntil(() -> "3500".equals(text(mine, R.id.tv_num)) && texts(mine.findViewById(R.id.listView)).contains("答题奖励"));
        tap(mine.findViewById(R.id.btn_change));
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        final Activity change = start(request.intent);
        waitUntil(() -> "3500".equals(text(change, R.id.tv_num)));
        type(change, R.id.et_conent, "1000");
        // 1000 points show as 100.00 tokens, so points go from 3500 to 2500 and tokens from 1200
        // to 1300.
        assertEquals("100.00", text(change, R.id.tv_money));
        tap(change.findViewById(R.id.btn_change));
        waitUntil(change::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2500, user().get("points").getAsDouble(), 0);
        assertEquals(1300, user().get("tokens").getAsDouble(), 0);
        shadowOf(mine).receiveResult(request.intent, shadowOf(change).getResultCode(), null);
        waitUntil(() -> "2500".equals(text(mine, R.id.tv_num)) && texts(mine.findViewById(R.id.listView)).contains("-1000"));
    }

    @Test
    public void withdrawEarningsAndSeeRecords() {
        // The amount rules, choosing and editing an account, the withdrawal and its record
        final Activity benefit = open(R.id.ll_shouyi);
        waitUntil(() -> "580.5".equals(text(benefit, R.id.tv_unwithdraw_benefit)) && "1280.5".equals(text(benefit, R.id.tv_history_benefit))
                && texts(benefit.findViewById(R.id.rv_benefit_details)).contains("专栏分享收益"));
        tap(benefit.findViewById(R.id.tv_withdraw));
        final Activity withdraw = next(benefit);
        assertEquals("580.5", text(withdraw, R.id.tv_withdrawable_amount));
        // The minimum of 100 is checked before the account, so 50 fails on amount and 150 then
        // fails for lack of an account.
        type(withdraw, R.id.et_withdraw_ammount, "50");
        tap(withdraw.findViewById(R.id.tv_withdraw_immediately));
        assertEquals("提现金额不能少于100", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_withdraw_ammount, "150");
        tap(withdraw.findViewById(R.id.tv_withdraw_immediately));
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());

        // The account row opens a dialog that lists the stored accounts; picking Alipay closes it
        // and starts the account form for a result.
        tap(withdraw.findViewById(R.id.ll_bank_card));
        final Dialog methods = ShadowDialog.getLatestDialog();
        waitUntil(() -> texts(methods.getWindow().getDecorView()).contains("zhangsan_wx"));
        tap(methods.findViewById(R.id.ll_alipay));
        assertFalse(methods.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(withdraw).getNextStartedActivityForResult();
        final Activity input = start(request.intent);
        // The form opens already filled with the stored Alipay account and real name, and the test
        // replaces the account.
        waitUntil(() -> "13800000001".equals(text(input, R.id.et_alipay_account)) && "张三".equals(text(input, R.id.et_real_name)));
        type(input, R.id.et_alipay_account, "zs@example.com");
        tap(input.findViewById(R.id.tv_confirm));
        waitUntil(input::isFinishing);
        shadowOf(withdraw).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("zs@example.com", text(withdraw, R.id.tv_alipay));

        // With an account now chosen, 600 is above the 580.5 balance, and the toast quotes the
        // amount that was asked for.
        type(withdraw, R.id.et_withdraw_ammount, "600");
        tap(withdraw.findViewById(R.id.tv_withdraw_immediately));
        assertEquals("您的余额不足600，无法提现", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_withdraw_ammount, "150");
        tap(withdraw.findViewById(R.id.tv_withdraw_immediately));
        waitUntil(withdraw::isFinishing);
        assertEquals("提现成功，提现预计需要1-2个工作日到账", ShadowToast.getTextOfLatestToast());
        // 580.5 − 150 = 430.5.
        assertEquals(430.5, user().get("cash").getAsDouble(), 0);
        // Index 3 is the fourth withdrawal for user 1, the one just made; type 2 matches the
        // Alipay choice.
        JsonObject last = Store.get().list("withdrawals", "userId", "1").get(3).getAsJsonObject();
        assertEquals("zs@example.com", last.get("account").getAsString());
        assertEquals(2, last.get("type").getAsInt());

        tap(benefit.findViewById(R.id.tv_withdraw));
        Activity again = next(benefit);
        // tv_right on the withdraw screen opens the withdrawal records.
        tap(again.findViewById(R.id.tv_right));
        final Activity records = next(again);
        final RecyclerView list = records.findViewById(R.id.rv_withdraw_record);
        waitUntil(() -> texts(list).contains("成功") && texts(list).contains("失败"));
        // The first row holds the newest record: the 150 withdrawal, still shown as processing
        // (处理中).
        List<String> newest = texts(list.getChildAt(0));
        assertEquals("150", newest.get(0));
        assertTrue(newest.contains("处理中"));
    }

    @Test
    public void earningsLogOnceAfterReturning() {
        // With a second page of earnings loaded, coming back to the screen lists each entry once
        for (int i = 0; i < 8; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("userId", "1");
            log.addProperty("type", 1);
            log.addProperty("balance", "+1");
            log.addProperty("relatedInfo", "分享收益" + i);
            Store.get().insert("walletLogs", log);
        }
        logIn("13800000001", "123456");
        // The activity is built through a controller, not through open, so the test can pause and
        // resume it.
        ActivityController<MyBenefitActivity> controller = Robolectric.buildActivity(MyBenefitActivity.class).setup();
        final RecyclerView list = controller.get().findViewById(R.id.rv_benefit_details);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        pullUp(controller.get().findViewById(R.id.ref_layout));
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        controller.pause().resume();
        // After resuming, the list reloads; settling at 10 and not above 11 shows the first page
        // replaced the list instead of being added onto it.
        waitUntil(() -> list.getAdapter().getItemCount() != 11);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void seePaymentRecords() {
        final Activity records = open(R.id.tv_pay_record);
        final View list = records.findViewById(R.id.rv_pay_record);
        // The entries shown come from the Store's payment records, covering a purchase, an
        // earnings payment and a WeChat recharge.
        waitUntil(() -> texts(list).containsAll(Arrays.asList("购买财经笔记本", "-50元", "收益", "2026-03-10 15:20:00", "充值2000代币", "微信")));
    }

    /**
     * Taps the entry both before and after logging in with the given password, then returns the
     * activity that the second tap started.
     */
    private Activity open(int entry) {
        Activity center = start(PersonalCenterActivity.class);
        tap(center.findViewById(entry));
        center = logIn(center, "13800000001", "123456");
        tap(center.findViewById(entry));
        return next(center);
    }

    /**
     * The user is read again from the Store on each call, so balances reflect the latest writes.
     */
    private static JsonObject user() {
        return Store.get().find("users", "phone", "13800000001");
    }
}
