package com.dravonia.booknovel.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reader's settings panel (brightness, text size, background, page effect) over the page. A
 * touch beside it closes it.
 */
public class SettingView extends MenuView {

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
