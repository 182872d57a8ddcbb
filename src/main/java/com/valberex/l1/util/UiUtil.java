package com.valberex.l1.util;

import android.content.Context;

public class UiUtil {

    /**
     * The status bar height in pixels from the system dimension, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds half up for positive values: 30 px at density 2.0 gives 15 dp, and 31
        // px gives 16.
        return (int) (pxValue / scale + 0.5f);
    }
}
