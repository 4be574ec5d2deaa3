/*
 * Tests the update check and download that run as MainActivity opens. VersionControll asks the
 * stub server for the Android version and offers an AlertDialog when that version is newer than
 * the installed versionName. Accepting the offer shows a ProgressDialog while the APK downloads
 * into external storage. Each test first shapes a server route, the installed version or the
 * storage state, then opens the main screen. It polls with waitFor until the background work shows
 * in dialogs, toasts, fields or the file. Storage is set mounted before every test, so any other
 * state is set by the test itself.
 */
package com.hx.jrperson.VersionUpdate;

import static com.hx.jrperson.NewByBaoyang.Project365.MybonusActivityTest.waitAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hx.jrperson.AppTest;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicLong;

public class VersionControllTest extends AppTest {

    /**
     * The path the download is expected to write; the failure and unsigned-file tests require it
     * to be absent at the end.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "ZJR_update/jrperson-2.0.apk");
    private VersionControll versionControll;
    private ActivityController<MainActivity> main;

    @Before
    public void externalStorage() {
        // Runs before each test, so each starts with writable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The main screen checks for a new version as it opens. */
    private void openMain() {
        // setup runs create, start and resume, so the version check has started by the time the
        // controller is fetched for this activity.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        versionControll = VersionControll.getVersionControll(main.get());
    }

    /**
     * Overwrites the versionName the package manager reports for this app, which is the side of
     * the comparison the tests control.
     */
    private void installed(String versionName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
    }

    /** Opens the main screen, waits for the offer and takes it; returns the download's progress dialog. */
    private ProgressDialog acceptOffer() throws Exception {
        openMain();
        // The offer only appears after the background check answers, hence the wait before the
        // positive button is clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work posted by the click, so the ProgressDialog is shown and is the
        // latest dialog when it is cast.
        shadowOf(Looper.getMainLooper()).idle();
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void versionsCompareByTheNumberOfEachPart() throws Exception {
        installed("2.9");
        // deepCopy leaves the shared appVersion data unchanged while this test sets 2.10. Against
        // installed 2.9, a part-by-part numeric comparison finds 10 > 9 and offers the update,
        // whereas comparing the strings would put "2.10" before "2.9".
        JsonObject version = StubServer.data("appVersion").getAsJsonObject().deepCopy();
        version.addProperty("version", "2.10");
        StubServer.route("/wordbook/android-version.open", req -> StubServer.ok(version));
        openMain();
        // Reaching an AlertDialog is the whole assertion of this test.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aFailedCheckOffersNothing() throws Exception {
        AtomicLong answered = new AtomicLong();
        // Records when the route was hit before failing it, so waitAfter can wait past that moment
        // before checking that no dialog appeared.
        StubServer.route("/wordbook/android-version.open", req -> {
            answered.set(System.currentTimeMillis());
            throw new IllegalStateException("down");
        });
        openMain();
        waitAfter(answered);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedDownloadEndsTheProgress() throws Exception {
        // Fails only the APK download: the progress dialog must still close and no file may be
        // left.
        StubServer.route("/download/jrperson-2.0.apk", req -> {
            throw new IllegalStateException("down");
        });
        ProgressDialog progress = acceptOffer();
        waitFor(() -> !progress.isShowing());
        assertFalse(apk.exists());
    }

    @Test
    public void noStorageSaysSoAndEndsTheProgress() throws Exception {
        // With unmounted storage, the download must show the SD-card toast and close its dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ProgressDialog progress = acceptOffer();
        waitFor(() -> !progress.isShowing());
        assertEquals("无法写入文件到SD卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLaterMainScreenGetsTheOfferOnItself() throws Exception {
        // The first main screen gets the offer, declines it with the negative button and is
        // destroyed. A second main screen must then get a new offer owned by itself.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        closed.pause().stop().destroy();
        Activity later = Robolectric.setupActivity(MainActivity.class);
        // Waits for any dialog other than the declined one.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        // A dialog's context can be a ContextWrapper around the activity, so base contexts are
        // followed until an Activity is reached.
        Context owner = ShadowDialog.getLatestDialog().getContext();
        while (!(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(later, owner);
    }

    @Test
    public void aClosedMainScreenIsNotKept() throws Exception {
        ProgressDialog progress = acceptOffer();
        waitFor(() -> !progress.isShowing());
        main.pause().stop().destroy();
        // Reads every declared field of the controller after the screen is destroyed. Dialogs are
        // reduced to their context and wrappers are unwrapped, and no field may resolve to the
        // destroyed activity.
        for (Field field : VersionControll.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object held = field.get(versionControll);
            if (held instanceof Dialog) held = ((Dialog) held).getContext();
            while (held instanceof ContextWrapper && !(held instanceof Activity)) held = ((ContextWrapper) held).getBaseContext();
            assertNotSame(field.getName(), main.get(), held);
        }
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        installed("2.0");
        openMain();
        // newVersion is read by reflection to learn when the check has answered. With 2.0
        // installed and 2.0 on the server, no dialog may then exist.
        Field newVersion = VersionControll.class.getDeclaredField("newVersion");
        newVersion.setAccessible(true);
        waitFor(() -> "2.0".equals(newVersion.get(versionControll)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsOfferedWithItsNotesAndDownloadedButAFileNotSignedAsThisAppIsDropped() throws Exception {
        // A second name for the file the download writes keeps its bytes once the unsigned file is dropped.
        Files.createDirectories(apk.getParentFile().toPath());
        // createFile throws if the APK already exists, so this test needs the directory without
        // that file.
        Path kept = Files.createLink(new File(apk.getParentFile(), "kept").toPath(), Files.createFile(apk.toPath()));
        openMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增爱家盾邀请有礼\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The unsigned file is removed after the download, so the wait covers both the closed
        // dialog and the missing file.
        waitFor(() -> !progress.isShowing() && !apk.exists());
        assertEquals(100, progress.getProgress());
        byte[] file = Files.readAllBytes(kept);
        // The body read back through the link is 13 blocks of 2048 bytes, 26624 bytes in all, and
        // starts with the version line.
        assertEquals(2048 * 13, file.length);
        assertTrue(new String(file, StandardCharsets.UTF_8).startsWith("jrperson 2.0\n"));
        // No activity, such as an installer, is started for the dropped file.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
