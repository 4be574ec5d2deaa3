package com.hx.jrperson.ui.activity;

import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServiceGutActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListsItsServicesAndTheCountedItemsGoToTheOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView categories = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerInMain);
        waitFor(() -> categories.getAdapter().getItemCount() == 8);
        settle();
        categories.getChildAt(1).performClick();
        final ServiceGutActivity gut = next(main, ServiceGutActivity.class);
        assertEquals("水维修", ((TextView) gut.findViewById(R.id.gutTitle)).getText().toString());
        final ListView items = gut.findViewById(R.id.gutItemList);
        waitFor(() -> items.getAdapter().getCount() == 2);
        settle();
        ListView services = gut.findViewById(R.id.gutSecondList);
        assertEquals("水管水龙头", ((TextView) services.getChildAt(0)).getText().toString());
        assertEquals("马桶维修", ((TextView) services.getChildAt(1)).getText().toString());
        View tap = items.getChildAt(0);
        assertEquals("更换水龙头", text(tap, R.id.gutItemName));
        assertEquals("¥50.0/个", text(tap, R.id.gutItemPrice));
        tap.findViewById(R.id.gutItemAdd).performClick();
        items.getChildAt(0).findViewById(R.id.gutItemAdd).performClick();
        settle();
        assertEquals("2", text(items.getChildAt(0), R.id.gutItemCount));
        assertEquals("¥100.0", ((TextView) gut.findViewById(R.id.gutAllPrice)).getText().toString());

        gut.findViewById(R.id.gutGoOrder).performClick();
        IssueOrdorGutActivity issue = next(gut, IssueOrdorGutActivity.class);
        View row = ((LinearLayout) issue.findViewById(R.id.issueItems)).getChildAt(0);
        assertEquals("更换水龙头", text(row, R.id.issueItemName));
        assertEquals("x2", text(row, R.id.issueItemNum));
        assertEquals("1001", PreferencesUtils.getString(issue, "orderType"));
    }

    @Test
    public void numberOpensThatServiceAndNothingCountedIsNotOrdered() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceGutActivity.class)
                .putExtra("title", "水维修").putExtra("parentCode", "1001").putExtra("位置", 1).putExtra("number", "1102");
        final ServiceGutActivity gut = Robolectric.buildActivity(ServiceGutActivity.class, intent).setup().get();
        final ListView items = gut.findViewById(R.id.gutItemList);
        waitFor(() -> items.getAdapter().getCount() == 2);
        settle();
        assertEquals("马桶疏通", text(items.getChildAt(0), R.id.gutItemName));

        gut.findViewById(R.id.gutGoOrder).performClick();
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(gut).getNextStartedActivity());
    }
}
