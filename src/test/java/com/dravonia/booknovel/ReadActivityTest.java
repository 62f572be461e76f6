/*
 * Drives the older ReadActivity under Robolectric against the Server replacement. Each test builds
 * the reader with the extras its callers pass and waits until the loading view is gone. It then
 * acts through clicks, key events and raw touches, and checks the text on show, the reader's
 * dialogs, started intents, stored preferences and what the server recorded. Preferences and
 * server state are wiped before and after every test, so coins, purchases and failing paths come
 * only from the test itself. Helpers find views inside this reader's own dialogs and lay the
 * window out so RecyclerView rows exist before they are tapped.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.MouthCardActivity;
import com.dravonia.Server;
import com.dravonia.adpater.CatalogueAdapter;
import com.dravonia.booknovel.dbUser.ChapterDbItem;
import com.dravonia.booknovel.dbUser.GreenDaoManager;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

/** The older reader, started as its callers start it, against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {

    /**
     * Replaced by every call to open, so a test that opens twice acts only on the newest reader.
     */
    private ActivityController<ReadActivity> controller;
    private ReadActivity activity;

    /** SharePrefUtil keeps the first test's preferences for the whole run: each test starts and ends with them empty, and with no failing paths. */
    @Before
    @After
    public void clearPreferences() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        Server.get().reset();
    }

    /**
     * Starts the reader for user uid on book bid at the zero-based chapter num lastNum, so
     * last_num 3 opens the fourth chapter. baseUrl and imageUrl both point at the server, and the
     * font size extra is 56.
     */
    private void open(int uid, int bid, int lastNum) {
        // Headers for uid are set before the build, because setup() runs onCreate through onResume
        // and the reader may send requests from there.
        Server.headers(uid);
        String url = Server.get().url();
        Intent intent = new Intent().setClassName("com.dravonia.booknovel", ReadActivity.class.getName())
                .putExtra("ver", "1.0").putExtra("token", "t").putExtra("uid", uid).putExtra("verCode", "1")
                .putExtra("bid", bid).putExtra("last_num", lastNum).putExtra("bookName", "书")
                .putExtra("baseUrl", url).putExtra("pageSlideType", "1").putExtra("chapterFontSize", 56)
                .putExtra("curChannelId", 0).putExtra("imageUrl", url).putExtra("clientVer", "1");
        // setup() takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        activity = controller.get();
        // Waiting on the loading view rather than on text lets tests that expect a failure or a
        // purchase sheet use the same helper.
        Server.await(() -> activity.findViewById(R.id.iosLoading).getVisibility() == View.GONE);
    }

    private String shown() {
        // Reads the content the reader resolved for what is on show. Null becomes "", so contains
        // and startsWith checks fail plainly instead of throwing.
        String content = activity.mReaderManager.getReaderResolve().getContent();
        return content == null ? "" : content;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** A view of the dialog on show that holds it (purchase sheets, month card, shelf dialogs). */
    private View dialogView(int id) {
        // getShownDialogs also lists dialogs shown earlier and since dismissed, which is why
        // isShowing is checked as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A reader of an earlier test may still get a late reply: only this reader's dialogs count.
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) owner = ((ContextWrapper) owner).getBaseContext();
            // The loop unwraps ContextWrapper layers until it reaches the activity or a base that
            // is not a wrapper. The first showing dialog of this reader that holds the id wins.
            if (dialog.isShowing() && owner == activity && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        // Returning null lets callers poll with Server.await until a sheet appears.
        return null;
    }

    private String dialogText(int id) {
        // Throws if no such dialog is showing, so call it only after dialogView has returned
        // non-null.
        return ((TextView) dialogView(id)).getText().toString();
    }

    private void tapReader(float x) {
        // Down and up share x and y = 300 and are 50 ms apart. Only x picks the zone: in the tests
        // below, 10 px from the left edge turns back and 10 px from the right edge turns forward.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 300, 0));
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920 so RecyclerViews bind their
     * rows. Without this, findViewHolderForAdapterPosition returns null.
     */
    private View layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent, so a second call returns the activity
        // started after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheBookAtLastNumAndShowsItsText() throws Exception {
        open(2001, 101, 1);
        // The chapter text for num 1 is awaited on its own, apart from the loading view.
        Server.await(() -> shown().contains("那座旧钟已经停了十年"));
        // Paragraphs are separated by a newline and two ideographic spaces (U+3000), and the next
        // line checks that no closing p tag is left in the text.
        assertTrue(shown().contains("一个人回来。\n\u3000\u3000沈禾笑了笑"));
        assertFalse(shown().contains("</p>"));
        assertEquals(1, activity.last_num);
        // The server keeps the last read num for each user and book; here the reader reports 1.
        Server.await(() -> Integer.valueOf(1).equals(Server.get().readRecord(2001, 101)));
        // Tests click R.id.isYingdao before tapping the reader or opening its menus.
        click(R.id.isYingdao);
        tapReader(activity.mReaderView.getWidth() / 2f);
        // Saves a picture of the window under target.
        Server.save(activity.getWindow().getDecorView(), "target/read_activity.png");
    }

    private int page() {
        // Zero-based page within the current chapter.
        return activity.mReaderManager.getReaderResolve().getPageIndex();
    }

    @Test
    public void turnsPagesAndChaptersByButtonKeyAndTap() {
        open(2002, 101, 0);
        Server.await(() -> shown().contains("雨停的时候"));
        click(R.id.isYingdao);
        // Trace: from num 0, the button goes to page 0 of num 1. Volume up then moves forward to
        // page 1, and a left-edge tap goes back to page 0. Another left tap crosses back into num
        // 0 on a later page, and a right-edge tap returns to page 0 of num 1.
        click(R.id.text_next_chapter);
        assertTrue(shown().contains("那座旧钟"));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, page());
        tapReader(10);
        assertEquals(0, page());
        tapReader(10);
        assertTrue(shown().contains("雨停的时候"));
        // Going back across a chapter boundary lands past page 0 of the earlier chapter.
        assertTrue(page() > 0);
        tapReader(activity.mReaderView.getWidth() - 10);
        assertTrue(shown().contains("那座旧钟"));
        assertEquals(0, page());
    }

    @Test
    public void lockedChapterShowsItsOpeningAndOffersARechargeWithoutBalance() {
        open(2004, 101, 3);
        // Chapter 4 costs 20 coins and the user has none.
        Server.await(() -> dialogView(R.id.button_pay) != null);
        // A locked chapter shows only its opening, ending in an ellipsis, and not the later text
        // checked on the next line.
        assertTrue(shown().startsWith("\u3000\u3000三点一刻") && shown().endsWith("..."));
        assertFalse(shown().contains("沈禾在树下"));
        // With no coins, the pay button offers a recharge and starts PayActivity for the same
        // book.
        assertEquals("去充值", dialogText(R.id.button_pay));
        dialogView(R.id.button_pay).performClick();
        Intent pay = started();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(101, pay.getIntExtra("bid", 0));
    }

    @Test
    public void subscribesALockedChapterAndAutoBuysTheNext() {
        // Credited before opening, so the sheet offers a subscription instead of a recharge.
        Server.get().credit(2003, 100);
        open(2003, 101, 3);
        Server.await(() -> dialogView(R.id.button_pay) != null);
        assertEquals("立刻订阅", dialogText(R.id.button_pay));
        // The sheet shows the chapter's price and its name; num 3 is the fourth chapter.
        assertEquals("20", dialogText(R.id.book_price));
        assertEquals("第4章 巷尾", dialogText(R.id.book_chapter_name));
        // The agreement toggle is clicked before paying. Later the next chapter opens without a
        // sheet, and bought holds nums 3 and 4.
        dialogView(R.id.agree_xieyi_click).performClick();
        dialogView(R.id.button_pay).performClick();
        Server.await(() -> shown().contains("沈禾在树下站了很久"));
        // The 100 credited coins minus the 20-coin price leave 80.
        assertEquals(80, Server.get().coins(2003));
        click(R.id.text_next_chapter);
        Server.await(() -> shown().contains("照片上的书店和今天一模一样"));
        assertEquals(new TreeSet<>(Arrays.asList(3, 4)), Server.get().bought(2003, 101));
    }

    @Test
    public void bulkPurchaseBuysTheFirstTierFromTheLockedChapter() {
        Server.get().credit(2005, 1000);
        open(2005, 101, 3);
        Server.await(() -> dialogView(R.id.button_pay) != null);
        // Clicked on the reader while the purchase sheet is still up; this brings the bulk sheet.
        click(R.id.rlcenterClick);
        Server.await(() -> dialogView(R.id.button_paypl) != null);
        assertEquals("立刻订阅", dialogText(R.id.button_paypl));
        // 171 agrees with nine chapters, nums 3 to 11, at 95 percent of 20 coins each: 9 × 20 =
        // 180, 180 × 0.95 = 171, and 1000 − 171 = 829 are left.
        assertEquals("171书币", dialogText(R.id.pay_szkchaptecoin));
        dialogView(R.id.button_paypl).performClick();
        Server.await(() -> shown().contains("沈禾在树下站了很久"));
        assertEquals(new TreeSet<>(Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10, 11)), Server.get().bought(2005, 101));
        assertEquals(829, Server.get().coins(2005));
    }

    @Test
    public void backOffersTheShelfAndItsConfirmAddsTheBook() {
        open(2006, 101, 0);
        Server.await(() -> shown().contains("雨停的时候"));
        // Back alone does not finish the reader; it shows the shelf prompt. Only the prompt's
        // confirm finishes the reader and adds book 101 to the shelf.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        dialogView(R.id.dialog_back_shelf_close_sure).performClick();
        assertTrue(activity.isFinishing());
        Server.await(() -> Server.get().shelf(2006).contains(101));
    }

    @Test
    public void settingsChangeTextSizeBackgroundNightAndEffect() throws Exception {
        open(2007, 101, 0);
        Server.await(() -> shown().contains("雨停的时候"));
        click(R.id.isYingdao);
        click(R.id.setting);
        // The size of 56 from the extra rises by 2 to 58, and the label and the view agree.
        click(R.id.textsizebig);
        assertEquals("58", ((TextView) activity.findViewById(R.id.def)).getText().toString());
        assertEquals(58, activity.mReaderView.getTextSize());
        // Background 2 paints the reader and is stored as ColorsConfig 2. The cover effect is then
        // stored as effect 0, and the day/night toggle stores nightDayConfig 1 and flips its
        // label.
        click(R.id.reader_bg_2);
        assertEquals(activity.getResources().getColor(R.color.reader_bg_2),
                ((ColorDrawable) activity.mReaderView.getBackground()).getColor());
        assertEquals(2, SharePrefUtil.getInt(activity, "ColorsConfig", -1));
        click(R.id.effect_cover);
        assertEquals(0, SharePrefUtil.getInt(activity, "effect", -1));
        click(R.id.daynight);
        assertEquals("白天", ((TextView) activity.findViewById(R.id.daynight)).getText().toString());
        assertEquals(1, SharePrefUtil.getInt(activity, "nightDayConfig", -1));
        Server.save(activity.getWindow().getDecorView(), "target/read_activity_settings.png");
    }

    @Test
    public void savedTextSizeIsWhereTheSizeButtonsStart() {
        // Saved before opening, so the stored 60 rather than the chapterFontSize extra of 56 is
        // the base, and one step up gives 62.
        SharePrefUtil.saveInt(RuntimeEnvironment.getApplication(), "textSize", 60);
        open(2012, 101, 0);
        click(R.id.textsizebig);
        assertEquals(62, activity.mReaderView.getTextSize());
    }

    @Test
    public void firstOpenMarksTheChapterReadInTheNewLocalRows() {
        open(2013, 101, 0);
        Server.await(() -> shown().contains("雨停的时候"));
        // The local rows for book 101 are polled because the is_buy flag of the first row may be
        // written after the text shows.
        Server.await(() -> GreenDaoManager.getInstance().queryChildrenDataAccordField(101L).get(0).getIs_buy() == 1);
    }

    @Test
    public void failedBookAndCatalogueRequestsHideTheLoadingAndSaySo() {
        // A failed chapter index gives the book-loading toast, and in the second round a failed
        // catalogue gives the catalogue toast. Both opens still return, since the loading view
        // hides on failure.
        Server.get().fail("/chapter/index");
        open(2014, 101, 0);
        assertEquals("书籍加载失败", ShadowToast.getTextOfLatestToast());
        // reset clears the first failing path, so only the catalogue fails in the second open.
        Server.get().reset();
        Server.get().fail("/catalogue");
        open(2014, 101, 0);
        assertEquals("目录加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCatalogueReloadAfterSubscribingHidesTheLoading() {
        Server.get().credit(2015, 100);
        open(2015, 101, 3);
        Server.await(() -> dialogView(R.id.button_pay) != null);
        Server.get().fail("/catalogue");
        dialogView(R.id.button_pay).performClick();
        Server.await(() -> activity.findViewById(R.id.iosLoading).getVisibility() == View.GONE);
        assertEquals("目录加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedChapterDownloadGivesNoChapterAndSaysSo() {
        open(2016, 101, 0);
        Server.await(() -> shown().contains("雨停的时候"));
        Server.get().fail("/content");
        // syncDownloadContent runs on the test thread. It returns null when either the content or
        // the chapter/show request fails, with the same toast both times.
        assertNull(activity.syncDownloadContent(activity.chapterList.get(1)));
        assertEquals("章节加载失败", ShadowToast.getTextOfLatestToast());
        // Clearing toasts means the second check cannot pass on the first toast.
        ShadowToast.reset();
        Server.get().fail("/chapter/show");
        assertNull(activity.syncDownloadContent(activity.chapterList.get(2)));
        assertEquals("章节加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledCatalogueRowOfAChapterWithoutALocalRowDrawsUnbought() {
        // The only local row is for num 0, and it is marked bought.
        ChapterDbItem read = new ChapterDbItem();
        read.setNum("0");
        read.setIs_buy(1);
        ChapterItemBean[] chapters = new Gson().fromJson("[{\"name\":\"第1章\",\"coin\":\"0\",\"num\":\"0\"},"
                + "{\"name\":\"第2章\",\"coin\":\"0\",\"num\":\"1\"}]", ChapterItemBean[].class);
        CatalogueAdapter adapter = new CatalogueAdapter(position -> { }, 5);
        adapter.setList(Arrays.asList(read), Arrays.asList(chapters));
        // The raw type lets createViewHolder and bindViewHolder be called without the adapter's
        // own holder type.
        RecyclerView.Adapter raw = adapter;
        // One holder is bound to position 0 and then to 1, as a recycled row would be. Num 1 has
        // no local row, so its text must return to 0xff333333 rather than keep what num 0 set.
        RecyclerView.ViewHolder row = raw.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        raw.bindViewHolder(row, 0);
        raw.bindViewHolder(row, 1);
        assertEquals(0xff333333, ((TextView) row.itemView.findViewById(R.id.catalogue_item_text)).getCurrentTextColor());
    }

    /** Opens book 102 at its locked num 5 with coins enough, buys it and waits for the month card that then shows. */
    private void buyChapterOfMonthCardBook(int uid) {
        // 100 coins cover the one chapter bought here.
        Server.get().credit(uid, 100);
        open(uid, 102, 5);
        Server.await(() -> dialogView(R.id.button_pay) != null);
        dialogView(R.id.button_pay).performClick();
        // In book 102 the month card follows a purchase.
        Server.await(() -> dialogView(R.id.mouthcarddialog_image) != null);
    }

    @Test
    public void destroyingTheReaderDismissesTheMonthCard() {
        buyChapterOfMonthCardBook(2017);
        // The destroy call passes through pause and stop, and the card must be gone afterwards.
        controller.pause().stop().destroy();
        assertNull(dialogView(R.id.mouthcarddialog_image));
    }

    @Test
    public void monthCardShowsOnABoughtChapterAndBackOffersTheShelf() {
        buyChapterOfMonthCardBook(2008);
        // The card's close area is visible.
        assertEquals(View.VISIBLE, dialogView(R.id.mouthcarddialog_close_ll).getVisibility());
        dialogView(R.id.mouthcarddialog_image).performClick();
        assertEquals(MouthCardActivity.class.getName(), started().getComponent().getClassName());
        // The card is the latest dialog because it was shown last.
        Dialog card = ShadowDialog.getLatestDialog();
        // Back on the card dismisses it; the shelf prompt that then appears belongs to this
        // reader.
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(card.isShowing());
        assertNotNull(dialogView(R.id.dialog_back_shelf_close_sure));
    }

    @Test
    public void chapterEndAdLeadsWhereItsChannelRoutes() {
        open(2009, 101, 0);
        Server.await(() -> shown().contains("雨停的时候"));
        // The ad is hidden on a chapter's first page and shows once the reader turns past it.
        click(R.id.isYingdao);
        tapReader(activity.mReaderView.getWidth() - 10);
        View ad = activity.mReaderView.findViewById(R.id.last_page_view_layout_ad);
        Server.await(() -> ad.getVisibility() == View.VISIBLE);
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent. The test then polls until an activity has started.
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued, so started() can consume it.
        Server.await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = started();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // The ad's channel route opens this same reader class on book 102, with that book's name.
        assertEquals(102, next.getIntExtra("bid", 0));
        assertEquals("北境长歌", next.getStringExtra("bookName"));
    }

    @Test
    public void moreSheetLeadsToTheBookDetailAndFeedback() {
        open(2010, 101, 0);
        click(R.id.moreSetting);
        // The book-detail entry starts BookDelActivity for a result with request code 6 and the
        // book id; the feedback entry then starts FeebActivity.
        dialogView(R.id.moreSettingBookDel).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookDelActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(6, detail.requestCode);
        assertEquals(101, detail.intent.getIntExtra("bid", 0));
        dialogView(R.id.moreSettingBookFeedback).performClick();
        assertEquals(FeebActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void catalogueDrawerPicksAGroupOfAHundredAndAChapter() {
        open(2011, 103, 0);
        Server.await(() -> shown().contains("第1个星区"));
        click(R.id.isYingdao);
        click(R.id.reader_catalogue);
        // The drawer animates, so idling the main looper for one second lets it settle before the
        // group label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1-100", ((TextView) activity.findViewById(R.id.chv_text)).getText().toString());
        // Book 103 has 120 chapters in groups of 100. The grid's second cell selects 101-120,
        // which has 20 rows.
        click(R.id.chv_button);
        layout();
        RecyclerView grid = activity.findViewById(R.id.gridChapterRecyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101-120", ((TextView) activity.findViewById(R.id.chv_text)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        layout();
        // The first row of that group is num 100, shown as chapter 101 and opened as a preview
        // ending in an ellipsis.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shown().contains("第101个星区") && shown().endsWith("..."));
    }
}
