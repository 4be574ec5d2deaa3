/*
 * Covers the coupon and VIP purchase screens: a logged-in VIP opening coupons from the home tab
 * and paying with Alipay or WeChat, the winter offer screen opened with no extras, and the special
 * card screen opened with a product id. The paidForTests flags on PayTask and WXAPIFactory decide
 * whether a payment succeeds, and each purchase is read back from VipRoutes.PURCHASES. After each
 * test both flags are cleared and any MainActivity built for the coupon flow is destroyed.
 */
package com.hx.jrperson.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.event.MessageEvent;
import com.hx.jrperson.stub.VipRoutes;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.VipCouponActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class VipBuyActivityTest extends AppTest {

    /**
     * Kept so that unpaid() can destroy the home screen buyCoupon builds; it stays null in tests
     * that never call buyCoupon.
     */
    private ActivityController<MainActivity> home;

    @After
    public void unpaid() {
        PayTask.paidForTests = false;
        WXAPIFactory.paidForTests = false;
        if (home != null) home.destroy();
    }

    private static Map<String, Object> purchase() {
        return VipRoutes.PURCHASES.values().iterator().next();
    }

    /** A VIP's home tab: the VIP offers, the first coupon's 抢购 and its agreement taken: the pay screen. */
    private VipBuyActivity buyCoupon() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // Marks the user as VIP before the home screen starts.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "vip", "1");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Posting VIP on the event bus makes the home screen open the coupon list.
        EventBus.getDefault().post(MessageEvent.VIP);
        VipCouponActivity coupons = next(home.get(), VipCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rv_vip_coupon);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Two coupons are listed, and the first is bound by hand so its saving text can be read.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("立省¥41", ((TextView) row.itemView.findViewById(R.id.tv_sheng)).getText().toString());
        VipData.click(row.itemView.findViewById(R.id.iv_go));
        // Confirming the agreement dialog leads to VipBuyActivity.
        VipData.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_go));
        return next(coupons, VipBuyActivity.class);
    }

    @Test
    public void aVipBuysACouponFromTheHomeOfferLinkAndItStaysUnpaid() throws Exception {
        VipBuyActivity buy = buyCoupon();
        assertEquals("39", ((TextView) buy.findViewById(R.id.tv_money)).getText().toString());
        // ly_zfb selects Alipay, whereas the WeChat case presses pay with no selection made.
        VipData.click(buy.findViewById(R.id.ly_zfb));
        VipData.click(buy.findViewById(R.id.bt_pop_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("COUPON", purchase().get("kind"));
        assertEquals(false, purchase().get("paid"));
    }

    @Test
    public void aCouponPaidWithAlipayIsPaid() throws Exception {
        PayTask.paidForTests = true;
        VipBuyActivity buy = buyCoupon();
        VipData.click(buy.findViewById(R.id.ly_zfb));
        VipData.click(buy.findViewById(R.id.bt_pop_pay));
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The purchase is marked paid after the success toast, so that is awaited as well.
        waitFor(() -> (Boolean) purchase().get("paid"));
    }

    @Test
    public void aCouponPaidWithWeChatIsPaidAndTheAnswerScreenCloses() throws Exception {
        WXAPIFactory.paidForTests = true;
        VipBuyActivity buy = buyCoupon();
        VipData.click(buy.findViewById(R.id.bt_pop_pay));
        // The WeChat order id is stored under 299_PAY_ID once the order is placed, after which
        // WXPayEntryActivity reports the result, finishes and opens MyPostCardActivity.
        waitFor(() -> !PreferencesUtils.getString(buy, "299_PAY_ID").isEmpty());
        WXPayEntryActivity answer = next(buy, WXPayEntryActivity.class);
        assertTrue(answer.isFinishing());
        assertEquals(MyPostCardActivity.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> (Boolean) purchase().get("paid"));
    }

    @Test
    public void theWinterOfferShowsItsPriceAndStaysUnpaid() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        // With no intent extras this screen shows the winter offer priced at 299.
        VipBuyActivity buy = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        waitFor(() -> "299".equals(((TextView) buy.findViewById(R.id.tv_money)).getText().toString()));
        VipData.click(buy.findViewById(R.id.bt_pop_pay));
        waitFor(() -> !PreferencesUtils.getString(buy, "299_PAY_ID").isEmpty());
        assertEquals("WINTER", purchase().get("kind"));
        assertEquals(false, purchase().get("paid"));
        // The stored pay id equals the purchase's order id.
        assertEquals(purchase().get("orderId"), PreferencesUtils.getString(buy, "299_PAY_ID"));
        assertTrue(next(buy, WXPayEntryActivity.class).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpecialCardIsPaidAtItsPriceAndAGuestMustLogIn() throws Exception {
        // Opened before login, so the first pay tap must send the guest to log in.
        VipSpeialActivity special = Robolectric.buildActivity(VipSpeialActivity.class,
                new Intent().putExtra("vipProdId", "V2")).setup().get();
        waitFor(() -> VipData.count((ListView) special.findViewById(R.id.lv_vip_money)) == 3);
        VipData.click(special.findViewById(R.id.bt_pop_pay));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(special).getNextStartedActivity().getComponent().getClassName());

        VipData.login(RuntimeEnvironment.getApplication());
        VipData.click(special.findViewById(R.id.ly_pay_aliplay));
        VipData.click(special.findViewById(R.id.bt_pop_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("V2", purchase().get("vipProdId"));
        // The amount recorded is V2's 299.0.
        assertEquals(299.0, purchase().get("amount"));
    }

    @Test
    public void theWinterOfferScreenHoldsNoThreadAndLeavesTheEventBusWhenClosed() throws Exception {
        ActivityController<VipBuyActivity> buy = Robolectric.buildActivity(VipBuyActivity.class).setup();
        waitFor(() -> "299".equals(((TextView) buy.get().findViewById(R.id.tv_money)).getText().toString()));
        // Once the price shows, no looper holds the screen, and destroying it unregisters it from
        // EventBus.
        assertFalse(Failures.heldInLoop(VipBuyActivity.class));
        buy.destroy();
        assertFalse(EventBus.getDefault().isRegistered(buy.get()));
    }
}
