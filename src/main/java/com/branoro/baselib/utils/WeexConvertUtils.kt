package com.branoro.baselib.utils

/**
 * Conversions for data that Weex pages send as text.
 */
object WeexConvertUtils {

    /**
     * Reads a string of decimal byte values separated by commas or spaces (brackets ignored),
     * e.g. "[170,85,3]"; values above 127 wrap to negative bytes.
     */
    fun decStringToBytes(decString: String): ByteArray {
        val parts = decString.replace("[", "").replace("]", "").split(Regex("[\\s,]+"))
                .filter { it.isNotEmpty() }
        // Each value goes through Int, e.g. "170" becomes -86. A token that is not a number throws
        // NumberFormatException.
        return ByteArray(parts.size) { parts[it].toInt().toByte() }
    }
}
