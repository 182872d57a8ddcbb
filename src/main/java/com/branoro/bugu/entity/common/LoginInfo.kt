/*
 * Holds the current login session as shared process-wide state. copy fills every field from a
 * login response and starts the SDK session. setUserInfo then updates that stored profile in
 * place, and clear sets all five session fields back to null.
 */
package com.branoro.bugu.entity.common

import android.text.TextUtils
import com.branoro.bugu.entity.resp.LoginInfoResp
import com.branoro.bugu.entity.resp.UserInfoResp
import com.branoro.iot.sdk.MideaSDK

object LoginInfo {

    var iotUserId: Long? = null

    private var isLogin: Boolean = false
    /**登录的唯一id*/
    var uid: String? = null
    /**登录之后秘钥*/
    var key: String? = null

    var mdata: LoginInfoResp.MData? = null

    var userInfo: LoginInfoResp.UserInfo? = null

    fun setLogin(login: Boolean) {
        isLogin = login
    }

    /**
     * Reads only uid, so null or empty uid counts as logged out.
     */
    fun isLogin() = !TextUtils.isEmpty(uid)


    fun copy(data: LoginInfoResp) {
        iotUserId = data.iotUserId
        uid = data.userInfo.uid
        key = data.key
        mdata = data.mdata
        userInfo = data.userInfo
        // key and uid must already be assigned above, since this call reads the stored fields.
        MideaSDK.getInstance().initLogin(data.mdata.accessToken, key, uid)
    }

    fun setUserInfo(userInfoResp: UserInfoResp) {
        // Nothing is written until copy has set userInfo.
        userInfo?.let {
            it.age = userInfoResp.age
            it._birthday = userInfoResp.birthday
            it.brand = userInfoResp.brand
            it._headImgUrl = userInfoResp.headImgUrl
            it.isQq = userInfoResp.isQq
            it.isWeixin = userInfoResp.isWeixin
            it.mobile = userInfoResp.mobile
            it.name = userInfoResp.name
            it._nickName = userInfoResp.nickName
            it._sex = userInfoResp.sex
        }
    }

    fun clear() {
        iotUserId = null
        key = null
        uid = null
        mdata = null
        userInfo = null
    }

}
