package com.branoro.baselib.utils

/**
 * Byte/hex conversions for the Bluetooth bridge (two hex digits per byte).
 */
object ConvertUtils {
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun bytes2HexString(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // shr comes before and, and the mask drops the sign bits, e.g. byte -1 gives "FF".
            sb.append(HEX_DIGITS[b.toInt() shr 4 and 0x0f]).append(HEX_DIGITS[b.toInt() and 0x0f])
        }
        return sb.toString()
    }

    /**
     * An odd-length string gets a leading 0, so "abc" reads as 0x0a 0xbc.
     */
    @JvmStatic
    fun hexString2Bytes(hexString: String?): ByteArray {
        if (hexString.isNullOrEmpty()) return ByteArray(0)
        val hex = if (hexString.length % 2 != 0) "0$hexString" else hexString
        // Each pair is read high digit first, e.g. "1A" gives 26. Upper- and lower-case digits
        // both read.
        return ByteArray(hex.length / 2) { i ->
            ((Character.digit(hex[2 * i], 16) shl 4) or Character.digit(hex[2 * i + 1], 16)).toByte()
        }
    }
}
