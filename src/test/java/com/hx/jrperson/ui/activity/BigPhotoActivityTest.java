/*
 * Checks the start advert screen, which shows the first "startAds" entry from StubServer in a
 * dialog with a skip countdown or a close button. Most tests change that JSON entry (isAutoClose,
 * isShow, isOpenUrl) or replace the "/start-ad.open" route before building the activity, so each
 * change must come first. The paths that end the advert start MainActivity.
 */
package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.NewsActivity;
import com.hx.jrperson.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class BigPhotoActivityTest extends AppTest {

    /**
     * Tests edit this object before the activity is built and expect the advert reply to carry the
     * change.
     */
    private static JsonObject ad() {
        return StubServer.data("startAds").getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void guideLeadsToTheAdvertWhoseSkipOpensTheMainScreen() throws Exception {
        NewsActivity guide = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // From the guide page, the enter button leads to the advert screen.
        guide.findViewById(R.id.news_enter).performClick();
        final BigPhotoActivity ad = next(guide, BigPhotoActivity.class);

        // The dialog appears only after the advert reply arrives, hence the wait. The skip control
        // in it is the countDown view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView skip = ShadowDialog.getLatestDialog().findViewById(R.id.countDown);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(ad.isFinishing());
        next(ad, MainActivity.class);
    }

    @Test
    public void advertWithoutAutoCloseHasACloseButtonAndItsImageOpensThePageWithItsTitleAndShareTexts() throws Exception {
        // With isAutoClose set to "N", the dialog shows a close button. Tapping the image starts
        // the page with the advert's address, title and share text as extras with Chinese keys.
        ad().addProperty("isAutoClose", "N");
        final BigPhotoActivity ad = Robolectric.buildActivity(BigPhotoActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.closeDialog).getVisibility());

        ShadowDialog.getLatestDialog().findViewById(R.id.newInforIV).performClick();
        Intent intent = shadowOf(ad).peekNextStartedActivity();
        assertEquals("http://app.example:81/ad/start.html", intent.getStringExtra("广告地址"));
        assertEquals("新用户福利", intent.getStringExtra("分享标题"));
        assertEquals("上门维修，首单立减", intent.getStringExtra("分享内容"));
        ShowInforActivity page = next(ad, ShowInforActivity.class);
        assertEquals("新用户福利", ((TextView) page.findViewById(R.id.titleTV)).getText().toString());
    }

    @Test
    public void hiddenAdvertGoesStraightToTheMainScreen() throws Exception {
        // With isShow set to "N", no dialog is shown: the activity finishes and opens the main
        // screen.
        ad().addProperty("isShow", "N");
        final BigPhotoActivity ad = Robolectric.buildActivity(BigPhotoActivity.class).setup().get();
        waitFor(ad::isFinishing);
        next(ad, MainActivity.class);
    }

    @Test
    public void noAdvertGoesStraightToTheMainScreen() throws Exception {
        // An empty row list means there is no advert, which leads to the same outcome as a hidden
        // one.
        StubServer.route("/start-ad.open", req -> StubServer.ok(StubServer.rows(Collections.emptyList())));
        final BigPhotoActivity ad = Robolectric.buildActivity(BigPhotoActivity.class).setup().get();
        waitFor(ad::isFinishing);
        next(ad, MainActivity.class);
    }

    @Test
    public void failedAdvertRequestGoesOnToTheMainScreen() throws Exception {
        // A dropped connection shows the network-error toast and still moves on to the main
        // screen.
        Failures.dropConnection("/start-ad.open");
        final BigPhotoActivity ad = Robolectric.buildActivity(BigPhotoActivity.class).setup().get();
        waitFor(ad::isFinishing);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        next(ad, MainActivity.class);
    }

    @Test
    public void advertWithoutTheOpenUrlFlagStillShowsItsSkip() throws Exception {
        // Without the isOpenUrl flag, the skip control still works.
        ad().remove("isOpenUrl");
        final BigPhotoActivity ad = Robolectric.buildActivity(BigPhotoActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.countDown).performClick();
        next(ad, MainActivity.class);
    }
}
