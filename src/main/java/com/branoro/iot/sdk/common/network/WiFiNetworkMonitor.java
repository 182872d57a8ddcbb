/*
 * Wraps WifiManager and ConnectivityManager to report Wi-Fi state and to join a given network;
 * NetworkMonitor creates it with its application context and ConnectivityManager. connectWiFi
 * builds a WifiConfiguration in createConfiguration, adds it or falls back to a saved one with the
 * same SSID, and enables it. It then polls every 500 ms until the current SSID matches, a
 * supplicant authentication error is seen, or 30 seconds pass, and returns one of the four
 * CONNECT_ codes.
 */
package com.branoro.iot.sdk.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.iot.sdk.common.utils.MideaUtils;

import java.util.List;

/**
 * WiFi状态查询与连接
 */
public class WiFiNetworkMonitor {

    public static final int CONNECT_SUCCESS = 0;
    public static final int CONNECT_FAILED = -1;
    public static final int CONNECT_TIMEOUT = -2;
    public static final int CONNECT_PASSWORD_WRONG = -3;

    private static final long CONNECT_TIMEOUT_MS = 30 * 1000;
    private static final long CHECK_INTERVAL_MS = 500;

    private final Context mContext;
    private final ConnectivityManager mConnectivityManager;
    private final WifiManager mWifiManager;

    WiFiNetworkMonitor(Context context, ConnectivityManager connectivityManager) {
        mContext = context;
        mConnectivityManager = connectivityManager;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    public WifiInfo getWiFiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public boolean isWiFiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    public boolean enableWiFi() {
        return mWifiManager.setWifiEnabled(true);
    }

    /**
     * WiFi网络是否已连接
     */
    public boolean isConnected() {
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * 当前的WiFi网络, 没有时为null
     */
    public Network getNetwork() {
        // Returns the first network whose capabilities include the Wi-Fi transport; a network
        // whose capabilities are null is skipped.
        for (Network network : mConnectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return network;
            }
        }
        return null;
    }

    /**
     * 连接指定的WiFi并等待连接结果(阻塞, 最长30秒), 不可在主线程调用
     *
     * @param ssid         WiFi名称
     * @param capabilities 安全方式, 即扫描结果的capabilities, 例如"[WPA2-PSK-CCMP]"; 空或"NONE"为开放网络
     * @param password     密码
     * @param bssid        指定接入点, 为null时不限
     * @return {@link #CONNECT_SUCCESS}, {@link #CONNECT_FAILED}, {@link #CONNECT_TIMEOUT}, {@link #CONNECT_PASSWORD_WRONG}
     */
    public int connectWiFi(String ssid, String capabilities, String password, String bssid) {
        // When the device is already on the requested SSID, no configuration is added and no
        // receiver is registered.
        if (isCurrentSSID(ssid)) {
            return CONNECT_SUCCESS;
        }
        // When addNetwork returns -1, a network already saved under the same SSID is used instead,
        // so its stored credentials apply rather than the password passed here.
        int netId = mWifiManager.addNetwork(createConfiguration(ssid, capabilities, password, bssid));
        if (netId == -1) {
            netId = findConfiguredNetworkId(ssid);
        }
        if (netId == -1) {
            return CONNECT_FAILED;
        }

        // A one-element array lets the anonymous receiver set a flag that the polling loop reads.
        final boolean[] authFailed = new boolean[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only an authentication error sets the flag; other supplicant state changes are
                // ignored.
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                    authFailed[0] = true;
                }
            }
        };
        // Registered before the network is enabled so an early authentication error is not missed;
        // the finally block unregisters it on every return path after this point.
        mContext.registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        try {
            // Passing true also disables the other configured networks, so the device moves to
            // this one.
            if (!mWifiManager.enableNetwork(netId, true)) {
                return CONNECT_FAILED;
            }
            mWifiManager.reconnect();
            // With a 30000 ms limit and 500 ms sleeps, the loop checks about 60 times.
            long deadline = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
            while (System.currentTimeMillis() < deadline) {
                // The password flag is checked before the SSID, so an authentication error seen in
                // the same interval wins over a match.
                if (authFailed[0]) {
                    return CONNECT_PASSWORD_WRONG;
                }
                if (isCurrentSSID(ssid)) {
                    return CONNECT_SUCCESS;
                }
                Thread.sleep(CHECK_INTERVAL_MS);
            }
            return CONNECT_TIMEOUT;
        } catch (InterruptedException ex) {
            return CONNECT_FAILED;
        } finally {
            mContext.unregisterReceiver(receiver);
        }
    }

    private boolean isCurrentSSID(String ssid) {
        WifiInfo info = getWiFiInfo();
        // Compares against the current connection's SSID after it passes through the utility SSID
        // parser; a null request or missing connection info never matches.
        return info != null && ssid != null && ssid.equals(MideaUtils.parseSSID(info.getSSID()));
    }

    private int findConfiguredNetworkId(String ssid) {
        List<WifiConfiguration> configurations = mWifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (ssid.equals(MideaUtils.parseSSID(configuration.SSID))) {
                    return configuration.networkId;
                }
            }
        }
        return -1;
    }

    /**
     * Picks the key setup from capabilities, upper-cased and checked for WEP before PSK or WPA:
     * "[WPA2-PSK-CCMP]" gives WPA_PSK with the password, "[WEP]" gives a WEP key in slot 0, and
     * null, empty or "NONE" give an open network.
     */
    private static WifiConfiguration createConfiguration(String ssid, String capabilities, String password, String bssid) {
        WifiConfiguration config = new WifiConfiguration();
        // The SSID and any key are wrapped in double quotes, which WifiConfiguration expects for
        // text values.
        config.SSID = "\"" + ssid + "\"";
        if (bssid != null) {
            config.BSSID = bssid;
        }
        String security = capabilities == null ? "" : capabilities.toUpperCase();
        if (security.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else if (security.contains("PSK") || security.contains("WPA")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
