/*
 * Pairs each page colour choice with a text colour resource and a background colour resource. The
 * four day choices share one text colour and differ only in background, while NIGHT changes both.
 */
package com.dravonia.readwidget.page;

import androidx.annotation.ColorRes;

import com.dravonia.booknovel.R;

/**
 * Page colours: BG_0..BG_3 in the settings dialog's order, then NIGHT.
 */
public enum PageStyle {
    BG_0(R.color.day_text_color, R.color.reader_bg_1),
    BG_1(R.color.day_text_color, R.color.reader_bg_2),
    BG_2(R.color.day_text_color, R.color.reader_bg_3),
    BG_3(R.color.day_text_color, R.color.reader_bg_4),
    NIGHT(R.color.night_text_color, R.color.night_bg);

    private final int fontColor;
    private final int bgColor;

    /**
     * Both arguments are colour resource ids, not colour values, so callers must resolve them
     * before painting.
     */
    PageStyle(@ColorRes int fontColor, @ColorRes int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    @ColorRes
    public int getFontColor() {
        return fontColor;
    }

    @ColorRes
    public int getBgColor() {
        return bgColor;
    }
}
