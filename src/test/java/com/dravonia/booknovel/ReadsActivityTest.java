/*
 * Drives ReadsActivity the way the Flutter side opens it. A MainActivity is launched, its
 * openReader method is called with the arguments Flutter sends, and the intent it starts is used
 * to build the reader. Tests act through taps on the page view, keys, buttons, dialogs and seek
 * bars. They check the page loader's chapter and status, the disk cache, started intents,
 * preferences and what Server recorded. Page turns and the drawer animate, so until() advances the
 * main looper and draws frames while it polls.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.MouthCardActivity;
import com.dravonia.Server;
import com.dravonia.VipActivity;
import com.dravonia.adpater.ChapteNumListAdapter;
import com.dravonia.booknovel.dialog.BackShelfDialog;
import com.dravonia.booknovel.dialog.MouthCardDialog;
import com.dravonia.booknovel.entry.nowbook.ChapterSplitNum;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.booknovel.widget.readwidget.page.PageMode;
import com.dravonia.dialog.RecommendDialog;
import com.dravonia.readwidget.page.PageLoader;
import com.dravonia.readwidget.page.PageView;
import com.glong.reader.cache.DiskCache;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The reader as Flutter opens it through MainActivity's openReader, against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadsActivityTest {
    private static final int UID = 1001;

    private ActivityController<ReadsActivity> controller;
    private ReadsActivity reader;

    @Before
    public void reset() {
        Server.get().reset();
        // SharePrefUtil keeps the first SharedPreferences it opens, across the tests of this JVM
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
    }

    private void open(int bid, int lastNum) {
        open(bid, lastNum, "1");
    }

    private void open(int bid, int lastNum, String pageSlideType) {
        // The reader intent comes from MainActivity's own openReader, so mapping the Flutter
        // arguments onto extras is exercised too.
        MainActivity main = MainActivityTest.launch(new Intent(Intent.ACTION_MAIN));
        String url = Server.get().url();
        MainActivityTest.call(main, "openReader", "ver", "1.0.0", "token", "tk", "phone", "", "verCode", "100",
                "uid", UID, "bid", bid, "last_num", lastNum, "bookName", "青石巷", "baseUrl", url,
                "pageSlideType", pageSlideType, "chapterFontSize", 56, "curChannelId", 0, "imageUrl", url,
                "clientVer", "1.0.0", "isFlutterCa", 0);
        // The intent that openReader started is used to build the reader.
        controller = Robolectric.buildActivity(ReadsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        reader = controller.get();
        Server.await(() -> reader.findViewById(R.id.read_loading).getVisibility() == View.GONE);
    }

    private PageLoader loader() {
        // Chapter position, page status and page mode are read from this loader throughout.
        return ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(0, 0);
    }

    private String cachedBody(String chapterId) {
        // The key is the chapter id followed by the literal text "userId", not the uid. In these
        // tests, num 1 of book 101 is cached under 1010002 and num 3 under 1010004. Returns the
        // JSON's body field, or null while nothing is cached.
        String json = new DiskCache(reader.getCacheDir()).get(chapterId + "userId");
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject().get("body").getAsString();
    }

    private String text(int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    @Test
    public void openReaderShowsTheChaptersTextAndStoresTheCatalogue() throws Exception {
        open(101, 1);
        // STATUS_FINISH is awaited before chapter position 1, matching last_num 1, is read.
        Server.await(() -> loader().getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, loader().getChapterPos());
        assertTrue(cachedBody("1010002").contains("那座旧钟已经停了十年"));
        assertEquals("青石巷", text(R.id.read_abl_top_title));
        assertEquals(Integer.valueOf(1), Server.get().readRecord(UID, 101));
        // A fresh MainActivity reads the stored catalogue through getDbBookChapterList, which must
        // list the twelfth chapter.
        MainActivity main = MainActivityTest.launch(new Intent(Intent.ACTION_MAIN));
        Server.await(() -> MainActivityTest.call(main, "getDbBookChapterList", "bid", 101).toString()
                .contains("第12章"));
        Server.save(reader.getWindow().getDecorView(), "target/reader-open.png");
    }

    @Test
    public void touchKeysButtonsAndSeekBarTurnPagesAndChapters() {
        open(101, 0);
        PageView page = reader.findViewById(R.id.read_pv_page);
        // A tap at nine tenths of the width turns forward. until polls because the turn animates.
        tap(page, page.getWidth() * 9 / 10, page.getHeight() / 2);
        until(() -> loader().getChapterPos() == 1);
        // Volume up is handled, so dispatchKeyEvent returns true, and it goes back to chapter 0.
        assertTrue(reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        until(() -> loader().getChapterPos() == 0);
        click(R.id.read_tv_next_chapter);
        Server.await(() -> loader().getChapterPos() == 1);
        SeekBar bar = reader.findViewById(R.id.read_sb_chapter_progress);
        // setProgress does not fire the stop callback, so it is called by hand. On release the
        // reader jumps to chapter 2 and reports 2 as the read record.
        bar.setProgress(2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Server.await(() -> loader().getPageStatus() == PageLoader.STATUS_FINISH
                && Integer.valueOf(2).equals(Server.get().readRecord(UID, 101)));
        assertEquals(2, loader().getChapterPos());
    }

    @Test
    public void menuAndCatalogueGroupAHundredChaptersAndJump() {
        open(103, 0);
        PageView page = reader.findViewById(R.id.read_pv_page);
        // A tap in the middle shows the top menu; opening the catalogue then hides it.
        tap(page, page.getWidth() / 2, page.getHeight() / 2);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_abl_top_menu).getVisibility());
        click(R.id.read_tv_category_ll);
        DrawerLayout drawer = reader.findViewById(R.id.read_dl_slide);
        until(() -> drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, reader.findViewById(R.id.read_abl_top_menu).getVisibility());
        RecyclerView groups = reader.findViewById(R.id.reads_gridChapterRecyclerView);
        // Book 103's 120 chapters are grouped as 1-100 and 101-120.
        List<ChapterSplitNum> data = ((ChapteNumListAdapter) groups.getAdapter()).getData();
        assertEquals("1-100", data.get(0).getName());
        assertEquals(100, data.get(0).getChapter_list().size());
        assertEquals("101-120", data.get(1).getName());
        assertEquals(20, data.get(1).getChapter_list().size());
        RecyclerView list = reader.findViewById(R.id.reads_recyclerView);
        // isbuyimage is hidden on row 9 and shown on row 10.
        assertEquals(View.GONE, row(list, 9).findViewById(R.id.isbuyimage).getVisibility());
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.isbuyimage).getVisibility());
        click(R.id.reads_chv_ll);
        row(groups, 1).performClick();
        assertEquals("101-120", text(R.id.reads_chv_text));
        assertEquals(20, list.getAdapter().getItemCount());
        row(list, 2).performClick();
        // Row 2 of the second group is chapter position 102. Choosing it closes the drawer and
        // moves the loader there.
        until(() -> !drawer.isDrawerOpen(Gravity.START) && loader().getChapterPos() == 102);
    }

    @Test
    public void lockedChapterWithoutCoinsOffersRechargeAndClosingGoesBack() {
        open(101, 3);
        // Once open has returned, the purchase sheet for num 3 is the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("20", text(sheet, R.id.book_price));
        // A balance of 0 against a price of 20 gives the recharge button.
        assertEquals("0", text(sheet, R.id.user_bookrmb));
        assertEquals("去充值", text(sheet, R.id.button_pay));
        sheet.findViewById(R.id.button_pay).performClick();
        Intent pay = shadowOf(reader).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(101, pay.getIntExtra("bid", 0));
        // Closing the sheet without paying goes back to chapter 0, fully laid out.
        sheet.findViewById(R.id.book_close_ln).performClick();
        assertFalse(sheet.isShowing());
        until(() -> loader().getChapterPos() == 0 && loader().getPageStatus() == PageLoader.STATUS_FINISH);
    }

    @Test
    public void subscribeWithCreditedCoinsUnlocksTheChapterAndAutoBuyTakesTheNext() {
        Server.get().credit(UID, 100);
        open(101, 3);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("20", text(sheet, R.id.book_price));
        assertEquals("立刻订阅", text(sheet, R.id.button_pay));
        // Before any purchase, the locked chapter is cached as a preview ending in an ellipsis.
        Server.await(() -> cachedBody("1010004") != null);
        assertTrue(cachedBody("1010004").endsWith("..."));
        Server.settle();
        sheet.findViewById(R.id.agree_xieyi_click).performClick();
        sheet.findViewById(R.id.button_pay).performClick();
        // After paying, the cached body for num 3 is replaced by the full text containing the line
        // checked here.
        until(() -> !sheet.isShowing() && loader().getPageStatus() == PageLoader.STATUS_FINISH
                && cachedBody("1010004") != null && cachedBody("1010004").contains("钟声从书店的方向传来"));
        assertEquals(3, loader().getChapterPos());
        click(R.id.read_tv_next_chapter);
        // The next chapter, num 4, is bought without a sheet.
        until(() -> Server.get().bought(UID, 101).contains(4));
    }

    @Test
    public void bulkPurchaseBuysTheTiersChapters() {
        Server.get().credit(UID, 1000);
        open(101, 0);
        click(R.id.read_bulk_sub_ll);
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first tier is seven chapters at 9.5折. 133 agrees with 7 × 20 = 140 at 95 percent,
        // and 1000 − 133 = 867 coins remain; the chapters bought are nums 3 to 9.
        assertEquals("9.5折", text(sheet, R.id.pay_szk));
        assertEquals("后7章", text(sheet, R.id.pay_szkchapternum));
        assertEquals("133书币", text(sheet, R.id.pay_szkchaptecoin));
        sheet.findViewById(R.id.button_paypl).performClick();
        Server.await(() -> !sheet.isShowing() && "成功订阅7章".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new TreeSet<>(Arrays.asList(3, 4, 5, 6, 7, 8, 9)), Server.get().bought(UID, 101));
        assertEquals(867, Server.get().coins(UID));
    }

    @Test
    public void addToShelfFromTheMenuBadge() {
        open(101, 0);
        // Once the server holds the book, the badge hides.
        click(R.id.read_add_shelf_rl);
        Server.await(() -> Server.get().shelf(UID).contains(101));
        Server.await(() -> "加入书架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reader.findViewById(R.id.read_add_shelf_rl).getVisibility());
    }

    @Test
    public void nightModeAndSettingsAreKeptAcrossOpenings() {
        open(101, 0);
        // Night mode, font size, page mode, background and brightness are all changed here and
        // must survive destroying and reopening the reader.
        click(R.id.read_tv_night_mode_ll);
        assertEquals("日间", text(R.id.read_tv_night_mode));
        click(R.id.read_tv_setting_ll);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.dialog_read_setting_increase).performClick();
        assertEquals("57", text(settings, R.id.dialog_read_setting_font_size));
        // Effect row 2 selects PageMode.SCROLL.
        row(settings.findViewById(R.id.dialog_read_setting_effect_rv), 2).performClick();
        assertEquals(PageMode.SCROLL, loader().getPageMode());
        RecyclerView backgrounds = settings.findViewById(R.id.dialog_read_setting_bg_rv);
        row(backgrounds, 1).performClick();
        // Only the chosen background row is selected.
        assertFalse(row(backgrounds, 0).findViewById(R.id.read_bg_view).isSelected());
        assertTrue(row(backgrounds, 1).findViewById(R.id.read_bg_view).isSelected());
        SeekBar light = settings.findViewById(R.id.dialog_read_setting_light_sb);
        // As with the chapter bar, the stop callback is called by hand after setProgress; progress
        // 51 yields a window brightness of 0.2.
        light.setProgress(51);
        shadowOf(light).getOnSeekBarChangeListener().onStopTrackingTouch(light);
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        settings.dismiss();
        // A full teardown. The second open reads the same SharePrefUtil values, because they are
        // cleared only before each test.
        controller.pause().stop().destroy();

        open(101, 0);
        assertEquals("日间", text(R.id.read_tv_night_mode));
        assertEquals(PageMode.SCROLL, loader().getPageMode());
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        click(R.id.read_tv_setting_ll);
        // The font size raised from 56 to 57 is still there after reopening.
        assertEquals("57", text(ShadowDialog.getLatestDialog(), R.id.dialog_read_setting_font_size));
    }

    @Test
    public void moreDialogLeadsToFeedback() {
        open(101, 0);
        click(R.id.read_tv_setting_more_ll);
        // The more dialog's dialog_bottoms_ll opens feedback with the server URLs and the book id.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottoms_ll).performClick();
        Intent feedback = shadowOf(reader).getNextStartedActivity();
        assertEquals(FeebActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(Server.get().url(), feedback.getStringExtra("baseUrl"));
        assertEquals(101, feedback.getIntExtra("bid", 0));
        assertEquals(Server.get().url(), feedback.getStringExtra("imageUrl"));
    }

    @Test
    public void leavingOffersARecommendationThatOpensAnotherBook() {
        open(101, 0);
        // Back on the reader opens the recommendation rather than finishing.
        reader.onBackPressed();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog);
        Dialog recommend = ShadowDialog.getLatestDialog();
        assertEquals("北境长歌", text(recommend, R.id.dialog_recommend_name));
        // The change button loads another book into the same dialog.
        recommend.findViewById(R.id.dialog_recommend_change_ll).performClick();
        Server.await(() -> "星海拾光".equals(text(recommend, R.id.dialog_recommend_name)));
        recommend.findViewById(R.id.dialog_recommend_change_read_tv).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReadsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra("bid", 0));
        // The read button opens ReadsActivity for book 103 at last_num 1 and finishes this reader.
        assertEquals(1, next.getIntExtra("last_num", 0));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void closingTheRecommendationAsksToAddToTheShelfBeforeLeaving() {
        open(101, 0);
        reader.onBackPressed();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog);
        Dialog recommend = ShadowDialog.getLatestDialog();
        // a change of book still on its way when the dialog closes is dropped
        recommend.findViewById(R.id.dialog_recommend_change_ll).performClick();
        // Closing while the change is still pending brings the shelf prompt.
        recommend.findViewById(R.id.dialog_recommend_close_iv).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof BackShelfDialog);
        prompt.findViewById(R.id.dialog_back_shelf_close_sure).performClick();
        assertTrue(reader.isFinishing());
        Server.await(() -> Server.get().shelf(UID).contains(101));
        // After the server settles, the dialog still names the first book, so the late change was
        // not applied.
        Server.settle();
        assertEquals("北境长歌", text(recommend, R.id.dialog_recommend_name));
    }

    @Test
    public void endOfTheBookOpensTheRecommendationWhoseResultClosesTheReader() {
        Server.get().credit(UID, 100);
        // The last chapter, num 11, is locked, and 100 coins pay for it.
        open(101, 11);
        Server.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_pay).performClick();
        until(() -> loader().getPageStatus() == PageLoader.STATUS_FINISH
                && Integer.valueOf(11).equals(Server.get().readRecord(UID, 101)));
        Intent end = null;
        // Volume down is pressed up to five times. Each round runs one looper step and one frame
        // through until(() -> true), then checks for a started activity.
        for (int i = 0; i < 5 && end == null; i++) {
            reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            until(() -> true);
            end = shadowOf(reader).getNextStartedActivity();
        }
        assertEquals(RecommendActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("0", end.getStringExtra("isEnd"));
        // A result carrying needFinish true closes the reader.
        shadowOf(reader).receiveResult(end, Activity.RESULT_OK, new Intent().putExtra("needFinish", true));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void monthCardAndVipEntriesAndRefreshOnComingBack() {
        open(102, 5);
        Server.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.vip_textLinear).performClick();
        // started() returns only the class name.
        assertEquals(VipActivity.class.getName(), started());
        assertEquals("去充值", text(sheet, R.id.button_pay));
        Server.get().credit(UID, 100);
        // Pausing and resuming makes the reader refresh the sheet, whose button turns from
        // recharge to subscribe once the credit is there.
        controller.pause().resume();
        Server.await(() -> "立刻订阅".equals(text(sheet, R.id.button_pay)));
        sheet.findViewById(R.id.button_pay).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof MouthCardDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        card.findViewById(R.id.mouthcarddialog_image).performClick();
        assertEquals(MouthCardActivity.class.getName(), started());
        // Destroying the reader dismisses the month card.
        controller.pause().stop().destroy();
        assertFalse(card.isShowing());
    }

    @Test
    public void aLockedChapterBeforeABoughtOneStillShowsItsPreview() throws Exception {
        Server.get().credit(UID, 20);
        // Buys num 4 straight from the server, with the uid header, before any reader exists. This
        // leaves num 3 locked and num 4 bought.
        HttpURLConnection buy = (HttpURLConnection) new URL(Server.get().url()
                + "/chapter/show?bid=101&num=4&force_read=1&auto_buy_status=0").openConnection();
        buy.setRequestProperty("uid", String.valueOf(UID));
        buy.getInputStream().close();
        assertEquals(new TreeSet<>(Arrays.asList(4)), Server.get().bought(UID, 101));
        // chapter 4 (locked) and chapter 5 (bought) are asked for together
        open(101, 3);
        // Num 3 still caches only its preview.
        Server.await(() -> cachedBody("1010004") != null);
        assertTrue(cachedBody("1010004").endsWith("..."));
    }

    @Test
    public void subscribingWhenTheCatalogueFailsEndsTheLoadingAndBuysNothing() {
        Server.get().credit(UID, 100);
        open(101, 3);
        Server.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Only the catalogue fails, on a path with a trailing slash. Paying then ends the loading
        // with the catalogue toast and buys nothing, even after moving on to chapter 4.
        Server.get().fail("/catalogue/");
        sheet.findViewById(R.id.button_pay).performClick();
        Server.await(() -> "目录加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reader.findViewById(R.id.read_loading).getVisibility());
        click(R.id.read_tv_next_chapter);
        until(() -> loader().getChapterPos() == 4);
        Server.settle();
        assertTrue(Server.get().bought(UID, 101).isEmpty());
    }

    @Test
    public void theOlderCatalogueKeepsOnlyTheCurrentChapterRedWhileScrolling() {
        Server.headers(UID);
        String url = Server.get().url();
        // The older catalogue is built with an explicit component; lastReadNum 0 makes row 0 the
        // current chapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCatalogueActivity.class)
                .putExtra("baseUrl", url).putExtra("bid", 103).putExtra("imageUrl", url).putExtra("lastReadNum", 0)
                .putExtra("titleName", "星海拾光").putExtra("pageSlideType", "1").putExtra("curChannelId", 0);
        ReadCatalogueActivity catalogue = Robolectric.buildActivity(ReadCatalogueActivity.class, intent).setup().get();
        RecyclerView list = catalogue.findViewById(R.id.recyclerView);
        Server.await(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        // The current chapter's row is red.
        assertEquals(0xFFF44F43, rowColour(list.findViewHolderForAdapterPosition(0).itemView));
        // Thirty scrolls of 100 px move well past row 0. Every row now on screen must be grey,
        // including holders that were recycled.
        for (int i = 0; i < 30; i++) list.scrollBy(0, 100);
        for (int i = 0; i < list.getChildCount(); i++) assertEquals(0xFF333333, rowColour(list.getChildAt(i)));
    }

    private static int rowColour(View row) {
        return ((TextView) row.findViewById(R.id.catalogue_item_text)).getCurrentTextColor();
    }

    /** Where the page on show holds the book server's picture (its one colour), or null. */
    private Point picture() {
        PageView page = reader.findViewById(R.id.read_pv_page);
        // Draws the page view into a bitmap and scans every fourth pixel in both directions for
        // the picture's colour. The first hit lies near the top-left of the picture, so 8 px are
        // added on each axis to land inside it.
        Bitmap frame = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(frame));
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) {
                if (frame.getPixel(x, y) == 0xFF9EB4C8) return new Point(x + 8, y + 8);
            }
        }
        return null;
    }

    /** Waits until the page shows the ad's picture, taps it, and waits until the reader closes. */
    private void tapTheAdPicture() {
        // picture() is called again after the wait, since the awaited lambda's result is not kept.
        Server.await(() -> picture() != null);
        Point ad = picture();
        tap(reader.findViewById(R.id.read_pv_page), ad.x, ad.y);
        // The ad's route finishes the reader.
        Server.await(reader::isFinishing);
    }

    @Test
    public void chapterEndAdShowsItsPictureAndRoutesThroughItsChannel() {
        // Chapter 3 leaves room for the ad below its text.
        open(101, 2);
        tapTheAdPicture();
        // The ad at the end of num 2 in book 101 opens book 102 and stores channel 3.
        Intent chapter = shadowOf(reader).getNextStartedActivity();
        assertEquals(102, chapter.getIntExtra("bid", 0));
        assertEquals("北境长歌", chapter.getStringExtra("bookName"));
        assertEquals(3, SharePrefUtil.getInt(reader, "new_curChannelId", -1));
    }

    @Test
    public void aTypeTwoAdHandsItsRelateIdToTheFlutterSide() {
        open(102, 0);
        tapTheAdPicture();
        // A new MainActivity reports the values the ad handed over: getRelateId gives 8 and
        // valueToPage gives 4.
        MainActivity main = MainActivityTest.launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(8, MainActivityTest.call(main, "getRelateId"));
        assertEquals(4, MainActivityTest.call(main, "valueToPage"));
    }

    private String started() {
        return shadowOf(reader).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private View row(RecyclerView list, int position) {
        // A layout 20000 px tall fits every row these tests reach, so a holder exists at the
        // position asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper with the clock moving and frames drawn (page turns and the drawer animate) until true. */
    private void until(BooleanSupplier condition) {
        View decor = reader.getWindow().getDecorView();
        // The bitmap is sized once from the decor, whose size is fixed by the @Config qualifiers:
        // 360 by 640 dp at xhdpi, which is 720 by 1280 px.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Server.await(() -> {
            // Each poll moves the clock on by 100 ms and draws a frame, so animations advance
            // between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            decor.draw(new Canvas(frame));
            return condition.getAsBoolean();
        });
    }

    private void click(int id) {
        reader.findViewById(id).performClick();
    }

    private static void tap(View view, int x, int y) {
        // Event times start at 0, and the up event 50 ms after the down makes a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
