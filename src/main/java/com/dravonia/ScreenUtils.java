package com.dravonia;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Screen helpers of the reader: the window brightness it sets and the screen width.
 */
public class ScreenUtils {

    /**
     * Sets this window's brightness, 0..255 mapped to 0..1; the system setting is left alone.
     */
    public static void changeAppBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
