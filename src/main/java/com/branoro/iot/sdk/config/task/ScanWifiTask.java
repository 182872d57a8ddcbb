/*
 * Gathers nearby Wi-Fi scan results, one per SSID, over a fixed time. call() registers a receiver
 * for scan-result broadcasts, then requests a scan about every 100 ms until cancel() or mTimeout
 * milliseconds (50000 by default) have passed, and unregisters in finally. The receiver copies
 * matching results from WifiManager into mScanResult, which call() returns as a list.
 */
package com.branoro.iot.sdk.config.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.task.SECancelableTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 扫描附近的WiFi设备
 *
 */

public class ScanWifiTask implements SECancelableTask<List<ScanResult>> {
    private final Context mContext;
    private int mTimeout;

    private WifiFilter mApFilter;
    private final Map<String, ScanResult> mScanResult;
    private volatile boolean mCanceled;

    /**
     * Registered without a Handler, so Android delivers onReceive on the main thread.
     */
    private BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                List<ScanResult> results = NetworkMonitor.getInstance().getWiFiNetworkMonitor().getWifiManager().getScanResults();
                // Each broadcast adds at most one new SSID: stored SSIDs are skipped and the loop
                // returns after the first accepted result.
                for (ScanResult result : results) {
                    if (mScanResult.containsKey(result.SSID)) {
                        continue;
                    }
                    if (mApFilter == null || mApFilter.accept(result)) {
                        mScanResult.put(result.SSID, result);
                        return;
                    }
                }
            }
        }
    };

    public ScanWifiTask(Context context) {
        mContext = context;
        mScanResult = new HashMap<String, ScanResult>();
        //默认50s超时
        mTimeout = 50000;
    }

    public ScanWifiTask setApFilter(WifiFilter wifiFilter){
        mApFilter = wifiFilter;
        return this;
    }

    public ScanWifiTask setTimeout(int timeout){
        mTimeout = timeout;
        return this;
    }

    @Override
    public List<ScanResult> call() {
        // The finally sets mCanceled, so a second call on the same instance skips scanning and
        // returns the earlier results again.
        if (!mCanceled) {
            long star = System.currentTimeMillis();
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                mContext.registerReceiver(mWifiStateReceiver, filter);
                while (!mCanceled) {
                    NetworkMonitor.getInstance().getWiFiNetworkMonitor().getWifiManager().startScan();
                    try {
                        TimeUnit.MILLISECONDS.sleep(100);
                        // Checked only after a completed sleep; with the 50000 ms default this
                        // allows at most about 500 scan requests.
                        if (System.currentTimeMillis() - star >= mTimeout) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is printed and the loop goes on, skipping this pass's
                        // timeout check.
                        e.printStackTrace();
                    }
                }
            } finally {
                mContext.unregisterReceiver(mWifiStateReceiver);
                mCanceled = true;
            }
        }
        return new ArrayList<ScanResult>(mScanResult.values());
    }

    @Override
    public void cancel() {
        // Ends the loop at its next check; the receiver stays registered until call() unregisters
        // it.
        mCanceled = true;
    }

    public interface WifiFilter {
        boolean accept(ScanResult scanResult);
    }
}
