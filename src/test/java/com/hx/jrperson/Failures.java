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

    /** Whether a thread is held in a message loop by a callback of the given screen. */
    public static boolean heldInLoop(Class<?> screen) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean loop = false;
            boolean callback = false;
            for (StackTraceElement frame : stack) {
                loop |= frame.getClassName().equals("android.os.Looper") && frame.getMethodName().contains("loop");
                callback |= frame.getClassName().startsWith(screen.getName() + "$");
            }
            if (loop && callback) {
                return true;
            }
        }
        return false;
    }
}
