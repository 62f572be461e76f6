/*
 * Stand-in for the glong reader library's page-curl turn (com.glong.reader.widget.EffectOfRealBothWay),
 * which no registry serves. No curl is drawn: both pages slide side by side, in either direction.
 */
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class EffectOfRealBothWay extends Effect {

    public EffectOfRealBothWay(Context context) {
        super(context);
    }

    @Override
    void draw(Canvas canvas, Bitmap from, Bitmap to, float fraction, boolean forward) {
        float shift = from.getWidth() * fraction * (forward ? -1 : 1);
        canvas.drawBitmap(from, shift, 0, null);
        canvas.drawBitmap(to, shift + from.getWidth() * (forward ? 1 : -1), 0, null);
    }
}
