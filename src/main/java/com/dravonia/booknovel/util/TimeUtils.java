/*
 * Formats a Date as yyyy-MM-dd text, building a new SimpleDateFormat on every call.
 */
package com.dravonia.booknovel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a day as "yyyy-MM-dd".
 */
public class TimeUtils {

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
