/*
 * Follows the order that an ended bargain turns into. Setup starts user 1001's bargain on the stub
 * server, moves its end into the past and requests the bargain list once so that the server
 * creates the order. Each test then opens the order screens with that order's id. The tests cover
 * the unpaid detail, a balance payment after a failed Alipay attempt, a detail for an order the
 * server does not know, and rating a paid order.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import static com.hx.jrperson.NewByBaoyang.Bargain.BargainTest.cut;
import static com.hx.jrperson.NewByBaoyang.Bargain.BargainTest.login;
import static com.hx.jrperson.NewByBaoyang.Bargain.BargainTest.text;
import static com.hx.jrperson.NewByBaoyang.Bargain.BargainTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.BargainRoutes;
import com.hx.jrperson.stub.OrderRoutes;
import com.hx.jrperson.stub.Orders;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The decoration order a bargain ends in: its detail, paying it by balance, rating it. */
public class BargainOrderTest extends AppTest {

    /**
     * Id the server gave the ended bargain's order. A test may overwrite it before opening a
     * screen.
     */
    private String orderId;

    /** User 1001's bargain (180 元, cut 1.80) has ended; the next look at it makes its order. */
    @Before
    public void endedBargain() throws Exception {
        // userId equal to reduceId starts 1001's own bargain, which cuts 1.80 from 180.
        cut("1001", "1001");
        // An end time one second in the past makes the bargain count as ended.
        BargainRoutes.BARGAINS.get("1001").put("end", System.currentTimeMillis() - 1000);
        // A direct request to the list endpoint, closed at once and not read; it only makes the
        // server turn the ended bargain into an order.
        new OkHttpClient().newCall(new Request.Builder().url("http://api.example:81/acitvity/reduce.list?userId=1001").build()).execute().close();
        // The order id is read back from the bargain record after the list request.
        orderId = (String) BargainRoutes.BARGAINS.get("1001").get("orderId");
        // The order screens then run as user 1001, the owner of the order and the wallet.
        login("1001");
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Builds the screen and takes it through setup() with the order id in the orderId extra.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", orderId)).setup().get();
    }

    @Test
    public void payByBalanceWithTheBestCoupon() throws Exception {
        ActivityBargainOrderDetail detail = open(ActivityBargainOrderDetail.class);
        // The detail loads asynchronously. 待支付 marks the order as unpaid, and for that status the
        // OK button is hidden.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.activity_bargain_orderdetail_status).equals("待支付"));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_bargain_orderdetail_ok).getVisibility());

        ActivityBargainPay pay = open(ActivityBargainPay.class);
        View page = pay.getWindow().getDecorView();
        // 178.20 is 180 less the 1.80 cut, and 250.0 is the wallet balance before the payment.
        waitFor(() -> text(page, R.id.activity_bargain_orderdetailpay_realmoney).equals("实付￥178.20")
                && text(page, R.id.balancePay).equals("余额支付(250.0)元"));
        // an Alipay try first, answered unpaid: the balance still covers the order's own amount
        pay.findViewById(R.id.activity_bargain_pay).performClick();
        // The Alipay attempt is answered as unpaid, so the screen toasts 支付失败 and stays open.
        pay.findViewById(R.id.chooseZFB).performClick();
        waitFor(() -> "支付失败".equals(toast()));
        pay.findViewById(R.id.activity_bargain_pay).performClick();
        // After the failure, the payment popup can be opened again.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.popUpWindow).getVisibility());
        pay.findViewById(R.id.chooseBalance).performClick();
        // A balance payment finishes the screen once the server confirms it.
        waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());
        // The order must be PAID, and the wallet, summed over its two balance fields, must be down
        // to 250 − (178.20 − 5) = 76.80.
        Map<String, Object> order = Orders.ORDERS.get(orderId);
        assertEquals("PAID", order.get("orderStatus"));
        // 178.20 less the 5 元 general coupon, from the 250 of walletStart
        assertEquals(76.8, OrderRoutes.WALLETS.get("1001").get("accountUsable") + OrderRoutes.WALLETS.get("1001").get("yunyingBalance"), 0.001);
    }

    @Test
    public void anOrderTheServerDoesNotFindClosesTheWaitingDialog() throws Exception {
        // The server has no order under this id. The test only requires the waiting dialog shown
        // for the request to be dismissed.
        orderId = "none";
        open(ActivityBargainOrderDetail.class);
        // The latest dialog is the detail's waiting dialog, and it has to close even though no
        // order arrives.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateThePaidOrderOnce() throws Exception {
        // Marks the order as paid on the server with 173.20 paid, which is 178.20 less the 5 元
        // coupon, so the detail opens in its rating state.
        Orders.ORDERS.get(orderId).put("orderStatus", "PAID");
        Orders.ORDERS.get(orderId).put("actualAmount", 173.2);
        // The controller is kept so that the screen can be paused and resumed later to reload it.
        ActivityController<ActivityBargainOrderDetail> screen = Robolectric.buildActivity(ActivityBargainOrderDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityBargainOrderDetail.class).putExtra("orderId", orderId)).setup();
        ActivityBargainOrderDetail detail = screen.get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.activity_bargain_orderdetail_status).equals("待评价"));
        assertEquals("实付￥173.20", text(page, R.id.activity_bargain_orderdetail_realmoney));
        detail.findViewById(R.id.activity_bargain_orderdetail_ok).performClick();
        // The detail starts the rating screen for a result, and the rating screen is built here
        // from that intent.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityBargainEvaluatedOrder rate = Robolectric.buildActivity(ActivityBargainEvaluatedOrder.class, intent).setup().get();
        ((RatingBar) rate.findViewById(R.id.activity_bargain_evaluated_star)).setRating(0);
        // A zero rating is refused with a toast, and the rating screen stays open.
        rate.findViewById(R.id.activity_bargain_evaluated_ok).performClick();
        waitFor(() -> "请为本次装修打分".equals(toast()));
        assertFalse(rate.isFinishing());
        ((RatingBar) rate.findViewById(R.id.activity_bargain_evaluated_star)).setRating(4);
        rate.findViewById(R.id.activity_bargain_evaluated_ok).performClick();
        // A 4-star rating is sent, the screen closes, and the server stores star 4 on the order.
        waitFor(rate::isFinishing);
        assertEquals("评价成功", toast());
        assertEquals(4, Orders.ORDERS.get(orderId).get("star"));

        // Pausing and resuming makes the detail load again, and this time it sees the rated order.
        screen.pause().resume();
        Button ok = detail.findViewById(R.id.activity_bargain_orderdetail_ok);
        waitFor(() -> text(page, R.id.activity_bargain_orderdetail_status).equals("已评价"));
        // Once the order is rated, the button is disabled and reads 已评价, so the order can be rated
        // only once.
        assertFalse(ok.isEnabled());
        assertEquals("已评价", ok.getText().toString());
    }
}
