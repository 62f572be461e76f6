/*
 * Stand-in for the glong reader library's page-turn effects, which no registry serves: the common
 * base of EffectOfCover, EffectOfNon, EffectOfRealBothWay and EffectOfScroll, written from this
 * project's callers (ReaderView.setEffect).
 */
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/** How the ReaderView moves from one page picture to the next while a turn runs. */
public abstract class Effect {

    protected Effect(Context context) {
    }

    /** Length of a turn in ms; 0 switches at once. */
    long duration() {
        return 300;
    }

    /**
     * Draws the turn at fraction (0 = only the old page, 1 = only the new one); forward is a turn
     * to the next page.
     */
    abstract void draw(Canvas canvas, Bitmap from, Bitmap to, float fraction, boolean forward);
}
