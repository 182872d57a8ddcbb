/*
 * Request pairing an empty Data holder with IotData carrying the SMS-verification fields.
 */
package com.branoro.bugu.entity.req

data class MobileVerifyReq( val data: Data,
                            val iotData: IotData,){

    class Data

    /**
     * iotAppId defaults to "800" when not passed.
     */
    data class IotData(
        val iotAppId: String? = "800",
        val type: Int,
        val mobile: String,
        val smsCode: String,
        val reqId: Int,
    )
}
