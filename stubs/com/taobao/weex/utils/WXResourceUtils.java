// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {
    /** The colour a "#RRGGBB"/"#AARRGGBB"/name string stands for, else defaultColor. */
    public static int getColor(String color, int defaultColor) {
        try {
            // Short "#RGB" and rgb() strings give defaultColor here; Weex parses them.
            return Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }
}
