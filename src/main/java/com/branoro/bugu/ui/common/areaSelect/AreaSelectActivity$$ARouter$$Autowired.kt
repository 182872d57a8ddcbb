/*
 * Copies AreaSelectActivity's five autowired fields from its launching intent's serializable
 * extras, one key per field. Each value is cast to a nullable type, so a missing extra leaves that
 * field null. The activity calls this at the top of onCreate, before anything reads those fields.
 */
package com.branoro.bugu.ui.common.areaSelect

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.entity.common.Area

class `AreaSelectActivity$$ARouter$$Autowired` : ISyringe {
  
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A target of any type other than AreaSelectActivity throws ClassCastException here.
    val substitute = target as AreaSelectActivity
    substitute.province = target.intent.getSerializableExtra("province") as Area?
    substitute.city = target.intent.getSerializableExtra("city") as Area?
    substitute.district = target.intent.getSerializableExtra("district") as Area?
    substitute.street = target.intent.getSerializableExtra("street") as Area?
    substitute.addressType = target.intent.getSerializableExtra("addressType") as AddressType?
  }
  
}
