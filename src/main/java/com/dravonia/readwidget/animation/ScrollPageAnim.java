/*
 * Turns pages vertically: overriding axis and length makes the base class track y and the view
 * height, and drawMove shifts both bitmaps by the turned distance.
 */
package com.dravonia.readwidget.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Scroll: the pages move up (forward) or down (back) together, following the finger up and down.
 */
public class ScrollPageAnim extends HorizonPageAnim {

    public ScrollPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected float axis(float x, float y) {
        return y;
    }

    @Override
    protected int length() {
        return mViewHeight;
    }

    @Override
    public void drawMove(Canvas canvas) {
        float t = turned();
        if (isNext) {
            // With a height of 1000 and 300 turned, the page left sits at -300 and the next at
            // 700, edge to edge.
            canvas.drawBitmap(mCurBitmap, 0, -t, null);
            canvas.drawBitmap(mNextBitmap, 0, mViewHeight - t, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, t - mViewHeight, null);
            canvas.drawBitmap(mCurBitmap, 0, t, null);
        }
    }
}
