/*
 * Constants shared between screens: three integer request codes, plus an extra key, a string key
 * and success/failure values for reporting a result.
 */
package com.branoro.bugu.utils

object CodeUtils {
    const val ADD_DEVICE = 300
    const val WEEX_SCAN_QR = 301
    const val WEEX_DEBUG = 302

    const val RESULT_TYPE = "result_type"
    const val RESULT_STRING = "result_string"
    const val RESULT_SUCCESS = 1
    const val RESULT_FAILED = 2
}
