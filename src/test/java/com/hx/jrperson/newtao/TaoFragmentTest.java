/*
 * Drives the main screen's packages tab, the package order page it opens and the payment screens
 * after it, using Robolectric with replies from StubServer routes. The helpers open the tab and
 * wait for its five-row first page, open a package by row, or run a pull that the server fails.
 * The tests then check the list, the order page and the shared Orders.ORDERS and
 * VipRoutes.PURCHASES records. Payment results are forced through the paidForTests flags on
 * PayTask and WXAPIFactory. Each flag is reset in a finally block so that later tests start from
 * the default.
 */
package com.hx.jrperson.newtao;

import static com.hx.jrperson.news.VipData.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.news.SuccessTCActivity;
import com.hx.jrperson.news.TaoDingActivity;
import com.hx.jrperson.news.TexttaoActivity;
import com.hx.jrperson.news.VipActivity;
import com.hx.jrperson.news.VipBuyActivity;
import com.hx.jrperson.news.VipData;
import com.hx.jrperson.stub.Orders;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.stub.VipRoutes;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class TaoFragmentTest extends AppTest {

    /** The packages tab of the main screen, its list loaded; the package in the given row opened. */
    private TaoDingActivity openPackage(int row) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(1);
        // showTab queues work on the main looper, and idling runs that work before the wait for
        // the list reply.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.list_more);
        // The first page must hold exactly five rows before any row is tapped. A smaller count
        // means the reply has not arrived yet.
        waitFor(() -> count(list) == 5);
        list.performItemClick(null, row, row);
        TaoDingActivity ding = next(main, TaoDingActivity.class);
        waitFor(() -> count((ListView) ding.findViewById(R.id.list_taocanjuan)) > 0);
        return ding;
    }

    /** The packages tab of the main screen, its first page loaded. */
    private static TaoFragment packagesTab(MainActivity main) throws Exception {
        main.showTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> count((ListView) main.findViewById(R.id.list_more)) == 5);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaoFragment) return (TaoFragment) f;
        }
        return null;
    }

    /** A pull (down or up) on the list, once its 300 ms have passed and the server has failed it. */
    private static void pullAndFail(Runnable pull) throws Exception {
        ShadowToast.reset();
        pull.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRowTappedAfterAFailedRefreshOpensItsPackage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaoFragment tab = packagesTab(main);
        // From here on, every list request throws on the server side, which the app reports with
        // the network-error toast.
        StubServer.route("/product/coupon.list", req -> {
            throw new IllegalStateException("down");
        });
        pullAndFail(() -> tab.onHeaderRefresh(null));
        ((ListView) main.findViewById(R.id.list_more)).performItemClick(null, 0, 0);
        assertEquals(TaoDingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() throws Exception {
        TaoFragment tab = packagesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A thread-safe list, because the route handler may record pages on the server's thread
        // while the test thread reads them.
        List<String> pages = new CopyOnWriteArrayList<>();
        StubServer.route("/product/coupon.list", req -> {
            pages.add(req.param("page"));
            throw new IllegalStateException("down");
        });
        pullAndFail(() -> tab.onFooterRefresh(null));
        pullAndFail(() -> tab.onFooterRefresh(null));
        // Both failed pull-ups ask for page "1". If a failure advanced the page counter, the list
        // would read "1", "2" instead.
        assertEquals(Arrays.asList("1", "1"), pages);
    }

    @Test
    public void aListReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        // The latch holds the list reply on the server until after the activity is destroyed, so
        // the reply arrives for a screen that no longer exists.
        CountDownLatch reply = new CountDownLatch(1);
        StubServer.route("/product/coupon.list", req -> {
            reply.await();
            return StubServer.ok(StubServer.rows(Collections.singletonList(StubServer.map("servicingName", "空调清洗套餐"))));
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().showTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        reply.countDown();
        // About one second (40 rounds of 25 ms) of idling gives the late reply time to be
        // delivered. There is no assertion: the test passes as long as handling the reply throws
        // nothing.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void anEmptyRefreshAndAFailedPullUpAfterTheScreenIsGoneAreDropped() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TaoFragment tab = packagesTab(main.get());
        CountDownLatch reply = new CountDownLatch(1);
        StubServer.route("/product/coupon.list", req -> {
            reply.await();
            // A request for page "1" fails, and any other page gets an empty row list. Both
            // replies wait on the latch.
            if ("1".equals(req.param("page"))) throw new IllegalStateException("down");
            return StubServer.ok(StubServer.rows(Collections.emptyList()));
        });
        // Both requests are started, and the 300 ms idle lets them go out, before the teardown.
        // Only then are the replies released.
        tab.onHeaderRefresh(null);
        tab.onFooterRefresh(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.pause().stop().destroy();
        reply.countDown();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static String text(TaoDingActivity ding, int id) {
        return ((TextView) ding.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersAPackageWhichStaysUnpaid() throws Exception {
        // Logs in, so placing the order goes ahead instead of sending the user to the login
        // screen.
        VipData.login(RuntimeEnvironment.getApplication());
        TaoDingActivity ding = openPackage(0);
        assertEquals("空调清洗套餐", text(ding, R.id.classificationName));
        VipData.click(ding.findViewById(R.id.tv_message));
        assertEquals(TexttaoActivity.class.getName(), shadowOf(ding).getNextStartedActivity().getComponent().getClassName());

        // After one tap on add, the total reads 398.0元. The server order later records the same
        // 398.0 as payableAmount.
        VipData.click(ding.findViewById(R.id.issue_addIB));
        assertEquals("398.0元", text(ding, R.id.allPriceTV));
        // Chooses Alipay. PayTask.paidForTests is false in this test, so the payment reports
        // failure and the order stays WORK_DONE.
        VipData.click(ding.findViewById(R.id.ly_pay_aliplay));
        VipData.click(ding.findViewById(R.id.creatBtn));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Orders.ORDERS is expected to hold exactly this one order, so its first value is read.
        Map<String, Object> order = Orders.ORDERS.values().iterator().next();
        assertEquals("WORK_DONE", order.get("orderStatus"));
        assertEquals(398.0, order.get("payableAmount"));
    }

    @Test
    public void theQuantityStopsAtOneAndAGuestMustLogIn() throws Exception {
        // No login happens in this test, so the create button must show the login toast and start
        // LoginActivity.
        TaoDingActivity ding = openPackage(3);
        assertEquals("家政保洁套餐", text(ding, R.id.classificationName));
        // A subtract tap at the lowest quantity is refused with a toast.
        VipData.click(ding.findViewById(R.id.issue_subIB));
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());
        VipData.click(ding.findViewById(R.id.creatBtn));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(ding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidPackageIsConfirmed() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // Makes PayTask report success. The finally block restores false even when an assertion
        // fails, so no later test sees a paid result.
        PayTask.paidForTests = true;
        try {
            TaoDingActivity ding = openPackage(1);
            VipData.click(ding.findViewById(R.id.ly_pay_aliplay));
            VipData.click(ding.findViewById(R.id.creatBtn));
            // The order page finishes itself after a successful payment, and only then is the
            // success page taken as the next activity.
            waitFor(ding::isFinishing);
            SuccessTCActivity done = next(ding, SuccessTCActivity.class);
            assertEquals("水管检修套餐", ((TextView) done.findViewById(R.id.tv_taocaname)).getText().toString());
            VipData.click(done.findViewById(R.id.iv_payyes_set));
            assertEquals(MyPostCardActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
            assertEquals("PAID", Orders.ORDERS.values().iterator().next().get("orderStatus"));
        } finally {
            PayTask.paidForTests = false;
        }
    }

    /** WeChat's answer to the purchase just asked for, once the pay request has reached it. */
    private static WXPayEntryActivity answer(Activity from) throws Exception {
        String name = WXPayEntryActivity.class.getName();
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && name.equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        WXPayEntryActivity answer = next(from, WXPayEntryActivity.class);
        waitFor(answer::isFinishing);
        return answer;
    }

    @Test
    public void aPackagePaidWithWeChatAfterACancelledVipCardIsThePackagesAnswer() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // First starts a VIP card purchase: the VIP list shows three amounts, row 0 opens a popup
        // with one entry, and pay is pressed. The flag is still false, so this answer is unpaid.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> count((ListView) vip.findViewById(R.id.lv_vip_money)) == 3);
        ((ListView) vip.findViewById(R.id.lv_vip_money)).performItemClick(null, 0, 0);
        waitFor(() -> count((ListView) VipData.popup().getContentView().findViewById(R.id.lv_pop)) == 1);
        VipData.click(VipData.popup().getContentView().findViewById(R.id.bt_pop_pay));
        answer(vip);
        // The flag is set only after the card's unpaid answer, so that only the package payment
        // succeeds.
        WXAPIFactory.paidForTests = true;
        try {
            TaoDingActivity ding = openPackage(1);
            VipData.click(ding.findViewById(R.id.creatBtn));
            // The package's answer must lead to the success page and mark the order PAID, while
            // the earlier card purchase stays unpaid.
            next(answer(ding), SuccessTCActivity.class);
            assertEquals("PAID", Orders.ORDERS.values().iterator().next().get("orderStatus"));
            assertEquals(false, VipRoutes.PURCHASES.values().iterator().next().get("paid"));
        } finally {
            WXAPIFactory.paidForTests = false;
        }
    }

    @Test
    public void theWinterOfferPaidWithWeChatAfterACancelledPackageIsTheOffersAnswer() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // The reverse of the previous test: the package payment is answered unpaid first, then the
        // 299 offer is paid.
        TaoDingActivity ding = openPackage(1);
        VipData.click(ding.findViewById(R.id.creatBtn));
        answer(ding);
        WXAPIFactory.paidForTests = true;
        try {
            VipBuyActivity buy = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
            waitFor(() -> "299".equals(((TextView) buy.findViewById(R.id.tv_money)).getText().toString()));
            VipData.click(buy.findViewById(R.id.bt_pop_pay));
            next(answer(buy), MyPostCardActivity.class);
            // The purchase's paid flag is set asynchronously, so it is polled. The order meanwhile
            // keeps WORK_DONE.
            waitFor(() -> (Boolean) VipRoutes.PURCHASES.values().iterator().next().get("paid"));
            assertEquals("WORK_DONE", Orders.ORDERS.values().iterator().next().get("orderStatus"));
        } finally {
            WXAPIFactory.paidForTests = false;
        }
    }
}
