package com.dravonia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import bookserver.BookServer;
import rxhttp.RxHttp;

/**
 * Test support: the book server stand-in (one per test JVM), waiting for the app's replies on the
 * main looper, the uid header that the Flutter side's openReader installs, and saving a screen as PNG.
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

    /** Runs the main looper for a second and a half, time enough for the replies still on their way to arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Sends the user's uid with every later request, as MainActivity's openReader does. */
    public static void headers(int uid) {
        RxHttp.setOnParamAssembly(p -> p.addHeader("uid", String.valueOf(uid)));
    }

    /** Draws the screen at 720x1280 into a PNG, to look at. */
    public static void save(View page, String path) throws Exception {
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
