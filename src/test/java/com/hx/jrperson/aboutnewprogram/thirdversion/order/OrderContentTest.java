/*
 * Exercises the order detail screen OrderContent and the screens it leads to (payment, coupon
 * picker, cancel page, rating, worker map, price description) against the stub order routes.
 * Before each test TestOrders.login stores a logged-in user; after each one PayTask.paidForTests
 * is set back to false. Each test makes an order with TestOrders.order(status, price) and, after
 * acting on the screens, reads the stored order back through TestOrders.get, or the wallet through
 * OrderRoutes, to confirm what changed. open waits until both the status label and the balance
 * line are filled, so later checks run on a loaded page.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.TestOrders;
import com.hx.jrperson.stub.OrderRoutes;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.MyOrdorActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.PaySuccessActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OrderContentTest extends AppTest {

    @Before
    public void login() {
        TestOrders.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void unpaid() {
        // Resetting the payment flag keeps one test's payment outcome from carrying into the next.
        PayTask.paidForTests = false;
    }

    /** Opens the order's detail as the order lists do, once its status is shown. */
    private static OrderContent open(String orderId, String statusName) throws Exception {
        // The order id travels under the extra key "订单编号"; the cancel page, by contrast, takes it
        // under "OrderId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderContent.class).putExtra("订单编号", orderId);
        final OrderContent detail = Robolectric.buildActivity(OrderContent.class, intent).setup().get();
        // Waiting for both the status label and a line starting "余额支付" means the detail reply and
        // the balance reply have each been rendered.
        waitFor(() -> text(detail, R.id.myOrderState).equals("订单状态:" + statusName)
                && text(detail, R.id.balancePay).startsWith("余额支付"));
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void workerStepsComeOnRefreshAndTheUserLetsTheWorkerStart() throws Exception {
        String id = TestOrders.order("INIT", 80);
        OrderContent detail = open(id, "待接单");
        // A new order at price 80 shows "待接单", hides orderDetail1 and offers the cancel button.
        assertFalse(shown(detail, R.id.orderDetail1));
        assertTrue(shown(detail, R.id.cancle_ordorTV));

        // The test expects the first refresh to show "派单中" and the second "已接单", after which the
        // worker's name and the order address are filled in.
        detail.findViewById(R.id.reashTV).performClick();
        waitFor(() -> text(detail, R.id.myOrderState).equals("订单状态:派单中"));
        detail.findViewById(R.id.reashTV).performClick();
        waitFor(() -> text(detail, R.id.myOrderState).equals("订单状态:已接单"));
        assertEquals("王师傅", text(detail, R.id.price_workerNickName));
        assertEquals("大连市中山区人民路1号", text(detail, R.id.getMyLocation));

        // Letting the worker start moves the order to "施工中" with the atWork view shown; the next
        // refresh shows "待支付" and the pay button.
        detail.findViewById(R.id.startWorkTV).performClick();
        waitFor(() -> text(detail, R.id.myOrderState).equals("订单状态:施工中"));
        assertTrue(shown(detail, R.id.atWork));
        detail.findViewById(R.id.reashTV).performClick();
        waitFor(() -> text(detail, R.id.myOrderState).equals("订单状态:待支付"));
        assertTrue(shown(detail, R.id.payMoneyIV));
    }

    @Test
    public void payByBalanceWithTheBestCouponTakesItFromTheBalance() throws Exception {
        String id = TestOrders.order("WORK_DONE", 100);
        OrderContent detail = open(id, "待支付");
        // Worked numbers: balance 250.0 and price 100 with the best coupon give 实付¥90.0. After
        // paying, the two wallet parts sum to 160 (250 less 90) with yunyingBalance at 0, and the
        // newest record is -90.0.
        waitFor(() -> text(detail, R.id.balancePay).equals("余额支付(250.0)元"));
        assertEquals("实付¥90.0", text(detail, R.id.realPay));

        detail.findViewById(R.id.payMoneyIV).performClick();
        assertTrue(shown(detail, R.id.popUpWindow));
        detail.findViewById(R.id.chooseBalance).performClick();
        waitFor(detail::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("PAID", TestOrders.get(id).get("orderStatus"));
        Map<String, Double> wallet = OrderRoutes.WALLETS.get("1001");
        assertEquals(0, wallet.get("yunyingBalance"), 0.001);
        assertEquals(160, wallet.get("accountUsable"), 0.001);
        assertEquals(-90.0, OrderRoutes.RECORDS.get("1001").get(0).get("amount"));
    }

    @Test
    public void balanceShortOfThePriceCannotPay() throws Exception {
        // A price of 500 is above the 250.0 balance, so the toast appears without any wait and the
        // order stays WORK_DONE.
        String id = TestOrders.order("WORK_DONE", 500);
        OrderContent detail = open(id, "待支付");
        waitFor(() -> text(detail, R.id.balancePay).equals("余额支付(250.0)元"));
        detail.findViewById(R.id.payMoneyIV).performClick();
        detail.findViewById(R.id.chooseBalance).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("WORK_DONE", TestOrders.get(id).get("orderStatus"));
    }

    @Test
    public void weChatPayIsAnsweredUnpaidAndTheOrderStaysUnpaid() throws Exception {
        String id = TestOrders.order("WORK_DONE", 100);
        OrderContent detail = open(id, "待支付");
        detail.findViewById(R.id.payMoneyIV).performClick();
        detail.findViewById(R.id.chooseWX).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The order id is saved as PAY_ID before the WeChat entry screen starts; that screen
        // reports failure, finishes and blanks PAY_ID.
        assertEquals(id, PreferencesUtils.getString(detail, "PAY_ID"));

        WXPayEntryActivity entry = next(detail, WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferencesUtils.getString(detail, "PAY_ID"));
        // The stored order's "paying" mark is removed after the failed payment, and the status
        // stays WORK_DONE.
        waitFor(() -> !TestOrders.get(id).containsKey("paying"));
        assertEquals("WORK_DONE", TestOrders.get(id).get("orderStatus"));
    }

    @Test
    public void alipayIsAnsweredUnpaidAndTheOrderStaysUnpaid() throws Exception {
        String id = TestOrders.order("WORK_DONE", 100);
        OrderContent detail = open(id, "待支付");
        detail.findViewById(R.id.payMoneyIV).performClick();
        // With paidForTests false, the Alipay call answers unpaid; the toast shows failure and the
        // detail screen stays open.
        detail.findViewById(R.id.chooseZFB).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WORK_DONE", TestOrders.get(id).get("orderStatus"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aCouponPickedForTheOrderChangesWhatIsPaid() throws Exception {
        String id = TestOrders.order("WORK_DONE", 100);
        OrderContent detail = open(id, "待支付");
        detail.findViewById(R.id.myDiscountCard).performClick();
        final MyPostCardActivity cards = next(detail, MyPostCardActivity.class);
        final ListView list = cards.findViewById(R.id.discountListview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(shown(cards, R.id.relativeLayout2));

        // Picking coupon 1 takes 5 off 100 (实付¥95.0); ticking checkBox returns to 实付¥100.0 with
        // "未使用优惠券" shown and closes the picker.
        list.getAdapter().getView(1, null, list).performClick();
        waitFor(() -> text(detail, R.id.realPay).equals("实付¥95.0"));
        ((CheckBox) cards.findViewById(R.id.checkBox)).setChecked(true);
        waitFor(() -> text(detail, R.id.realPay).equals("实付¥100.0"));
        assertEquals("未使用优惠券", text(detail, R.id.isReduce));
        assertTrue(cards.isFinishing());
    }

    @Test
    public void aBookedOrderIsCancelledAfterAsking() throws Exception {
        String id = TestOrders.order("INIT", 80);
        OrderContent detail = open(id, "待接单");
        detail.findViewById(R.id.cancle_ordorTV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL", TestOrders.get(id).get("orderStatus"));
        next(detail, MainActivity.class);
    }

    @Test
    public void aTakenOrderIsCancelledWithAReason() throws Exception {
        String id = TestOrders.order("TAKEN", 80);
        OrderContent detail = open(id, "已接单");
        detail.findViewById(R.id.cancle_ordorTV).performClick();
        // For a taken order the detail closes at once and opens the cancel page instead of a
        // dialog.
        assertTrue(detail.isFinishing());
        final CancelOrderActivity cancel = next(detail, CancelOrderActivity.class);
        final GridView tags = cancel.findViewById(R.id.cancelRV);
        waitFor(() -> tags.getAdapter().getCount() == 6);
        // populateItems lays out the grid's children so getChildAt(2) exists; reason 2 is stored
        // as "价格太高".
        shadowOf(tags).populateItems();
        tags.performItemClick(tags.getChildAt(2), 2, 2);
        cancel.findViewById(R.id.sendcancelTV).performClick();
        waitFor(cancel::isFinishing);
        assertEquals("CANCEL", TestOrders.get(id).get("orderStatus"));
        assertEquals("价格太高", TestOrders.get(id).get("cancelReason"));
    }

    @Test
    public void cancelWithoutChoosingAReasonStillCancels() throws Exception {
        String id = TestOrders.order("TAKEN", 80);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("OrderId", id);
        final CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        // Sending with no reason chosen must still mark the order CANCEL.
        cancel.findViewById(R.id.sendcancelTV).performClick();
        waitFor(cancel::isFinishing);
        assertEquals("CANCEL", TestOrders.get(id).get("orderStatus"));
    }

    @Test
    public void aPaidOrderIsRatedOnceItHasStars() throws Exception {
        String id = TestOrders.order("PAID", 80);
        OrderContent detail = open(id, "待评价");
        detail.findViewById(R.id.evaluationIV).performClick();
        final PaySuccessActivity rate = next(detail, PaySuccessActivity.class);
        ((RatingBar) rate.findViewById(R.id.evaluateStar)).setRating(0);
        rate.findViewById(R.id.evaluateSubmit).performClick();
        waitFor(() -> "请为本次服务打分".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rate.isFinishing());
        ((RatingBar) rate.findViewById(R.id.evaluateStar)).setRating(4);
        ((EditText) rate.findViewById(R.id.evaluateContent)).setText("准时，干净");
        rate.findViewById(R.id.evaluateSubmit).performClick();
        waitFor(rate::isFinishing);
        assertEquals("FINISHED", TestOrders.get(id).get("orderStatus"));
        assertEquals(4, TestOrders.get(id).get("star"));
    }

    @Test
    public void theWorkerIsShownOnTheMapAndCalled() throws Exception {
        String id = TestOrders.order("TAKEN", 80);
        OrderContent detail = open(id, "已接单");
        detail.findViewById(R.id.lookWorkerLocation).performClick();
        WorkerLocationActivity map = next(detail, WorkerLocationActivity.class);
        MapView mapView = map.findViewById(R.id.myMap);
        // The map's first overlay is the worker's marker, expected at 38.921, 121.638 within 1e-9.
        MarkerOptions marker = (MarkerOptions) mapView.getMap().getOverlays().get(0);
        assertEquals(38.921, marker.getPosition().latitude, 1e-9);
        assertEquals(121.638, marker.getPosition().longitude, 1e-9);

        // Without CALL_PHONE the first tap only requests the permission; after it is granted, the
        // second tap starts ACTION_CALL to the worker's tel: number.
        detail.findViewById(R.id.takenPhoneIV).performClick();
        assertNotNull(shadowOf(detail).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.takenPhoneIV).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getData().toString());
    }

    @Test
    public void aZeroPricedOrderCannotStartAndThePriceIsExplained() throws Exception {
        String id = TestOrders.order("TAKEN", 0);
        OrderContent detail = open(id, "已接单");
        // At price 0 starting is refused with "请联系匠人改价" and the order stays TAKEN; the description
        // link passes the order id to DescriptionDialog.
        detail.findViewById(R.id.startWorkTV).performClick();
        assertEquals("请联系匠人改价", ShadowToast.getTextOfLatestToast());
        assertEquals("TAKEN", TestOrders.get(id).get("orderStatus"));

        detail.findViewById(R.id.description).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(id, intent.getStringExtra("orderId"));
        DescriptionDialog dialog = Robolectric.buildActivity(DescriptionDialog.class, intent).setup().get();
        assertTrue(text(dialog, R.id.descriptionText).startsWith("匠人上门查看后"));
    }

    @Test
    public void theDetailAndAPickedCouponAreShownBeforeTheBalanceArrivesAndAfterItIsRefused() throws Exception {
        final CountDownLatch balance = new CountDownLatch(1);
        // The balance route blocks on the latch for up to 10 seconds and then fails with 500, so
        // the detail and a coupon can be checked before any balance reply.
        StubServer.route("/user/account/balance.service", req -> {
            balance.await(10, TimeUnit.SECONDS);
            return StubServer.fail(500, "余额暂不可用");
        });
        try {
            String id = TestOrders.order("WORK_DONE", 100);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderContent.class).putExtra("订单编号", id);
            final OrderContent detail = Robolectric.buildActivity(OrderContent.class, intent).setup().get();
            waitFor(() -> text(detail, R.id.myOrderState).equals("订单状态:待支付"));
            assertEquals("大连市中山区人民路1号", text(detail, R.id.getMyLocation));
            // This broadcast carries a coupon's price and id; price 5 gives 实付¥95.0 and, after the
            // balance failure, price 10 gives 实付¥90.0.
            detail.sendBroadcast(new Intent("com.example.dllo.broadcast.sendPrice").putExtra("price", 5).putExtra("id", "U2"));
            waitFor(() -> text(detail, R.id.realPay).equals("实付¥95.0"));
            // A refused balance is a failed one: a coupon picked after it is still shown.
            balance.countDown();
            waitFor(() -> ShadowToast.showedToast("获取余额失败"));
            detail.sendBroadcast(new Intent("com.example.dllo.broadcast.sendPrice").putExtra("price", 10).putExtra("id", "U3"));
            waitFor(() -> text(detail, R.id.realPay).equals("实付¥90.0"));
        } finally {
            // Releasing the latch again in finally frees the blocked stub reply even if an
            // assertion above fails.
            balance.countDown();
        }
    }

    @Test
    public void aDetailAndBalanceAnsweredEmptyOrNotJsonAreShownAsFailures() throws Exception {
        String id = TestOrders.order("WORK_DONE", 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderContent.class).putExtra("订单编号", id);
        // Each body, empty and HTML, is served to both the detail and the balance routes; toasts
        // are reset each pass so both failure messages must appear for that body.
        for (String body : new String[]{"", "<html>502 Bad Gateway</html>"}) {
            StubServer.route("/deal/user/order/repair-detail.service", req -> body);
            StubServer.route("/user/account/balance.service", req -> body);
            ShadowToast.reset();
            Robolectric.buildActivity(OrderContent.class, intent).setup();
            waitFor(() -> ShadowToast.showedToast("网络错误") && ShadowToast.showedToast("获取余额失败"));
        }
    }

    /**
     * Opens the cancel page directly, with the order id under "OrderId", without going through the
     * detail screen.
     */
    private static CancelOrderActivity cancelPage(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("OrderId", orderId);
        return Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
    }

    @Test
    public void aCancelTheServerRefusesIsShownAndTheOrderStays() throws Exception {
        String id = TestOrders.order("START_WORK", 80);
        final CancelOrderActivity cancel = cancelPage(id);
        // The stub refuses cancelling a START_WORK order: a toast shows, the page stays open and
        // the status is unchanged.
        cancel.findViewById(R.id.sendcancelTV).performClick();
        waitFor(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
        assertEquals("START_WORK", TestOrders.get(id).get("orderStatus"));
    }

    @Test
    public void leavingTheCancelPageWithoutCancellingKeepsTheOrderList() throws Exception {
        String id = TestOrders.order("TAKEN", 80);
        MyOrdorActivity orders = Robolectric.buildActivity(MyOrdorActivity.class).setup().get();
        ActivityController<CancelOrderActivity> cancel = Robolectric.buildActivity(CancelOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("OrderId", id)).setup();
        // Going back and destroying the cancel page must leave the order list open and the order
        // still TAKEN.
        cancel.get().findViewById(R.id.backbuttonInCancel).performClick();
        cancel.pause().stop().destroy();
        assertFalse(orders.isFinishing());
        assertEquals("TAKEN", TestOrders.get(id).get("orderStatus"));
    }

    @Test
    public void cancelReasonsThatFailToLoadStillLetTheOrderBeCancelled() throws Exception {
        final AtomicBoolean asked = new AtomicBoolean();
        StubServer.route("/wordbook/cancel-comment-tag.wordbook", req -> {
            asked.set(true);
            return StubServer.fail(500, "服务器忙");
        });
        String id = TestOrders.order("TAKEN", 80);
        final CancelOrderActivity cancel = cancelPage(id);
        // The flag shows the reason request has been made and has failed before send is tapped;
        // the grid then holds 0 reasons, yet the order is still cancelled.
        waitFor(asked::get);
        cancel.findViewById(R.id.sendcancelTV).performClick();
        waitFor(cancel::isFinishing);
        assertEquals(0, ((GridView) cancel.findViewById(R.id.cancelRV)).getAdapter().getCount());
        assertEquals("CANCEL", TestOrders.get(id).get("orderStatus"));
    }
}
