/*
 * Process-wide singleton that turns the system connectivity broadcast into its own broadcast
 * carrying a connected flag and the active NetworkInfo. startMonitoring must run first: it stores
 * the application context, looks up ConnectivityManager, creates the shared WiFiNetworkMonitor and
 * registers the receiver. Before that, getNetworkInfo and getWiFiNetworkMonitor return null. All
 * of this state is set once under the instance lock.
 */
package com.branoro.iot.sdk.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听器.
 * <p>{@link #startMonitoring(Context)}后监听系统的网络变化, 每次变化发送广播
 * {@link #ACTION_NETWORK_STATE_CHANGED}, 附带是否已连接({@link #EXTRA_NETWORK_STATE})和当前网络信息({@link #EXTRA_NETWORK_INFO}).</p>
 */
public final class NetworkMonitor {

    public static final String ACTION_NETWORK_STATE_CHANGED = "com.seagle.android.net.monitor.ACTION_NETWORK_STATE_CHANGED";
    public static final String EXTRA_NETWORK_STATE = "networkState";
    public static final String EXTRA_NETWORK_INFO = "networkInfo";

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    private WiFiNetworkMonitor mWiFiNetworkMonitor;

    /**
     * Ignores the incoming intent's extras and reads the current active network instead, so the
     * flag is false both when there is no active network and when it is not connected.
     */
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = getNetworkInfo();
            Intent stateIntent = new Intent(ACTION_NETWORK_STATE_CHANGED);
            stateIntent.putExtra(EXTRA_NETWORK_STATE, networkInfo != null && networkInfo.isConnected());
            stateIntent.putExtra(EXTRA_NETWORK_INFO, networkInfo);
            context.sendBroadcast(stateIntent);
        }
    };

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    private NetworkMonitor() {
    }

    /**
     * 开始监听, 重复调用只有第一次生效
     */
    public synchronized void startMonitoring(Context context) {
        // mContext doubles as the started flag; it is set only here, so later calls are ignored
        // whatever context they pass.
        if (mContext != null) {
            return;
        }
        // The application context is kept so the singleton does not hold on to the caller's
        // shorter-lived context.
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWiFiNetworkMonitor = new WiFiNetworkMonitor(mContext, mConnectivityManager);
        mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 当前活动网络的信息, 无网络或未开始监听时为null
     */
    public synchronized NetworkInfo getNetworkInfo() {
        return mConnectivityManager != null ? mConnectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * WiFi监听器, 开始监听之前为null
     */
    public synchronized WiFiNetworkMonitor getWiFiNetworkMonitor() {
        return mWiFiNetworkMonitor;
    }
}
