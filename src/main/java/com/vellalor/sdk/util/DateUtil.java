/*
 * Formats epoch milliseconds as local date-time text.
 */
package com.vellalor.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Milliseconds to "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    public static String getDateToString(long time) {
        // A new formatter is made for each call because SimpleDateFormat isn't thread-safe. In
        // UTC, 0 gives "1970-01-01 00:00:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
