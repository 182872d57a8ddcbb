/*
 * Login state as an Int flag; token and uid may be null.
 */
package com.branoro.weexbase.entities.weex.resp

data class LoginInfoResp(
        val isLogin:Int,
        val token:String?,
        val uid:String?

)
