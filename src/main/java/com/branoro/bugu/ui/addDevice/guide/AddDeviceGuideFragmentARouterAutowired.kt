/*
 * Copies each routed argument from the fragment's arguments Bundle into the AddDeviceGuideFragment
 * field of the same name, overwriting that field's initial value.
 */
package com.branoro.bugu.ui.addDevice.guide

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddDeviceGuideFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddDeviceGuideFragment
        // arguments!! throws if the fragment was created without an arguments Bundle; a missing
        // string key only leaves the field null.
        substitute.code = substitute.arguments!!.getString("code")
        substitute.productId = substitute.arguments!!.getString("productId")
        substitute.ssid = substitute.arguments!!.getString("ssid")
        substitute.password = substitute.arguments!!.getString("password")
        substitute.capabilities = substitute.arguments!!.getString("capabilities")
        substitute.deviceType = substitute.arguments!!.getString("deviceType")
        substitute.deviceSsid = substitute.arguments!!.getString("deviceSsid")
        substitute.mode = substitute.arguments!!.getInt("mode")
        substitute.productName = substitute.arguments!!.getString("productName")
        substitute.productImg = substitute.arguments!!.getString("productImg")
        substitute.productDes = substitute.arguments!!.getString("productDes")
        // getInt gives 0 for a missing key, so mode becomes 0 and wifiFrequencyBand loses its
        // default of 1 unless the route supplied them.
        substitute.wifiFrequencyBand = substitute.arguments!!.getInt("wifiFrequencyBand")
    }
}
