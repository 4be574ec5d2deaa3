/*
 * Drives the exchange-code screen. On start it looks up a contact phone. When the typed code is
 * sent and accepted, the screen finishes and opens MyPostCardActivity with from = 1. The same code
 * sent a second time is refused and the screen stays open. An empty code sends nothing. A dropped
 * exchange request and a failing phone lookup each end in a network-error toast.
 * heldInLoop(ServiceExchangeActivity.class) must be false before the failure assertions run.
 */
package com.hx.jrperson.ui.activity;

import static com.hx.jrperson.Failures.dropConnection;
import static com.hx.jrperson.Failures.heldInLoop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.TestOrders;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.stub.OrderRoutes;
import com.hx.jrperson.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceExchangeActivityTest extends AppTest {

    @Test
    public void anExchangeCodeGivesItsCouponOnce() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        final ServiceExchangeActivity exchange = Robolectric.buildActivity(ServiceExchangeActivity.class).setup().get();
        // Waiting for the phone text makes sure the start-up lookup has answered before the code
        // is typed.
        waitFor(() -> ((TextView) exchange.findViewById(R.id.tv_phone)).getText().toString().equals("合作请联系：400-000-0000"));
        ((EditText) exchange.findViewById(R.id.et_num)).setText("JR2024");
        exchange.findViewById(R.id.tv_go).performClick();
        // The screen finishes only on a successful exchange, so this wait is the success signal.
        waitFor(exchange::isFinishing);
        assertEquals(1, next(exchange, MyPostCardActivity.class).getIntent().getIntExtra("from", 0));
        // After one exchange, the stub's coupon list for user 1001 holds 4 entries.
        assertEquals(4, OrderRoutes.COUPONS.get("1001").size());

        // A new screen with the same code checks that the server answers with the used-code toast
        // instead of a second coupon.
        final ServiceExchangeActivity again = Robolectric.buildActivity(ServiceExchangeActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_num)).setText("JR2024");
        again.findViewById(R.id.tv_go).performClick();
        waitFor(() -> "兑换码已使用".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(ServiceExchangeActivity.class));
        assertFalse(again.isFinishing());
    }

    @Test
    public void anEmptyCodeIsNotSent() {
        // Not logged in and no code typed: the click must neither start an activity nor close the
        // screen.
        ServiceExchangeActivity exchange = Robolectric.buildActivity(ServiceExchangeActivity.class).setup().get();
        exchange.findViewById(R.id.tv_go).performClick();
        assertTrue(shadowOf(exchange).getNextStartedActivity() == null);
        assertFalse(exchange.isFinishing());
    }

    @Test
    public void aFailedExchangeClosesTheSpinnerWithANetworkError() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        // The exchange path is dropped before the screen is built. The phone lookup at start still
        // succeeds.
        dropConnection("/deal/user/order/qjj/exchange.service");
        ServiceExchangeActivity exchange = Robolectric.buildActivity(ServiceExchangeActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.et_num)).setText("JR2024");
        exchange.findViewById(R.id.tv_go).performClick();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(ServiceExchangeActivity.class));
        // The loading dialog opened for the request must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedContactLookupShowsANetworkError() throws Exception {
        // A handler that throws makes the stub fail the start-up phone request.
        StubServer.route("/oauth/org.customerPhone", req -> {
            throw new IllegalStateException("down");
        });
        ServiceExchangeActivity exchange = Robolectric.buildActivity(ServiceExchangeActivity.class).setup().get();
        // The toast comes with no click at all, from the lookup alone.
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exchange.isFinishing());
    }
}
