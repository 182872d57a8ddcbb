// Stand-in for Alibaba Cloud push's StringUtil (com.alibaba.sdk.android.ams, not on Maven Central).
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {
    /** True for null, "" or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
