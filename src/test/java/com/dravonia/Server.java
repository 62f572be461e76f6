package com.dravonia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import bookserver.BookServer;
import rxhttp.RxHttp;

/**
 * Test support: the book server stand-in (one per test JVM), waiting for the app's replies on the
 * main looper, and the uid header that the Flutter side's openReader installs.
 */
public class Server {

    private static BookServer server;

    public static synchronized BookServer get() {
        if (server == null) {
            try {
                server = BookServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sends the user's uid with every later request, as MainActivity's openReader does. */
    public static void headers(int uid) {
        RxHttp.setOnParamAssembly(p -> p.addHeader("uid", String.valueOf(uid)));
    }
}
