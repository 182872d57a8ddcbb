/*
 * Reports the device model, brand and OS version from Build, and builds a device id. getDeviceId
 * tries the IMEI from getIMei first. When that is empty or the "000" placeholder, it hashes the
 * Android ID plus Build.SERIAL with MD5. The digest is then turned into lowercase hex through
 * bytesToLcHexString and byteToLcHexString.
 */
package com.branoro.baselib.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.telephony.TelephonyManager
import android.text.TextUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceUtils {

    val deviceType: String
        get() = Build.MODEL

    val deviceBrand: String
        get() = Build.BRAND

    val osVersion: String
        get() = Build.VERSION.RELEASE

    //优先使用IMEI，取不到时使用androidId与序列号的MD5
    fun getDeviceId(context: Context?): String {
        // A null context skips every step and yields an empty string.
        var deviceId = ""
        context?.let {
            deviceId = getIMei(context)
            if (!TextUtils.isEmpty(deviceId) && deviceId != "000") return deviceId

            val androidId = Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
            val str = androidId + Build.SERIAL
            deviceId = ""
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(str.toByteArray())
                val digest = messageDigest.digest()
                // MD5 gives 16 bytes, so the id is 32 hex characters; if MD5 is unavailable, the
                // id stays empty.
                deviceId = bytesToLcHexString(digest)
            } catch (ignored: NoSuchAlgorithmException) {
            }

        }
        return deviceId
    }

    fun getIMei(context: Context): String {
        // Stays "000" when READ_PHONE_STATE isn't granted, or when the service or its device id is
        // null.
        var deviceId = "000"
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            deviceId = telephonyManager?.deviceId ?: "000"
        }
        return deviceId
    }

    private var HEX_LC = "0123456789abcdef"
    private fun bytesToLcHexString(src: ByteArray?): String {
        src?.let {
            val stringBuilder = StringBuilder(it.size * 2)
            for (data: Byte in it) {
                stringBuilder.append(byteToLcHexString(data))
            }
            return stringBuilder.toString()
        }
        return ""
    }

    private fun byteToLcHexString(src: Byte): String {
        // Masking with 0x0f drops sign extension. Byte -1 gives (-1 shr 4) and 0x0f = 15 and -1
        // and 0x0f = 15, so the result is "ff".
        return String.format("%s%s", HEX_LC[src.toInt().shr(4) and 0x0f], HEX_LC[src.toInt() and 0x0f])
    }

}
