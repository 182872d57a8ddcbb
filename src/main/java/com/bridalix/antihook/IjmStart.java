/*
 * Loads a native library and ties it to broadcasts within the app. init keeps the application
 * context, registers an IjmReceiver for the action "<package>.sendBroadcast" and then runs the
 * native go(). MSend broadcasts to that action, but only while the app seems to be in front. The
 * front app is found through the running-process list on API 21 and up, and through the top task
 * below that. Both init overloads must run before MSend, isTopActivity or unregister, which all
 * use the shared gContext.
 */
package com.bridalix.antihook;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;

public class IjmStart {

	static {
		System.loadLibrary("antihook");
	}

	private static Context gContext;

	/**
	 * Appended to the package name, so each app listens on its own action string.
	 */
	private static String ACTION_SEND = ".sendBroadcast";

	private static IjmReceiver receiver;

	public interface CallBack {

		public void callback(String attacktype);
	}

	private static native boolean go();

	private static native void onExit();

	public static boolean init(Context context) {
		return init(context, null);
	}

	/**
	 * The receiver is registered before go() runs, so broadcasts sent during the native startup
	 * already have a handler.
	 */
	public static boolean init(Context context, CallBack callBack) {
		gContext = context.getApplicationContext();

		receiver = new IjmReceiver(callBack);
		gContext.registerReceiver(receiver, new IntentFilter(gContext
				.getPackageName() + ACTION_SEND));

		return go();
	}

	public static void MSend(String apkpath, String attacktype) {
		Intent i = new Intent(gContext.getPackageName() + ACTION_SEND);
		i.putExtra("apkpath", apkpath);
		i.putExtra("attacktype", attacktype);

		if (isTopActivity()) {

			gContext.sendBroadcast(i);
		}

	}

	/**
	 * Unregistering a receiver that was never registered throws, so this requires an earlier init.
	 */
	public static void unregister() {
		gContext.unregisterReceiver(receiver);
		onExit();
	}

	/**
	 * Fails open: when the front component can't be found (null or an empty package), it reports
	 * true, so MSend still broadcasts.
	 */
	public static boolean isTopActivity() {
		ComponentName componentName = getTopPackageName();
		if (componentName == null) {
			return true;
		} else {
			String top_packageName = componentName.getPackageName();
			if (TextUtils.isEmpty(top_packageName)) {
				return true;
			}
			String mypackageName = gContext.getPackageName();
			if (top_packageName.equals(mypackageName)) {
				return true;
			}
			return false;
		}
	}

	public static ComponentName getTopPackageName() {
		try {
			ActivityManager mActivityManager = (ActivityManager) gContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			// From API 21, getRunningTasks no longer reports other apps' tasks, so this branch
			// scans the running processes instead.
			if (Build.VERSION.SDK_INT > 20) {
				Field processStateField = null;
				ActivityManager.RunningAppProcessInfo currentInfo = null;
				try {
					// Hidden field read by reflection; if the lookup fails, the field stays null,
					// each getInt below throws and is swallowed, and no process is chosen.
					processStateField = ActivityManager.RunningAppProcessInfo.class
							.getDeclaredField("processState");
				} catch (Exception e) {

				}
				List<ActivityManager.RunningAppProcessInfo> app = mActivityManager
						.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo appInfo : app) {
					if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appInfo.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {

						Integer state = null;
						try {
							state = processStateField.getInt(appInfo);
						} catch (Exception e) {

						}
						if (state != null
								&& (state == 2)) {
							currentInfo = appInfo;
							break;
						}

					}
				}

				if (currentInfo == null) {
					return null;
				}

				if (currentInfo.importanceReasonComponent != null) {
					return currentInfo.importanceReasonComponent;
				}
				// No component is given, so the process name stands in as the package, and
				// isTopActivity then compares that with its own package name.
				return new ComponentName(currentInfo.processName, "");
			}

			ComponentName componentName;
			componentName = mActivityManager.getRunningTasks(1).get(0).topActivity;
			return componentName;
		} catch (Exception e) {
			// Any failure, including an empty task list, returns null, which isTopActivity treats
			// as the app being in front.
			return null;
		}
	}
}
