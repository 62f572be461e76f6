package com.dravonia.booknovel.widget.readwidget.page;

import androidx.core.content.ContextCompat;

import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.readwidget.page.PageLoader;
import com.dravonia.readwidget.page.PageStyle;
import com.dravonia.readwidget.page.TxtChapter;

import java.util.List;

/**
 * Drives the later reader's PageView: the chapter list, opening, turning and jumping, the display
 * settings, and the events the reader listens to. The pages are split and drawn by the main
 * flow's PageLoader of that view.
 */
public class PageController {

    public interface PageEventListener {
        void onChaptersReady(List<TxtChapter> chapters);

        /** A turn past the last page of the last chapter. */
        void onAllChaptersRead();

        /** These chapters are not cached yet: fetch and cache them, then refresh the page. */
        void onChapterLoadRequested(List<TxtChapter> chapters);

        /** The chapter at this index was (re)opened. */
        void onChapterOpened(int currentPosition);

        void onPageModeChanged(PageMode pageMode);

        void onPageReadyStart(int chapterIndex);

        void onPageReadyEnd(int chapterIndex);
    }

    /** The page on show. */
    public final ReadPage curPage = new ReadPage();

    private final PageView pageView;
    private final PageLoader pageLoader;
    private PageEventListener listener;
    private int pageCount;
    private boolean adOpen;

    PageController(PageView pageView, PageLoader pageLoader) {
        this.pageView = pageView;
        this.pageLoader = pageLoader;
        pageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                if (listener != null) {
                    listener.onChapterOpened(pos);
                }
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {
                if (listener != null) {
                    listener.onChapterLoadRequested(requestChapters);
                }
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                if (listener != null) {
                    listener.onChaptersReady(chapters);
                }
            }

            @Override
            public void onPageChange(int pos) {
                curPage.position = pos;
                updateAdPage();
            }

            @Override
            public void onPageCountChange(int count) {
                pageCount = count;
                updateAdPage();
            }

            @Override
            public void onPageModeChange(PageMode mode) {
                updateAdPage();
                if (listener != null) {
                    listener.onPageModeChanged(mode);
                }
            }

            @Override
            public void onReadAllChapter() {
                if (listener != null) {
                    listener.onAllChaptersRead();
                }
            }
        });
    }

    /** Outside scroll mode the ad shows below the text of a chapter's last page. */
    private void updateAdPage() {
        curPage.hasAd = adOpen && pageLoader.getPageMode() != PageMode.SCROLL && pageCount > 0
                && curPage.position == pageCount - 1;
    }

    public void setOnPageChangeListener(PageEventListener listener) {
        this.listener = listener;
    }

    /** The main flow's loader behind this controller, for the read settings dialog. */
    public PageLoader getPageLoader() {
        return pageLoader;
    }

    public void setChapterList(List<ChapterItemBean> chapters) {
        pageLoader.refreshChapterList(chapters);
    }

    /** (Re)opens the current chapter at its first page. */
    public void openChapter() {
        pageLoader.openChapter();
    }

    /** Shows the current chapter again as the cache now holds it, on the same page where it can. */
    public void refreshCurrentPage() {
        int page = curPage.position;
        pageLoader.openChapter();
        if (page > 0) {
            pageLoader.skipToPage(page);
        }
    }

    public boolean prevPage() {
        return pageLoader.skipToPrePage();
    }

    public boolean nextPage() {
        return pageLoader.skipToNextPage();
    }

    public void jumpToNextPage() {
        pageLoader.skipToNextPage();
    }

    public void prevChapter() {
        pageLoader.skipPreChapter();
    }

    public void nextChapter() {
        pageLoader.skipNextChapter();
    }

    public void jumpToPosition(int chapterPos) {
        pageLoader.skipToChapter(chapterPos);
    }

    public void scrollToPage(int pagePos) {
        pageLoader.skipToPage(pagePos);
    }

    public int getChapterPos() {
        return pageLoader.getChapterPos();
    }

    public int getPagePos() {
        return curPage.position;
    }

    /** 1 loading, 2 finished, 3 error. */
    public int getPageStatus() {
        return pageLoader.getPageStatus();
    }

    public PageMode getPageMode() {
        return pageLoader.getPageMode();
    }

    public void stopAnimation() {
        pageLoader.abortAnimation();
    }

    /** Locked, no touch turns the page. */
    public void setTurnPageLocked(boolean locked) {
        pageView.setTouchEnabled(!locked);
    }

    /** False stops turning forward past a locked chapter's preview. */
    public void setChapterReadable(boolean readable) {
        pageLoader.setHasPayedChapter(readable);
    }

    public void setAdOpen(boolean adOpen) {
        this.adOpen = adOpen;
        updateAdPage();
    }

    boolean isAdOpen() {
        return adOpen;
    }

    public void setTextSize(int textSize) {
        pageLoader.setTextSize(textSize);
    }

    public void setNightMode(boolean nightMode) {
        pageLoader.setNightMode(nightMode);
    }

    public void setBattery(int level) {
        pageLoader.updateBattery(level);
    }

    public void setTime() {
        pageLoader.updateTime();
    }

    /** The page colour of the style on show. */
    public int getBgColor() {
        boolean night = SharePrefUtil.getInt(pageView.getContext(), "dayNight", 0) != 0;
        PageStyle style = night ? PageStyle.NIGHT
                : PageStyle.values()[SharePrefUtil.getInt(pageView.getContext(), "pageStyle", PageStyle.BG_0.ordinal())];
        return ContextCompat.getColor(pageView.getContext(), style.getBgColor());
    }

    public int getContentHeight() {
        return pageView.getHeight();
    }

    public void closeBook() {
        pageLoader.closeBook();
    }
}
