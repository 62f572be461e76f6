package com.dravonia.booknovel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text for the screens, such as a word count in units of ten thousand.
 */
public class NumberUtils {

    /**
     * value divided by unit, to the given decimal places, trailing zeros dropped: ("36000",
     * "10000", 1) gives "3.6". Throws IllegalAccessException when either is not a number.
     */
    public static String formatNumber(String value, String unit, int scale) throws IllegalAccessException {
        try {
            return new BigDecimal(value).divide(new BigDecimal(unit), scale, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException | ArithmeticException e) {
            throw new IllegalAccessException("not a number: " + value);
        }
    }
}
