/*
 * Shared constants: the API base URL, Weex request codes and message keys, a capture temp folder
 * name, success code 0 and a fixed error JSON.
 */
package com.branoro.baselib.utils

object Constants {

    const val BASE_URL = "http://gank.io/api/"

    const val WEEX_TAKE_PHOTO = 100
    const val WEEX_GET_CONTACTS = 101

    const val WEEX_RECEIVE_MESSAGE = "receiveMessageFromApp"
    const val WEEX_MESSAGE_TYPE = "messageType"
    const val WEEX_MESSAGE_BODY = "messageBody"

    const val TEMP_DIR_CAPTURE = "localMSmartTempDir"

    const val API_SUCCESS = 0

    const val WEEX_CALL_BACK_NO_PERMISSION = "{\"errorCode\":-1}"

}
