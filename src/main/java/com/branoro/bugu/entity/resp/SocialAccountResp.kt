/*
 * Maps the account's numeric src to a SocialType, recomputed on every read of socialType.
 */
package com.branoro.bugu.entity.resp

import com.branoro.bugu.common.enumType.SocialType

data class SocialAccountResp(val openUid:String,val tNickname:String,val src:Int){
    val socialType:SocialType?
        get() = when(src){
        SocialType.QQ.type-> SocialType.QQ
        SocialType.WECHAT.type-> SocialType.WECHAT
       // Code 841 also resolves to QQ; any other unmatched code yields null.
       841-> SocialType.QQ
        else -> null
    }
}
