/*
 * Serializable change-password body whose fields sit in a nested IotData; its uid and reqId
 * defaults are evaluated anew for each IotData created.
 */
package com.branoro.bugu.entity.req

import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.http.utils.ReqIdUtils
import java.io.Serializable

/**
 * 修改密码 请求体
 */
data class ModifyPwdReq(
    val iotData: IotData
) : Serializable {
    data class IotData(
        val uid: String? = LoginInfo.uid, // 用户名
        val randomCode: String, // 验证码
        val reqId: Int = ReqIdUtils.getReqId() // 请求标识
    ) : Serializable {
        var newPassword: String? = null // 新密码
        var newIampwd: String? = null // 新密码
    }
}
