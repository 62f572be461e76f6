package com.dravonia.booknovel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the book server's times ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {

    /** The time, or now when it can't be read. */
    public static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}
