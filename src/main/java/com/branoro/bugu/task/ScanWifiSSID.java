/*
 * Searches Wi-Fi scan results for one access point, by exact name or by a name ending in four
 * wildcard characters, and reports the match or a failure through onScanListener. The constructor
 * registers a scan-results receiver and posts the first SCAN_START. The main-looper handler starts
 * each scan, and the receiver either finishes or schedules the next SCAN_START. Every finish path
 * clears pending messages and unregisters the receiver before calling the listener.
 */
package com.branoro.bugu.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.regex.Pattern;

/**
 * mSSID为空时不匹配扫描结果
 * 未找到时1.5s后重新扫描
 */

public class ScanWifiSSID {
    /**
     * The constructor's message starts scan 1 and each unmatched result adds one more, so at most
     * ten scans start; the next SCAN_START after that reports failure.
     */
    public static final int TIME_COUNT = 10;//最大扫描次数

    public static final int SCAN_START = 0;//开始扫描

    public static final int ERROR_SSID_NOT_FIND = 1;//没有扫描到热点
    public static final int ERROR_PERMISSION_DENIED = 2;//权限被禁止

    private WifiManager mWifiManager = null;
    private WifiReceiver mWifiReceiver;

    private onScanListener mListener;
    private Context mContext;
    private String mSSID;

    /**
     * Read only when a SCAN_START is handled, so stop() takes effect at the next retry, which then
     * reports onFailed(ERROR_SSID_NOT_FIND); a match arriving first still reports success.
     */
    private boolean mIsCancel = false;

    private int mCount = 0;

    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SCAN_START) {
                if (mCount < TIME_COUNT && !mIsCancel) {
                    mCount++;
                    mWifiManager.startScan();
                } else {//超时或已取消
                    Log.i("ScanWifiSSID", "onFailed mSSID:" + mSSID);
                    mHandler.removeCallbacksAndMessages(null);
                    mContext.unregisterReceiver(mWifiReceiver);
                    mListener.onFailed(ERROR_SSID_NOT_FIND);
                }
            }
            return true;
        }
    });

    public ScanWifiSSID(Context context, String ssid, onScanListener listener) {
        mListener = listener;
        mSSID = ssid;
        mContext = context.getApplicationContext();

        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mWifiReceiver = new WifiReceiver();
        // Registered before the first SCAN_START is posted so the broadcast from that first scan
        // is not missed.
        mContext.registerReceiver(mWifiReceiver, intentFilter);

        mCount = 0;
        mHandler.sendEmptyMessage(SCAN_START);
    }

    public void stop() {
        mIsCancel = true;
    }

    class WifiReceiver extends BroadcastReceiver {
        // 当有扫描结果的时候回调
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts from scans started elsewhere also arrive here, and each one that
                // finds no match posts another SCAN_START.
                List<ScanResult> scanList = mWifiManager.getScanResults();
                ScanResult finalResult = null;
                if (mSSID == null) {
                    return;
                }

                // A trailing "_xxxx" becomes the regex "_....", matching any four characters. For
                // example "bugu_ab_xxxx" matches "BUGU_AB_12CD". The rest of mSSID is matched
                // literally.
                String match = Pattern.quote(mSSID.toLowerCase()).replace("_xxxx", "\\E_....\\Q");
                for (ScanResult scanResult : scanList) {
                    if (mSSID.endsWith("_xxxx")) {
                        if (scanResult.SSID.toLowerCase().matches(match)) {
                            // Among pattern matches the strongest signal wins; with equal level
                            // the earlier result is kept.
                            if (finalResult == null) {
                                finalResult = scanResult;
                            } else if (scanResult.level > finalResult.level) {
                                finalResult = scanResult;
                            }
                        }
                    } else {
                        // Exact names match case-insensitively, and the first hit ends the loop.
                        if (scanResult.SSID.equalsIgnoreCase(mSSID)) {
                            Log.i("ScanWifiSSID", "onSuccess mSSID:" + mSSID + " SSID:" + scanResult.SSID);
                            finalResult = scanResult;
                            break;
                        }
                    }
                }

                if (finalResult == null) {//如果没有找到
                    // Retry after 1.5 s; the handler decides whether the scan limit or stop() ends
                    // the search instead.
                    mHandler.sendEmptyMessageDelayed(SCAN_START, 1500);
                } else {
                    // Pending retries are dropped before the callback so no later SCAN_START
                    // reports a failure after success.
                    mContext.unregisterReceiver(mWifiReceiver);
                    mHandler.removeCallbacksAndMessages(null);
                    mListener.onSuccess(finalResult);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                // getScanResults throws this when the app lacks the needed permission; the search
                // ends with ERROR_PERMISSION_DENIED and no retry.
                mHandler.removeCallbacksAndMessages(null);
                mContext.unregisterReceiver(mWifiReceiver);
                mListener.onFailed(ERROR_PERMISSION_DENIED);
            }
        }
    }

    public interface onScanListener {
        void onSuccess(ScanResult scanResult);

        void onFailed(int errorCode);
    }
}
