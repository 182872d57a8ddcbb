/*
 * Copies the three routed arguments of AddressEditFragment into its fields of the same names,
 * reading each as a Serializable from the fragment's arguments Bundle.
 */
package com.branoro.bugu.ui.mine.personalInfo.address.addressEdit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.bugu.common.enumType.AddressEditType
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.entity.common.Address

/**
 * Fills the fragment's @Autowired fields from its arguments; ARouter finds this class by its name.
 */
class `AddressEditFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddressEditFragment
        // arguments must be non-null, and addressType and editType are cast to non-null types, so
        // a missing key throws instead of keeping the field's default.
        substitute.addressType = substitute.arguments!!.getSerializable("addressType") as AddressType
        substitute.editType = substitute.arguments!!.getSerializable("editType") as AddressEditType
        // address is cast as nullable, so a missing key leaves it null.
        substitute.address = substitute.arguments!!.getSerializable("address") as Address?
    }
}
