/*
 * Drives the bargain screens end to end against the stub server: the renovation tab, the quote
 * form, the bid list with its quote and bargain start, the page a friend opens from a shared link,
 * and the user's own bargain page. login, cut, text and toast are static so BargainOrderTest can
 * use them too. login writes the token and user id where the app reads them, cut posts a cut
 * straight to the server, and toast reads the latest toast whether it uses the app's layout or
 * plain text. Other tests hold back or break one server route to see what a screen does with a
 * late, failing or unreadable reply, and check that countdowns stop when their screen is
 * destroyed.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.TestDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.ActivityBargainHelper;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBargainCong;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBargainKill;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBrgainBonus;
import com.hx.jrperson.NewByBaoyang.SecondPage.ScrollPageActivity;
import com.hx.jrperson.NewByBaoyang.Utils.LoopAdapter;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.BargainRoutes;
import com.hx.jrperson.stub.OrderRoutes;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BargainTest extends AppTest {

    /** Logs the user in as the app would have (user 1001 is data.json's user). */
    static void login(String userId) {
        // The server accepts the token only after it has been registered here, mapped to the user
        // id.
        StubServer.TOKENS.put("token" + userId, userId);
        // x-auth-token and userId are the preference keys the app reads for its session.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "x-auth-token", "token" + userId);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /** A cut on the stand-in, as the app sends it: userId == reduceId starts the user's bargain (0.3 m², 180 元). */
    static void cut(String userId, String reduceId) throws Exception {
        // The fields are the ones the app sends for a cut. The same area, room type and city show
        // up later in the screens' texts.
        FormBody body = new FormBody.Builder().add("userId", userId).add("reduceId", reduceId).add("roomArea", "0.3")
                .add("roomType", "10").add("city", "210202").add("contractPhone", "13800138000").add("address", "中山区").build();
        // Synchronous and closed at once, so the cut is stored on the server before the caller
        // goes on.
        new OkHttpClient().newCall(new Request.Builder().url("http://api.example:81/acitvity/reduce.bargin").post(body).build()).execute().close();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        // null when no toast has been shown yet in this test.
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        // The app's toasts can carry their own view with tv_message. Otherwise the plain toast
        // text is read.
        return view != null && view.findViewById(R.id.tv_message) != null ? text(view, R.id.tv_message) : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void renovationTabShowsCarouselAndOpensSecondHandQuoteFormOrBargain() throws Exception {
        login("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        // The tab is found by its 装修 label rather than by position.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("装修".equals(((TextView) tabs.getChildAt(i)).getText().toString())) tabs.getChildAt(i).performClick();
        }
        // Runs the fragment transaction so the tab's fragment exists before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RenovationFragment) tab = f.getView();
        }
        // The banner view holds its ViewPager as its first child; the carousel must have three
        // slides.
        ViewPager carousel = (ViewPager) ((ViewGroup) tab.findViewById(R.id.fragment_bargain_loopbanner)).getChildAt(0);
        assertEquals(3, ((LoopAdapter) carousel.getAdapter()).getDataSize());

        tab.findViewById(R.id.fragment_renovation_second_tv).performClick();
        // The second-hand entry opens ScrollPageActivity at once, without waiting for a reply.
        assertEquals(ScrollPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.fragment_renovation_bargain).performClick();
        // The bargain entry opens a screen only after a server reply. With no bargain yet, it goes
        // to the quote form.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ActivityBargainOffer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 1001 starts a bargain and 2002 cuts it, so the other entry now opens the running
        // bargain.
        cut("1001", "1001");
        cut("1001", "2002");
        tab.findViewById(R.id.fragment_renovation_bargain_tv).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The parameter holds the amount cut so far, 3.42 (1.80 + 1.62), the amount left, 14.58
        // (18 − 3.42), the end time and the ceiling, followed by the quote form's fields.
        ActivityBargaining bargaining = next(main, ActivityBargaining.class);
        // cuts 1.80 and 1.62 of at most 18 from 180; the newest row could cut 16.20 before it; its remark3 34.20 less that is the ceiling 18
        assertArrayEquals(new String[]{"3.42", "14.58", String.valueOf(BargainRoutes.BARGAINS.get("1001").get("end")), String.valueOf(34.20 - 16.20),
                "0.3", "10", "210202", "13800138000"}, bargaining.getIntent().getStringArrayExtra("parameter"));
        // 一室 is the label for room type 10, the same label the quote form hands on.
        assertEquals("【精装修】中山区 一室 / 0.3 m²", text(bargaining.getWindow().getDecorView(), R.id.activity_bargaining_info));
        assertEquals("可砍上限18.00元", text(bargaining.getWindow().getDecorView(), R.id.activity_bargaining_limit));
        // OK on the running bargain opens the user's own bargain page.
        bargaining.findViewById(R.id.activity_bargaining_ok).performClick();
        assertEquals(ActivityBargainCallTheKiller.class.getName(), shadowOf(bargaining).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quoteFormChecksEachFieldThenOpensTheBidList() throws Exception {
        // Each click toasts the first field still missing, in this order: area, room type, city,
        // phone.
        ActivityBargainOffer offer = Robolectric.buildActivity(ActivityBargainOffer.class).setup().get();
        View ok = offer.findViewById(R.id.activity_bargain_offer_ok);
        ok.performClick();
        assertEquals("请输入面积", toast());
        ((EditText) offer.findViewById(R.id.activity_bargain_offer_area)).setText("0.3");
        ok.performClick();
        assertEquals("请选择房型", toast());
        ((Spinner) offer.findViewById(R.id.activity_bargain_offer_model)).setSelection(1);
        // The spinner's selection is delivered through the main looper, so the looper runs before
        // the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ok.performClick();
        assertEquals("请选择所在城市", toast());
        ((Spinner) offer.findViewById(R.id.activity_bargain_offer_city)).setSelection(1);
        ((EditText) offer.findViewById(R.id.activity_bargain_offer_phone)).setText("1380013800");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ok.performClick();
        // A 10-digit number is refused as a phone number.
        assertEquals("请输入正确的手机号", toast());
        ((EditText) offer.findViewById(R.id.activity_bargain_offer_phone)).setText("13800138000");
        ok.performClick();
        Intent bidList = shadowOf(offer).getNextStartedActivity();
        assertEquals(ActivityBargainBidList.class.getName(), bidList.getComponent().getClassName());
        // Area, room type code, city code, phone and the room type's label are handed on in that
        // order.
        assertArrayEquals(new String[]{"0.3", "10", "210202", "13800138000", "一室"}, bidList.getStringArrayExtra("parameter"));
    }

    private static ActivityBargainBidList openBidList() {
        // Opens the bid list directly with the parameter the quote form would pass; opening it
        // requests the quote.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBargainBidList.class)
                .putExtra("parameter", new String[]{"0.3", "10", "210202", "13800138000", "一室"});
        return Robolectric.buildActivity(ActivityBargainBidList.class, intent).setup().get();
    }

    private ActivityBargainBidList bidList() throws Exception {
        ActivityBargainBidList bidList = openBidList();
        // 180.0元 is the quote the server gives.
        waitFor(() -> text(bidList.getWindow().getDecorView(), R.id.activity_bidlist_total).equals("180.0元"));
        return bidList;
    }

    /** The quote (180 元) is answered once the returned latch is counted down. */
    private static CountDownLatch holdTheQuote() {
        // The route blocks its server thread on the latch, so the reply stays pending until the
        // test counts it down.
        CountDownLatch latch = new CountDownLatch(1);
        StubServer.route("/acitvity/reduce.budgetQuotation", req -> {
            latch.await();
            return StubServer.ok(StubServer.map("model", 180.0));
        });
        return latch;
    }

    /** Runs the main looper for about the given time, as replies arrive. */
    private static void settle(long millis) throws Exception {
        // Real time passes between looper runs, so replies delivered on other threads get posted
        // to the main looper and then run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the destroyed screen's ticking view shows stays the same over more than a second. */
    private static void assertStopped(Activity destroyed, int id) throws Exception {
        // The first 200 ms let pending ticks run. The reading taken after that must not change
        // over 1.3 s, which is longer than one tick.
        settle(200);
        String shown = text(destroyed.getWindow().getDecorView(), id);
        settle(1300);
        assertEquals(shown, text(destroyed.getWindow().getDecorView(), id));
    }

    @Test
    public void theQuoteReachesItsBidListThoughAnotherScreenOpensMeanwhile() throws Exception {
        CountDownLatch quote = holdTheQuote();
        ActivityBargainBidList bidList = openBidList();
        // A second screen built while the quote is pending must not take the reply meant for the
        // bid list.
        Robolectric.buildActivity(ActivityBargainOffer.class).setup();
        quote.countDown();
        waitFor(() -> text(bidList.getWindow().getDecorView(), R.id.activity_bidlist_total).equals("180.0元"));
    }

    @Test
    public void okBeforeTheQuoteHasComeStartsNoBargain() throws Exception {
        login("1001");
        CountDownLatch quote = holdTheQuote();
        try {
            // OK is tapped while the quote is still pending.
            openBidList().findViewById(R.id.activity_bidlist_ok).performClick();
            settle(1000);
            // After a second of waiting, no bargain has been started on the server.
            assertTrue(BargainRoutes.BARGAINS.isEmpty());
        } finally {
            // The latch is released in finally so the blocked server thread ends even if the
            // assertion fails.
            quote.countDown();
        }
    }

    @Test
    public void aQuoteTheServerFailsLeavesTheBidListWithoutAPrice() throws Exception {
        StubServer.route("/acitvity/reduce.budgetQuotation", req -> {
            // The route throws, so the server answers with an error instead of a quote.
            throw new IllegalStateException("down");
        });
        ActivityBargainBidList bidList = openBidList();
        settle(1000);
        // The total stays empty rather than showing a price.
        assertEquals("", text(bidList.getWindow().getDecorView(), R.id.activity_bidlist_total));
    }

    @Test
    public void aBargainStartThatFailsIsReportedAsAFailure() throws Exception {
        List<Integer> replies = new CopyOnWriteArrayList<>();
        // A handler on the main looper records the what code of each message the client posts.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
        // an error status, then a reply that is no JSON
        StubServer.route("/acitvity/reduce.bargin", req -> {
            throw new IllegalStateException("down");
        });
        // The client is called directly with a new TestDto, with no screen involved.
        ZjrHttpClient.getZjrHttpClient(RuntimeEnvironment.getApplication(), handler).beginBargain(new TestDto());
        waitFor(() -> replies.size() == 1);
        StubServer.route("/acitvity/reduce.bargin", req -> "down");
        ZjrHttpClient.getZjrHttpClient(RuntimeEnvironment.getApplication(), handler).beginBargain(new TestDto());
        waitFor(() -> replies.size() == 2);
        // Both failures, the error status and the reply that is not JSON, must arrive as what 1.
        assertEquals(Arrays.asList(1, 1), replies);
    }

    @Test
    public void theCongratulationDialogBuiltWithAThemeShows() throws Exception {
        // Built through the constructor that takes a theme, with a bid list as its owner.
        DialogBargainCong cong = new DialogBargainCong(openBidList(), android.R.style.Theme_Translucent_NoTitleBar);
        cong.setAllMoney("180.00");
        cong.setTotal(162.0);
        cong.setUserId("");
        cong.show();
        // OK with no logged-in user shows the login prompt rather than a share.
        cong.findViewById(R.id.bargain_dialog_cong_ok).performClick();
        assertEquals("请先登录，再来砍价", toast());
    }

    @Test
    public void theQuoteFormsTickerStopsWithTheScreen() throws Exception {
        ActivityController<ActivityBargainOffer> offer = Robolectric.buildActivity(ActivityBargainOffer.class).setup();
        // The screen is taken all the way to destroyed before its ticking total is checked.
        offer.pause().stop().destroy();
        assertStopped(offer.get(), R.id.activity_bargain_offer_total);
    }

    @Test
    public void bidListShowsTheQuoteAndStartsMyBargainOnce() throws Exception {
        login("1001");
        ActivityBargainBidList bidList = bidList();
        // The info line joins the address, the area with m² and the room type label.
        assertEquals("中山区 / 0.3m² / 一室", text(bidList.getWindow().getDecorView(), R.id.activity_bargain_bidlist_info));
        bidList.findViewById(R.id.activity_bidlist_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogBargainCong);
        Dialog cong = ShadowDialog.getLatestDialog();
        // 1.8 is the owner's first cut from 180. The floor is 180 less the 18 ceiling, shown as
        // 162.0.
        assertEquals("1.8", text(cong.getWindow().getDecorView(), R.id.dialog_bargain_cong_kill));
        assertEquals("原价180.00", text(cong.getWindow().getDecorView(), R.id.dialog_bargain_cong_count));
        assertEquals("底价162.0", text(cong.getWindow().getDecorView(), R.id.dialog_bargain_cong_now));
        // The bargain is stored on the server under the owner's user id.
        assertTrue(BargainRoutes.BARGAINS.containsKey("1001"));
        // nothing can be shared here: the share is cancelled and the dialog asks again
        cong.findViewById(R.id.bargain_dialog_cong_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cong.isShowing());
        assertEquals("分享给好友才能砍价呦！", toast());

        // A second start for the same user is refused with the 您已经发起过砍价了 toast.
        bidList.findViewById(R.id.activity_bidlist_ok).performClick();
        waitFor(() -> "您已经发起过砍价了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutLoginTheStartedBargainAsksToLogInAndIsNotKept() throws Exception {
        ActivityBargainBidList bidList = bidList();
        // No login in this test: the bargain start still runs and the congratulation dialog
        // appears.
        bidList.findViewById(R.id.activity_bidlist_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogBargainCong);
        ShadowDialog.getLatestDialog().findViewById(R.id.bargain_dialog_cong_ok).performClick();
        assertEquals("请先登录，再来砍价", toast());
        // OK then asks for a login, and no bargain stays on the server.
        assertTrue(BargainRoutes.BARGAINS.isEmpty());
    }

    private ActivityController<ActivityBargainHelper> helperPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/AAfa?userId=1001"));
        // The link must resolve to the helper page through the app's intent filter before the page
        // is built from it.
        assertEquals(ActivityBargainHelper.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(ActivityBargainHelper.class, link).setup();
    }

    @Test
    public void friendFromTheSharedLinkCutsOnceAndWinsACoupon() throws Exception {
        cut("1001", "1001");
        // 1001 owns the bargain, and the page is opened as user 2002, a friend.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userId", "2002");
        ActivityBargainHelper helper = helperPage().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogBargainKill);
        View page = helper.getWindow().getDecorView();
        assertEquals("小匠用户", text(page, R.id.activity_bargain_helper_username));
        assertEquals("【精装修】中山区 一室 / 0.3 m²", text(page, R.id.activity_bargain_helper_info));
        Dialog kill = ShadowDialog.getLatestDialog();
        // 2002's cut is 1.62, the difference between the two-cut total 3.42 and the owner's 1.80.
        assertEquals("1.62", text(kill.getWindow().getDecorView(), R.id.dialog_bargain_count));
        // Closing the cut dialog brings up the bonus dialog with a 10 元 coupon, which the server
        // also stores for 2002.
        kill.findViewById(R.id.dialog_bargain_kill_close).performClick();
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus instanceof DialogBrgainBonus && bonus.isShowing());
        assertEquals("10", text(bonus.getWindow().getDecorView(), R.id.dialog_bargain_bonus_money));
        assertTrue(OrderRoutes.COUPONS.get("2002").stream().anyMatch(c -> "bargain".equals(c.get("couponId"))));

        // The link is opened again, and the page refuses because 2002 has already cut; the bargain
        // keeps two cuts.
        helperPage();
        waitFor(() -> "您已经帮好友砍过价了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ((List<?>) BargainRoutes.BARGAINS.get("1001").get("cuts")).size());
    }

    @Test
    public void theHelperPagesCountdownStopsWithThePage() throws Exception {
        cut("1001", "1001");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userId", "2002");
        ActivityController<ActivityBargainHelper> helper = helperPage();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogBargainKill);
        // The page is destroyed while its countdown is still running.
        helper.pause().stop().destroy();
        assertStopped(helper.get(), R.id.activity_bargain_helper_time);
    }

    @Test
    public void aBargainThatCannotBeReadClosesTheHelperPagesWaitingDialog() throws Exception {
        // The bargain reply cannot be read, and the page must still dismiss its waiting dialog.
        StubServer.route("/acitvity/reduce.info", req -> "down");
        helperPage();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myBargainShowsTheCutsAndHelpersAndNothingWithoutABargain() throws Exception {
        login("1001");
        cut("1001", "1001");
        cut("1001", "2002");
        ActivityBargainCallTheKiller mine = Robolectric.buildActivity(ActivityBargainCallTheKiller.class).setup().get();
        View page = mine.getWindow().getDecorView();
        // 3.42 has been cut and 14.58 of the 18 ceiling is left; the progress of 19 is 3.42 / 18 =
        // 19%.
        waitFor(() -> text(page, R.id.activity_bargaincallthekiller_count).equals("3.42"));
        assertEquals("14.58", text(page, R.id.activity_bargaincallthekiller_off));
        assertEquals(19, ((ProgressBar) mine.findViewById(R.id.activity_bargain_callthekiller_progress)).getProgress());
        assertEquals("【精装修】中山区 一室 / 0.3 m²", text(page, R.id.activity_bargaincallthekiller_info));
        // One list row for each cut, the owner's and the friend's.
        assertEquals(2, ((ListView) mine.findViewById(R.id.activity_bargain_killerlist)).getAdapter().getCount());
        mine.findViewById(R.id.activity_bargain_callthekiller_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing can be shared here, so OK only shows the share prompt toast.
        assertEquals("分享给好友才能砍价呦！", ShadowToast.getTextOfLatestToast());

        BargainRoutes.BARGAINS.clear();
        ActivityBargainCallTheKiller none = Robolectric.buildActivity(ActivityBargainCallTheKiller.class).setup().get();
        // About half a second of looper runs (20 × 25 ms), since no text will appear to wait for.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("", text(none.getWindow().getDecorView(), R.id.activity_bargaincallthekiller_count));
    }

    @Test
    public void myBargainsCountdownStopsWithTheScreen() throws Exception {
        login("1001");
        cut("1001", "1001");
        ActivityController<ActivityBargainCallTheKiller> mine = Robolectric.buildActivity(ActivityBargainCallTheKiller.class).setup();
        // A single cut so far, 1.80 from 180.
        waitFor(() -> text(mine.get().getWindow().getDecorView(), R.id.activity_bargaincallthekiller_count).equals("1.80"));
        mine.pause().stop().destroy();
        // The seconds view must stop changing once the screen is destroyed.
        assertStopped(mine.get(), R.id.activity_bargaincallthekiller_second);
    }

    @Test
    public void myBargainThatCannotBeReadShowsNothing() throws Exception {
        // An unreadable list reply leaves the count empty.
        StubServer.route("/acitvity/reduce.list", req -> "down");
        ActivityBargainCallTheKiller mine = Robolectric.buildActivity(ActivityBargainCallTheKiller.class).setup().get();
        settle(1000);
        assertEquals("", text(mine.getWindow().getDecorView(), R.id.activity_bargaincallthekiller_count));
    }
}
