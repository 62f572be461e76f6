/*
 * Stand-in for the glong reader library's scrolling turn (com.glong.reader.widget.EffectOfScroll),
 * which no registry serves: the pages move up (forward) or down (back) one above the other.
 */
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class EffectOfScroll extends Effect {

    public EffectOfScroll(Context context) {
        super(context);
    }

    @Override
    void draw(Canvas canvas, Bitmap from, Bitmap to, float fraction, boolean forward) {
        float shift = from.getHeight() * fraction * (forward ? -1 : 1);
        canvas.drawBitmap(from, 0, shift, null);
        canvas.drawBitmap(to, 0, shift + from.getHeight() * (forward ? 1 : -1), null);
    }
}
