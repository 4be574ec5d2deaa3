/*
 * Checks the script bridge that NewH5Activity gives its web page under the name hello, calling
 * each bridge method directly and reading the intent it queues. The page can open the VIP screen,
 * open the special VIP screen with a product id, open a package screen carrying a TaoBean, and
 * close itself.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.news.TaoDingActivity;
import com.hx.jrperson.news.VipActivity;
import com.hx.jrperson.news.VipSpeialActivity;
import com.hx.jrperson.newtao.TaoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewH5ActivityTest extends AppTest {

    @Test
    public void pageScriptOpensTheVipScreensAndClosesThePage() throws Exception {
        NewH5Activity activity = Robolectric.setupActivity(NewH5Activity.class);
        WebView web = activity.findViewById(R.id.newh5);
        NewH5Activity.JiaoHu bridge = (NewH5Activity.JiaoHu) shadowOf(web).getJavascriptInterface("hello");

        bridge.getvip();
        // Idles the main looper so any work the bridge posted there runs before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge.getEntInfo("V1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent special = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipSpeialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("V1", special.getStringExtra("vipProdId"));

        bridge.getTao("T5101");
        // This screen is not queued after a single idle, so the test polls until an intent
        // appears; its TaoBean must carry the package name for T5101.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent tao = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaoDingActivity.class.getName(), tao.getComponent().getClassName());
        assertEquals("空调清洗套餐", ((TaoBean) tao.getSerializableExtra("TaoBean")).getServicingName());

        bridge.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
