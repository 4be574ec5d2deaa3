package com.hx.jrperson.aboutnewprogram.thirdversion;

import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.HomeRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class PreviewActivityTest extends AppTest {

    @Test
    public void listsAllOffersAndPullToRefreshReloadsThem() throws Exception {
        final PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        final ListView list = preview.findViewById(R.id.previewListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        settle();
        assertEquals("油烟机清洗特惠", ((TextView) list.getChildAt(1).findViewById(R.id.previewItem_Title)).getText().toString());
        assertEquals("¥99.0", ((TextView) list.getChildAt(1).findViewById(R.id.previewItem_Money)).getText().toString());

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
}
