/*
 * Checks the vertically paged screen and the stage screens it embeds: page and stage counts, the
 * bottom arrow that hides on the last page, the back button, and that the stage pages build alone,
 * in a loop banner and after recreation.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.wenjian.loopbanner.LoopBanner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScrollPageActivityTest extends AppTest {

    @Test
    public void sevenPagesWithTheStagesInTheMiddleAndNoArrowOnTheLast() {
        ScrollPageActivity activity = Robolectric.setupActivity(ScrollPageActivity.class);
        ViewPager pages = activity.findViewById(R.id.activity_vertical_view);
        // The seven outer pages run from 0 to 6; the stage pager inside holds eight pages.
        assertEquals(7, pages.getAdapter().getCount());
        ViewPager stages = activity.findViewById(R.id.activiti_looppage2_viewpage);
        assertEquals(8, stages.getAdapter().getCount());

        View arrow = activity.findViewById(R.id.activity_scroll_bottom_indicator);
        pages.setCurrentItem(6);
        // Idles so the page change reaches the screen; on page 6 the arrow is gone, and going back
        // to 5 shows it again at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, arrow.getVisibility());
        pages.setCurrentItem(5);
        assertEquals(View.VISIBLE, arrow.getVisibility());

        activity.findViewById(R.id.av_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stagePagesStandAloneInAPagerAndInABanner() {
        LoopPageActivity2 pager = Robolectric.setupActivity(LoopPageActivity2.class);
        assertEquals(8, ((ViewPager) pager.findViewById(R.id.activiti_looppage2_viewpage)).getAdapter().getCount());
        LoopPageActivity banner = Robolectric.setupActivity(LoopPageActivity.class);
        LoopBanner loopBanner = banner.findViewById(R.id.activity_looppage_loopbanner);
        assertTrue(loopBanner.getChildCount() > 0);
        // Only checks that this screen starts without throwing.
        Robolectric.setupActivity(SecondTeamActivity.class);
    }

    @Test
    public void stagePagesKeepTheirImagesWhenTheScreenIsMadeAgain() {
        // recreate rebuilds the screen from scratch; the first stage image found must still come
        // from renovation_ready.
        LoopPageActivity2 pager = Robolectric.buildActivity(LoopPageActivity2.class).setup().recreate().get();
        ImageView image = pager.findViewById(R.id.page_looppage_img);
        assertEquals(R.mipmap.renovation_ready, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
