/*
 * Byte helpers for the secure transport. Hex conversion is handed straight to Util, and the two
 * array routines below build new results without changing their inputs.
 */
package com.branoro.iot.sdk.local.secsmarts.utils;

import com.branoro.iot.sdk.common.utils.Util;

/**
 * 安全传输用的字节工具; 十六进制转换与{@link Util}相同
 */
public class SstUtil {

    public static byte[] hexStringToBytes(String hexString) {
        return Util.hexStringToBytes(hexString);
    }

    public static String bytesToHexString(byte[] data) {
        return Util.bytesToHexString(data);
    }

    /**
     * 逐字节异或, 结果长度为两者中较短的长度
     */
    public static byte[] oR(byte[] a, byte[] b) {
        // The result is sized to the shorter input, so the extra bytes of the longer array are
        // dropped. For example, inputs of 4 and 6 bytes give 4 bytes, and an empty input gives an
        // empty result.
        byte[] result = new byte[Math.min(a.length, b.length)];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (a[i] ^ b[i]);
        }
        return result;
    }

    /**
     * data是否以expected开头(长度相同时即为相等)
     */
    public static boolean compareBytes(byte[] expected, byte[] data) {
        // A null on either side gives false, not an exception; an empty expected array matches any
        // non-null data.
        if (expected == null || data == null || data.length < expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] != data[i]) {
                return false;
            }
        }
        return true;
    }
}
