/*
 * Copies three values from the fragment's argument bundle into SetPwdFragment's fields, using the
 * keys named in its Autowired annotations.
 */
package com.branoro.bugu.ui.login.setPwd

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.req.MobileRegisterReq
import com.branoro.bugu.entity.req.ResetPwdReq

// ARouter locates this injector by its class name.
class `SetPwdFragment$$ARouter$$Autowired` : ISyringe {
  private lateinit var serializationService: SerializationService

  /**
   * Requires target to be a SetPwdFragment with a non-null argument bundle, otherwise the cast or
   * !! throws.
   */
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    val substitute = target as SetPwdFragment
    // The cast here is to a non-null type, so a missing verifyCodeType key throws instead of
    // keeping the REGISTER default.
    substitute.type = substitute.getArguments()!!.getSerializable("verifyCodeType") as VerifyCodeType
    // Nullable casts let a missing request key set the field to null.
    substitute.mobileReq = substitute.getArguments()!!.getSerializable("mobile_register") as MobileRegisterReq?
    substitute.resetReq = substitute.getArguments()!!.getSerializable("reset_pwd_req") as ResetPwdReq?
  }
}
