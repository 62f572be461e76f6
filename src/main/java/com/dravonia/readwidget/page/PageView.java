/*
 * Paints the background colour, then hands drawing, scrolling and touch to one HorizonPageAnim
 * picked from the loader's PageMode. That animation is built only once both a size and a loader
 * exist, in whichever of getPageLoader or onSizeChanged runs second. A turn goes through
 * mPageAnimListener, which tells the TouchListener first and then asks the PageLoader to move. The
 * loader answers through drawNextPage or drawCurPage, painting into the animation's next bitmap.
 * Touches are split into taps and drags by the system touch slop, and a tap first tries the ad,
 * then the centre area, before it reaches the animation.
 */
package com.dravonia.readwidget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.dravonia.booknovel.widget.readwidget.page.PageMode;
import com.dravonia.readwidget.animation.CoverPageAnim;
import com.dravonia.readwidget.animation.HorizonPageAnim;
import com.dravonia.readwidget.animation.NonePageAnim;
import com.dravonia.readwidget.animation.ScrollPageAnim;
import com.dravonia.readwidget.animation.SimulationPageAnim;
import com.dravonia.readwidget.animation.SlidePageAnim;

/**
 * The reader's page: shows the pages its PageLoader draws and turns them on touch (a tap on the
 * near or far part of the page, or a drag) with the animation of the current PageMode. A tap in
 * the middle calls TouchListener.center(); every touch first asks TouchListener.onTouch().
 */
public class PageView extends View {

    /**
     * prePage and nextPage are called before the loader tries to move, so they fire even when
     * there is no page to move to. cancel comes before the loader undoes a turn that was dropped.
     */
    public interface TouchListener {
        /** False: this touch is used up (e.g. it closed a menu) and turns no page. */
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

    public interface ReaderAdListener {
        void onRequestAd();

        /** Shown below the text of a chapter's last page, outside scroll mode. */
        View getAdView();

        @Nullable
        View getCoverPageView();
    }

    /**
     * Zero until the first onSizeChanged; setPageMode builds nothing while either size is zero.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Where the current gesture went down; the slop test in onTouchEvent measures from here.
     */
    private int mStartX;
    private int mStartY;
    /**
     * Becomes true once the finger passes the slop and stays true until the next ACTION_DOWN.
     */
    private boolean isMove;
    /**
     * Set at ACTION_DOWN from TouchListener.onTouch() and kept for the whole gesture, so the MOVE,
     * UP and CANCEL of a refused gesture are ignored.
     */
    private boolean canTouch = true;
    /**
     * The middle fifth to four fifths across and third to two thirds down; on a 720x1280 view it
     * is (144, 426.7, 576, 853.3).
     */
    private RectF mCenterRect;
    private int mBgColor;

    /**
     * Null until setPageMode has run with a known size; every use below checks for null first.
     */
    private HorizonPageAnim mPageAnim;
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    private ReaderAdListener mReaderAdListener;

    /**
     * The animation asks hasPrev or hasNext when a turn starts, and the answer is whether
     * PageLoader.prev() or next() could move.
     */
    private final HorizonPageAnim.OnPageChangeListener mPageAnimListener =
            new HorizonPageAnim.OnPageChangeListener() {
                @Override
                public boolean hasPrev() {
                    if (mTouchListener != null) {
                        mTouchListener.prePage();
                    }
                    return mPageLoader.prev();
                }

                @Override
                public boolean hasNext() {
                    if (mTouchListener != null) {
                        mTouchListener.nextPage();
                    }
                    return mPageLoader.next();
                }

                @Override
                public void pageCancel() {
                    if (mTouchListener != null) {
                        mTouchListener.cancel();
                    }
                    mPageLoader.pageCancel();
                }
            };

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The loader of this view, made on the first call for the book bid, starting at chapter
     * index chapterPos (chapters are cached under their own ids).
     */
    public PageLoader getPageLoader(int bid, int chapterPos) {
        // Only the first call builds a loader; later calls return it unchanged, whatever arguments
        // they pass.
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, chapterPos);
            // If the view is already measured, the animation and the loader's layout are set up
            // here; otherwise onSizeChanged does it once the size arrives.
            if (mViewWidth != 0 && mViewHeight != 0) {
                setPageMode(mPageLoader.getPageMode());
                mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener listener) {
        mTouchListener = listener;
    }

