package com.hx.jrperson.aboutnewprogram.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.TestOrders;
import com.hx.jrperson.ui.activity.ServiceGutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyPostCardActivityTest extends AppTest {

    @Test
    public void myCouponsListTheValidOnesAndOneOpensTheServiceItIsFor() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        final MyPostCardActivity cards = Robolectric.buildActivity(MyPostCardActivity.class).setup().get();
        final ListView list = cards.findViewById(R.id.discountListview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, cards.findViewById(R.id.relativeLayout2).getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.checkLatedCard).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("水维修优惠券", ((TextView) first.findViewById(R.id.postCardName)).getText().toString());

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
        OverDataActivity over = next(cards, OverDataActivity.class);
        final ListView list = over.findViewById(R.id.overDataValueCard);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已过期", ((TextView) row.findViewById(R.id.postCardStatus)).getText().toString());
    }
}
