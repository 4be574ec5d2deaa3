/*
 * Writes a throwable's stack trace to a new file named with the current milliseconds, such as
 * crash-123456.log.
 */
package com.hx.jrperson.debuge;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** 保存崩溃日志: one file per crash under the app's files dir, crash/crash-&lt;time&gt;.log. */
public class CrashLog {

    public static void saveCrashLog(Context context, Throwable throwable) {
        File dir = new File(context.getFilesDir(), "crash");
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        // Runs before the write so the first crash finds the folder. Its false result for a folder
        // that already exists is ignored.
        dir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            // A failure is only logged, so saving never throws into the caller.
            Log.e("CrashLog", "crash log not saved", e);
        }
    }
}
