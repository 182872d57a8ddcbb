/*
 * Copies the route arguments of AddDeviceProcessFragment from its arguments bundle into its
 * annotated fields, using each field's own name as the key. inject expects a target of that
 * fragment type with a non-null arguments bundle. A missing string key leaves its field null, and
 * a missing mode leaves it 0.
 */
package com.branoro.bugu.ui.addDevice.process

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddDeviceProcessFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // The serialization service is looked up and stored on every call, while the assignments
        // below read only plain strings and one int.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddDeviceProcessFragment
        substitute.code = substitute.arguments!!.getString("code")
        substitute.productId = substitute.arguments!!.getString("productId")
        substitute.deviceType = substitute.arguments!!.getString("deviceType")
        substitute.mode = substitute.arguments!!.getInt("mode")
        substitute.ssid = substitute.arguments!!.getString("ssid")
        substitute.password = substitute.arguments!!.getString("password")
        substitute.capabilities = substitute.arguments!!.getString("capabilities")
        substitute.deviceSsid = substitute.arguments!!.getString("deviceSsid")
        substitute.deviceSubType = substitute.arguments!!.getString("deviceSubType")
        substitute.deviceMac = substitute.arguments!!.getString("deviceMac")
    }
}
