/*
 * Tests the coupon screens against the stub server. MyPostCardActivity lists user 1001's valid
 * coupons, opens the service page of a coupon's category and links to OverDataActivity for expired
 * ones. Other tests check that the page ignores a desAll broadcast when receiver export flags are
 * validated. They also check that failed or refused coupon requests show a toast and leave no
 * thread of the activity held.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

import static com.hx.jrperson.Failures.dropConnection;
import static com.hx.jrperson.Failures.heldInLoop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.TestOrders;
import com.hx.jrperson.ui.activity.ServiceGutActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyPostCardActivityTest extends AppTest {

    @Test
    public void myCouponsListTheValidOnesAndOneOpensTheServiceItIsFor() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        final MyPostCardActivity cards = Robolectric.buildActivity(MyPostCardActivity.class).setup().get();
        final ListView list = cards.findViewById(R.id.discountListview);
        // With two valid coupons, relativeLayout2 is hidden and the link to expired coupons is
        // shown.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, cards.findViewById(R.id.relativeLayout2).getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.checkLatedCard).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("水维修优惠券", ((TextView) first.findViewById(R.id.postCardName)).getText().toString());

        // Clicking a row starts ServiceGutActivity with category 1001 as both parentCode and
        // number, and finishes the coupon page.
        first.performClick();
        Intent service = shadowOf(cards).getNextStartedActivity();
        assertEquals(ServiceGutActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("1001", service.getStringExtra("parentCode"));
        assertEquals("1001", service.getStringExtra("number"));
        assertTrue(cards.isFinishing());
    }

    @Test
    public void expiredCouponsAreListedApart() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        final MyPostCardActivity cards = Robolectric.buildActivity(MyPostCardActivity.class).setup().get();
        waitFor(() -> cards.findViewById(R.id.checkLatedCard).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.checkLatedCard).performClick();
        // Expired coupons are loaded in OverDataActivity, and its single row carries the 已过期
        // status.
        OverDataActivity over = next(cards, OverDataActivity.class);
        final ListView list = over.findViewById(R.id.overDataValueCard);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已过期", ((TextView) row.findViewById(R.id.postCardStatus)).getText().toString());
    }

    @Test
    public void theCouponPageHearsOnlyTheAppsOwnChoiceBroadcasts() {
        TestOrders.login(RuntimeEnvironment.getApplication());
        // Robolectric checks export flags on receivers registered during setup. The property is
        // cleared in finally so that later tests run without it.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        MyPostCardActivity cards;
        try {
            cards = Robolectric.buildActivity(MyPostCardActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // A desAll broadcast sent from this context must not finish the page.
        cards.sendBroadcast(new Intent("com.example.dllo.broadcast.desAll"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cards.isFinishing());
    }

    @Test
    public void failedOrderCouponsShowWhyAndFreeTheirThread() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        // from 2 with orderId none asks for coupons usable on an order the server does not know,
        // so some toast is expected. The second run drops the connection instead.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), MyPostCardActivity.class).putExtra("from", 2).putExtra("orderId", "none");
        Robolectric.buildActivity(MyPostCardActivity.class, order).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !heldInLoop(MyPostCardActivity.class));
        dropConnection("/user/wallet/usable-coupon.service");
        Robolectric.buildActivity(MyPostCardActivity.class, order).setup();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(MyPostCardActivity.class));
    }

    @Test
    public void failedExpiredCouponsShowWhyAndFreeTheirThread() throws Exception {
        // A token the server does not map makes the expired-coupon request refused with some
        // toast; a dropped connection must then show 网络错误.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "x-auth-token", "expired");
        Robolectric.buildActivity(OverDataActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !heldInLoop(OverDataActivity.class));
        dropConnection("/user/wallet/coupon.service");
        Robolectric.buildActivity(OverDataActivity.class).setup();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(OverDataActivity.class));
    }
}
