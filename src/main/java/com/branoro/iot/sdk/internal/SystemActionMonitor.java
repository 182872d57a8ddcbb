/*
 * Ties LAN device discovery to whether the app is in the foreground and whether Wi-Fi or Ethernet
 * is connected. The constructor registers for Application activity callbacks; startMonitor starts
 * NetworkMonitor, records the current LAN state and registers this object for the network-state
 * broadcast; stopMonitor undoes the registration and clears the state. The first resume after
 * being in the background starts broadcast scanning and submits a LAN scan task, but only if
 * monitoring has started and the LAN is up. Stopping the last visible activity, or losing the
 * network, stops scanning. The flags are volatile because the callbacks read them without the lock
 * that guards start and stop.
 */
package com.branoro.iot.sdk.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.task.SETask;
import com.branoro.iot.sdk.config.task.ScanLanDeviceTask;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 系统行为监听器.<br>
 * 该类属于SDK内部类，不对外开放.<br>
 * 用户监听Application的生命周期，设备可局域网连接状况以及网络变化等.
 */
public class SystemActionMonitor extends BroadcastReceiver
    implements Application.ActivityLifecycleCallbacks {

  /**
   * A soft reference lets the collector drop the monitor under memory pressure. getInstance then
   * builds a fresh one.
   */
  private static SoftReference<SystemActionMonitor> sMonitorSoftReference;

  private Application mApplication;

  private NetworkMonitor mNetMonitor;

  /**
   * Makes startMonitor and stopMonitor idempotent. A second start before a stop does nothing.
   */
  private volatile boolean mStarted;

  private volatile boolean mLanConnected;

  /**
   * Stays true from the first resume until the app leaves the foreground. For example, if activity
   * A resumes and then opens B, B's resume does not start a second scan.
   */
  private volatile boolean mResumed;

  /**
   * 获取静态实例.
   *
   * @param context 上下文引用.
   * @return 静态实例.
   */
  public static synchronized SystemActionMonitor getInstance(Context context) {
    SystemActionMonitor monitor = null;
    if (sMonitorSoftReference != null) {
      monitor = sMonitorSoftReference.get();
    }
    if (monitor == null) {
      monitor = new SystemActionMonitor(context);
      sMonitorSoftReference = new SoftReference<>(monitor);
    }
    return monitor;
  }

  /**
   * 初始化参数.
   *
   * @param context 上下文引用.
   */
  private SystemActionMonitor(Context context) {
    // Using the application context keeps the monitor from holding an Activity. The cast requires
    // that the context's application context is an Application.
    mApplication = (Application) context.getApplicationContext();
    mApplication.registerActivityLifecycleCallbacks(this);
    mStarted = false;
    mLanConnected = false;
    mResumed = false;
  }

  /**
   * 开始监听.
   * <p>会在App启动与局域网连接成功后开始扫描设备，当App退到后台或者局域网断开后停止扫描设备.<br>
   */
  public synchronized void startMonitor() {
    if (!mStarted) {
      mStarted = true;
      mNetMonitor = NetworkMonitor.getInstance();
      mNetMonitor.startMonitoring(mApplication);
      NetworkInfo networkInfo = mNetMonitor.getNetworkInfo();
      // Only Wi-Fi or Ethernet that is actually connected counts as LAN. Mobile data, or a null
      // NetworkInfo, gives false.
      mLanConnected = isWifiOrWireNet(networkInfo) && networkInfo.isConnected();
      IntentFilter filter =
          new IntentFilter("com.seagle.android.net.monitor.ACTION_NETWORK_STATE_CHANGED");
      mApplication.registerReceiver(this, filter);
      if (isAppOnForeground()) {
        if (mLanConnected) {
        }
      }
    }
  }

  /**
   * 停止监听.
   */
  public synchronized void stopMonitor() {
    if (mStarted) {
      // With the field null, a later onActivityResumed reads no network info and treats the LAN as
      // down.
      mNetMonitor = null;
      mApplication.unregisterReceiver(this);
      mStarted = false;
      mLanConnected = false;
    }
  }

  /**
   * 判断当先应用是否在前台.
   *
   * @return True代表应用在前台，否则不在前台.
   */
  private boolean isAppOnForeground() {
    // Looks for a running process named like the package that has IMPORTANCE_FOREGROUND. A null
    // service or a null process list yields false.
    ActivityManager activityManager =
        (ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = mApplication.getPackageName();

    if (activityManager != null) {
      List<ActivityManager.RunningAppProcessInfo> appProcesses =
          activityManager.getRunningAppProcesses();
      if (appProcesses == null) {
        return false;
      }

      for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        if (appProcess.processName.equals(packageName)
            && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          return true;
        }
      }
    }

    return false;
  }

  private boolean isWifiOrWireNet(NetworkInfo networkInfo) {
    return networkInfo != null && (ConnectivityManager.TYPE_WIFI == networkInfo.getType() || ConnectivityManager.TYPE_ETHERNET == networkInfo.getType());
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (!mResumed) {
      mResumed = true;
      // 未开始监听或已停止监听时没有网络监听器
      NetworkMonitor netMonitor = mNetMonitor;
      // The field is copied to a local first, so a concurrent stopMonitor that nulls it cannot
      // cause a failure between the check and the use.
      NetworkInfo networkInfo = netMonitor != null ? netMonitor.getNetworkInfo() : null;
      mLanConnected = isWifiOrWireNet(networkInfo) && networkInfo.isConnected();
      if (mStarted) {
        if (mLanConnected) {
          DeviceBroadcastManager.getInstance().startScanDevice(mApplication);
          // Besides the broadcast scan, a one-off LAN scan task is submitted with a timeout of
          // 5000.
          ScanLanDeviceTask scanLanDeviceTask = new ScanLanDeviceTask(mApplication);
          scanLanDeviceTask.setTimeout(5000);
          new SETask<>(scanLanDeviceTask).submit(null);
        }
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {
    // This runs for every stopped activity, but only when the process is no longer foreground does
    // it reset mResumed and stop scanning. Switching between the app's own activities leaves
    // scanning on.
    if (!isAppOnForeground()) {
      mResumed = false;
      DeviceBroadcastManager.getInstance().stopScanDevice();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.seagle.android.net.monitor.ACTION_NETWORK_STATE_CHANGED".equalsIgnoreCase(action)) {
      // A missing extra defaults to false, which is handled as a disconnect.
      boolean connect = intent.getBooleanExtra("networkState",
          false);
      if (connect) {
        NetworkInfo networkInfo =
            intent.getParcelableExtra("networkInfo");
        mLanConnected = isWifiOrWireNet(networkInfo) && networkInfo.isConnected();
        // A reconnect restarts only the broadcast scan and submits no LAN scan task. It does so
        // only while monitoring is started and the app is resumed.
        if (mStarted && mResumed) {
          DeviceBroadcastManager.getInstance().startScanDevice(context);
        }
      } else {
        // A disconnect stops scanning whether or not monitoring is started or the app is in the
        // foreground.
        mLanConnected = false;
        DeviceBroadcastManager.getInstance().stopScanDevice();
      }
    }
  }
}
