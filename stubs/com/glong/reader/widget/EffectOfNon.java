/*
 * Stand-in for the glong reader library's "no effect" turn (com.glong.reader.widget.EffectOfNon),
 * which no registry serves: the new page replaces the old one at once.
 */
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class EffectOfNon extends Effect {

    public EffectOfNon(Context context) {
        super(context);
    }

    @Override
    long duration() {
        return 0;
    }

    @Override
    void draw(Canvas canvas, Bitmap from, Bitmap to, float fraction, boolean forward) {
        canvas.drawBitmap(to, 0, 0, null);
    }
}
