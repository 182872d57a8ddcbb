/*
 * Serializable reset-password request, whose new-password fields are set after construction.
 */
package com.branoro.bugu.entity.req

import java.io.Serializable

data class ResetPwdReq(
    val iotData: IotData
) : Serializable {

    data class IotData(
        val iotAppId: String,
        val mobile: String,
        val randomCode: String,
        val reqId: Int
    ) : Serializable {
        /**
         * Body properties are left out of data-class equals, hashCode and copy.
         */
        var newPassword: String? = null
        var newIampwd: String? = null
    }
}
