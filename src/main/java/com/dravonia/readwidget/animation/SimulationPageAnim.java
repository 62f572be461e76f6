package com.dravonia.readwidget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Simulation: the upper page's edge is folded over towards the finger, showing its back beside the
 * fold and the page beneath past it (a straight fold, no curl).
 */
public class SimulationPageAnim extends HorizonPageAnim {

    private final Paint mBackPaint = new Paint();

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mBackPaint.setColor(0x66888888);
    }

    @Override
    public void drawMove(Canvas canvas) {
        int w = mViewWidth;
        // forward the page left folds away; back the page turned to unfolds onto the page left
        float folded = isNext ? turned() : w - turned();
        Bitmap upper = isNext ? mCurBitmap : mNextBitmap;
        canvas.drawBitmap(isNext ? mNextBitmap : mCurBitmap, 0, 0, null);
        float fold = w - folded;
        float edge = Math.max(0, w - 2 * folded);
        canvas.save();
        canvas.clipRect(0, 0, fold, mViewHeight);
        canvas.drawBitmap(upper, 0, 0, null);
        canvas.restore();
        // the folded part lies mirrored between its edge and the fold
        canvas.save();
        canvas.clipRect(edge, 0, fold, mViewHeight);
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(upper, 0, 0, null);
        canvas.restore();
        canvas.drawRect(edge, 0, fold, mViewHeight, mBackPaint);
        drawShadow(canvas, fold);
    }
}
