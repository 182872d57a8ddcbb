package com.branoro.weexbase.entities.weex.resp

/**
 * 获取联系人电话
 */
data class ContactResp(val status: Int, val phone: String?, val company: String?, val fullname: String?)
