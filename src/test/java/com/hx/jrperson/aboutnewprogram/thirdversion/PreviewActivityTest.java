/*
 * Checks that PreviewActivity lists the offers the stub server returns, reloads them on
 * pull-to-refresh and reports load failures with a toast. Both tests switch the spinner on by hand
 * and then call SwipeRefreshLayout's private listener through reflection, as a swipe would, so the
 * assertions can prove the activity turns the spinner off itself. After every failure the test
 * asserts that Failures.heldInLoop is false for PreviewActivity. The first test changes
 * HomeRoutes.PRIVILEGES and the second replaces the privilege-list route, so what each reload
 * returns is set by the test.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.HomeRoutes;
import com.hx.jrperson.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PreviewActivityTest extends AppTest {

    @Test
    public void listsAllOffersAndPullToRefreshReloadsThem() throws Exception {
        final PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        final ListView list = preview.findViewById(R.id.previewListView);
        // Two offers must arrive before rows are read; settle runs before the text is checked so
        // the row views are laid out.
        waitFor(() -> list.getAdapter().getCount() == 2);
        settle();
        assertEquals("油烟机清洗特惠", ((TextView) list.getChildAt(1).findViewById(R.id.previewItem_Title)).getText().toString());
        // The second offer's price is shown with a yen sign and one decimal place, as "¥99.0".
        assertEquals("¥99.0", ((TextView) list.getChildAt(1).findViewById(R.id.previewItem_Money)).getText().toString());

        // Emptying the served offers makes the next load return none, so the reload must shrink
        // the list to zero items and show the noPreview view.
        HomeRoutes.PRIVILEGES.clear();
        SwipeRefreshLayout refresh = preview.findViewById(R.id.previewRefresh);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.noPreview).getVisibility());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void failedLoadsShowANetworkErrorAndStopTheSpinner() throws Exception {
        // A 500 reply carrying its own message is still shown as the generic "网络错误" toast.
        StubServer.route("/product/privilege-list.open", req -> StubServer.fail(500, "系统错误"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Failures.heldInLoop(PreviewActivity.class));

        // The second failure is a dropped connection rather than an error reply; it must raise a
        // second toast and stop the spinner as well.
        Failures.dropConnection("/product/privilege-list.open");
        final SwipeRefreshLayout refresh = preview.findViewById(R.id.previewRefresh);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(refresh.isRefreshing());
        assertFalse(Failures.heldInLoop(PreviewActivity.class));
    }
}
