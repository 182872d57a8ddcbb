/*
 * Pairs a status code with a required payload of type T.
 */
package com.branoro.weexbase.entities.weex.resp

data class ReturnDataResp<T>(val status: Int, val returnData: T)
