/*
 * Checks that the order screen sorts the user's orders into four lists by status, with orders
 * seeded through TestOrders and served by the stub server. Lists load asynchronously, so each test
 * builds the activity and then polls with waitFor until every list reaches its expected count.
 * pull fakes a vertical drag on a refresh layout. Dragging down (100 to 400) refreshes a list, and
 * dragging up (400 to 100) from the last row asks for the next page. The failure tests let the
 * first load succeed and then reroute the four list paths, so only the refresh meets the failure.
 */
package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.R;
import com.hx.jrperson.TestOrders;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.MyAllOrderEntity;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.OrderContent;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.WaitOrderPage;
import com.hx.jrperson.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyOrdorActivityTest extends AppTest {

    private static ListView list(MyOrdorActivity orders, int id) {
        return orders.findViewById(id);
    }

    /**
     * Sends one DOWN at fromY, then ten MOVEs that each cover a tenth of the distance, 10 ms
     * apart, then an UP at toY at 120 ms, all at x = 10. The events go through dispatchTouchEvent,
     * so the layout's own touch handling sees a whole gesture.
     */
    private static void pull(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // fromY is a float, so the step is computed in float: for pull(layout, 400, 100) and i
            // = 3 it is 400 + (-300) * 3 / 10 = 310.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void theFourListsShowTheUsersOrdersByStatusAndARowOpensItsDetail() throws Exception {
        // The order for user 1002 created last must stay out of every list. The expected counts 2
        // + 1 + 1 + 2 = 6 match the six orders seeded for the logged-in user.
        TestOrders.login(RuntimeEnvironment.getApplication());
        TestOrders.order("INIT", 80);
        TestOrders.order("TAKEN", 80);
        // Only this order's id is kept, because it is the one expected as the single row of the
        // wait list.
        String unpaid = TestOrders.order("WORK_DONE", 120);
        TestOrders.order("PAID", 80);
        TestOrders.order("FINISHED", 80);
        TestOrders.order("CANCEL", 80);
        TestOrders.get(TestOrders.order("INIT", 80)).put("userId", "1002");

        final MyOrdorActivity orders = Robolectric.buildActivity(MyOrdorActivity.class).setup().get();
        // The activity exposes itself through the static field insance, which must point to the
        // instance just built.
        assertTrue(MyOrdorActivity.insance == orders);
        waitFor(() -> list(orders, R.id.loginOrderListView).getCount() == 2 && list(orders, R.id.waitOrderListView).getCount() == 1
                && list(orders, R.id.evaluationOrderListView).getCount() == 1 && list(orders, R.id.finishOrderListView).getCount() == 2);

        ListView wait = list(orders, R.id.waitOrderListView);
        assertEquals(unpaid, ((MyAllOrderEntity.DataBean.RowsBean) wait.getAdapter().getItem(0)).getOrderId());
        // getView with a null convertView builds a fresh row, so the click goes through the
        // listener the adapter sets on the row itself, not through the ListView's item click.
        wait.getAdapter().getView(0, null, wait).performClick();
        // getNextStartedActivity only reads the recorded intent. The detail screen is not
        // launched.
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderContent.class.getName(), detail.getComponent().getClassName());
        // The order id travels in the extra keyed "订单编号".
        assertEquals(unpaid, detail.getStringExtra("订单编号"));
    }

    @Test
    public void eachListLoadsItsLastPartialPageAndARefreshStartsAgainFromPageOne() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        // Twelve orders for each of four statuses gives 48 orders. With a first page of 10 rows,
        // each list has 2 left for page two.
        for (int i = 0; i < 12; i++) {
            for (String status : new String[]{"INIT", "WORK_DONE", "PAID", "FINISHED"}) {
                TestOrders.order(status, 80);
            }
        }
        final MyOrdorActivity orders = Robolectric.buildActivity(MyOrdorActivity.class).setup().get();
        final int[] lists = {R.id.loginOrderListView, R.id.waitOrderListView, R.id.evaluationOrderListView, R.id.finishOrderListView};
        waitFor(() -> counts(orders, lists, 10));
        for (int i = 0; i < lists.length; i++) {
            // Row 9 is the last of the 10 loaded rows. Idling the main looper lets the list lay
            // out at that position before the drag.
            list(orders, lists[i]).setSelection(9);
            shadowOf(Looper.getMainLooper()).idle();
            // REFRESH[i] has to be the layout that holds lists[i]; the two arrays are matched only
            // by index.
            pull(orders.findViewById(REFRESH[i]), 400, 100);
        }
        // 10 rows from page one plus the 2 left on page two gives 12 per list.
        waitFor(() -> counts(orders, lists, 12));

        // The refresh broadcast must replace the rows with page one again instead of adding to
        // them, so each count falls back from 12 to 10.
        orders.sendBroadcast(new Intent("com.example.dllo.broadcast.reflushYourOrder").putExtra("order", "刷新当前菜单"));
        waitFor(() -> counts(orders, lists, 10));
    }

    /**
     * True only when every list has exactly count rows. An empty array gives true.
     */
    private static boolean counts(MyOrdorActivity orders, int[] lists, int count) {
        for (int id : lists) {
            if (list(orders, id).getCount() != count) return false;
        }
        return true;
    }

    @Test
    public void theLoginBroadcastReloadsTheListsFromTheFirstPage() throws Exception {
        TestOrders.order("INIT", 80);
        TestOrders.order("PAID", 80);
        final MyOrdorActivity orders = Robolectric.buildActivity(MyOrdorActivity.class).setup().get();
        // No one is logged in, so the logged-out notice shows and nothing loads.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.noLoginOrder).getVisibility());
        // pulled up while logged out: the request for page 2 is refused
        pull(orders.findViewById(R.id.loginOrderRefresh), 400, 100);

        TestOrders.login(orders);
        // Logging in does not reload the lists by itself. The broadcast does, and it must start
        // again from page one despite the earlier refused page-2 request.
        orders.sendBroadcast(new Intent("com.example.dllo.broadcast.reflushYourOrder").putExtra("order", "刷新当前菜单"));
        // Only the INIT and PAID orders were seeded, so one row each in the first and third lists.
        waitFor(() -> list(orders, R.id.loginOrderListView).getCount() == 1 && list(orders, R.id.evaluationOrderListView).getCount() == 1);
        assertEquals(View.GONE, orders.findViewById(R.id.noLoginOrder).getVisibility());
    }

    /** The four lists, each with one order, all loaded. */
    private static MyOrdorActivity fourLists() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        TestOrders.order("INIT", 80);
        TestOrders.order("WORK_DONE", 80);
        TestOrders.order("PAID", 80);
        TestOrders.order("FINISHED", 80);
        final MyOrdorActivity orders = Robolectric.buildActivity(MyOrdorActivity.class).setup().get();
        waitFor(() -> list(orders, R.id.loginOrderListView).getCount() == 1 && list(orders, R.id.waitOrderListView).getCount() == 1
                && list(orders, R.id.evaluationOrderListView).getCount() == 1 && list(orders, R.id.finishOrderListView).getCount() == 1);
        return orders;
    }

    /**
     * Server paths of the four lists, in the same order as REFRESH, so that index i names one list
     * in both arrays.
     */
    private static final String[] LIST_PATHS = {"/deal/user/order/repair-appoint-list.service", "/deal/user/order/repair/pay.service",
            "/deal/user/order/repair-appraise-list.service", "/deal/user/order/repair-finished-list.service"};
    private static final int[] REFRESH = {R.id.loginOrderRefresh, R.id.waitOrderRefresh, R.id.evaluationOrderRefresh, R.id.finishOrderRefresh};

    /** Pulls each list down and waits until each has put its spinner away. */
    private static void refreshAll(MyOrdorActivity orders) throws Exception {
        for (int id : REFRESH) {
            pull(orders.findViewById(id), 100, 400);
            // Right after the drag, the layout's first child must be moved down (the spinner
            // shown), before any reply has come.
            assertTrue(((ViewGroup) orders.findViewById(id)).getChildAt(0).getTranslationY() > 0);
        }
        // A refresh counts as ended only when every layout's first child is back at translation 0,
        // whether the request succeeded or failed.
        waitFor(() -> {
            for (int id : REFRESH) {
                if (((ViewGroup) orders.findViewById(id)).getChildAt(0).getTranslationY() != 0) return false;
            }
            return true;
        });
    }

    @Test
    public void aRefreshWhoseRequestFailsEndsWithANetworkError() throws Exception {
        MyOrdorActivity orders = fourLists();
        for (String path : LIST_PATHS) {
            // The connection is dropped without an answer, as on a lost network.
            Failures.dropConnection(path);
        }
        refreshAll(orders);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshAnsweredWithAnEmptyOrNonJsonBodyEnds() throws Exception {
        MyOrdorActivity orders = fourLists();
        // The two bodies are tried in turn on the same activity. For each, all four paths are
        // rerouted and then refreshed. The test passes if every spinner comes back to rest without
        // an exception.
        for (String body : new String[]{"", "<html>502 Bad Gateway</html>"}) {
            for (String path : LIST_PATHS) {
                StubServer.route(path, req -> body);
            }
            refreshAll(orders);
        }
    }

    @Test
    public void aListOnItsOwnPathKeepsItWhenTheSystemRecreatesIt() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        TestOrders.order("PAID", 80);
        // A bare FragmentActivity hosts the page on its own, so nothing but the page decides which
        // path it loads.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WaitOrderPage("/deal/user/order/repair-appraise-list.service")).commitNow();
        // On recreation the fragment manager rebuilds the page by reflection, not through this
        // constructor, so the path has to come back from state the page saved.
        host.recreate();
        final ListView list = host.get().findViewById(R.id.waitOrderListView);
        // Only a PAID order exists. The wait-list path serves WORK_DONE orders, so a count of 1
        // shows that the given path survived the recreation.
        waitFor(() -> list.getCount() == 1);
    }
}
