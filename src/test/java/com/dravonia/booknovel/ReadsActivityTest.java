package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.adpater.ChapteNumListAdapter;
import com.dravonia.booknovel.entry.nowbook.ChapterSplitNum;
import android.view.View;
import android.widget.TextView;

import com.dravonia.Server;
import com.dravonia.readwidget.page.PageLoader;
import com.dravonia.readwidget.page.PageView;
import com.glong.reader.cache.DiskCache;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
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
    }

    private void open(int bid, int lastNum) {
        MainActivity main = MainActivityTest.launch(new android.content.Intent(android.content.Intent.ACTION_MAIN));
        String url = Server.get().url();
        MainActivityTest.call(main, "openReader", "ver", "1.0.0", "token", "tk", "phone", "", "verCode", "100",
                "uid", UID, "bid", bid, "last_num", lastNum, "bookName", "青石巷", "baseUrl", url,
                "pageSlideType", "1", "chapterFontSize", 56, "curChannelId", 0, "imageUrl", url,
                "clientVer", "1.0.0", "isFlutterCa", 0);
        controller = Robolectric.buildActivity(ReadsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        reader = controller.get();
        Server.await(() -> reader.findViewById(R.id.read_loading).getVisibility() == View.GONE);
    }

    private PageLoader loader() {
        return ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(0, 0);
    }

    private String cachedBody(String chapterId) {
        String json = new DiskCache(reader.getCacheDir()).get(chapterId + "userId");
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject().get("body").getAsString();
    }

    private String text(int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    @Test
    public void openReaderShowsTheChaptersTextAndStoresTheCatalogue() throws IOException {
        open(101, 1);
        Server.await(() -> loader().getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, loader().getChapterPos());
        assertTrue(cachedBody("1010002").contains("那座旧钟已经停了十年"));
        assertEquals("青石巷", text(R.id.read_abl_top_title));
        assertEquals(Integer.valueOf(1), Server.get().readRecord(UID, 101));
        MainActivity main = MainActivityTest.launch(new android.content.Intent(android.content.Intent.ACTION_MAIN));
        Server.await(() -> MainActivityTest.call(main, "getDbBookChapterList", "bid", 101).toString().contains("第12章"));
        save("target/reader-open.png");
    }

    @Test
    public void touchKeysButtonsAndSeekBarTurnPagesAndChapters() {
        open(101, 0);
        PageView page = reader.findViewById(R.id.read_pv_page);
        tap(page, page.getWidth() * 9 / 10, page.getHeight() / 2);
        until(() -> loader().getChapterPos() == 1);
        assertTrue(reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        until(() -> loader().getChapterPos() == 0);
        click(R.id.read_tv_next_chapter);
        Server.await(() -> loader().getChapterPos() == 1);
        SeekBar bar = reader.findViewById(R.id.read_sb_chapter_progress);
        bar.setProgress(2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Server.await(() -> loader().getPageStatus() == PageLoader.STATUS_FINISH && Integer.valueOf(2).equals(Server.get().readRecord(UID, 101)));
        assertEquals(2, loader().getChapterPos());
    }

    @Test
    public void menuAndCatalogueGroupAHundredChaptersAndJump() {
        open(103, 0);
        PageView page = reader.findViewById(R.id.read_pv_page);
        tap(page, page.getWidth() / 2, page.getHeight() / 2);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_abl_top_menu).getVisibility());
        click(R.id.read_tv_category_ll);
        DrawerLayout drawer = reader.findViewById(R.id.read_dl_slide);
        until(() -> drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, reader.findViewById(R.id.read_abl_top_menu).getVisibility());
        RecyclerView groups = reader.findViewById(R.id.reads_gridChapterRecyclerView);
        List<ChapterSplitNum> data = ((ChapteNumListAdapter) groups.getAdapter()).getData();
        assertEquals("1-100", data.get(0).getName());
        assertEquals(100, data.get(0).getChapter_list().size());
        assertEquals("101-120", data.get(1).getName());
        assertEquals(20, data.get(1).getChapter_list().size());
        RecyclerView list = reader.findViewById(R.id.reads_recyclerView);
        assertEquals(View.GONE, row(list, 9).findViewById(R.id.isbuyimage).getVisibility());
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.isbuyimage).getVisibility());
        click(R.id.reads_chv_ll);
        row(groups, 1).performClick();
        assertEquals("101-120", text(R.id.reads_chv_text));
        assertEquals(20, list.getAdapter().getItemCount());
        row(list, 2).performClick();
        until(() -> !drawer.isDrawerOpen(Gravity.START) && loader().getChapterPos() == 102);
    }

    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper with the clock moving and frames drawn (page turns and the drawer animate) until true. */
    private void until(BooleanSupplier condition) {
        View decor = reader.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Server.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            decor.draw(new Canvas(frame));
            return condition.getAsBoolean();
        });
    }

    private void click(int id) {
        reader.findViewById(id).performClick();
    }

    private static void tap(View view, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void save(String path) throws IOException {
        View decor = reader.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
