package com.valberex.l1.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats epoch milliseconds in the phone's time zone, e.g. "2020-05-01 09:30".
     */
    public static String getFormatedDateString(long millis) {
        // A new formatter per call, because SimpleDateFormat is not safe to share between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
