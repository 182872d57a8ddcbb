/*
 * Response value that pairs an integer error code with its error message.
 */
package com.branoro.weexbase.entities.weex.resp

data class CallbackResp(val errorCode: Int, val errorMessage: String)
