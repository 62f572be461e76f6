package com.dravonia.readwidget.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Slide: the page being left and the page being turned to move across together.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float t = turned();
        if (isNext) {
            canvas.drawBitmap(mCurBitmap, -t, 0, null);
            canvas.drawBitmap(mNextBitmap, mViewWidth - t, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, t - mViewWidth, 0, null);
            canvas.drawBitmap(mCurBitmap, t, 0, null);
        }
    }
}
