/*
 * Tests the home fragment of MainActivity against the stub server. It covers categories, banners,
 * hot services, today's offer and VIP offers, grabbing the offer and the sold-out refusal. It also
 * covers the VIP badge after a login, failed requests, and a fragment destroyed before its replies
 * arrive. openHome opens the activity, keeps the first fragment's view and waits until the offer
 * button and preview are ready; view and text look up children of that view. login and settle are
 * public static helpers.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.HomeRoutes;
import com.hx.jrperson.stub.Orders;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.IssueOrdorGutActivity;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.ServiceGutActivity;
import com.hx.jrperson.ui.activity.ShowInforActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainFirstPageFragmentTest extends AppTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View home;

    /** A logged-in user, with the token the server knows. */
    public static void login(String vip) {
        // Does what TestOrders.login does, and also stores userId 1001, the given vip value and
        // isAjdUser 0.
        Context context = RuntimeEnvironment.getApplication();
        StubServer.TOKENS.put("token-1001", "1001");
        PreferencesUtils.putBoolean(context, "isLogin", true);
        PreferencesUtils.putString(context, "x-auth-token", "token-1001");
        PreferencesUtils.putString(context, "userId", "1001");
        PreferencesUtils.putString(context, "vip", vip);
        PreferencesUtils.putString(context, "isAjdUser", "0");
    }

    /** Lets list views lay out their rows. */
    public static void settle() {
        // Advances the main looper by 100 ms so posted layout passes run and getChildAt can return
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void openHome() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // Home data comes from background requests, so the wait covers both the offer button text
        // and the preview becoming visible.
        waitFor(() -> text(R.id.goOrder).equals("立即开抢") && view(R.id.previewLinear).getVisibility() == View.VISIBLE);
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCategoriesBannersHotServicesTodaysOfferAndVipOffers() throws Exception {
        openHome();
        final RecyclerView categories = view(R.id.recyclerInMain);
        final RecyclerView hot = view(R.id.horizontalListView);
        final LinearLayout vip = view(R.id.ly_ly);
        // Waits for 8 categories, 5 hot services and 2 VIP offers, then settles so rows exist to
        // read.
        waitFor(() -> categories.getAdapter().getItemCount() == 8 && hot.getAdapter().getItemCount() == 5 && vip.getChildCount() == 2);
        settle();
        assertEquals("局部改造", ((TextView) categories.getChildAt(0).findViewById(R.id.categoryName)).getText().toString());
        assertEquals("挂机空调清洗特惠", text(R.id.previeTitle));
        assertEquals("5", text(R.id.previewLeft));
        // The countdown shows 9:59:5 followed by any digit, allowing seconds to tick before it is
        // read; the shown text is the failure message.
        assertTrue(text(R.id.hourContrl), text(R.id.hourContrl).matches("9:59:5\\d"));
        assertEquals("空调清洗VIP券", ((TextView) vip.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());

        // The banner's first child is its ViewPager, and clicking the first page opens
        // ShowInforActivity with the banner's title.
        ViewPager banner = (ViewPager) ((ViewGroup) view(R.id.headBanner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        ShowInforActivity page = next(main, ShowInforActivity.class);
        assertEquals("春季家电清洗节", ((TextView) page.findViewById(R.id.titleTV)).getText().toString());
    }

    @Test
    public void hotServiceOpensTheServicePageOfItsCategory() throws Exception {
        openHome();
        final RecyclerView hot = view(R.id.horizontalListView);
        waitFor(() -> hot.getAdapter().getItemCount() == 5);
        settle();
        // The second hot service is item 1101 of category 1001. The started activity is polled
        // because it may start only after a reply.
        hot.getChildAt(1).findViewById(R.id.relativeLayoutInHomePageDetil).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceGutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("水维修", intent.getStringExtra("title"));
        assertEquals("1001", intent.getStringExtra("parentCode"));
        assertEquals("1101", intent.getStringExtra("number"));
    }

    @Test
    public void grabbingTodaysOfferPlacesAnOrderAtTheOfferPrice() throws Exception {
        login("0");
        openHome();
        view(R.id.goOrder).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        final IssueOrdorGutActivity issue = next(main, IssueOrdorGutActivity.class);
        // The order form shows the offer price of 49.0.
        assertEquals("¥49.0", ((TextView) issue.findViewById(R.id.issueAllPrice)).getText().toString());

        ((EditText) issue.findViewById(R.id.issueAddress)).setText("中山区人民路1号");
        issue.findViewById(R.id.issueCreateBtn).performClick();
        waitFor(issue::isFinishing);
        // The new order is the first in the store and carries product P5101, amount 49.0 and type
        // 5001. The offer's dayNum drops from the 5 shown before to 4.
        Map<String, Object> order = Orders.ORDERS.values().iterator().next();
        assertEquals("P5101", order.get("privilegeProductId"));
        assertEquals(49.0, order.get("payableAmount"));
        assertEquals("5001", order.get("orderType"));
        assertEquals(4, HomeRoutes.PRIVILEGES.get(0).get("dayNum"));
    }

    @Test
    public void offerSoldOutMeanwhileIsRefused() throws Exception {
        openHome();
        // Setting dayNum to 0 on the server after the home loaded means the sold-out state is
        // found only at click time. The button reads 已抢光 and is not clickable, 0 is left, and no
        // order form opens.
        HomeRoutes.PRIVILEGES.get(0).put("dayNum", 0);
        view(R.id.goOrder).performClick();
        waitFor(() -> text(R.id.goOrder).equals("已抢光"));
        assertEquals("该商品已被抢光", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.previewLeft));
        assertFalse(view(R.id.goOrder).isClickable());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void vipBadgeShowsOnceAVipLogsInOnTheMineTab() throws Exception {
        openHome();
        // Logged out, the badge is vip_nos. User 1001 is then made vipLevel 1 and logs in through
        // the mine tab at index 3.
        assertEquals(R.mipmap.vip_nos, shadowOf(((ImageView) view(R.id.iv_home_vip)).getDrawable()).getCreatedFromResId());
        StubServer.USERS.get("1001").put("vipLevel", 1);
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        tabs.getChildAt(3).performClick();
        settle();
        main.findViewById(R.id.mineName).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginInputPhoneET)).setText("13800138000");
        ((EditText) login.findViewById(R.id.loginInputPswET)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        // Pause and resume replay the activity's return to the foreground. Back on tab 0, the
        // badge must be vip_yes and the home fragment visible.
        controller.pause().resume();
        tabs.getChildAt(0).performClick();
        settle();
        assertEquals(R.mipmap.vip_yes, shadowOf(((ImageView) view(R.id.iv_home_vip)).getDrawable()).getCreatedFromResId());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    @Test
    public void failedHomeRequestsShowANetworkErrorAndFreeTheirThreads() throws Exception {
        // One home route drops its connection and another answers 500. Both toasts must appear,
        // the latest must be 网络错误, and no home thread may stay held.
        Failures.dropConnection("/product/vipCoupon.list");
        StubServer.route("/product/privilege.open", req -> StubServer.fail(500, "系统错误"));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Failures.heldInLoop(MainFirstPageFragment.class));
    }

    @Test
    public void leftHomeHearsNoCityEventsAndDropsItsLateReplies() throws Exception {
        final CountDownLatch left = new CountDownLatch(1);
        final AtomicBoolean replied = new AtomicBoolean();
        // The banner route blocks on the latch until the activity is destroyed, so its reply
        // reaches a fragment that has already left.
        StubServer.route("/banner.open", req -> {
            left.await();
            replied.set(true);
            return StubServer.ok(StubServer.rows(StubServer.data("banners")));
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().getFragments().get(0);
        controller.pause().stop().destroy();
        left.countDown();
        // A destroyed home must no longer be registered on EventBus.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        waitFor(replied::get);
        // Half a second lets any late callback run. listFiles returns null when no crash directory
        // exists, so the assertion requires that none was created.
        Thread.sleep(500);
        assertNull(new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles());
    }
}
