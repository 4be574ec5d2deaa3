package com.hx.jrperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hx.jrperson.VersionUpdate.VersionControll;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.utils.SharedPref;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the server stand-in is up and fresh for each test, and the app's
 * singletons that keep a context (preferences, version check) and the default EventBus are cleared,
 * as Robolectric makes the app anew.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    static {
        // The host is Android: libraries that ask (Retrofit delivers its replies on the main thread there) see Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Loads the server stand-in (and Gson, which it shares with the tests) once for all test classes. */
    public static class Runner extends RobolectricTestRunner {

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.hx.jrperson.stub")
                    .doNotAcquirePackage("com.google.gson")
                    .build();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshState() throws Exception {
        StubServer.reset();
        // Put in this test's preferences at once: a late reply of an earlier test must not get the old ones in first.
        Constructor<SharedPref> pref = SharedPref.class.getDeclaredConstructor(Context.class);
        pref.setAccessible(true);
        Field instance = SharedPref.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, pref.newInstance(RuntimeEnvironment.getApplication()));
        Field update = VersionControll.class.getDeclaredField("versionControll");
        update.setAccessible(true);
        update.set(null, null);
        // Screens of earlier tests stay registered on the default EventBus: start each test with a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds, while replies arrive on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** The activity that {@code from} started last, which must be of the given class, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
