/*
 * Copies routed arguments from a VerifyCodeFragment's arguments Bundle into its fields, matching
 * each Bundle key to the name in that field's @Autowired annotation.
 */
package com.branoro.bugu.ui.common.verifyCode

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.bugu.common.enumType.SocialType
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.req.ModifyMobileReq
import com.branoro.bugu.entity.req.ThirdBindReq

/**
 * Injects the routed arguments into [VerifyCodeFragment].
 */
class `VerifyCodeFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // inject expects a VerifyCodeFragment with a non-null arguments Bundle; any other target, or a
    // null Bundle, throws.
    val substitute = target as VerifyCodeFragment
    // verifyCodeType is cast to a non-null type, so the Bundle must contain it. The other keys may
    // be absent, and their fields are then set to null.
    substitute.verifyCodeType = substitute.arguments!!.getSerializable("verifyCodeType") as VerifyCodeType
    substitute.socialType = substitute.arguments!!.getSerializable("socialType") as SocialType?
    substitute.mobile = substitute.arguments!!.getString("mobile")
    substitute.modifyMobileReq = substitute.arguments!!.getSerializable("modify_mobile_req") as ModifyMobileReq?
    substitute.thirdBindReq = substitute.arguments!!.getSerializable("third_bind_req") as ThirdBindReq?
  }
}
