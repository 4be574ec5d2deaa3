/*
 * Opens RequestActivity with a share URL in the "url" extra and checks that its web view loads
 * exactly that URL. It then taps the share button and expects a toast that names the WEIXIN
 * platform and the cancelled outcome.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RequestActivityTest extends AppTest {

    @Test
    public void showsThePageAndSharingItReportsTheOutcome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestActivity.class)
                .putExtra("url", "https://share.example/resources/activity/fregister.html?code=1001");
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class, intent).setup().get();
        assertEquals("https://share.example/resources/activity/fregister.html?code=1001",
                shadowOf((WebView) request.findViewById(R.id.requestWebView)).getLastLoadedUrl());
        request.findViewById(R.id.Btn).performClick();
        // The outcome toast arrives asynchronously, so the test waits until any toast exists
        // before reading its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("WEIXIN 分享取消", ShadowToast.getTextOfLatestToast());
    }
}
