/*
 * Stateless conversions between bytes and hex, decimal, binary and BCD text, and little-endian
 * numbers. Most text encoders build on byteToHexString and the private join. The device ID pair
 * hexToDecString and decToHexString build on hexStringToBytes, reverse and BigInteger, so each
 * undoes the other. Hex output is always upper case.
 */
package com.branoro.iot.sdk.common.utils;

import java.math.BigInteger;

/**
 * 字节、十六进制与数值之间的转换工具.
 * <p>设备协议中的多字节数值均为小端序(低字节在前), 设备ID亦按小端序的6个字节传输.</p>
 */
public final class Util {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 设备ID所占字节数
     */
    private static final int DEVICE_ID_LENGTH = 6;

    private Util() {
    }

    /**
     * 字节转为两位十六进制字符串, 例如 0x0A 为 "0A"
     */
    public static String byteToHexString(byte b) {
        // Masking after the shift handles negative bytes: 0xFA is -6, -6 >> 4 is -1, and -1 & 0x0F
        // is 15, so the result is "FA".
        return new String(new char[]{HEX_DIGITS[(b >> 4) & 0x0F], HEX_DIGITS[b & 0x0F]});
    }

    /**
     * 字节数组转为十六进制字符串(无分隔), null返回null
     */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(byteToHexString(b));
        }
        return sb.toString();
    }

    /**
     * 字节数组转为以空格分隔的十六进制字符串, 例如 "5A 5A 01"
     */
    public static String bytesToSpaceHexString(byte[] data) {
        return join(data, " ", "", true);
    }

    /**
     * 字节数组转为以逗号分隔、带0x前缀的十六进制字符串, 例如 "0x5A,0x5A"
     */
    public static String bytesToOXString(byte[] data) {
        return join(data, ",", "0x", true);
    }

    /**
     * 字节数组转为以逗号分隔的无符号十进制字符串, 例如 "90,90,1"
     */
    public static String bytesToDecString(byte[] data) {
        return join(data, ",", "", false);
    }

    /**
     * Shared by the three list formats; hex mode writes two upper-case digits per byte, and
     * decimal mode masks with 0xFF so that 0xFF prints as 255 rather than -1.
     */
    private static String join(byte[] data, String split, String prefix, boolean hex) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(split);
            }
            sb.append(prefix).append(hex ? byteToHexString(data[i]) : String.valueOf(data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 逗号分隔的十进制字符串转为字节数组, 为{@link #bytesToDecString(byte[])}的逆运算
     */
    public static byte[] decStringToBytes(String decString) {
        if (decString == null || decString.trim().length() == 0) {
            return null;
        }
        // Each item is trimmed, parsed as a decimal int, then cast, so "255" becomes the byte -1
        // and a blank item throws NumberFormatException.
        String[] items = decString.split(",");
        byte[] result = new byte[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = (byte) Integer.parseInt(items[i].trim());
        }
        return result;
    }

    /**
     * 十六进制字符串(大小写均可)转为字节数组; null、空串、奇数长度或非法字符返回null
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() == 0 || hexString.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Character.digit returns -1 for anything that is not a hex digit, which is how
            // invalid input is caught; e.g. "0a" gives hi 0 and lo 10, the byte 0x0A.
            int hi = Character.digit(hexString.charAt(i * 2), 16);
            int lo = Character.digit(hexString.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }

    /**
     * 以指定分隔符分隔的十六进制字符串转为字节数组, 例如 ("5a,5a,01", ",")
     */
    public static byte[] hexStringWithSplitToBytes(String hexString, String split) {
        if (hexString == null || hexString.trim().length() == 0) {
            return null;
        }
        // The separator is a regular expression for String.split, so a separator such as "." or
        // "|" must be escaped.
        String[] items = hexString.split(split);
        byte[] result = new byte[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = (byte) Integer.parseInt(items[i].trim(), 16);
        }
        return result;
    }

    /**
     * 小端序字节数组(最多4字节)转为整数, 例如 {0x34, 0x12} 为 0x1234
     */
    public static int bytesToInt(byte[] data) {
        int value = 0;
        // Walks from the last used byte down so the first byte ends in the low bits: {0x34, 0x12}
        // gives 0x12 and then 0x1234; bytes past the fourth are ignored.
        for (int i = Math.min(data.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /**
     * 整数转为4字节小端序数组
     */
    public static byte[] intToBytes(int value) {
        // e.g. 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * 2字节小端序数组转为short
     */
    public static short byteToShort(byte[] data) {
        return (short) ((data[0] & 0xFF) | ((data[1] & 0xFF) << 8));
    }

    /**
     * short转为2字节小端序数组
     */
    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * 小端序十六进制设备ID转为十进制字符串, 例如 "010000000000" 为 "1"
     */
    public static String hexToDecString(String hexString) {
        byte[] data = hexStringToBytes(hexString);
        if (data == null) {
            return null;
        }
        // Signum 1 keeps a top byte of 0x80 or more positive; e.g. "000100000000" reverses to
        // 0x0100 and gives "256".
        return new BigInteger(1, reverse(data)).toString();
    }

    /**
     * 十进制设备ID转为小端序十六进制字符串(至少6字节), 为{@link #hexToDecString(String)}的逆运算
     */
    public static String decToHexString(String decString) {
        // toByteArray may put a 0x00 sign byte in front, which start skips; e.g. "255" gives
        // {0x00, 0xFF} and then "FF0000000000".
        byte[] bigEndian = new BigInteger(decString.trim()).toByteArray();
        int start = (bigEndian.length > 1 && bigEndian[0] == 0) ? 1 : 0;
        // Short values are padded with zero bytes at the end up to 6 bytes, while longer values
        // keep their full length.
        int length = Math.max(bigEndian.length - start, DEVICE_ID_LENGTH);
        byte[] littleEndian = new byte[length];
        for (int i = start; i < bigEndian.length; i++) {
            // Byte i of the big-endian array goes to position length-1-i, so 256 = {0x01, 0x00}
            // becomes {0x00, 0x01, 0, 0, 0, 0}, written "000100000000".
            littleEndian[bigEndian.length - 1 - i] = bigEndian[i];
        }
        return bytesToHexString(littleEndian);
    }

    private static byte[] reverse(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[data.length - 1 - i];
        }
        return result;
    }

    /**
     * 取每个整数的低8位拼成十六进制字符串
     */
    public static String intArrayToHexString(int[] data) {
        return bytesToHexString(intArrayToByteArray(data));
    }

    /**
     * 取每个整数的低8位组成字节数组
     */
    public static byte[] intArrayToByteArray(int[] data) {
        if (data == null) {
            return null;
        }
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) data[i];
        }
        return result;
    }

    /**
     * MAC地址字符串("aa:bb:cc:dd:ee:ff")转为6字节数组, 顺序与书写顺序相同
     */
    public static byte[] getMacBytes(String mac) {
        String[] items = mac.split(":");
        byte[] result = new byte[6];
        // Each part is parsed as hex; fewer than six parts leave the remaining bytes at 0, and
        // extra parts are ignored.
        for (int i = 0; i < items.length && i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(items[i], 16);
        }
        return result;
    }

    /**
     * 字节转为8位二进制字符串, 高位在前, 例如 0x05 为 "00000101"
     */
    public static String byteToBit(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 0x01);
        }
        return sb.toString();
    }

    /**
     * 二进制字符串(最多8位)转为字节, 例如 "00101101" 为 45
     */
    public static byte decodeBinaryString(String bits) {
        // Parses as an int and keeps the low 8 bits, so "11111111" gives 255, which casts to -1.
        return (byte) Integer.parseInt(bits, 2);
    }

    /**
     * BCD码转为数字字符串, 每个字节两位数字, 高半字节在前, 例如 {0x12, 0x34} 为 "1234"
     */
    public static String bcd2Str(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append((b >> 4) & 0x0F).append(b & 0x0F);
        }
        return sb.toString();
    }
}
