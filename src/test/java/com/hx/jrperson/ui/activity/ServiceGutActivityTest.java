/*
 * Follows an order from the home screen's category grid through the service page to the order
 * form, and ends at the order stored by the stub server. The first test taps a category, adds one
 * item twice, fills the address and the day and hour wheels, creates the order, and then checks
 * every stored field. The second opens the service page straight from an intent naming one
 * service, and checks that an order with nothing counted is refused. login and settle are shared
 * from MainFirstPageFragmentTest.
 */
package com.hx.jrperson.ui.activity;

import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.login;
import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.Orders;
import com.hx.jrperson.views.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ServiceGutActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListsItsServicesAndTheCountedItemsAreOrdered() throws Exception {
        login("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView categories = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerInMain);
        // The grid fills asynchronously. Eight categories are expected before a row is tapped.
        waitFor(() -> categories.getAdapter().getItemCount() == 8);
        // settle lets the RecyclerView lay out its children so that getChildAt returns rows.
        settle();
        // The second category, index 1, is the one titled "水维修".
        categories.getChildAt(1).performClick();
        final ServiceGutActivity gut = next(main, ServiceGutActivity.class);
        assertEquals("水维修", ((TextView) gut.findViewById(R.id.gutTitle)).getText().toString());
        final ListView items = gut.findViewById(R.id.gutItemList);
        waitFor(() -> items.getAdapter().getCount() == 2);
        // The item list must be laid out before getChildAt can find its rows.
        settle();
        ListView services = gut.findViewById(R.id.gutSecondList);
        assertEquals("水管水龙头", ((TextView) services.getChildAt(0)).getText().toString());
        assertEquals("马桶维修", ((TextView) services.getChildAt(1)).getText().toString());
        View tap = items.getChildAt(0);
        assertEquals("更换水龙头", text(tap, R.id.gutItemName));
        assertEquals("¥50.0/个", text(tap, R.id.gutItemPrice));
        tap.findViewById(R.id.gutItemAdd).performClick();
        // The row is looked up again after the first tap, so the second click still lands on a
        // live row even if the first one redrew the list.
        items.getChildAt(0).findViewById(R.id.gutItemAdd).performClick();
        settle();
        assertEquals("2", text(items.getChildAt(0), R.id.gutItemCount));
        // 2 × ¥50.0 gives the total of ¥100.0.
        assertEquals("¥100.0", ((TextView) gut.findViewById(R.id.gutAllPrice)).getText().toString());

        gut.findViewById(R.id.gutGoOrder).performClick();
        final IssueOrdorGutActivity issue = next(gut, IssueOrdorGutActivity.class);
        View row = ((LinearLayout) issue.findViewById(R.id.issueItems)).getChildAt(0);
        assertEquals("更换水龙头", text(row, R.id.issueItemName));
        // The form repeats each counted item with its count, here "x2".
        assertEquals("x2", text(row, R.id.issueItemNum));
        ((EditText) issue.findViewById(R.id.issueAddress)).setText("中山区人民路1号");
        ((WheelView) issue.findViewById(R.id.issueDayWheel)).setValue(1);
        ((WheelView) issue.findViewById(R.id.issueHourWheel)).setValue(2);
        issue.findViewById(R.id.issueCreateBtn).performClick();
        // The form finishes only once the order has been created.
        waitFor(issue::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // It is the same refresh action that the order lists in MyOrdorActivityTest listen for,
        // and it is the first broadcast sent.
        assertEquals("com.example.dllo.broadcast.reflushYourOrder",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // The order just created is the first one stored for user 1001.
        Map<String, Object> order = Orders.of("1001").get(0);
        assertEquals("INIT", order.get("orderStatus"));
        assertEquals("1001", order.get("orderType"));
        assertEquals("1101", order.get("orderTypeItem"));
        // The payable amount is the ¥100.0 total from the service page.
        assertEquals(100.0, order.get("payableAmount"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's date is taken from the local calendar and joined with 10:00, then compared
        // with the stored time in the same format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:00",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(order.get("appointTime")));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) order.get("items")).get(0);
        assertEquals("110101", item.get("productId"));
        assertEquals(2, item.get("productNum"));
    }

    @Test
    public void numberOpensThatServiceAndNothingCountedIsNotOrdered() throws Exception {
        // The extra "number" names service 1102 inside category 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceGutActivity.class)
                .putExtra("title", "水维修").putExtra("parentCode", "1001").putExtra("位置", 1).putExtra("number", "1102");
        final ServiceGutActivity gut = Robolectric.buildActivity(ServiceGutActivity.class, intent).setup().get();
        final ListView items = gut.findViewById(R.id.gutItemList);
        waitFor(() -> items.getAdapter().getCount() == 2);
        settle();
        // The first item is "马桶疏通", not the "更换水龙头" of the default service, so the named service
        // was opened.
        assertEquals("马桶疏通", text(items.getChildAt(0), R.id.gutItemName));

        gut.findViewById(R.id.gutGoOrder).performClick();
        // With nothing counted, the click shows only a toast and starts no activity.
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gut).getNextStartedActivity());
    }
}
