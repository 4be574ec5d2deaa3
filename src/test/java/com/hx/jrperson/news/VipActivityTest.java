/*
 * Exercises the VIP card screen and the address screens it leads to: the profile and three cards
 * loading, guests being sent to log in, paying a card through the Alipay popup, binding a paid
 * card to an address, renewing and editing a VIP address, and listing the non-VIP addresses. The
 * remaining cases feed refused, garbled or dropped replies from the stub server, then check that a
 * network-error toast appears, that screens stay open and that no activity is held by a looper.
 * PayTask.paidForTests decides whether Alipay reports success, and one case switches the default
 * locale, so both are reset after each test.
 */
package com.hx.jrperson.news;

import static com.hx.jrperson.news.VipData.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.stub.VipRoutes;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class VipActivityTest extends AppTest {

    /**
     * Captured when the test instance is made, so unpaid() can restore whatever locale was in
     * force before a test switched it to German.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Runs after every test, failing ones included, so neither the payment flag nor the locale
     * carries into the next test.
     */
    @After
    public void unpaid() {
        PayTask.paidForTests = false;
        Locale.setDefault(locale);
    }

    /** The card list answers with an error code (and its empty rows). */
    private static void refuseCards() {
        // Any screen built after this call, and any later card list request, gets this reply, so
        // the timing of the call decides which request fails.
        StubServer.route("/vip/product.list", req -> StubServer.map("code", 500, "message", "系统繁忙", "data", StubServer.rows(new ArrayList<>())));
    }

    private VipActivity open() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Returning only after all three cards are listed keeps callers from clicking rows early;
        // count treats a missing adapter as zero.
        waitFor(() -> count((ListView) vip.findViewById(R.id.lv_vip_money)) == 3);
        return vip;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching the decor view finds an id anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a card row and pays with Alipay in the popup that opens. */
    private PopupWindow payCard(VipActivity vip, int row) throws Exception {
        ListView cards = vip.findViewById(R.id.lv_vip_money);
        // The row index also serves as the item id, and the click opens the pay popup, which is
        // then fetched as the app's latest popup window.
        cards.performItemClick(null, row, row);
        PopupWindow pop = VipData.popup();
        assertTrue(pop.isShowing());
        // The popup loads its own one-row list, and the test waits for it before choosing Alipay
        // and pressing pay.
        waitFor(() -> count((ListView) pop.getContentView().findViewById(R.id.lv_pop)) == 1);
        VipData.click(pop.getContentView().findViewById(R.id.ly_pay_aliplay));
        VipData.click(pop.getContentView().findViewById(R.id.bt_pop_pay));
        return pop;
    }

    @Test
    public void showsTheProfileTheCardsAndNoVipAddress() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        VipActivity vip = open();
        // The name arrives with the profile reply, so it is awaited, and the phone shown matches
        // the number VipData.login stores.
        waitFor(() -> "小匠用户".equals(text(vip, R.id.tv_name)));
        assertEquals("13800138000", text(vip, R.id.tv_phone));
        ListView cards = vip.findViewById(R.id.lv_vip_money);
        // Row 1 is the second card, and its price is shown with one decimal, as 299.0.
        View card = cards.getAdapter().getView(1, null, cards);
        assertEquals("299.0", text(card, R.id.item_tv_money));
        assertEquals("购买", text(card, R.id.item_by));
        // With no VIP address this prompt becomes visible, and tapping it opens the list of other
        // addresses.
        waitFor(() -> vip.findViewById(R.id.tv_novip_ad).getVisibility() == View.VISIBLE);
        VipData.click(vip.findViewById(R.id.tv_novip_ad));
        assertEquals(VAddressListActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        // Without login the screen still lists the cards, but it warns on creation, and tapping a
        // card sends the guest to LoginActivity instead of the pay popup.
        VipActivity vip = open();
        assertEquals("您暂未登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_JOIN).getVisibility());
        ((ListView) vip.findViewById(R.id.lv_vip_money)).performItemClick(null, 0, 0);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingACardStaysUnpaidWithTheStandIn() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        VipActivity vip = open();
        PopupWindow pop = payCard(vip, 0);
        assertEquals("VIP购买", text(pop.getContentView(), R.id.tv_xufeitext));
        // With paidForTests false Alipay reports failure, so the V1 purchase of 99.0 is recorded
        // unpaid and no vip flag is stored.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> purchase = VipRoutes.PURCHASES.values().iterator().next();
        assertEquals("V1", purchase.get("vipProdId"));
        assertEquals(99.0, purchase.get("amount"));
        assertEquals(false, purchase.get("paid"));
        assertEquals("", PreferencesUtils.getString(vip, "vip"));
    }

    @Test
    public void aPaidCardIsBoundToAnAddress() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // The ordinary address A1 becomes the only row offered for binding.
        Map<String, Object> home = VipData.address("A1", "李四", false);
        PayTask.paidForTests = true;
        VipActivity vip = open();
        // Paying card row 2 with success stores vip "1" and opens SuccessVipActivity.
        payCard(vip, 2);
        waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null);
        SuccessVipActivity success = next(vip, SuccessVipActivity.class);
        assertEquals("1", PreferencesUtils.getString(vip, "vip"));
        VipData.click(success.findViewById(R.id.iv_payyes_set));
        SetVipAddressListActivity choose = next(success, SetVipAddressListActivity.class);
        ListView rows = choose.findViewById(R.id.addressListView);
        waitFor(() -> count(rows) == 1);
        // Choosing the row binds the card to it, and home is the very map held in ADDRESSES, so
        // its isVip change is visible here; the chooser then finishes and opens VipActivity again.
        rows.performItemClick(null, 0, 0);
        waitFor(choose::isFinishing);
        assertEquals("地址绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", home.get("isVip"));
        VipActivity again = next(choose, VipActivity.class);
        ListView vipAddresses = again.findViewById(R.id.lv_vipad);
        waitFor(() -> count(vipAddresses) == 1);
        // A bound address row shows a validity period instead of the plain address text.
        assertTrue(text(vipAddresses.getAdapter().getView(0, null, vipAddresses), R.id.tv_item_adress).startsWith("有效期："));
    }

    @Test
    public void aVipAddressIsRenewedAndChanged() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // The end date is set because the address is VIP, which puts it under lv_vipad.
        VipData.address("A1", "李四", true);
        VipActivity vip = open();
        ListView vipAddresses = vip.findViewById(R.id.lv_vipad);
        waitFor(() -> count(vipAddresses) == 1);
        View row = vipAddresses.getAdapter().getView(0, null, vipAddresses);
        // The row joins province, city, district, detail and building with a middle dot, and
        // detail is 中华路 followed by the id.
        assertEquals("辽宁省·沈阳市·和平区·中华路A1·1-101", text(row, R.id.tv_item_ad));
        // Renewal reuses the pay popup under a renewal heading, and the popup is dismissed before
        // the edit flow begins.
        VipData.click(row.findViewById(R.id.tv_item_xu));
        assertEquals("VIP续费", text(VipData.popup().getContentView(), R.id.tv_xufeitext));
        VipData.popup().dismiss();

        VipData.click(row.findViewById(R.id.tv_change));
        ChageAddressActivity change = next(vip, ChageAddressActivity.class);
        // Opened for an existing address, the edit screen's button reads as a change rather than
        // an add.
        assertEquals("立即修改", text(change, R.id.tv_upaddress));
        ((TextView) change.findViewById(R.id.et_room)).setText("2-202");
        VipData.click(change.findViewById(R.id.tv_upaddress));
        waitFor(change::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        // Only the room field was edited, so the new building value on the single stored address
        // shows that the update reached the stub.
        assertEquals("2-202", VipRoutes.ADDRESSES.get("1001").get(0).get("building"));
    }

    @Test
    public void theOtherAddressesListOnlyTheNonVipOnes() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        VipData.address("A1", "李四", false);
        // A2 is VIP, so A1 should be the only row listed.
        VipData.address("A2", "王五", true);
        VAddressListActivity others = Robolectric.buildActivity(VAddressListActivity.class).setup().get();
        ListView rows = others.findViewById(R.id.lv_ad);
        waitFor(() -> count(rows) == 1);
        assertEquals("李四", text(rows.getAdapter().getView(0, null, rows), R.id.tv_name));
        VipData.click(others.findViewById(R.id.backButton));
        assertTrue(others.isFinishing());
    }

    @Test
    public void aVipAddressRowWithoutAnEndDateShowsNoneFromTheRowBefore() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        VipData.address("A1", "李四", true);
        // A2 is not VIP, but isAjd 1 still puts it in the VIP list, with an empty end date.
        VipData.address("A2", "王五", false).put("isAjd", 1);
        VipActivity vip = open();
        ListView vipAddresses = vip.findViewById(R.id.lv_vipad);
        waitFor(() -> count(vipAddresses) == 2);
        View row = vipAddresses.getAdapter().getView(0, null, vipAddresses);
        // Passing row 0's view as the recycled view for row 1 checks that the empty end date
        // clears the validity text left from A1.
        assertEquals("", text(vipAddresses.getAdapter().getView(1, row, vipAddresses), R.id.tv_item_adress));
    }

    @Test
    public void aRefusedCardListShowsANetworkError() throws Exception {
        // The refusal is set before the screen is built, so the first card request fails and the
        // screen stays open.
        refuseCards();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void thePayWindowsRefusedCardListShowsANetworkError() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        VipActivity vip = open();
        // The refusal is set only after the cards have loaded, so it hits the popup's own card
        // request, and the popup stays showing.
        refuseCards();
        ((ListView) vip.findViewById(R.id.lv_vip_money)).performItemClick(null, 0, 0);
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(VipData.popup().isShowing());
    }

    @Test
    public void theAlipayOrderGivesTheFeeWithADecimalPointInAnyLocale() throws Exception {
        // A German default locale writes decimals with a comma, yet the Alipay order string must
        // still give 99.00 with a point.
        Locale.setDefault(Locale.GERMANY);
        VipData.login(RuntimeEnvironment.getApplication());
        payCard(open(), 0);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.lastOrderInfo.contains("&total_fee=\"99.00\"&"));
    }

    @Test
    public void aPaidCardWhoseCardRequestFailsSaysSoAndClosesThePayWindow() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        PayTask.paidForTests = true;
        VipActivity vip = open();
        // The card-binding request throws after a successful payment, and in answer the popup must
        // close and the error toast must show.
        StubServer.route("/vip/prodToBindAddr", req -> {
            throw new IllegalStateException("down");
        });
        PopupWindow pop = payCard(vip, 2);
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pop.isShowing());
    }

    @Test
    public void aBindingTheServerRefusesIsNotShownAsDone() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        VipData.address("A1", "李四", false);
        // Opened directly with product V1 and buyId B9, no purchase has been made, and the
        // server's refusal message becomes the toast.
        SetVipAddressListActivity choose = Robolectric.buildActivity(SetVipAddressListActivity.class,
                new Intent().putExtra("vipProdId", "V1").putExtra("buyId", "B9")).setup().get();
        ListView rows = choose.findViewById(R.id.addressListView);
        waitFor(() -> count(rows) == 1);
        rows.performItemClick(null, 0, 0);
        waitFor(() -> "会员卡不存在或已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(choose.isFinishing());
        // After the refusal the chooser stays open and the address is still stored as non-VIP.
        assertEquals("0", VipRoutes.ADDRESSES.get("1001").get(0).get("isVip"));
    }

    @Test
    public void refusedAddressListsShowANetworkErrorAndHoldNoThread() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // Every address list request fails with code 500, for all three screens built below.
        StubServer.route("/user/address2.list", req -> StubServer.fail(500, "系统繁忙"));
        Robolectric.buildActivity(VAddressListActivity.class).setup();
        Robolectric.buildActivity(SetVipAddressListActivity.class).setup();
        Robolectric.buildActivity(VipActivity.class).setup();
        // The VIP screen asks for its list as it is made and again as it resumes.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // Each screen is checked on its own after all four failures have been shown.
        assertFalse(Failures.heldInLoop(VAddressListActivity.class));
        assertFalse(Failures.heldInLoop(SetVipAddressListActivity.class));
        assertFalse(Failures.heldInLoop(VipActivity.class));
    }

    @Test
    public void aFailedAddressListOrProfileShowsANetworkError() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // These two requests lose their connection instead of getting an answer.
        Failures.dropConnection("/user/address2.list");
        Failures.dropConnection("/user/detail.service");
        Robolectric.buildActivity(VipActivity.class).setup();
        // Three toasts: the two address list requests the existing comment above describes, plus
        // the profile request.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressSaveTheServerGarblesOrRefusesShowsANetworkErrorAndHoldsNoThread() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // Type "0" opens the screen for a new address, not an edit.
        ChageAddressActivity add = Robolectric.buildActivity(ChageAddressActivity.class, new Intent().putExtra("type", "0")).setup().get();
        ((TextView) add.findViewById(R.id.et_name)).setText("张三");
        VipData.click(add.findViewById(R.id.tv_province_choice));
        VipData.click(VipData.popup().getContentView().findViewById(R.id.tv_sure));
        ((TextView) add.findViewById(R.id.et_detail_address)).setText("人民路1号");
        ((TextView) add.findViewById(R.id.et_room)).setText("1-101");
        // The first save gets an HTML body instead of JSON, which must still end in a
        // network-error toast.
        StubServer.route("/user/address2.save", req -> "<html>502 Bad Gateway</html>");
        VipData.click(add.findViewById(R.id.tv_upaddress));
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // The second save gets a JSON refusal, which adds a second toast, and the screen stays
        // open throughout.
        StubServer.route("/user/address2.save", req -> StubServer.fail(500, "系统繁忙"));
        VipData.click(add.findViewById(R.id.tv_upaddress));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(Failures.heldInLoop(ChageAddressActivity.class));
        assertFalse(add.isFinishing());
    }
}
