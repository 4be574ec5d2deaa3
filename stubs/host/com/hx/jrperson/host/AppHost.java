/*
 * Stand-in for an Android device: starts the app under Robolectric from its launcher activity, with
 * the server stand-in up, and prints what each screen shows. Like a device, it starts each activity the
 * app asks for; like a user, it taps the one button that leads on ("同意", "立即进入", "跳过").
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.hx.jrperson.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.SplachActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static final String[] LEADS_ON = {"同意", "立即进入", "跳过"};

    @Test
    public void run() throws Exception {
        System.setProperty("java.vm.name", "Dalvik"); // as on a device: Retrofit replies on the main thread
        StubServer.start();
        Activity screen = Robolectric.buildActivity(SplachActivity.class).setup().get();
        for (int step = 0; step < 12 && screen != null; step++) {
            settle(1500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            System.out.println("== " + screen.getClass().getSimpleName() + (dialogShown ? " + dialog" : ""));
            print(screen.getWindow().getDecorView(), "   ");
            if (dialogShown) {
                print(dialog.getWindow().getDecorView(), "   [dialog] ");
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            View tap = next != null ? null : dialogShown ? find(dialog.getWindow().getDecorView()) : null;
            tap = next != null || tap != null ? tap : find(screen.getWindow().getDecorView());
            if (tap != null) {
                System.out.println("   -> tap \"" + ((TextView) tap).getText() + "\"");
                tap.performClick();
            }
            for (int wait = 0; next == null && wait < 50; wait++) {
                settle(100);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null && tap == null) {
                break;
            }
            if (next != null && next.getComponent().getClassName().equals(screen.getClass().getName())) {
                break; // the screen asked for itself again: a singleTask screen stays as it is
            }
            screen = next == null ? screen
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets the main looper run while replies and timers arrive on other threads. */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            System.out.println(indent + (text.length() > 80 ? text.substring(0, 80) + "…" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static View find(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            for (String lead : LEADS_ON) {
                if (((TextView) view).getText().toString().startsWith(lead)) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
