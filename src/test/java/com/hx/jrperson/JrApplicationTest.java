/*
 * Checks two JrApplication behaviours under Robolectric. An exception thrown on a background
 * thread must end up as one file under files/crash that contains its message, without failing the
 * test run, and a memory trim must leave JrApplication.application pointing at the same instance.
 */
package com.hx.jrperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class JrApplicationTest extends AppTest {

    @Test
    public void uncaughtCrashIsLoggedAndSavedWhileTheAppLivesOn() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // join returns only after the thread has died, which is after its uncaught-exception
        // handler has run, so the crash file exists before the directory is listed.
        worker.join();

        File[] logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("boom"));
    }

    @Test
    public void applicationFieldStaysSetAfterAMemoryTrim() {
        JrApplication app = (JrApplication) RuntimeEnvironment.getApplication();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertSame(app, JrApplication.application);
    }
}
