/*
 * Logout request whose IotData defaults read LoginInfo's uid and a ReqIdUtils request id each time
 * it is constructed.
 */
package com.branoro.bugu.entity.req

import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.http.utils.ReqIdUtils

data class LogoutReq(
        val iotData: IotData
) {
    data class IotData(
            val uid: String? = LoginInfo.uid,
            val reqId: Int = ReqIdUtils.getReqId()
    )
}
