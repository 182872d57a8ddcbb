/*
 * Gates Android logging behind one static switch: each level method writes with the tag prefixed
 * by "TUTK_", and only while the flag is on.
 */
package com.tutk.utils;

import android.util.Log;

/**
 * 自定义的 Log 打印工具
 *
 */
@SuppressWarnings("ALL")
public class LogUtils {

	/**
	 * Starts true and is shared process-wide, so a single setDebugMode(false) silences all four
	 * levels at once.
	 */
	private static boolean debugMode = true;

	/**
	 * 获取默认的DebugMode 不会每次都记得去置成false
	 */
	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode) {
		LogUtils.debugMode = debugMode;
	}

	public static void I(String tag, String msg) {
		if (isDebugMode()) {
			Log.i("TUTK_" + tag, msg);
		}
	}

	public static void D(String tag, String msg) {
		if (isDebugMode()) {
			Log.d("TUTK_" + tag, msg);
		}
	}

	public static void W(String tag, String msg) {
		if (isDebugMode()) {
			Log.w("TUTK_" + tag, msg);
		}
	}

	public static void E(String tag, String msg) {
		if (isDebugMode()) {
			Log.e("TUTK_" + tag, msg);
		}
	}

}
