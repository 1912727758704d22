/*
 * Stand-in for the maker's utility library (not served by any registry): dates for display.
 */
package br.com.apps.utils;

import java.text.DateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    public static Date now() {
        return new Date();
    }
}
