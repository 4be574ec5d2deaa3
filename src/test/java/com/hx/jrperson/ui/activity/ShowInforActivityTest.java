/*
 * Covers the advert web page screen: the title shown, sharing, the back button, a failing coupon
 * request, link handling, and leaving the EventBus. The screen gets the page address and the
 * titles as intent extras. The link test takes the WebView from the container and calls its
 * WebViewClient directly. The EventBus test runs the whole lifecycle down to destroy.
 */
package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShowInforActivityTest extends AppTest {

    @Test
    public void showsTheAdvertSharesItAndGoesBackHome() throws Exception {
        // The extras give the page address, the title shown, and the share title and text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowInforActivity.class)
                .putExtra("广告地址", "http://app.example:81/activity/spring.html").putExtra("广告标题", "春季家电清洗节")
                .putExtra("分享标题", "家电清洗低至5折").putExtra("分享内容", "空调、油烟机深度清洗");
        ShowInforActivity page = Robolectric.buildActivity(ShowInforActivity.class, intent).setup().get();
        assertEquals("春季家电清洗节", ((TextView) page.findViewById(R.id.titleTV)).getText().toString());

        page.findViewById(R.id.shareBtn).performClick();
        // The share result arrives later, so the test waits for any toast before checking its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The share is answered as cancelled, and the toast reports that.
        assertEquals("WEIXIN 分享取消", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.backbuttonInMyMoney).performClick();
        // Back must both finish the page and start MainActivity.
        assertTrue(page.isFinishing());
        next(page, MainActivity.class);
    }

    @Test
    public void pageCouponRequestThatFailsShowsANetworkError() throws Exception {
        ShowInforActivity page = Robolectric.buildActivity(ShowInforActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowInforActivity.class).putExtra("广告地址", "http://app.example:81/a.html")).setup().get();
        // The route is changed after setup, so only the coupon request made below fails.
        StubServer.route("/product/coupon.list", req -> {
            throw new IllegalStateException("down");
        });
        // JiaoHu is an inner class, so it is created through the page instance. getTao is called
        // straight from the test.
        page.new JiaoHu().getTao("510101");
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowserAndTheOwnSiteStaysInThePage() throws Exception {
        ShowInforActivity page = Robolectric.buildActivity(ShowInforActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowInforActivity.class).putExtra("广告地址", "http://app.example:81/a.html")).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.showInforGutWV)).getChildAt(0);
        // A link on the page's own host is taken over (true), and the WebView itself loads it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example:81/b.html"));
        assertEquals("http://app.example:81/b.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/item.html"));
        // A link to another host is also taken over, but it must not replace the page already
        // loaded.
        assertEquals("http://app.example:81/b.html", shadowOf(web).getLastLoadedUrl());
        // That link leaves through an ACTION_VIEW intent carrying the same URI.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://shop.example/item.html"), browser.getData());
    }

    @Test
    public void closedPageLeavesTheEventBus() {
        ActivityController<ShowInforActivity> controller = Robolectric.buildActivity(ShowInforActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowInforActivity.class).putExtra("广告地址", "http://app.example:81/a.html")).setup();
        // Destroy must undo the registration the page made, or the bus would keep the finished
        // activity.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
