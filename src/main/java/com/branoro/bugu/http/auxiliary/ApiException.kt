/*
 * Exception that carries a user-facing message for a failed API call, built either from text the
 * server sent or from a numeric error code. The code-based constructor looks the code up in the
 * companion's private table, so the response functions can throw with just the server's code. Many
 * codes share the generic busy or operation-failed text, and any code not in the table gets the
 * unknown-error text.
 */
package com.branoro.bugu.http.auxiliary

class ApiException:Exception {

    /**
     * The message is resolved while delegating to Exception, so getMessage returns the mapped
     * text; for example, 1008 yields the re-login prompt and 42 yields the unknown-error text.
     */
    constructor(errorCode: Int) : super(getApiExceptionMessage(errorCode)) {
        getApiExceptionMessage(errorCode)
    }

    /**
     * Used when the server already supplied its own text; a null msg leaves the exception with no
     * message.
     */
    constructor(msg: String?) : super(msg)

    companion object {

        private fun getApiExceptionMessage(code: Int): String {
            val message: String
            // Codes are matched as exact constants, not ranges, so the order of the branches has
            // no effect. An unlisted code inside a block, such as 1102, still falls to else.
            message = when (code) {
                1000 -> "系统繁忙，请稍后再试"
                1001 -> "系统繁忙，请稍后再试"
                1002 -> "系统繁忙，请稍后再试"
                1003 -> "系统繁忙，请稍后再试"
                1004 -> "系统繁忙，请稍后再试"
                1005 -> "系统繁忙，请稍后再试"
                1006 -> "系统繁忙，请稍后再试"
                1007 -> "图片大小请限制在3Mb以内"
                1008 -> "登录失效，请重新登录"
                1009 -> "用户不存在"
                1100 -> "验证码过期"
                1101 -> "短信验证码错误"
                1103 -> "操作失败，请稍后再试"
                1104 -> "账户已存在"
                1105 -> "账户不存在"
                1115 -> "账户不存在"
                1116 -> "操作失败，请稍后再试"
                1200 -> "你已退出此家庭"
                1201 -> "该用户已经成为家庭的一员"
                1202 -> "只有家庭创建者才允许操作"
                1203 -> "该家庭不存在"
                1204 -> "你不能邀请自己"
                1205 -> "该邀请已失效"
                1206 -> "该邀请已失效"
                1207 -> "你不能把自己从家庭移除"
                1208 -> "加入家庭的请求不存在"
                1210 -> "家庭名称重复"
                1211 -> "房间名称重复"
                1212 -> "此房间不属于该家庭"
                1213 -> "您不能删除默认房间"
                1214 -> "该房间存在设备，不允许删除"
                1215 -> "至少保留一个由您创建的家庭"
                1301 -> "操作失败，请稍后再试"
                1302 -> "该设备已经绑定到另一个家庭"
                1303 -> "绑定失败，设备没有默认房间"
                1304 -> "该设备不属于你"
                1305 -> "只有家庭的创建者才允许管理该设备"
                1307 -> "设备已离线"
                1308 -> "设备未激活"
                1309 -> "该设备类型不存在"
                1311 -> "已存在同名的成员"
                1312 -> "无法删除家庭主成员"
                1313 -> "操作失败，请稍后再试"
                1314 -> "你查找的用户不存在"
                1315 -> "设备类型不存在"
                1343 -> "操作失败，请稍后再试"
                1344 -> "操作失败，请稍后再试"
                1345 -> "没有支持烹饪的设备"
                1346 -> "没有支持烹饪的在线饪设备"
                1347 -> "请选择需要烹饪的设备"
                1348 -> "操作失败，请稍后再试"
                1349 -> "操作失败，请稍后再试"
                1350 -> "操作失败，请稍后再试"
                1352 -> "暂无更新"
                1353 -> "暂无更新"
                1354 -> "登录360物联云失败"
                1355 -> "网关解绑错误"
                1801 -> "网关解绑错误"
                1802 -> "子设备解绑错误"
                1804 -> "子设备密码设置错误"
                1805 -> "门的密码不存在"
                1900 -> "该设备不支持情境功能"
                1901 -> "系统出错，请稍后再试"
                1902 -> "该设备已存在相同的情境"
                1903 -> "不存在该情境"
                1904 -> "该情境不可用"
                1107 -> "新密码不能与旧密码相同"
                1109 -> "操作失败，请稍后再试"
                1111 -> "操作失败，请稍后再试"
                1341 -> "你已收藏此菜谱，无需重复收藏"
                1381 -> "操作失败，需补充个人信息"
                3142 -> "版本信息不存在"
                else -> "未知错误"
            }
            return message
        }
    }
}
