/*
 * Covers the launch screen. The protocol dialog shows until "read" is set in SharedPref. Agreeing
 * stores "read" and loads home data into preferences, and a later tap on the splash image leads on
 * to NewsActivity. Back keeps the dialog, and cancel closes the app with "read" stored as false.
 * The agreement link opens Protocol2. When both start-up requests fail, two toasts appear.
 */
package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.ProtocolDialog;
import com.hx.jrperson.NewByBaoyang.Protocol.Protocol2;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.NewsActivity;
import com.hx.jrperson.bean.entity.CategoryDataEntity;
import com.hx.jrperson.utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplachActivityTest extends AppTest {

    @Test
    public void firstLaunchAgreeSavesReadLoadsHomeDataAndGoesOnToTheGuide() throws Exception {
        final SplachActivity splash = Robolectric.buildActivity(SplachActivity.class).setup().get();
        // With "read" unset, setup alone shows the protocol dialog.
        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_protocol_ok).performClick();
        // The ok button both stores "read" and dismisses the dialog.
        assertFalse(dialog.isShowing());
        final SharedPref pref = SharedPref.getInstance(splash);
        assertTrue(pref.getBoolean("read", false));
        // The two start-up replies land in preferences asynchronously, under keys "10001"
        // (categories) and "10010" (the phone text). The wait ends when both are there.
        waitFor(() -> pref.get("10001", CategoryDataEntity.class) != null && !pref.getString("10010", "").isEmpty());
        assertEquals("局部改造", pref.get("10001", CategoryDataEntity.class).getCategoryEntityList().get(0).getServiceName());
        assertEquals("400-000-0000", pref.getString("10010", ""));

        splash.findViewById(R.id.splachImg).performClick();
        // Tapping the image both finishes the splash and starts NewsActivity.
        assertTrue(splash.isFinishing());
        next(splash, NewsActivity.class);
    }

    @Test
    public void firstLaunchBackKeepsTheNoticeAndCancelClosesTheApp() {
        SplachActivity splash = Robolectric.buildActivity(SplachActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back must not dismiss the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_protocol_cancel).performClick();
        assertTrue(splash.isFinishing());
        // The default passed in is true, so false here means cancel wrote "read" as false.
        assertFalse(SharedPref.getInstance(splash).getBoolean("read", true));
    }

    @Test
    public void userAgreementLinkOpensTheAgreement() {
        SplachActivity splash = Robolectric.buildActivity(SplachActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_protocol_msg);
        Spanned text = (Spanned) message.getText();
        // The link is found by its text. Taking the span at its first character avoids depending
        // on where the text sits in the message.
        int start = text.toString().indexOf("《用户协议》");
        text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(message);

        Protocol2 agreement = next(splash, Protocol2.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.activity_protocol_title)).getText().toString());
    }

    @Test
    public void laterLaunchSkipsTheProtocol() {
        // With "read" already true, the dialog is skipped.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("read", true);
        Robolectric.buildActivity(SplachActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedStartRequestsShowANetworkErrorAndFreeTheirThreads() throws Exception {
        Failures.dropConnection("/product/levelone-list.open");
        Failures.dropConnection("/oauth/org.customerPhone");
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("read", true);
        Robolectric.buildActivity(SplachActivity.class).setup();
        // Each of the two dropped start-up requests must raise its own toast, so exactly two are
        // expected.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Failures.heldInLoop(SplachActivity.class));
    }
}
