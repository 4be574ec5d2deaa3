/*
 * Tests RecordActivity's wallet records against the stub server. A logged-in user 1001 sees two
 * records with the operator's grant of +50.00 first. A logged-out user gets the visible noRecord
 * view. A dropped recharge-list connection shows 网络错误 and leaves no RecordActivity thread held.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

import static com.hx.jrperson.Failures.dropConnection;
import static com.hx.jrperson.Failures.heldInLoop;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.TestOrders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RecordActivityTest extends AppTest {

    @Test
    public void walletRecordsShowTheOpeningBalance() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        final RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.recordListview);
        // The adapter may still be null before the reply, so the wait checks for null before it
        // asks for the count of 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("运营赠送", ((TextView) first.findViewById(R.id.recordName)).getText().toString());
        assertEquals("+50.00", ((TextView) first.findViewById(R.id.recordMoney)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.noRecord).getVisibility());
    }

    @Test
    public void aLoggedOutUserHasNoRecords() throws Exception {
        // Without a stored login, no records load and noRecord becomes visible.
        final RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        waitFor(() -> records.findViewById(R.id.noRecord).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedRequestShowsANetworkErrorAndFreesItsThread() throws Exception {
        TestOrders.login(RuntimeEnvironment.getApplication());
        // Dropping the recharge-list route makes the request fail as a network error.
        dropConnection("/user/deal/order/recharge-list.service");
        Robolectric.buildActivity(RecordActivity.class).setup();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(RecordActivity.class));
    }
}
