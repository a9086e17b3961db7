/*
 * Robolectric tests walk the shop: the goods list opened from the home grid, goods details behind
 * a login gate, order confirmation, payment, delivery address editing, and the order tabs with
 * paging. mall(), details() and loaded() bring a goods screen to the point where its server data
 * is shown. tab() selects an order tab and returns its list once it holds the expected count.
 * Results are read back from the Store: the tests expect order status 1 while unpaid, 2 after
 * paying, 4 after confirming receipt and 5 after cancelling.
 */
package cn.melbelia.zjcx;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.widget.refreshlayout.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.melbelia.zjcx.dto.ToOrderDto;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.ui.shop.ConfirmOrderActivity;
import cn.melbelia.zjcx.ui.shop.ShopDetailsActivity;
import cn.melbelia.zjcx.ui.usercenter.EditDeliveryAddressActivity;
import cn.melbelia.zjcx.ui.usercenter.MyOrderActivity;
import cn.melbelia.zjcx.ui.usercenter.MyOrderDetailsActivity;
import cn.melbelia.zjcx.ui.usercenter.PersonalCenterActivity;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import server.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop, goods details, ordering and paying, the delivery address and the goods orders. */
public class ShopTest extends AppTest {

    // Home cell 1 opens the shop; the price, time and sales toggles re-sort it; a card opens the goods
    @Test
    public void browseAndSortGoods() {
        Activity mall = mall();
        GridView goods = mall.findViewById(R.id.listView);
        // The order in which the server lists the four goods before any sort toggle.
        assertEquals(asList("投资理财入门", "财经笔记本", "收藏级纪念币", "专家咨询月卡"), names(goods));
        GridView sorts = mall.findViewById(R.id.gridview);
        // Tapping sort cell 0 a second time reverses the order the first tap produced.
        sort(sorts, goods, 0, "财经笔记本", "投资理财入门", "专家咨询月卡", "收藏级纪念币");
        sort(sorts, goods, 0, "收藏级纪念币", "专家咨询月卡", "投资理财入门", "财经笔记本");
        sort(sorts, goods, 1, "投资理财入门", "财经笔记本", "收藏级纪念币", "专家咨询月卡");
        sort(sorts, goods, 2, "收藏级纪念币", "专家咨询月卡", "投资理财入门", "财经笔记本");
        // The fourth card, index 3, must open the details of goods id 2.
        tap(goods.getAdapter().getView(3, null, goods));
        Intent details = shadowOf(mall).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("goodId"));
    }

    // Pulling the shop down with the network gone: the failure stops the spinner
    @Test
    public void failedRefreshStopsSpinner() {
        Activity mall = mall();
        RefreshLayout refresh = mall.findViewById(R.id.refreshLayout);
        // The server is stopped before the pull, so the refresh request fails.
        server.stop();
        pullDown(refresh);
        waitUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner must be off once the failure toast has shown.
        assertFalse(refresh.isRefreshing());
    }

    // The goods page, share, and customer service behind the login gate
    @Test
    public void viewGoodsShareAndAskService() {
        Activity d = details("1");
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(
                asList("投资理财入门", "零基础读懂基金与股票", "¥39.9", "120", "（送40积分）", "1/2")));
        // The description is loaded into the WebView as HTML data rather than a URL, so the check
        // reads the last loaded data.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadData().data.contains("一本写给新手的理财书"));
        // The quantity starts at 1, and one tap on iv_add makes it 2.
        tap(d.findViewById(R.id.iv_add));
        assertEquals("2", text(d, R.id.tv_quantity));

        tap(d.findViewById(R.id.tv_bottom_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Consulting while logged out only toasts. After logIn, loaded() waits for the title again
        // before the second tap.
        tap(d.findViewById(R.id.tv_bottom_consult));
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        d = loaded(logIn(d, "13800000001", "123456"));
        tap(d.findViewById(R.id.tv_bottom_consult));
        Activity chat = next(d);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("zjcx3", chat.getIntent().getStringExtra("identify"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("王五"));
    }

    // Buy two of a goods with cash earnings, then back to the shop tab
    @Test
    public void orderAndPayGoodsWithEarnings() {
        Activity mall = mall();
        GridView goods = mall.findViewById(R.id.listView);
        // The first card is the goods priced ¥39.9 on its details page.
        tap(goods.getAdapter().getView(0, null, goods));
        Activity d = loaded(next(mall));
        // Purchasing while logged out leads to login first, so purchase is tapped again
        // afterwards.
        tap(d.findViewById(R.id.tv_purchase));
        d = loaded(logIn(d, "13800000001", "123456"));
        tap(d.findViewById(R.id.iv_add));
        tap(d.findViewById(R.id.tv_purchase));
        final Activity confirm = next(d);
        waitUntil(() -> text(confirm, R.id.tv_address).contains("广东省深圳市南山区科技园南路88号"));
        // Two of ¥39.9 give ¥79.8.
        assertEquals("¥79.8", text(confirm, R.id.tv_price));
        ((EditText) confirm.findViewById(R.id.et_remarks)).setText("请尽快发货");
        tap(confirm.findViewById(R.id.tv_purchase));
        waitUntil(confirm::isFinishing);
        final Activity pay = next(confirm);
        // The pay screen shows two decimals. tv_profit is user 1's earnings balance, the 580.5
        // shown in the personal centre.
        assertEquals("¥79.80", text(pay, R.id.tv_price));
        assertEquals("¥580.50", text(pay, R.id.tv_profit));
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil(pay::isFinishing);
        Activity success = next(pay);
        assertEquals(2, Store.get().find("goodsOrders", "remark", "请尽快发货").get("status").getAsInt());
        // 580.50 − 79.80 = 500.70; the tolerance allows for double rounding.
        assertEquals(500.7, Store.get().find("users", "id", "1").get("cash").getAsDouble(), 0.001);
        // The remark typed on the confirm screen is unique, so it finds this order.
        assertEquals(Store.get().find("goodsOrders", "remark", "请尽快发货").get("orderSn").getAsString(), text(success, R.id.tv_order_sn));

        tap(success.findViewById(R.id.tv_back_to_shop));
        Activity main = next(success);
        // "Back to shop" lands on the main screen with the shop tab checked and the shop content
        // showing.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_shop)).isChecked());
        assertTrue(texts(main.getWindow().getDecorView()).contains("发布时间"));
    }

    // WeChat and Alipay can't complete here: the user is told and the order stays unpaid
    @Test
    public void wechatAndAlipayLeaveGoodsUnpaid() {
        Activity d = details("2");
        tap(d.findViewById(R.id.tv_purchase));
        d = loaded(logIn(d, "13800000001", "123456"));
        tap(d.findViewById(R.id.tv_purchase));
        final Activity confirm = next(d);
        waitUntil(() -> text(confirm, R.id.tv_address).contains("科技园南路88号"));
        tap(confirm.findViewById(R.id.tv_purchase));
        waitUntil(confirm::isFinishing);
        Activity pay = next(confirm);
        // Toasts are reset each round so the wait cannot match "支付失败" left by the previous
        // channel.
        for (int way : new int[]{R.id.ll_wechat, R.id.ll_alipay}) {
            ShadowToast.reset();
            tap(pay.findViewById(way));
            tap(pay.findViewById(R.id.btn_pay));
            waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(pay.isFinishing());
        JsonArray mine = Store.get().list("goodsOrders", "userId", "1");
        // The last order of user 1 is the one just created and must still have status 1.
        assertEquals(1, mine.get(mine.size() - 1).getAsJsonObject().get("status").getAsInt());
    }

    // Goods without images can still be shared and bought
    @Test
    public void shareAndBuyGoodsWithoutImages() {
        // The image field is removed from goods 2 before its details page is opened.
        Store.get().find("goods", "id", "2").remove("image");
        logIn("13800000001", "123456");
        Activity d = details("2");
        tap(d.findViewById(R.id.tv_bottom_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(d.findViewById(R.id.tv_purchase));
        assertTrue(next(d) instanceof ConfirmOrderActivity);
    }

    // No address refuses the order; the address editor refuses a wrong phone, then saves
    @Test
    public void deliveryAddressRequiredAndEdited() {
        Activity d = details("2");
        tap(d.findViewById(R.id.tv_purchase));
        d = loaded(logIn(d, "13800000002", "123456"));
        tap(d.findViewById(R.id.tv_purchase));
        // A controller is built by hand instead of using next(), so the test can pause and resume
        // the confirm screen around the address editor.
        ActivityController<ConfirmOrderActivity> controller =
                Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(d).getNextStartedActivity()).setup();
        final Activity confirm = controller.get();
        // The confirm screen is used only once its loading dialog has closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(confirm.findViewById(R.id.tv_purchase));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The refusal must not create an order for user 2.
        assertEquals(0, Store.get().list("goodsOrders", "userId", "2").size());

        tap(confirm.findViewById(R.id.ll_address));
        // Pausing mimics the editor covering the confirm screen; resuming later makes it reload
        // the address.
        controller.pause();
        final Activity edit = next(confirm);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) edit.findViewById(R.id.et_delivery_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_contact_number)).setText("1380000");
        // Seven digits are refused as a phone number.
        tap(edit.findViewById(R.id.tv_right));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_contact_number)).setText("13800000002");
        tap(edit.findViewById(R.id.tv_choose_address));
        // Confirming the region picker without changes yields the default region 北京市-北京市-东城区.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市-北京市-东城区", text(edit, R.id.tv_choose_address));
        ((EditText) edit.findViewById(R.id.et_input_address)).setText("长安街1号");
        tap(edit.findViewById(R.id.tv_right));
        waitUntil(edit::isFinishing);
        assertEquals("东城区", Store.get().find("addresses", "userId", "2").get("area").getAsString());

        controller.resume();
        // On resume the address is shown with its parts joined without separators.
        waitUntil(() -> text(confirm, R.id.tv_address).contains("北京市北京市东城区长安街1号"));
        tap(confirm.findViewById(R.id.tv_purchase));
        waitUntil(confirm::isFinishing);
        assertTrue(next(confirm) instanceof PayActivity);
    }

    // A saved address without its city and area asks for the region again on save
    @Test
    public void savedRegionWithoutCityIsChosenAgain() {
        // City and area are stored as empty strings, so only the province is known when the editor
        // loads.
        JsonObject address = new JsonObject();
        address.addProperty("userId", "2");
        address.addProperty("receiver", "李四");
        address.addProperty("telephone", "13800000002");
        address.addProperty("province", "北京市");
        address.addProperty("city", "");
        address.addProperty("area", "");
        address.addProperty("detailAddress", "长安街1号");
        Store.get().insert("addresses", address);
        logIn("13800000002", "123456");
        final Activity edit = start(EditDeliveryAddressActivity.class);
        waitUntil(() -> "李四".equals(text(edit, R.id.et_delivery_name)));
        tap(edit.findViewById(R.id.tv_right));
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
    }

    // With a second page of orders loaded, coming back to the list or confirming a receipt lists each order once
    @Test
    public void ordersOnceAfterReturningAndConfirming() {
        // Nine copies of order 7 join the two orders already awaiting receipt, making 11: one full
        // page of 10 plus one on the second page.
        for (int i = 0; i < 9; i++) {
            Store.get().insert("goodsOrders", Store.get().find("goodsOrders", "id", "7").deepCopy());
        }
        logIn("13800000001", "123456");
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        final RecyclerView receive = tab(controller.get(), "待收货", 3, 10);
        // Pulling up loads the second page: 10 + 1 = 11 rows.
        pullUp((View) receive.getParent());
        waitUntil(() -> receive.getAdapter().getItemCount() == 11);
        // After pause and resume only the first page is reloaded. Waiting for the count to leave
        // 11 and then asserting 10 checks that no order is shown twice.
        controller.pause().resume();
        waitUntil(() -> receive.getAdapter().getItemCount() != 11);
        assertEquals(10, receive.getAdapter().getItemCount());

        pullUp((View) receive.getParent());
        waitUntil(() -> receive.getAdapter().getItemCount() == 11);
        // Scrolling to the top makes sure a view holder exists for position 0 before row() reads
        // it.
        receive.scrollToPosition(0);
        waitUntil(() -> receive.findViewHolderForAdapterPosition(0) != null);
        tap(row(receive, 0).findViewById(R.id.tv_action_status));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The top row is expected to be order 16. Once it is confirmed it leaves the tab, so 11
        // loaded rows become 10.
        waitUntil(() -> status("16") == 4 && receive.getAdapter().getItemCount() == 10);
    }

    // Order tabs; confirm receipt, pay from the list, and pay or cancel from the web detail
    @Test
    public void trackPayCancelAndConfirmOrders() throws Exception {
        Activity pc = start(PersonalCenterActivity.class);
        tap(pc.findViewById(R.id.tv_my_order));
        pc = logIn(pc, "13800000001", "123456");
        tap(pc.findViewById(R.id.tv_my_order));
        final FragmentActivity orders = (FragmentActivity) next(pc);
        // The "全部" tab of user 1 lists seven orders.
        tab(orders, "全部", 0, 7);

        final RecyclerView receive = tab(orders, "待收货", 3, 2);
        tap(row(receive, 0).findViewById(R.id.tv_action_status));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming order 7 takes the receipt tab from 2 rows to 1.
        waitUntil(() -> status("7") == 4 && receive.getAdapter().getItemCount() == 1);

        // The first unpaid row is order 6 and the second is order 5, as the later assertions show.
        RecyclerView unpaid = tab(orders, "待付款", 1, 2);
        tap(row(unpaid, 0).findViewById(R.id.tv_action_status));
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        final Activity pay = next(orders);
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil(pay::isFinishing);
        assertEquals(2, status("6"));
        Activity success = next(pay);
        tap(success.findViewById(R.id.tv_view_order));
        // "View order" opens a WebView whose URL ends with the paid order's id.
        assertTrue(shadowOf((WebView) next(success).findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("orderId=6"));

        tap(row(unpaid, 1));
        final Activity detail = next(orders);
        assertTrue(detail instanceof MyOrderDetailsActivity);
        WebView web = detail.findViewById(R.id.web_view);
        // The "\A" delimiter makes Scanner return the whole stream as one token, i.e. the full
        // HTML of the detail page.
        String page = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The pattern captures the href of each link whose text is 立即付款 or 取消订单. The first find
        // gives the pay link and the second the cancel link, in page order.
        Matcher links = Pattern.compile("href=\"([^\"]+)\">(立即付款|取消订单)").matcher(page);
        links.find();
        // Passing the href to the WebViewClient acts like a click on the link inside the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.group(1));
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The pay link must start an activity carrying a ToOrderDto for order 5.
        assertEquals("5", ((ToOrderDto) shadowOf(detail).getNextStartedActivity().getSerializableExtra("toOrderDto")).getOrderId());
        links.find();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.group(1));
        // Cancelling asks for confirmation, and the confirmation sets order 5 to status 5.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> status("5") == 5);
    }

    /**
     * Waits for more than two home cells so index 1 exists, opens it, and returns once the shop
     * grid shows its four goods.
     */
    private static Activity mall() {
        Activity main = home();
        final GridView cells = main.findViewById(R.id.index_grid);
        waitUntil(() -> cells.getAdapter() != null && cells.getAdapter().getCount() > 2);
        tap(cells, 1);
        final Activity mall = next(main);
        waitUntil(() -> mall.findViewById(R.id.listView) != null
                && ((GridView) mall.findViewById(R.id.listView)).getAdapter().getCount() == 4);
        return mall;
    }

    private static Activity details(String goodId) {
        return loaded(start(intent(ShopDetailsActivity.class, "goodId", goodId)));
    }

    /**
     * A non-empty title shows the goods data has arrived; callers read the page only after this.
     */
    private static Activity loaded(final Activity d) {
        waitUntil(() -> text(d, R.id.tv_goods_title).length() > 0);
        return d;
    }

    /**
     * Taps one sort cell and waits until the goods appear in exactly the expected order.
     */
    private static void sort(GridView sorts, final GridView goods, int position, String... expected) {
        tap(sorts, position);
        waitUntil(() -> names(goods).equals(asList(expected)));
    }

    /**
     * Rows are built through getView with no recycled view, so every goods item is read, whether
     * laid out or not.
     */
    private static List<String> names(GridView goods) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            out.add(((TextView) goods.getAdapter().getView(i, null, goods).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /**
     * Tabs are selected by title. The page fragment is looked up by FragmentPagerAdapter's
     * "android:switcher:<pager id>:<index>" tag, and its view can be null until created. A
     * one-element array carries the list out of the lambda. A laid-out child is also required so
     * row() finds a holder.
     */
    private static RecyclerView tab(final FragmentActivity orders, String title, final int index, final int count) {
        tap(orders.findViewById(R.id.sl), title);
        final RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            Fragment f = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + index);
            list[0] = f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.library_recycler_view);
            return list[0] != null && list[0].getAdapter().getItemCount() == count && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not laid out, so callers wait or
     * scroll first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the stored status of one goods order by its id.
     */
    private static int status(String orderId) {
        return Store.get().find("goodsOrders", "id", orderId).get("status").getAsInt();
    }
}
