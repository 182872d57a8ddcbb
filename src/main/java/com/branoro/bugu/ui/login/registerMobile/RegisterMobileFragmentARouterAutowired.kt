package com.branoro.bugu.ui.login.registerMobile

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.common.ThirdInfo

/**
 * Fills the @Autowired fields of RegisterMobileFragment from its arguments.
 */
open class `RegisterMobileFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // Looked up but not used by the injections below.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RegisterMobileFragment
        // Arguments must be present; a missing bundle throws here, and a missing "verifyCodeType"
        // value keeps the field's current value.
        substitute.type = substitute.arguments!!
                .getSerializable("verifyCodeType") as VerifyCodeType? ?: substitute.type
        substitute.mobile = substitute.arguments!!
                .getString("mobile")
        // Nullable cast, so a route without "thirdInfo" leaves the field null.
        substitute.thirdInfo = substitute.arguments!!
                .getSerializable("thirdInfo") as ThirdInfo?
    }
}
