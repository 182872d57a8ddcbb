/*
 * Checks scanned QR-code text and derives a device hotspot name from it. Each method first strips
 * a trailing "&mode=1". getSSID may return a name ending in "_xxxx", the wildcard form the Wi-Fi
 * scan matching accepts.
 */
package com.branoro.bugu.utils;

import android.text.TextUtils;

public class QRCodeManager {

    private static final String MSC_TAG = "&mode=1";

    public static boolean isQRCodeValid(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }

        result = getQRCodeWithoutMode(result);

        // Lengths count after the suffix is removed; a 22-character code without "http:" passes,
        // and every other listed length must be an http link holding one of the markers.
        if (result.length() != 22
                && result.length() != 106 && result.length() != 61
                && result.length() != 64 && result.length() != 65
                && result.length() != 109 && result.length() != 70
                && result.length() != 69) {
            return false;
        }

        if (result.contains("http:")) {
            if (result.contains("cd=") || result.contains("id=info") || result.contains("v=1")) {
                return true;
            }

            return false;
        }

        if (result.length() != 22) {
            return false;
        }

        return true;
    }

    public static String getSSID(String result) {
        result = getQRCodeWithoutMode(result);
        if (result.length() == 106 || result.length() == 109) {
            // The hotspot name is the last 13 characters.
            return result.substring(result.length() - 13, result.length());
        } else if (result.length() == 61) {
            // Characters 48 and 49 go in the middle: "AB" there gives "bugu_ab_xxxx". Any other
            // length yields an empty name.
            return ("bugu_" + result.substring(48, 50) + "_xxxx").toLowerCase();
        }
        return "";
    }

    public static String getQRCodeWithoutMode(String result) {
        if (isQRCodeMSC(result)) {
            return result.substring(0, result.length() - MSC_TAG.length());
        }
        return result;
    }

    public static boolean isQRCodeMSC(String result) {
        return result.toLowerCase().endsWith(MSC_TAG);
    }
}
