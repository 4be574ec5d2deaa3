package com.hx.jrperson.debuge;

import android.content.Context;
import android.os.Looper;

/**
 * 异常拦截: keeps the app alive after an uncaught exception. A crash on the main thread is reported,
 * the app enters safe mode, and the main thread goes on looping; a crash while an activity was being
 * started or shown may leave a black screen and is handed to onMayBeBlackScreen.
 */
public final class Cockroach {

    private static ExceptionHandler sHandler;
    private static boolean sSafeMode;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler handler) {
        sHandler = handler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                sHandler.onUncaughtExceptionHappened(thread, throwable);
                if (thread == Looper.getMainLooper().getThread()) {
                    keepMainLooping(throwable);
                }
            }
        });
    }

    private static void keepMainLooping(Throwable first) {
        Throwable e = first;
        while (true) {
            if (isLaunching(e)) {
                sHandler.onMayBeBlackScreen(e);
            } else if (!sSafeMode) {
                sSafeMode = true;
                sHandler.onEnterSafeMode();
            } else {
                sHandler.onBandageExceptionHappened(e);
            }
            try {
                Looper.loop();
                return;
            } catch (Throwable next) {
                e = next;
            }
        }
    }

    /** Whether the exception came from the framework creating or showing an activity. */
    private static boolean isLaunching(Throwable e) {
        for (StackTraceElement element : e.getStackTrace()) {
            if ("android.app.ActivityThread".equals(element.getClassName())
                    && (element.getMethodName().startsWith("performLaunchActivity")
                    || element.getMethodName().startsWith("handleResumeActivity"))) {
                return true;
            }
        }
        return false;
    }
}
