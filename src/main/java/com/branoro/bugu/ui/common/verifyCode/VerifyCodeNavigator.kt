/*
 * Callbacks the verification screen implements for its view model: SMS button state and two
 * binding-replacement confirmations.
 */
package com.branoro.bugu.ui.common.verifyCode

import com.branoro.bugu.entity.req.ThirdBindReq

interface VerifyCodeNavigator {

    fun disableSmsBtn()

    fun enableSmsBtn()

    fun confirmSocialBindMobile(socialName: String, req: ThirdBindReq)

    fun confirmMobileBindSocial(socialName: String, req: ThirdBindReq)
}
