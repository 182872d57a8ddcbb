/*
 * Converts between integer setup-mode codes and the SDK's ConfigType, and reads a device type out
 * of a hotspot SSID. getDeviceTypeFromSSID takes the two characters at positions 6 and 7 and
 * parses them into one byte through hexStringToBytes. It then formats that byte back through
 * byteToHexString as an upper-case pair prefixed with "0x".
 */
package com.branoro.bugu.utils

import com.branoro.iot.sdk.config.ConfigType
import java.util.Locale

object ConfigTypeUtil {

    /**
     * 获取配网方式
     *
     * @return
     */
    fun getConfigType(mode: Int): ConfigType {
        val type: ConfigType
        // Codes 0, 1 and 3 map to AP, MLC and BLE, and any other code falls back to AP.
        when (mode) {
            ConfigConstants.S_CONFIG_TYPE_AP -> type = ConfigType.TYPE_AP
            1 -> type = ConfigType.TYPE_MLC
            ConfigConstants.S_CONFIG_TYPE_BLE -> type = ConfigType.TYPE_BLE
            else -> type = ConfigType.TYPE_AP
        }
        return type
    }

    fun getConfigType(configType: ConfigType): Int {
        var i = ConfigConstants.S_CONFIG_TYPE_AP
        // This reverses the mode mapping. Any other ConfigType keeps the initial AP code 0.
        when (configType) {
            ConfigType.TYPE_AP -> i = ConfigConstants.S_CONFIG_TYPE_AP
            ConfigType.TYPE_MLC -> i = 1
            ConfigType.TYPE_BLE -> i = ConfigConstants.S_CONFIG_TYPE_BLE
            else -> {}
        }
        return i
    }

    fun getRealType(type: String): String {
        // Values of one or two characters get a prefix, so "B8" becomes "0xB8". Longer values such
        // as "0xB8" are returned unchanged.
        return if (type.length <= 2) "0x$type" else type
    }

    /**
     * 从ssid中获取设备的type
     * 先不做错误处理，因为目前设备名固定为“8位16进制数字_XXXX”
     *
     * @param ssid 设备SSID
     * @return "0xXX"
     */
    fun getDeviceTypeFromSSID(ssid: String): String {
        return "0x" + byteToHexString(
            getDeviceType(ssid)
        ).uppercase(Locale.CHINA)
    }

    // byte转两位十六进制字符串
    private fun byteToHexString(src: Byte): String {
        val stringBuilder = StringBuilder("")
        // Masking with 0xFF turns a negative byte positive: byte -72 becomes 184, which
        // toHexString renders as "b8". Values below 16 give one digit, so a zero is prepended.
        val v = 0xFF and src.toInt()
        val hv = Integer.toHexString(v)
        if (hv.length < 2) {
            stringBuilder.append(0)
        }
        stringBuilder.append(hv)
        return stringBuilder.toString()
    }

    private fun getDeviceType(str: String?): Byte {
        // The input needs at least 8 characters for substring(6, 8). Null or shorter input yields
        // 0xFF, which is reported as "0xFF". Non-hex characters at those positions make
        // Integer.valueOf throw NumberFormatException.
        return if (str != null && str.length > 7) {
            hexStringToBytes(str.substring(6, 8))[0]
        } else {
            0xFF.toByte()
        }
    }

    private fun hexStringToBytes(hexString: String): ByteArray {
        // The array holds length / 2 entries, so a trailing odd character is ignored.
        val bytes = ByteArray(hexString.length / 2)
        for (i in bytes.indices) {
            val subString = hexString.substring(i * 2, i * 2 + 2)
            val s = Integer.valueOf(subString, 16)
            bytes[i] = s.toByte()
        }
        return bytes
    }

}