    public void setReaderAdListener(ReaderAdListener listener) {
        mReaderAdListener = listener;
    }

    /**
     * Null when no ReaderAdListener has been set.
     */
    View getAdView() {
        return mReaderAdListener == null ? null : mReaderAdListener.getAdView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        mCenterRect = new RectF(w / 5f, h / 3f, w * 4 / 5f, h * 2 / 3f);
        // Each size change builds a new animation with the new size and lays the loader out again,
        // so the old animation's bitmaps are not reused.
        if (mPageLoader != null && w != 0 && h != 0) {
            setPageMode(mPageLoader.getPageMode());
            mPageLoader.prepareDisplay(w, h);
        }
    }

    void setPageMode(PageMode mode) {
        // Called too early, this keeps whatever animation exists; getPageLoader and onSizeChanged
        // call again once a size is known.
        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        int w = mViewWidth;
        int h = mViewHeight;
        switch (mode) {
            case SIMULATION:
                mPageAnim = new SimulationPageAnim(w, h, this, mPageAnimListener);
                break;
            case SCROLL:
                mPageAnim = new ScrollPageAnim(w, h, this, mPageAnimListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(w, h, this, mPageAnimListener);
                break;
            case SLIDE:
                mPageAnim = new SlidePageAnim(w, h, this, mPageAnimListener);
                break;
            // Every mode not listed above gets a CoverPageAnim.
            default:
                mPageAnim = new CoverPageAnim(w, h, this, mPageAnimListener);
        }
    }

    void setBgColor(int color) {
        mBgColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background goes first, so the animation's pages are drawn over it.
        canvas.drawColor(mBgColor);
        if (mPageAnim != null) {
            mPageAnim.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls computeScroll while drawing, which lets the animation advance a turn
        // that is running.
        if (mPageAnim != null) {
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPageAnim == null) {
            // Touches are consumed even without an animation, so they do not reach views behind.
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // Without a listener every gesture may turn a page.
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                if (canTouch) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    break;
                }
                // The slop test runs only until the first time it is passed. For example, with a
                // slop of 16 px and a down at (100, 500), a move to (110, 512) is still a tap and
                // a move to (120, 500) starts a drag.
                if (!isMove) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }
                if (isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!canTouch) {
                    break;
                }
                // A tap that never passed the slop goes to the ad first, then to the centre area;
                // only a tap on neither falls through to the animation.
                if (!isMove) {
                    if (mPageLoader.clickAd(x, y)) {
                        break;
                    }
                    if (mCenterRect.contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                        break;
                    }
                }
                // Drags and side taps both end here; for a tap, the animation has seen only the
                // DOWN.
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is passed on only for a drag, the one case where the animation was sent
                // MOVE events.
                if (canTouch && isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
        }
        return true;
    }

    /**
     * False when there is no animation or the animation does not start the turn.
     */
    boolean autoPrevPage() {
        return mPageAnim != null && mPageAnim.turn(false);
    }

    boolean autoNextPage() {
        return mPageAnim != null && mPageAnim.turn(true);
    }

    /** A turn has moved the loader to another page: it is drawn as the page turned to. */
    void drawNextPage() {
        if (mPageAnim != null) {
            // changePage runs before drawPage, so the loader paints into whichever bitmap
            // getNextBitmap returns after the change.
            mPageAnim.changePage();
            mPageLoader.drawPage(mPageAnim.getNextBitmap());
        }
    }

    /** Draws the loader's current page as the page on show. */
    void drawCurPage() {
        if (mPageAnim != null) {
            // Any running turn is stopped first, then the current page is repainted and a redraw
            // requested with invalidate().
            mPageAnim.abortAnim();
            mPageLoader.drawPage(mPageAnim.getNextBitmap());
            invalidate();
        }
    }

    boolean isRunning() {
        return mPageAnim != null && mPageAnim.isRunning();
    }

    void abortAnimation() {
        if (mPageAnim != null) {
            mPageAnim.abortAnim();
        }
    }
}
