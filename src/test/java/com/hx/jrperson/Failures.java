package com.hx.jrperson;

import com.hx.jrperson.stub.StubServer;
import com.sun.net.httpserver.HttpExchange;

import java.lang.reflect.Field;

/** Failing replies for the tests: a dropped connection, and whether a reply's thread was left in a message loop. */
public class Failures {

    /** The stand-in drops each connection that asks for the path, so that the app sees a network error. */
    public static void dropConnection(String path) {
        StubServer.route(path, req -> {
            Field exchange = StubServer.Req.class.getDeclaredField("exchange");
            exchange.setAccessible(true);
            ((HttpExchange) exchange.get(req)).close();
            return "";
        });
    }

    /** Whether, within 300 ms, some thread sits in a message loop under a callback of the given screen (it would never end). */
    public static boolean heldInLoop(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 15; i++, Thread.sleep(20)) {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                boolean loop = false;
                boolean callback = false;
                for (StackTraceElement frame : stack) {
                    loop |= frame.getClassName().equals("android.os.Looper") && frame.getMethodName().equals("loop");
                    callback |= frame.getClassName().startsWith(screen.getName() + "$");
                }
                if (loop && callback) {
                    return true;
                }
            }
        }
        return false;
    }
}
