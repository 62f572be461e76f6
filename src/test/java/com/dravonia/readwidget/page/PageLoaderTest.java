/*
 * Robolectric tests that drive PageLoader through a real PageView laid out at 720×1280, with
 * chapter text planted in DiskCache and chapter lists built from ChapterItemBean JSON. A listener
 * records chapter, request, mode and read-all callbacks as strings in events and keeps the latest
 * page count, and each test asserts on those. Chapter text must be cached before openBook, because
 * opening the list is what loads the first chapter.
 */
package com.dravonia.readwidget.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.booknovel.widget.readwidget.page.PageMode;
import com.glong.reader.cache.DiskCache;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The page engine's rules, through PageLoader as the reader drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class PageLoaderTest {

    /**
     * Callbacks in the order they fired, as "chapter N", "request ID num N", "mode M" or "read
     * all".
     */
    private final List<String> events = new ArrayList<>();
    private Context context;
    private DiskCache cache;
    private PageLoader loader;
    /**
     * The last count passed to onPageCountChange, so it changes whenever the loader repaginates.
     */
    private int pageCount;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Text size and page effect are stored before the view is created, so every test starts
        // from size 40 and the COVER effect.
        SharePrefUtil.saveInt(context, "textSize", 40);
        SharePrefUtil.saveInt(context, "effect", PageMode.COVER.ordinal());
        cache = new DiskCache(context.getCacheDir());
        // Chapter bodies left over from an earlier test would otherwise let chapters open without
        // a request.
        cache.removeAll();
        PageView view = new PageView(context, null);
        loader = view.getPageLoader(7, 0);
        loader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                events.add("chapter " + pos);
            }

            @Override
            public void requestChapters(List<TxtChapter> chapters) {
                for (TxtChapter c : chapters) {
                    events.add("request " + c.getId() + " num " + c.getNum());
                }
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
            }

            @Override
            public void onPageChange(int pos) {
            }

            @Override
            public void onPageCountChange(int count) {
                pageCount = count;
            }

            @Override
            public void onPageModeChange(PageMode mode) {
                events.add("mode " + mode);
            }

            @Override
            public void onReadAllChapter() {
                events.add("read all");
            }
        });
        // An exact 720×1280 layout gives every test the same page area, which keeps the page
        // counts repeatable.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The reader caches what the server sends as ChapterContent JSON under id + "userId". */
    private void cacheChapter(String id, String body) {
        cache.put(id + "userId", Collections.singletonMap("body", body));
    }

    /**
     * Chapter i gets id "10" + i, name 第(i+1)章, coin "0" and num i. For example, openBook(2) makes
     * ids "100" and "101" with nums 0 and 1.
     */
    private void openBook(int chapters) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < chapters; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"10").append(i)
                    .append("\",\"name\":\"第").append(i + 1).append("章\",\"coin\":\"0\",\"num\":\"")
                    .append(i).append("\"}");
        }
        loader.refreshChapterList(Arrays.asList(new Gson().fromJson(json + "]", ChapterItemBean[].class)));
    }

    @Test
    public void largerTextSplitsChapterIntoMorePages() {
        // Thirty copies of one long paragraph must fill more than one page at size 40.
        cacheChapter("100", String.join("\n", Collections.nCopies(30, "　　夜色渐深，城门外的驿道上只剩下一盏昏黄的灯，风从山那边吹过来。")));
        openBook(1);
        // The count is copied here because setTextSize overwrites the field through the listener.
        int pages = pageCount;

        loader.setTextSize(70);

        assertTrue(pages > 1);
        assertTrue(pageCount > pages);
    }

    @Test
    public void turningPastChapterEndOpensNextChapterThenReportsTheEnd() {
        cacheChapter("100", "　　第一章只有一行。");
        cacheChapter("101", "　　第二章也只有一行。");
        openBook(2);
        // Drops the events fired while the book was opening, so only the page turns are checked.
        events.clear();

        // Each chapter is one short line and so one page, so the first turn already crosses into
        // chapter 1.
        assertTrue(loader.skipToNextPage());
        assertEquals(Collections.singletonList("chapter 1"), events);
        assertEquals(1, loader.getChapterPos());

        // On the last page of the last chapter the turn fails and fires "read all" instead of a
        // chapter change.
        assertFalse(loader.skipToNextPage());
        assertEquals(Arrays.asList("chapter 1", "read all"), events);
    }

    @Test
    public void chapterNotInCacheIsRequestedAndOpensOnceCached() {
        cacheChapter("101", "　　第二章。");
        openBook(3);

        // Only the uncached chapter 0 is requested; it is still reported as the current chapter,
        // with page status 1.
        assertEquals(Arrays.asList("request 100 num 0", "chapter 0"), events);
        assertEquals(1, loader.getPageStatus());

        cacheChapter("100", "　　第一章到了。");
        // Reopening after the body is cached moves the status to 2 and fires the chapter change a
        // second time, with no new request.
        loader.openChapter();

        assertEquals(2, loader.getPageStatus());
        assertEquals(Arrays.asList("request 100 num 0", "chapter 0", "chapter 0"), events);
    }

    @Test
    public void setPageModeStoresEffectAndTellsTheReader() {
        loader.setPageMode(PageMode.SLIDE);

        // setUp stored COVER, so reading SLIDE's ordinal back shows that setPageMode overwrote the
        // effect.
        assertEquals(PageMode.SLIDE.ordinal(), SharePrefUtil.getInt(context, "effect", -1));
        assertEquals(Collections.singletonList("mode SLIDE"), events);
    }
}
