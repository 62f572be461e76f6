/*
 * Robolectric tests for RecommendActivity, started with the reader's extras and with its base and
 * image URLs pointed at the local Server. start() sets the Server headers for uid 1001, builds the
 * activity, and blocks until the name view has text, so every test begins with the first
 * recommendation already shown. The tests check the shown book, the change button, and three ways
 * out. Read and browse must finish with RESULT_OK and a needFinish extra, while back must finish
 * with no result.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravonia.Server;
import com.dravonia.booknovel.util.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The end-of-book screen as the reader starts it, against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    private RecommendActivity activity;

    @Before
    public void start() {
        // 1001 is the same value passed as the uid extra below, so the headers and the intent name
        // the same user.
        Server.headers(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class)
                .putExtra("ver", "1.0").putExtra("token", "t").putExtra("uid", 1001).putExtra("verCode", "1")
                .putExtra("baseUrl", Server.get().url()).putExtra("pageSlideType", "1").putExtra("chapterFontSize", 56)
                .putExtra("curChannelId", 0).putExtra("imageUrl", Server.get().url()).putExtra("clientVer", "1")
                .putExtra("isEnd", "1");
        ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class, intent);
        // setup() runs the activity through create, start, resume and visible before the test
        // reads any view.
        activity = controller.setup().get();
        // The name view stays empty until the server reply is shown, and every test reads it, so
        // setup waits here until it has text.
        Server.await(() -> text(R.id.activity_recommend_name).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecommendedBookUnderTheEndedHeader() {
        assertEquals("本书已完结", text(R.id.activity_recommend_status_title));
        assertEquals("星海拾光", text(R.id.activity_recommend_name));
        // The header name and the book name come from the same recommendation, so the two views
        // must match.
        assertEquals(text(R.id.activity_recommend_name), text(R.id.activity_recommend_book_name));
        assertTrue(text(R.id.activity_recommend_chapter_content).length() > 20);
        assertTrue(text(R.id.activity_recommend_chapter_name).length() > 0);
    }

    @Test
    public void changeShowsTheNextRecommendation() {
        String first = text(R.id.activity_recommend_name);
        activity.findViewById(R.id.activity_recommend_change_ll).performClick();
        // Waiting for the name to differ from the first one confirms that the reply for the change
        // click has been applied before the exact title is checked.
        Server.await(() -> !text(R.id.activity_recommend_name).equals(first));
        assertEquals("青石巷", text(R.id.activity_recommend_name));
    }

    @Test
    public void readOpensTheReaderOnTheBookAndClosesTheOldOne() {
        activity.findViewById(R.id.activity_recommend_read).performClick();
        // Reads the intent that the read click passed to startActivity; the extras below are the
        // bid, chapter and title taken from the shown recommendation.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(103, started.getIntExtra("bid", 0));
        assertEquals(1, started.getIntExtra("last_num", -1));
        assertEquals("星海拾光", started.getStringExtra("bookName"));
        assertFinishedWithNeedFinish();
    }

    @Test
    public void browseStoresValueToPageFiveAndCloses() {
        activity.findViewById(R.id.activity_recommend_city_ll).performClick();
        // The browse click's work is posted to the main looper, so the test advances it 200 ms
        // before reading the preference.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(5, SharePrefUtil.getInt(activity, "valueToPage", -1));
        assertFinishedWithNeedFinish();
    }

    @Test
    public void backClosesWithoutAResult() {
        activity.findViewById(R.id.activity_recommend_back_iv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back only finishes the activity, so the result stays at the default RESULT_CANCELED and
        // no result intent is set.
        assertNull(shadowOf(activity).getResultIntent());
    }

    /**
     * Shared by the read and browse tests, both of which must close the screen and tell the caller
     * to close as well.
     */
    private void assertFinishedWithNeedFinish() {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("needFinish", false));
    }
}
