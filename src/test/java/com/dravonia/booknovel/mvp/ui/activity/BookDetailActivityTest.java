/*
 * Robolectric tests of BookDetailActivity in native graphics mode, run against the local Server.
 * Before each test, the booknovel.api property is set to the Server URL, a new uid is taken and
 * sent as headers, and earlier dialogs are cleared. open(bid) builds the activity with the bid as
 * a string extra and waits until the chapter preview and the name have text. It then advances the
 * main looper 300 ms so that work posted after the reply also runs. The tests read the activity's
 * view fields directly and check shown text, started intents, the user's shelf on the Server, and
 * dialogs.
 */
package com.dravonia.booknovel.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravonia.Server;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.ReadCatalogueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The later book-detail screen started with the bid of a book of the server's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDetailActivityTest {

    /** Each test is a user of its own, so no test sees another's shelf or reading record. */
    private static int nextUid = 2001;
    /**
     * Set from the static counter in start(), so the first test run gets 2001, the next 2002, and
     * so on.
     */
    private int UID;
    private BookDetailActivity activity;

    @Before
    public void start() {
        // Set before open() builds the activity, so the property already holds the Server address
        // when the activity starts.
        System.setProperty("booknovel.api", Server.get().url());
        UID = nextUid++;
        Server.headers(UID);
        // Clears the dialog that ShadowDialog remembers, so getLatestDialog in this test can only
        // return a dialog opened here.
        ShadowDialog.reset();
    }

    private void open(String bid) {
        Intent intent = new Intent().putExtra("bid", bid);
        activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // Both views are filled from the server replies, so text in both means the detail and the
        // chapter preview have arrived.
        Server.await(() -> text(activity.activity_book_detail_chapter_content).length() > 0
                && text(activity.activity_book_detail_name).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, so the checks after a click see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBook() throws Exception {
        open("101");
        assertEquals("青石巷", text(activity.activity_book_detail_name));
        assertEquals("作者：林舟", text(activity.activity_book_detail_author));
        assertEquals("都市", text(activity.activity_book_detail_type));
        assertEquals("连载中", text(activity.activity_book_detail_status));
        // The word count is expected exactly as the server data gives it, with no unit.
        assertEquals("3.6", text(activity.activity_book_detail_word));
        assertEquals("连载至12章", text(activity.activity_book_detail_all_chapter_num));
        assertEquals("更新于2026-12-10", text(activity.activity_book_detail_update_time));
        assertEquals(View.GONE, activity.layout_loading_fl.getVisibility());
        assertTrue(text(activity.activity_book_detail_descp).startsWith("小城的青石巷里"));
        assertTrue(text(activity.activity_book_detail_chapter_name).length() > 0);
        assertEquals("开始阅读", text(activity.activity_book_detail_read_tv));
        assertEquals("加入书架", text(activity.activity_book_detail_add_tv));
        // The recommendation list for book 101 holds two books, which
        // aRecommendedBookOpensItsOwnDetail relies on.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        Server.save(activity.getWindow().getDecorView(), "target/book-detail.png");
    }

    @Test
    public void descriptionExpandsAndCollapses() {
        open("101");
        click(activity.activity_book_detail_descp);
        assertEquals("收起", text(activity.activity_book_detail_show_tv));
        // While expanded the description has no line limit, so maxLines is Integer.MAX_VALUE;
        // after collapsing it goes back to 3.
        assertEquals(Integer.MAX_VALUE, activity.activity_book_detail_descp.getMaxLines());
        click(activity.activity_book_detail_show_ll);
        assertEquals("展开", text(activity.activity_book_detail_show_tv));
        assertEquals(3, activity.activity_book_detail_descp.getMaxLines());
    }

    @Test
    public void readOpensTheLaterReaderAtTheLastReadChapter() throws Exception {
        // Stores chapter 4 as the read record of book 102 for this test's uid, straight over HTTP
        // before the screen opens. The detail screen should then offer to continue and pass
        // last_num 4 to the reader.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(Server.get().url() + "/chapter/read_record?bid=102&num=4").header("uid", "" + UID).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        open("102");
        assertEquals("继续阅读", text(activity.activity_book_detail_read_tv));
        click(activity.findViewById(R.id.activity_book_detail_read));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("bid", 0));
        assertEquals(4, started.getIntExtra("last_num", 0));
        assertEquals("北境长歌", started.getStringExtra("bookName"));
    }

    @Test
    public void previewExpandsThenOpensTheReader() {
        open("101");
        click(activity.activity_book_detail_preview_ll);
        // The first tap only expands the preview to 24 lines and starts nothing; the second tap
        // opens the reader.
        assertEquals(24, activity.activity_book_detail_chapter_content.getMaxLines());
        assertEquals("继续阅读", text(activity.activity_book_detail_preview_txt));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        click(activity.activity_book_detail_preview_ll);
        assertEquals(ReadsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogueOpensOnTheBook() {
        open("101");
        click(activity.findViewById(R.id.activity_book_detail_catalogue));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadCatalogueActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("bid", 0));
        assertEquals("青石巷", started.getStringExtra("titleName"));
        assertEquals(Server.get().url(), started.getStringExtra("baseUrl"));
    }

    @Test
    public void addsToTheShelfAndRemovesAfterConfirming() {
        open("101");
        click(activity.findViewById(R.id.activity_book_detail_add));
        Server.await(() -> Server.get().shelf(UID).contains(101) && text(activity.activity_book_detail_add_tv).equals("已加入"));
        // After the add, the test idles in 100 ms steps until at least one second has passed and
        // the latest dialog is no longer showing. Only then is the add button tapped again, so the
        // second tap opens the remove confirmation.
        long later = System.currentTimeMillis() + 1000;
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return System.currentTimeMillis() > later && !ShadowDialog.getLatestDialog().isShowing();
        });

        click(activity.findViewById(R.id.activity_book_detail_add));
        // The confirm view is taken from the confirmation dialog before clicking, while that
        // dialog is still the latest one.
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.later_dialog_confirm);
        assertEquals("是否移出书架?", text(ShadowDialog.getLatestDialog().findViewById(R.id.later_dialog_message)));
        click(confirm);
        Server.await(() -> !Server.get().shelf(UID).contains(101) && text(activity.activity_book_detail_add_tv).equals("加入书架"));
    }

    @Test
    public void aRecommendedBookOpensItsOwnDetail() {
        open("101");
        // The list is measured at an exact width of 720 with an unspecified height, then laid out,
        // so both rows exist as children with real widths that can be compared and clicked.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        activity.recyclerView.layout(0, 0, 720, activity.recyclerView.getMeasuredHeight());
        assertEquals(activity.recyclerView.getChildAt(0).getWidth(), activity.recyclerView.getChildAt(1).getWidth());
        click(activity.recyclerView.getChildAt(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        // The bid goes out as the string "102", the same form open() uses, and the current detail
        // screen finishes instead of stacking.
        assertEquals("102", started.getStringExtra("bid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBookTheServerDoesNotHaveClosesAfterTheError() {
        // Bid 999 is not in the server data, so the name never gets text; the activity is built
        // directly because open() would wait for that text.
        activity = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("bid", "999")).setup().get();
        Server.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("书籍不存在", text(ShadowDialog.getLatestDialog().findViewById(R.id.later_dialog_message)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.later_dialog_confirm));
        assertTrue(activity.isFinishing());
    }
}
