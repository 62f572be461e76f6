/*
 * Plays the Flutter side by hand from the calls property. Each step reads a method name up to the
 * next space, then an optional JSON object found by brace depth, and dispatches them as one
 * MethodCall. It then gives the app about three seconds, alternating main-looper time and real
 * sleep so replies from the network threads can land. Meanwhile it builds each activity the app
 * starts and drops the top one when it finishes. The front screen is saved after every call.
 */
package com.dravonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravonia.booknovel.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the app under Robolectric, its host here (MyApplication, then MainActivity as the
 * launcher starts it), with the book server replacement on 127.0.0.1, and plays the Flutter side: each call
 * of -Dcalls ("method {json args} method ...") goes on "tenwen.com/Reader", its reply is printed, the main
 * looper runs, activities the app starts are started as Android would, and the screen in front is saved as
 * target/start-N-method.png, on a 720x1280 screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String url = Server.get().url();
        System.out.println("book server: " + url);
        // Mirrors the app's back stack; MainActivity is never removed because popping needs at
        // least two entries.
        List<Activity> stack = new ArrayList<>();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        stack.add(main);
        String calls = System.getProperty("calls", "");
        int n = 0;
        for (int i = 0; i < calls.length(); ) {
            int end = calls.indexOf(' ', i);
            String method = calls.substring(i, end < 0 ? calls.length() : end);
            // A negative end means this was the last token, so i moves to the end of the string.
            i = end < 0 ? calls.length() : end + 1;
            Map<String, Object> args = new HashMap<>();
            // For calls of openReader {"bid":101} close, the method is openReader, i is 11 at the
            // '{', and the JSON runs to the matching '}'.
            if (i < calls.length() && calls.charAt(i) == '{') {
                int close = closingBrace(calls, i);
                JSONObject json = new JSONObject(calls.substring(i, close + 1));
                // close + 2 steps over the brace and the one space after it; at the end of the
                // string this puts i past the length and the loop stops.
                i = close + 2;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    args.put(key, json.get(key));
                }
            }
            // Two spaces in a row give an empty method, which is skipped without a call or a
            // screenshot.
            if (method.isEmpty()) continue;
            if (method.equals("openReader")) {
                // openReader gets the book server's URL for both addresses unless the call gave
                // its own.
                args.putIfAbsent("baseUrl", url);
                args.putIfAbsent("imageUrl", url);
            }
            // An array so the anonymous Result can write to it. It is printed right after the
            // call, so a reply that comes later is not shown.
            Object[] reply = {"(no reply)"};
            main.getFlutterEngine().getDartExecutor().getBinaryMessenger().callFromDart("tenwen.com/Reader",
                    new MethodCall(method, args), new MethodChannel.Result() {
                        public void success(Object result) {
                            reply[0] = result;
                        }

                        public void error(String code, String message, Object details) {
                            reply[0] = "error " + code + " " + message;
                        }

                        public void notImplemented() {
                            reply[0] = "notImplemented";
                        }
                    });
            System.out.println(method + " " + args + " -> " + reply[0]);
            // Each of the 30 rounds advances 100 ms of looper time and sleeps 100 ms of real time.
            // A round starts at most one new activity or pops at most one finished one.
            for (int t = 0; t < 30; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                Activity front = stack.get(stack.size() - 1);
                Intent next = shadowOf(front).getNextStartedActivity();
                if (next != null) {
                    // The activity class named in the intent's component is built and set up with
                    // that intent, as Android would start it.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(type, next).setup().get());
                } else if (front.isFinishing() && stack.size() > 1) {
                    stack.remove(stack.size() - 1);
                }
            }
            Activity shown = stack.get(stack.size() - 1);
            // n counts the calls actually made; a second call of openReader saves
            // target/start-2-openReader.png.
            String path = "target/start-" + (++n) + "-" + method + ".png";
            Server.save(shown.getWindow().getDecorView(), path);
            System.out.println("screen of " + shown.getClass().getSimpleName() + ": " + path);
        }
    }

    private static int closingBrace(String s, int from) {
        // Counts depth from the '{' at from and returns the index of the '}' that brings it back
        // to zero; for {"a":{"b":1}} that is the last character.
        int depth = 0;
        for (int i = from; i < s.length(); i++) {
            if (s.charAt(i) == '{') depth++;
            if (s.charAt(i) == '}' && --depth == 0) return i;
        }
        // Thrown when the depth never returns to zero before the string ends.
        throw new IllegalArgumentException("unbalanced JSON: " + s.substring(from));
    }
}
