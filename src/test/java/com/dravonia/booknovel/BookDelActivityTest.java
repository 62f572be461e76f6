/*
 * Drives the book detail screen under Robolectric for book 101, with the local Server's url()
 * passed as both the base and the image URL, and Server.headers(3001) set before each build. Every
 * test starts from the activity that start() builds and waits on, and reset() clears the failures
 * and records a test leaves on the shared Server. The tests check the loaded text and
 * recommendations, the shelf label and toast, the toast for each failing request path, silence
 * after an early destroy, the intents the screen starts, and the result it finishes with.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The older book detail, started as the older reader's "more" sheet starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDelActivityTest {

    private BookDelActivity activity;

    @Before
    public void start() {
        // Set before buildActivity because setup() already runs onCreate; addsTheBookToTheShelf
        // later reads Server.get().shelf under the same 3001.
        Server.headers(3001);
        activity = Robolectric.buildActivity(BookDelActivity.class, intent()).setup().get();
        // Waits on two separate views, the opening chapter's name and the category line, so each
        // test sees both the chapter and the book info loaded, not only whichever came first.
        Server.await(() -> text(R.id.chapterName).length() > 0 && text(R.id.bookFenlei).length() > 0);
    }

    @After
    public void reset() {
        Server.get().reset();
    }

    /**
     * A fresh intent with the same extras each time, so failedRequestsAreToldToTheUser and
     * leavingBeforeTheRepliesComeStopsTheRequests can build extra copies of the screen; bid 101 is
     * the id the shelf test expects on the Server.
     */
    private static Intent intent() {
        String url = Server.get().url();
        return new Intent().setClassName("com.dravonia.booknovel", BookDelActivity.class.getName())
                .putExtra("baseUrl", url).putExtra("bid", 101).putExtra("imageUrl", url)
                .putExtra("pageSlideType", "1").putExtra("chapterFontSize", 56).putExtra("curChannelId", 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the whole decor view at 1080x1920 so the RecyclerView binds its rows;
     * without a layout pass findViewHolderForAdapterPosition has no holder to return.
     */
    private View layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void showsTheBookWithItsOpeningAndRecommendations() throws Exception {
        assertEquals("青石巷", text(R.id.bookDelName));
        assertEquals("林舟", text(R.id.bookDelauthor));
        assertEquals("都市 | 连载中", text(R.id.bookFenlei));
        assertEquals("连载至12", text(R.id.bookDellianzai));
        assertEquals("第1章 雨后", text(R.id.chapterName));
        assertTrue(text(R.id.chapterContent).startsWith("雨停的时候"));
        assertTrue(text(R.id.bookDelUpdate).startsWith("更新于"));
        assertEquals("加入书架", text(R.id.shelfText));
        RecyclerView recommended = activity.findViewById(R.id.bookDel_recyclerView);
        // Counts adapter items rather than child views, since no layout pass has run in this test.
        assertEquals(2, recommended.getAdapter().getItemCount());
        // The class-level NATIVE graphics mode lets the decor view draw real pixels for this
        // image.
        Server.save(activity.getWindow().getDecorView(), "target/book_del_activity.png");
    }

    @Test
    public void addsTheBookToTheShelf() {
        activity.findViewById(R.id.shelfText).performClick();
        Server.await(() -> text(R.id.shelfText).equals("已在书架"));
        assertTrue(Server.get().shelf(3001).contains(101));

        // A second tap once the label shows the book as shelved; Server.settle() lets any reply to
        // it arrive before counting, and only one toast may have been shown across both taps.
        activity.findViewById(R.id.shelfText).performClick();
        Server.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestsAreToldToTheUser() {
        // Each pair is a request path to fail and the toast it must bring; both book paths share
        // one message, and the content path has its own.
        for (String[] failing : new String[][]{{"/book/show", "书籍加载失败"}, {"/book/info", "书籍加载失败"},
                {"/content/", "章节加载失败"}}) {
            // Cleared each round so a toast from an earlier round can't satisfy this round's wait.
            ShadowToast.reset();
            Server.get().fail(failing[0]);
            // A new screen per round, because the one from start() has already loaded without
            // failures.
            Robolectric.buildActivity(BookDelActivity.class, intent()).setup();
            Server.await(() -> failing[1].equals(ShadowToast.getTextOfLatestToast()));
            // Reset before the next round so that only one path fails at a time.
            Server.get().reset();
        }
        // The shelf failure uses the already loaded screen from start(); afterwards its label must
        // still read as not shelved.
        Server.get().fail("/shelf/add");
        activity.findViewById(R.id.shelfText).performClick();
        Server.await(() -> "加入书架失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加入书架", text(R.id.shelfText));
    }

    @Test
    public void leavingBeforeTheRepliesComeStopsTheRequests() {
        ShadowToast.reset();
        // Only create() and then destroy(), with no start or resume, so the screen is gone before
        // any reply; after settle() no toast may appear and the title must stay empty.
        BookDelActivity left = Robolectric.buildActivity(BookDelActivity.class, intent()).create().destroy().get();
        Server.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", ((TextView) left.findViewById(R.id.bookDelName)).getText().toString());
    }

    @Test
    public void opensTheCatalogueAndARecommendedBooksDetail() {
        activity.findViewById(R.id.relativeCal).performClick();
        // getNextStartedActivity takes the intent out of the queue, so the later call returns the
        // recommended book's detail rather than this one.
        Intent catalogue = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadCatalogueActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals(101, catalogue.getIntExtra("bid", 0));
        assertEquals("青石巷", catalogue.getStringExtra("titleName"));
        // Needed before findViewHolderForAdapterPosition(0) below.
        layout();
        RecyclerView recommended = activity.findViewById(R.id.bookDel_recyclerView);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDelActivity.class.getName(), detail.getComponent().getClassName());
        // 102 is the book id the first recommendation carries; the detail opens the same activity
        // class for it.
        assertEquals(102, detail.getIntExtra("bid", 0));
    }

    @Test
    public void continueReadingReturnsToTheReader() {
        // The continue button finishes the screen with RESULT_OK for the reader that started it.
        activity.findViewById(R.id.bookDelContinue).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
