/*
 * Static helpers that build device IDs, access-point SSIDs and display names from a device serial
 * number, read fields out of QR-code URLs, and tidy SSID and ID strings. parseURL is the shared
 * parser: getCryptSNFromQRCode and isQrCodeValid read the map it returns. createDeviceName and
 * getDeviceTypeFromSSID share getDevTypeFromSSID, which takes the middle field of an
 * underscore-separated SSID. No state is kept between calls.
 */
package com.branoro.iot.sdk.common.utils;

import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MideaUtils {

    /**
     * Builds the ID as the hex form of the bytes of sn.hashCode(), then the type with any "0x"
     * removed, then "FF". A null or empty sn gives twelve zeros. An empty type is taken from sn
     * characters 4 and 5, so sn then needs at least six characters.
     */
    public static String createDeviceID(String sn, String devicesType) {

        StringBuilder sb = new StringBuilder("");
        if (TextUtils.isEmpty(sn)) {
            sb.append("000000000000");
            return sb.toString();
        } else {
            if (TextUtils.isEmpty(devicesType)) {
                devicesType = sn.substring(4, 6);
            }

            String twoMacAddress = Util.bytesToHexString(Util.intToBytes(sn.hashCode()));
            devicesType = devicesType.replace("0x", "");
            sb.append(twoMacAddress).append(devicesType).append("FF");
            return sb.toString();
        }
    }

    /**
     * Example: type "0xAC" and sn "0000AC12345678" (length 14) give substring(6, 10) = "1234", so
     * the result is "bugu_AC_1234". The serial must be at least eight characters long.
     */
    public static String createDeviceSSID(String devSN, String devType) {
        if (TextUtils.isEmpty(devSN) || TextUtils.isEmpty(devType)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        }

        int totalLength = devSN.length();
        return String.format("bugu_%s_%s", devType.replace("0x", ""), devSN.substring(totalLength - 8, totalLength - 4));
    }

    /**
     * With a serial, the name is defaultName (or sn characters 4-5) plus the same four serial
     * characters that createDeviceSSID uses. Without one, the type comes from the middle field of
     * a three-field SSID and the last four SSID characters are appended, so "bugu_AC_1234" gives
     * "AC1234". Any other SSID shape returns null.
     */
    public static String createDeviceName(String defaultName, String sn, String ssid) {

        if (!TextUtils.isEmpty(sn)) {
            String devType = sn.substring(4, 6);
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("%s%s",
                    TextUtils.isEmpty(defaultName) ? devType : defaultName,
                    sn.substring(sn.length() - 8, sn.length() - 4)));
            return sb.toString();
        } else {
            String deviceType = getDevTypeFromSSID(ssid);
            if (!TextUtils.isEmpty(deviceType)) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("%s%s",
                        TextUtils.isEmpty(defaultName) ? deviceType : defaultName,
                        ssid.substring(ssid.length() - 4, ssid.length())));
                return sb.toString();
            } else {
                return null;
            }
        }
    }

    /**
     * "cd" wins over "id". An "id" value loses its first four characters, an empty one yields
     * null, and a code with neither key returns null.
     */
    public static String getCryptSNFromQRCode(String qrCodeString) {
        if (TextUtils.isEmpty(qrCodeString)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        }

        String devCryptSN = null;
        Map<String, String> qrCodeParamMap = MideaUtils.parseURL(qrCodeString);

        if (qrCodeParamMap.containsKey("cd")) {
            devCryptSN = qrCodeParamMap.get("cd");
        } else if (qrCodeParamMap.containsKey("id")) {
            devCryptSN = qrCodeParamMap.get("id");

            if (TextUtils.isEmpty(devCryptSN)) {
                devCryptSN = null;
            } else {
                devCryptSN = devCryptSN.substring(4);
            }
        }

        return devCryptSN;
    }

    /**
     * SSIDs starting with "midea" carry the type at characters 6-7, after the separator at index
     * 5. Others fall back to the middle of three underscore fields. Both forms get a "0x" prefix,
     * and null is returned when neither matches.
     */
    public static String getDeviceTypeFromSSID(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("SSID is null");
        }

        if (ssid.startsWith("midea")) {
            return "0x" + ssid.substring(6, 8);
        }

        String devType = getDevTypeFromSSID(ssid);
        if (!TextUtils.isEmpty(devType)) {
            return "0x" + devType;
        }

        return null;
    }

    /**
     * Returns the middle field only when the SSID splits into exactly three parts on '_'.
     */
    private static String getDevTypeFromSSID(String ssid) {

        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        String[] results = ssid.split("_");
        if (results.length == 3) {
            return results[1];
        } else {
            return null;
        }
    }

    /**
     * The part before the first '?' is stored under "urlPath", and each '&'-separated pair after
     * it becomes a key; a repeated key keeps its last value. "a=1&b&c=2=3" yields a="1" and b="",
     * and drops c because it splits into three parts. Empty input returns an empty map.
     */
    public static Map<String, String> parseURL(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("?");
            if (index == -1) {
                params.put("urlPath", url);
            } else {
                params.put("urlPath", url.substring(0, index));
                String paramString = url.substring(index + 1);
                if (!TextUtils.isEmpty(paramString)) {
                    String[] paramArray = paramString.split("&");
                    for (String param : paramArray) {
                        String[] strArray = param.split("=");
                        if (strArray.length <= 2) {
                            String name = strArray[0];
                            String value = "";
                            if (strArray.length == 2) {
                                value = strArray[1];
                            }
                            params.put(name, value);
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * Throws on empty input, whereas the adapter's getQrCodeConfigType returns TYPE_NONE for it.
     */
    public static boolean isQrCodeValid(String qrCodeString) {
        if (TextUtils.isEmpty(qrCodeString)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        }

        Map<String, String> qrCodeParamMap = MideaUtils.parseURL(qrCodeString);

        return qrCodeParamMap.containsKey("urlPath") &&
                qrCodeParamMap.get("urlPath").contains("qrcode.vendor.example");
    }

    public static boolean isMainThread() {
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    /**
     * Only 12-character IDs go through Util.hexToDecString; any other length is returned
     * unchanged.
     */
    public static String getDecDeviceID(String deviceId) {

        if (deviceId.length() == 12) {
            return Util.hexToDecString(deviceId);
        } else {
            return deviceId;
        }

    }

    /**
     * Strips one pair of surrounding double quotes; any other string comes back as given.
     */
    public static String parseSSID(String ssid) {
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    /**
     * The two arguments fill the query string in order, exactly as passed.
     */
    public static String createSubAccountBindQRCode(String subAccount, String uuid) {
        String formatStr = "http://iot.sample.example/downloads/app?subAccount=%s&uuid=%s";
        return String.format(formatStr, subAccount, uuid);
    }
}
