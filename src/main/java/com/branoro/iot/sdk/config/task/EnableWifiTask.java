/*
 * Turns on the phone's Wi‑Fi if needed and blocks the calling thread until it reports enabled, the
 * timeout passes or the task is canceled. call returns 0 when Wi‑Fi ends up enabled, 1 on timeout
 * or an exception during the wait, and 2 when the task was canceled beforehand or the enable
 * request was refused.
 */
package com.branoro.iot.sdk.config.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.task.SECancelableTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 开启手机WiFi并等待其启用的任务
 */
public class EnableWifiTask implements SECancelableTask<Integer> {

    private static final int ERROR_CODE_TIMEOUT = 1;
    private static final int ERROR_CODE_FAILED = 2;

    public static final int SUCCESS_CODE = 0;

    private Context mContext;
    /**
     * Count of one: released by the receiver on the enabled broadcast or by cancel; once released
     * it stays open.
     */
    private final CountDownLatch mLatch;
    private int mTimeout;
    private volatile boolean mCanceled;

    private BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mCanceled) {
                String action = intent.getAction();
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                    if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
                        mLatch.countDown();
                    }
                }
            }
        }
    };

    public EnableWifiTask(Context context) {
        this.mContext = context.getApplicationContext();
        this.mLatch = new CountDownLatch(1);
        // Default wait of 50 000 ms; setTimeout replaces it, also in milliseconds.
        this.mTimeout = 50 * 1000;
    }

    public EnableWifiTask setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    @Override
    public void cancel() {
        mCanceled = true;
        // Releasing the latch wakes a waiting call at once instead of letting it run to the
        // timeout.
        mLatch.countDown();
    }

    @Override
    public Integer call() {
        if (mCanceled) {
            return ERROR_CODE_FAILED;
        }
        if (NetworkMonitor.getInstance().getWiFiNetworkMonitor().isWiFiEnabled()) {
            return SUCCESS_CODE;
        } else {
            if (NetworkMonitor.getInstance().getWiFiNetworkMonitor().enableWiFi()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                // The receiver is registered only after the enable request succeeds, and the
                // finally block unregisters it on every exit from the wait.
                mContext.registerReceiver(mWifiStateReceiver, filter);
                try {
                    mLatch.await(mTimeout, TimeUnit.MILLISECONDS);
                    // The state is checked again because the latch also opens on cancel and await
                    // returns after the timeout; for example a cancel while Wi‑Fi is still off
                    // yields 1, not 2.
                    if (NetworkMonitor.getInstance().getWiFiNetworkMonitor().isWiFiEnabled()) {
                        return SUCCESS_CODE;
                    } else {
                        return ERROR_CODE_TIMEOUT;
                    }
                } catch (Exception e) {
                    return ERROR_CODE_TIMEOUT;
                } finally {
                    mContext.unregisterReceiver(mWifiStateReceiver);
                }
            } else {
                //手机开启Wifi出了异常
                return ERROR_CODE_FAILED;
            }
        }
    }
}
