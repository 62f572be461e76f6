package com.dravonia.readwidget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * A page turn along one axis (across the page unless a subclass says otherwise): the page follows
 * the finger, then a Scroller finishes the turn, or takes it back when the finger last moved back.
 * mCurBitmap holds the page being left and mNextBitmap the page being turned to; at rest
 * mNextBitmap is the page on show. Subclasses draw the two.
 */
public abstract class HorizonPageAnim {

    /** What the view behind the animation answers as a turn starts or is taken back. */
    public interface OnPageChangeListener {
        /** Moves to the previous page and draws it into the next bitmap; false if there is none. */
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    private static final int DURATION = 400;

    protected final View mView;
    protected final OnPageChangeListener mListener;
    protected final int mViewWidth;
    protected final int mViewHeight;
    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    /** The turn is being taken back: the page being left stays. */
    protected boolean isCancel;
    /** Turning forward (else back). */
    protected boolean isNext;

    private final Scroller mScroller;
    private float mStartPos;
    private float mTouchPos;
    private boolean isMove;
    private boolean noNext;
    private boolean isRunning;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        mViewWidth = w;
        mViewHeight = h;
        mView = view;
        mListener = listener;
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** The page at rest: the page last drawn, in place. */
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mNextBitmap, 0, 0, null);
    }

    public abstract void drawMove(Canvas canvas);

    /** The finger's position along the turning axis. */
    protected float axis(float x, float y) {
        return x;
    }

    /** The page's length along the turning axis. */
    protected int length() {
        return mViewWidth;
    }

    /** How far the page has turned, 0 to length(). */
    protected float turned() {
        float d = isNext ? mStartPos - mTouchPos : mTouchPos - mStartPos;
        return Math.max(0, Math.min(length(), d));
    }

    /** A soft shadow to the right of the x given. */
    protected void drawShadow(Canvas canvas, float x) {
        GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x55000000, 0x00000000});
        shadow.setBounds((int) x, 0, (int) x + 30, mViewHeight);
        shadow.draw(canvas);
    }

    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    /** The page on show becomes the page being left, as a turn starts. */
    public void changePage() {
        Bitmap b = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = b;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float pos = axis(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                begin(pos);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    isMove = true;
                    isNext = pos < mStartPos;
                    noNext = !(isNext ? mListener.hasNext() : mListener.hasPrev());
                }
                if (noNext) {
                    break;
                }
                isCancel = isNext ? pos > mTouchPos : pos < mTouchPos;
                mTouchPos = pos;
                isRunning = true;
                mView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMove) {
                    // a tap: the far half turns forward, the near half back
                    isNext = pos >= length() / 2f;
                    noNext = !(isNext ? mListener.hasNext() : mListener.hasPrev());
                }
                if (noNext) {
                    break;
                }
                if (isCancel) {
                    mListener.pageCancel();
                }
                finish();
                break;
        }
        return true;
    }

    /** Turns a page without a finger, as a tap at the far (or near) edge; false if there is none. */
    public boolean turn(boolean next) {
        begin(next ? length() : 0);
        isNext = next;
        if (!(next ? mListener.hasNext() : mListener.hasPrev())) {
            return false;
        }
        finish();
        return true;
    }

    private void begin(float pos) {
        abortAnim();
        mStartPos = pos;
        mTouchPos = pos;
        isMove = false;
        noNext = false;
    }

    private void finish() {
        isRunning = false;
        startAnim();
        if (mScroller.isFinished()) {
            settle();
        }
        mView.invalidate();
    }

    /** Runs the rest of the turn (or its taking back) to the end. */
    public void startAnim() {
        isRunning = true;
        int from = (int) (mTouchPos - mStartPos);
        int to = isCancel ? 0 : isNext ? -length() : length();
        mScroller.startScroll(from, 0, to - from, 0,
                Math.max(1, DURATION * Math.abs(to - from) / length()));
    }

    /** Steps the running turn; the view calls it from computeScroll. */
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            mTouchPos = mStartPos + mScroller.getCurrX();
            if (mScroller.isFinished()) {
                settle();
            }
            mView.postInvalidate();
        }
    }

    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mTouchPos = mStartPos + mScroller.getFinalX();
        }
        settle();
        mView.postInvalidate();
    }

    /** At rest the page on show is in mNextBitmap: after a turn taken back that is the old page. */
    private void settle() {
        isRunning = false;
        if (isCancel) {
            changePage();
            isCancel = false;
        }
    }
}
