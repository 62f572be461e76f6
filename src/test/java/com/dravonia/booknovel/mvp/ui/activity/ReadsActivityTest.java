/*
 * Robolectric tests of ReadsActivity against the local Server, each test running as a new user
 * from 3001 up with cleared shared preferences that hold that user id. open() builds the activity
 * through create, start, resume and visible, lays the window out at 720 by 1280, and keeps the
 * PageController returned by mPvPage.openPage so later waits can poll it. Most steps then idle the
 * main looper in 300 ms steps inside Server.await until a condition holds. That condition can be a
 * chapter state, a shown dialog, or a server fact such as shelf, bought chapters, coins or read
 * record. close() tears down any activity that is not already destroyed, so nothing started by one
 * test keeps running into the next.
 */
package com.dravonia.booknovel.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.MouthCardActivity;
import com.dravonia.Server;
import com.dravonia.booknovel.PayActivity;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.RecommendActivity;
import com.dravonia.booknovel.dialog.MouthCardDialog;
import com.dravonia.dialog.BottomMoreDialog;
import com.dravonia.dialog.RecommendDialog;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.booknovel.widget.readwidget.page.PageController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The later reader started with its extras, against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadsActivityTest {

    /** Each test reads as a user of its own, so nothing a test leaves running reaches another. */
    private static int nextUid = 3001;
    private int UID;
    /**
     * Kept so close() can pause, stop and destroy the same activity the test opened.
     */
    private ActivityController<ReadsActivity> controller;
    private ReadsActivity activity;
    private PageController pages;

    @Before
    public void start() {
        System.setProperty("booknovel.api", Server.get().url());
        UID = nextUid++;
        Server.headers(UID);
        ShadowDialog.reset();
        // Clears preferences left by an earlier test, such as dayNight or textSize, before this
        // user's id is stored.
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "user_id", String.valueOf(UID));
        SharePrefUtil.saveInt(RuntimeEnvironment.getApplication(), "config", 10);
    }

    private void open(int bid, int lastNum, String name) {
        Intent intent = new Intent().putExtra("bid", bid).putExtra("last_num", lastNum).putExtra("bookName", name)
                .putExtra("curChannelId", 0).putExtra("isFlutterCa", 0);
        // The lifecycle is driven step by step rather than with setup(), and the controller is
        // kept for close().
        controller = Robolectric.buildActivity(ReadsActivity.class, intent).create().start().resume().visible();
        activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        // Under Robolectric the views stay at zero size until laid out, so the window is measured
        // and laid out before openPage and before any centre tap uses the page view's size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // The returned controller is what awaitChapter and the loops poll for the chapter position
        // and page status.
        pages = activity.mPvPage.openPage(bid, lastNum);
    }

    @After
    public void close() {
        // Tests that end with the activity finishing may already have destroyed it, and destroying
        // it twice is avoided.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Repeats the same 720 by 1280 layout, for use after drawers or lists change, so newly added
     * children get positions and sizes.
     */
    private void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    private void awaitChapter(int index) {
        try {
            Server.await(() -> {
                idle();
                // Each poll idles first, then requires page status 2 together with the wanted
                // chapter position.
                return pages.getPageStatus() == 2 && pages.getChapterPos() == index;
            });
        } catch (AssertionError e) {
            // A failed wait is rethrown with the chapter and status reached, so the failure shows
            // where the reader stopped.
            throw new AssertionError("chapter " + pages.getChapterPos() + " status " + pages.getPageStatus(), e);
        }
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void key(int keyCode) {
        // Calls onKeyDown directly with a down event, the path the volume keys take to turn pages.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /** Lets the replies still on their way arrive, as a reader takes a second before the next tap. */
    private void settle() {
        // Waits at least one full second of wall time, idling on each poll, whatever the reader is
        // doing.
        long until = System.currentTimeMillis() + 1000;
        Server.await(() -> {
            idle();
            return System.currentTimeMillis() > until;
        });
    }

    /** The pay sheet of a locked chapter is on show. */
    private android.app.Dialog awaitPaySheet() {
        Server.await(() -> {
            idle();
            // The pay sheet is recognised by a showing latest dialog that contains a button_pay
            // view.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.button_pay) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void opensTheBookAtLastNumAndShowsItsText() throws Exception {
        open(101, 1, "青石巷");
        Server.await(() -> {
            idle();
            return pages.getPageStatus() == 2 && pages.getChapterPos() == 1;
        });
        assertEquals("青石巷", activity.read_abl_top_title.getText().toString());
        Server.await(() -> {
            idle();
            return activity.read_sb_chapter_progress.getProgress() == 1;
        });
        Server.save(activity.getWindow().getDecorView(), "target/later-reader.png");
    }

    @Test
    public void turnsPagesAndChapters() {
        open(101, 0, "青石巷");
        awaitChapter(0);
        // At most ten volume-down presses, stopping once chapter 1 is reached, so a reader that
        // does not advance fails in awaitChapter instead of looping.
        for (int i = 0; i < 10 && pages.getChapterPos() != 1; i++) {
            key(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        awaitChapter(1);
        click(activity.mTvNextChapter);
        awaitChapter(2);
        // Lets replies for chapter 2 arrive before paging back, so a late reply does not move the
        // reader after the volume-up.
        settle();
        key(KeyEvent.KEYCODE_VOLUME_UP);
        awaitChapter(1);
        Server.await(() -> {
            idle();
            return activity.read_sb_chapter_progress.getProgress() == 1;
        });
    }

    @Test
    public void catalogueDrawerShowsTheChaptersByGroupsOfAHundred() {
        open(103, 0, "星海拾光");
        awaitChapter(0);
        click(activity.mTvCategoryLl);
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Ten rounds of layout, draw into a 720 by 1280 bitmap, and idle give the drawer frames to
        // reach its open state before it is checked.
        for (int i = 0; i < 10; i++) {
            layout();
            activity.getWindow().getDecorView().draw(new Canvas(frame));
            idle();
        }
        assertTrue(activity.mDlSlide.isDrawerOpen(Gravity.START));
        // Book 103 has 120 chapters in groups of 100, giving two groups: 1-100 with 100 rows and
        // 101-120 with 20 rows.
        assertEquals("1-100", activity.reads_chv_text.getText().toString());
        assertEquals(2, activity.mGridRecyclerView.getAdapter().getItemCount());
        assertEquals(100, activity.mRecyclerView.getAdapter().getItemCount());
        click(activity.reads_chv_ll);
        layout();
        click(activity.mGridRecyclerView.getChildAt(1));
        assertEquals("101-120", activity.reads_chv_text.getText().toString());
        assertEquals(20, activity.mRecyclerView.getAdapter().getItemCount());
        layout();
        // The sixth row of the 101-120 group is chapter index 100 + 5 = 105, which the reader must
        // then show.
        click(activity.mRecyclerView.getChildAt(5));
        awaitChapter(105);
    }

    @Test
    public void aLockedChapterWithoutEnoughCoinsOffersRecharge() {
        open(101, 3, "青石巷");
        android.app.Dialog sheet = awaitPaySheet();
        TextView buy = sheet.findViewById(R.id.button_pay);
        // Without credit the user cannot pay, so the button offers recharge and leads to
        // PayActivity with the same bid.
        assertEquals("去充值", buy.getText().toString());
        click(buy);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("bid", 0));
    }

    @Test
    public void subscribingBuysTheLockedChapterAndShowsIt() {
        // With 100 coins, buying chapter 3 leaves 80, so this chapter costs 20.
        Server.get().credit(UID, 100);
        open(101, 3, "青石巷");
        android.app.Dialog sheet = awaitPaySheet();
        TextView buy = sheet.findViewById(R.id.button_pay);
        assertEquals("立刻订阅", buy.getText().toString());
        click(buy);
        Server.await(() -> {
            idle();
            return Server.get().bought(UID, 101).contains(3) && !sheet.isShowing();
        });
        awaitChapter(3);
        assertEquals(80, Server.get().coins(UID));
    }

    @Test
    public void bulkPurchaseBuysTheChosenTier() {
        Server.get().credit(UID, 1000);
        open(101, 3, "青石巷");
        android.app.Dialog sheet = awaitPaySheet();
        Server.await(() -> {
            idle();
            // Clicks the discount row on every poll until the latest dialog is the bulk sheet with
            // a button_paypl view.
            sheet.findViewById(R.id.discountLinear).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.button_paypl) != null;
        });
        android.app.Dialog bulk = ShadowDialog.getLatestDialog();
        TextView pay = bulk.findViewById(R.id.button_paypl);
        assertEquals("立刻订阅", pay.getText().toString());
        click(pay);
        // More than one chapter of book 101 bought shows the tier covered several chapters, not
        // only chapter 3.
        Server.await(() -> Server.get().bought(UID, 101).size() > 1);
    }

    @Test
    public void aTapInTheMiddleOpensTheMenuWhoseShelfButtonAddsTheBook() {
        open(101, 0, "青石巷");
        awaitChapter(0);
        // A down and an up at the centre of the page view 50 ms apart, at the same point, make a
        // tap rather than a swipe.
        long t = android.os.SystemClock.uptimeMillis();
        float x = activity.mPvPage.getWidth() / 2f;
        float y = activity.mPvPage.getHeight() / 2f;
        activity.mPvPage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.mPvPage.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(View.VISIBLE, activity.mAblTopMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.read_add_shelf_rl.getVisibility());
        click(activity.read_add_shelf_rl);
        Server.await(() -> {
            idle();
            return Server.get().shelf(UID).contains(101) && activity.read_add_shelf_rl.getVisibility() == View.GONE;
        });
    }

    @Test
    public void backOffersARecommendationThenTheExitDialogAddsToTheShelf() {
        open(102, 0, "北境长歌");
        awaitChapter(0);
        // The first back press shows a recommendation dialog. Closing it brings up the exit
        // dialog, whose confirm button adds the book to the shelf and finishes the reader.
        activity.onBackPressed();
        Server.await(() -> {
            idle();
            return ShadowDialog.getLatestDialog() instanceof RecommendDialog;
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recommend_close_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_back_shelf_close_sure));
        Server.await(() -> {
            idle();
            return Server.get().shelf(UID).contains(102) && activity.isFinishing();
        });
    }

    @Test
    public void nightModeSettingsAndMoreDialog() {
        open(101, 0, "青石巷");
        awaitChapter(0);
        click(activity.mTvNightModeLl);
        assertEquals("日间", activity.mTvNightMode.getText().toString());
        assertEquals(1, SharePrefUtil.getInt(activity, "dayNight", 0));
        click(activity.mTvSettingLl);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.dravonia.dialog.ReadSettingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(activity.mTvMoreLl);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomMoreDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theEndOfTheBookOpensTheRecommendationScreen() {
        Server.get().credit(UID, 100);
        // Chapter 11 is the last chapter of book 101 and is locked, so the 100 coins pay for it
        // first. The read record must reach 11 before paging on.
        open(101, 11, "青石巷");
        click(awaitPaySheet().findViewById(R.id.button_pay));
        awaitChapter(11);
        Server.await(() -> {
            idle();
            return Integer.valueOf(11).equals(Server.get().readRecord(UID, 101));
        });
        settle();
        Intent started = null;
        // Presses volume-down up to ten times, stopping as soon as an activity is started, which
        // should be the end-of-book screen.
        for (int i = 0; i < 10 && started == null; i++) {
            key(KeyEvent.KEYCODE_VOLUME_DOWN);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(RecommendActivity.class.getName(), started.getComponent().getClassName());
        // The reader passes isEnd as the string "0" here, while RecommendActivityTest starts the
        // screen with "1".
        assertEquals("0", started.getStringExtra("isEnd"));
    }

    @Test
    public void aMonthCardUpsellShowsOnAPaidChapterAndOpensTheMonthCards() {
        Server.get().credit(UID, 100);
        open(102, 5, "北境长歌");
        click(awaitPaySheet().findViewById(R.id.button_pay));
        Server.await(() -> {
            idle();
            return ShadowDialog.getLatestDialog() instanceof MouthCardDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mouthcarddialog_image));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MouthCardActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theRewardVideoEntryEndsAtTheAdServicesNoAd() {
        SharePrefUtil.saveInt(RuntimeEnvironment.getApplication(), "textSize", 100);
        open(101, 2, "青石巷");
        awaitChapter(2);
        Server.await(() -> {
            idle();
            return Integer.valueOf(2).equals(Server.get().readRecord(UID, 101));
        });
        settle();
        // Pages forward from chapter 2, at most 20 presses, until chapter 3, whose pay sheet is
        // awaited next.
        for (int i = 0; i < 20 && pages.getChapterPos() != 3; i++) {
            key(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        android.app.Dialog sheet = awaitPaySheet();
        settle();
        // Closing the pay sheet leads to a dialog with a confirm button, whose message offers 20
        // coupons for watching a video.
        click(sheet.findViewById(R.id.book_close_ln));
        Server.await(() -> {
            idle();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.later_dialog_confirm) != null;
        });
        android.app.Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("看完视频可得 20 书券",
                ((TextView) reward.findViewById(R.id.later_dialog_message)).getText().toString());
        click(reward.findViewById(R.id.later_dialog_confirm));
        // No ad is loaded, so the check is that ReadsActivity logged the reward-video load error
        // with that code, and that the Server's arch count for the user stayed at 0.
        assertTrue(ShadowLog.getLogsForTag("ReadsActivity").stream()
                .anyMatch(log -> log.msg.startsWith("load RewardVideo ad error : 20005")));
        assertEquals(0, Server.get().arch(UID));
    }
}
