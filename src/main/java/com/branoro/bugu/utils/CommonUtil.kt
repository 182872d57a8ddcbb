package com.branoro.bugu.utils

import com.branoro.iot.sdk.common.utils.MideaUtils

/**
 * Reads the device category and model from a group-unified device QR code, a URL whose parameters
 * carry them ("type" the category such as "0xAC", "tsn" the model), the same parameters the SDK's
 * QR config-type check looks at. A missing parameter gives "".
 */
object CommonUtil {

    fun getDeviceTypeInGroupUnitQrode(qrCode: String): String =
        MideaUtils.parseURL(qrCode)["type"] ?: ""

    fun getDeviceModelInGroupUnitQrode(qrCode: String): String =
        MideaUtils.parseURL(qrCode)["tsn"] ?: ""
}
