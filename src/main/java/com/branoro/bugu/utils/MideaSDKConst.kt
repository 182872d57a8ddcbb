package com.branoro.bugu.utils

/**
 * Error codes the device-transport callbacks are compared with. The values are this app's own;
 * none of them equals a code the IoT SDK in this tree reports.
 */
object MideaSDKConst {
    object Error {
        /** The cloud answered with an error; the real code is the message's sub error code. */
        const val CODE_HTTP_SERVER_CODE = -10
        const val ERROR_PARSE_JSON_FAILED = -11
        const val ERROR_SEND_MSG_TIMEOUT = -12
        const val ERROR_TCP_SEND_TIMEOUT = -13
    }
}
