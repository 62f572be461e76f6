/*
 * Stand-in for the glong reader library's page colours (com.glong.reader.config.ColorsConfig),
 * which no registry serves: written from this project's callers.
 */
package com.glong.reader.config;

import android.graphics.Color;

/** Colours the ReaderView draws a page's text in. */
public class ColorsConfig {

    private int textColor = Color.BLACK;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
