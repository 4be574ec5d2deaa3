package com.hx.jrperson.VersionUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class VersionControllTest extends AppTest {

    private final File apk = new File(Environment.getExternalStorageDirectory(), "ZJR_update/jrperson-2.0.apk");
    private VersionControll versionControll;

    @Before
    public void externalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The main screen checks for a new version as it opens. */
    private void openMain() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        versionControll = VersionControll.getVersionControll(main);
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0";
        openMain();
        Field newVersion = VersionControll.class.getDeclaredField("newVersion");
        newVersion.setAccessible(true);
        waitFor(() -> "2.0".equals(newVersion.get(versionControll)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsOfferedWithItsNotesAndDownloadedButAFileNotSignedAsThisAppIsDropped() throws Exception {
        // A second name for the file the download writes keeps its bytes once the unsigned file is dropped.
        Files.createDirectories(apk.getParentFile().toPath());
        Path kept = Files.createLink(new File(apk.getParentFile(), "kept").toPath(), Files.createFile(apk.toPath()));
        openMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增爱家盾邀请有礼\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing() && !apk.exists());
        assertEquals(100, progress.getProgress());
        byte[] file = Files.readAllBytes(kept);
        assertEquals(2048 * 13, file.length);
        assertTrue(new String(file, StandardCharsets.UTF_8).startsWith("jrperson 2.0\n"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
