package com.dravonia.readwidget.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Cover: the upper page slides off (forward) or back on (back) over the page beneath, which
 * stays still.
 */
public class CoverPageAnim extends HorizonPageAnim {

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float t = turned();
        if (isNext) {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, -t, 0, null);
            drawShadow(canvas, mViewWidth - t);
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.drawBitmap(mNextBitmap, t - mViewWidth, 0, null);
            drawShadow(canvas, t);
        }
    }
}
