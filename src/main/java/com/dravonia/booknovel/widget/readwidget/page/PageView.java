package com.dravonia.booknovel.widget.readwidget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravonia.booknovel.widget.readwidget.animation.PageAnimation;

/**
 * The later reader's page view: the main flow's page view (readwidget.page.PageView, which splits,
 * draws and turns the pages with its own animations) under the later reader's listeners, with a
 * PageController to drive it. Turning can be switched off while an ad counts down.
 */
public class PageView extends com.dravonia.readwidget.page.PageView {

    public interface TouchListener {
        /** False: this touch is used up (e.g. it closed a menu) and turns no page. */
        boolean shouldTurnPage();

        void onMenuToggle();

        void onPrePage();

        void onNextPage();

        void cancel();
    }

    public interface ReaderAdListener {
        /** Where the ad slot lies while it scrolls by; -10000 once it has left. */
        void onAdOffset(int dy);

        /** The ad view to draw below a chapter's last page, or null. */
        View getAdView(boolean isAdd);

        void onAdStart();

        void onAdHidden();
    }

    /** The pages turn with the main flow's animations: the later engine sets none of its own. */
    public PageAnimation pageAnimation;

    private PageController pageController;
    private boolean touchEnabled = true;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The controller of the book bid, made on the first call, starting at chapter index chapterPos. */
    public PageController openPage(int bid, int chapterPos) {
        if (pageController == null) {
            pageController = new PageController(this, getPageLoader(bid, chapterPos));
        }
        return pageController;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchEnabled || super.onTouchEvent(event);
    }

    public void setTouchListener(TouchListener listener) {
        setTouchListener(new com.dravonia.readwidget.page.PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                return listener.shouldTurnPage();
            }

            @Override
            public void center() {
                listener.onMenuToggle();
            }

            @Override
            public void prePage() {
                listener.onPrePage();
            }

            @Override
            public void nextPage() {
                listener.onNextPage();
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        });
    }

    public void setReaderAdListener(ReaderAdListener listener) {
        setReaderAdListener(new com.dravonia.readwidget.page.PageView.ReaderAdListener() {
            @Override
            public void onRequestAd() {
                listener.onAdStart();
            }

            @Override
            public View getAdView() {
                return pageController != null && pageController.isAdOpen() ? listener.getAdView(true) : null;
            }

            @Override
            public View getCoverPageView() {
                return null;
            }
        });
    }
}
