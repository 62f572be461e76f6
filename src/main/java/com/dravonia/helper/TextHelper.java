/*
 * Shows a short or long toast message, always built with the application-wide context from
 * MyApplication rather than any activity context.
 */
package com.dravonia.helper;

import android.widget.Toast;

import com.dravonia.MyApplication;

public class TextHelper {

    public static void showText(String text) {
        Toast.makeText(MyApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongText(String text) {
        Toast.makeText(MyApplication.getApplication(), text, Toast.LENGTH_LONG).show();
    }
}
