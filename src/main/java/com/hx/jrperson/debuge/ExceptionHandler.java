package com.hx.jrperson.debuge;

/**
 * What {@link Cockroach} reports to: an uncaught exception, one caught while the app goes on in safe
 * mode, the entry into safe mode, and a crash that left a screen half made.
 */
public abstract class ExceptionHandler {

    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    protected abstract void onBandageExceptionHappened(Throwable throwable);

    protected abstract void onEnterSafeMode();

    protected abstract void onMayBeBlackScreen(Throwable e);
}
