/*
 * Exercises MainActivity's handler for the "tenwen.com/Reader" channel: call() packs alternating
 * key and value arguments into a map, hands a MethodCall to the engine's messenger and captures
 * whichever Result callback fires. The tests cover stored chapter rows through GreenDaoManager,
 * SharePrefUtil values before and after they are stored, device answers, the reader launch with
 * its extras, and a push payload from the launch intent turned into a "notifyclick" call toward
 * Dart. launch() and call() are static so FeebActivityTest can reuse them.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dravonia.booknovel.dbUser.ChapterDbItem;
import com.dravonia.booknovel.dbUser.GreenDaoManager;
import com.dravonia.booknovel.util.SharePrefUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Flutter side's calls on "tenwen.com/Reader", sent to MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A push payload whose n_extras is itself a JSON string; rom_type 2 must come back as the
     * string "2" under whichPushSDK, and msg_id "77" as msgId.
     */
    private static final String PUSH = "{\"msg_id\":\"77\",\"rom_type\":2,\"n_title\":\"t\",\"n_content\":\"c\",\"n_extras\":\"{}\"}";

    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly launched
     * MainActivity.
     */
    private MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));

    /** SharePrefUtil keeps the preferences of the first app it met, which earlier tests' screens wrote to. */
    @Before
    public void clearPreferences() {
        SharePrefUtil.clear(activity);
    }

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Sends one call as Flutter does and returns its reply; "notImplemented" when it is not implemented, "no reply" when unanswered. */
    static Object call(MainActivity activity, String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Steps by two, so the arguments must be an even count with String keys; an odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-element array so the anonymous Result can write into it; it is read right after
        // callFromDart returns, so a reply given later than that still reads "no reply".
        Object[] reply = {"no reply"};
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().callFromDart("tenwen.com/Reader",
                new MethodCall(method, args), new MethodChannel.Result() {
                    public void success(Object result) {
                        reply[0] = result;
                    }

                    public void error(String code, String message, Object details) {
                        // The error code is kept behind the word "error" so a test can tell an
                        // error from a real reply.
                        reply[0] = "error " + code;
                    }

                    public void notImplemented() {
                        reply[0] = "notImplemented";
                    }
                });
        return reply[0];
    }

    private Object call(String method, Object... keysAndValues) {
        return call(activity, method, keysAndValues);
    }

    /**
     * Builds a chapter row whose id, name and number come from num: num "1" gives chapterId "c1"
     * and name "第1章".
     */
    private static ChapterDbItem row(long bid, String num) {
        ChapterDbItem item = new ChapterDbItem();
        item.setBookId(bid);
        item.setChapterId("c" + num);
        item.setName("第" + num + "章");
        item.setCoin("0");
        item.setNum(num);
        return item;
    }

    @Test
    public void chapterListAnswersTheBooksStoredRowsAndDeleteEmptiesThem() {
        assertEquals("[]", call("getDbBookChapterList", "bid", 1));
        // Two rows for book 1 and one for book 2, so the query must filter by bookId.
        GreenDaoManager.getInstance().insertChildrenData(row(1, "0"));
        GreenDaoManager.getInstance().insertChildrenData(row(2, "0"));
        GreenDaoManager.getInstance().insertChildrenData(row(1, "1"));

        String json = (String) call("getDbBookChapterList", "bid", 1);
        // The list starts with the first row inserted, c0 with id 1; book 1's c1 must appear and
        // book 2's row must not.
        assertTrue(json, json.startsWith("[{\"id\":1,\"bookId\":1,\"chapterId\":\"c0\""));
        assertTrue(json, json.contains("\"chapterId\":\"c1\"") && !json.contains("\"bookId\":2"));

        // deleteDbCache replies null, and afterwards book 1's list is empty again.
        assertNull(call("deleteDbCache"));
        assertEquals("[]", call("getDbBookChapterList", "bid", 1));
    }

    @Test
    public void storedValuesAnswerTheirDefaultsThenWhatIsStored() {
        // Defaults before anything is stored: -1 for valueToPage and for the channel id, 0 for the
        // relate id.
        assertEquals(-1, call("valueToPage"));
        assertEquals(0, call("getRelateId"));
        assertEquals(-1, call("getAndroidCurChannelId"));

        // The value stored under "saveAdValue" is what valueToPage answers afterwards, 4 here.
        assertNull(call("saveAdValue", "saveAdValue", 4));
        // "relate_id" and "new_curChannelId" are the keys the two getters read.
        SharePrefUtil.saveInt(activity, "relate_id", 12);
        SharePrefUtil.saveInt(activity, "new_curChannelId", 3);
        assertEquals(4, call("valueToPage"));
        assertEquals(12, call("getRelateId"));
        assertEquals(3, call("getAndroidCurChannelId"));
    }

    @Test
    public void deviceAnswersComeThroughTheirServices() {
        // Only the type of the IP answer is checked; in this environment the other two device
        // answers are empty strings.
        assertTrue(call("getIpvSix") instanceof String);
        assertEquals("", call("getOaid"));
        assertEquals("", call("getHumeChannel"));
        assertEquals("notImplemented", call("noSuchMethod"));
    }

    @Test
    public void openReaderStartsTheReaderWithTheBooksExtras() {
        assertNull(call("openReader", "ver", "1.0", "token", "tk", "phone", "", "verCode", "10", "uid", 5, "bid", 2,
                "last_num", 3, "bookName", "书", "baseUrl", "http://127.0.0.1:1", "pageSlideType", "1",
                "chapterFontSize", 56, "curChannelId", 1, "imageUrl", "http://127.0.0.1:1", "clientVer", "1",
                "isFlutterCa", 0));
        // openReader replies null and starts ReadsActivity, passing bid, last_num and uid on as
        // int extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("bid", 0));
        assertEquals(3, started.getIntExtra("last_num", 0));
        assertEquals(5, started.getIntExtra("uid", 0));
    }

    @Test
    public void pushPayloadOfTheLaunchIntentIsSentToFlutter() {
        // The same payload arrives once as the intent's data URI and once as the JMessageExtra
        // extra; each must produce exactly one call.
        Intent fromData = new Intent(Intent.ACTION_VIEW, Uri.parse(PUSH));
        Intent fromExtra = new Intent(Intent.ACTION_MAIN).putExtra("JMessageExtra", PUSH);
        for (Intent intent : new Intent[]{fromData, fromExtra}) {
            MainActivity launched = launch(intent);
            // Idles the main looper for 100 ms so work posted in that window has run before the
            // sent calls are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<MethodCall> sent = launched.getFlutterEngine().getDartExecutor().getBinaryMessenger().sentToDart();
            assertEquals(1, sent.size());
            assertEquals("notifyclick", sent.get(0).method);
            assertEquals("77", sent.get(0).argument("msgId"));
            assertEquals("2", sent.get(0).argument("whichPushSDK"));
            assertEquals("t", sent.get(0).argument("title"));
            assertEquals("c", sent.get(0).argument("content"));
            assertEquals("{}", sent.get(0).argument("extras"));
        }

        // An extra that is not JSON sends nothing to Dart.
        MainActivity notJson = launch(new Intent(Intent.ACTION_MAIN).putExtra("JMessageExtra", "hello"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(notJson.getFlutterEngine().getDartExecutor().getBinaryMessenger().sentToDart().isEmpty());
    }
}
