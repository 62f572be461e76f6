/*
 * Looks up the platform's own dimen resources by name through the application's Resources.
 */
package com.dravonia.helper;

import android.content.res.Resources;

import com.dravonia.MyApplication;

/**
 * Heights of the system bars, read from the framework's dimensions.
 */
public class ScreensUtils {

    public static int getStatusBarHeight() {
        return getFrameworkDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getFrameworkDimen("navigation_bar_height");
    }

    private static int getFrameworkDimen(String name) {
        Resources resources = MyApplication.getApplication().getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no resource has that name, so a device without that dimen
        // reports 0 px.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
