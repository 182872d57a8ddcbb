package com.valberex.l1.util;

/**
 * Drops repeated taps: one window shared by every command of the plug-in.
 */
public class ClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    /**
     * True when the previous accepted tap was less than 500 ms ago; an accepted tap starts a new
     * window, a dropped one does not.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A clock set backwards makes the difference negative, so taps stay dropped until 500 ms
        // past the last accepted one.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
