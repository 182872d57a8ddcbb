/*
 * Reads the phone's current Wi-Fi connection from the network monitor and formats it for error
 * reports, and converts a radio frequency in MHz to a Wi-Fi channel number.
 */
package com.branoro.iot.sdk.common.utils;

import android.net.wifi.WifiInfo;

import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.network.WiFiNetworkMonitor;

/**
 * 当前WiFi信息工具
 */
public final class WifiInfoUtil {

    private WifiInfoUtil() {
    }

    /**
     * 当前连接的WiFi信息(SSID、BSSID、信号强度、频率), 用于配网失败时的错误上报; 未连接时返回空串
     */
    public static String getCurrentInfo() {
        WiFiNetworkMonitor monitor = NetworkMonitor.getInstance().getWiFiNetworkMonitor();
        WifiInfo info = monitor != null ? monitor.getWiFiInfo() : null;
        // A missing monitor and a missing connection both yield an empty string rather than null,
        // so callers can append the result directly.
        if (info == null) {
            return "";
        }
        return "ssid=" + MideaUtils.parseSSID(info.getSSID())
                + ",bssid=" + info.getBSSID()
                + ",rssi=" + info.getRssi()
                + ",frequency=" + info.getFrequency();
    }

    /**
     * 由频率(MHz)计算信道: 2.4G为1~14, 5G为36~165; 未知频率返回0
     */
    public static int getChannelByFrequency(int frequency) {
        // Channel 14 sits 12 MHz above channel 13 instead of 5 MHz, so it cannot come from the
        // formula below.
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency < 2484) {
            // 2.4 GHz channels are spaced 5 MHz apart from 2412 for channel 1, e.g. 2437 gives
            // (2437 - 2407) / 5 = 6.
            return (frequency - 2407) / 5;
        } else if (frequency >= 5170 && frequency <= 5825) {
            // For example 5180 gives (5180 - 5000) / 5 = 36 and 5825 gives 165; integer division
            // truncates a frequency that lies off the 5 MHz grid.
            return (frequency - 5000) / 5;
        }
        // A frequency outside both bands, including 0 when none is known, yields 0.
        return 0;
    }
}
