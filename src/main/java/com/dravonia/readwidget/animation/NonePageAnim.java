/*
 * Turns pages without animation: while the finger moves and after release, it draws the whole
 * current page bitmap if the turn is cancelled, otherwise the whole next page bitmap.
 */
package com.dravonia.readwidget.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * 无动画
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isCancel) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (isCancel) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    /**
     * Left empty, so no scroll runs once the turn is released.
     */
    @Override
    public void startAnim() {

    }
}
