/*
 * Stand-in for the glong reader library's cover turn (com.glong.reader.widget.EffectOfCover),
 * which no registry serves: turning forward, the old page slides off to the left over the new one;
 * turning back, the new page slides in from the left over the old one.
 */
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class EffectOfCover extends Effect {

    public EffectOfCover(Context context) {
        super(context);
    }

    @Override
    void draw(Canvas canvas, Bitmap from, Bitmap to, float fraction, boolean forward) {
        int width = from.getWidth();
        if (forward) {
            canvas.drawBitmap(to, 0, 0, null);
            canvas.drawBitmap(from, -width * fraction, 0, null);
        } else {
            canvas.drawBitmap(from, 0, 0, null);
            canvas.drawBitmap(to, -width * (1 - fraction), 0, null);
        }
    }
}
