/*
 * Formats the current time to the millisecond in the default locale, creating a new
 * SimpleDateFormat on each call because that class is not thread-safe.
 */
package com.branoro.iot.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 当前时间, 格式与设备上报的时间戳相同: "yyyy-MM-dd HH:mm:ss:SSS"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
    }
}
