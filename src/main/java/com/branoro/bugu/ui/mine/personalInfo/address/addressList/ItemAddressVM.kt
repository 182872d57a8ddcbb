/*
 * Wraps one Address as a list row and opens the address editor when the row's edit action fires.
 * The address is exposed as live data for binding. The click command builds a bundle from the
 * constructor arguments, marks it as an edit, and routes to the shared container page with the
 * editor path as its target.
 */
package com.branoro.bugu.ui.mine.personalInfo.address.addressList

import android.arch.lifecycle.MutableLiveData
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.common.enumType.AddressEditType
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.entity.common.Address

class ItemAddressVM(vm: BaseViewModel, address: Address, addressType: AddressType) : ItemBaseViewModel<BaseViewModel>(vm) {
    val address: MutableLiveData<Address> = MutableLiveData<Address>().apply {
        value = address
    }
    val editClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        val params = Bundle().apply {
            // Inside this initializer, address is the constructor parameter, not the live data
            // property, so the bundle always carries the Address the row was created with, even if
            // the live data value is later replaced.
            putSerializable("address", address)
            putSerializable("addressType", addressType)
            putSerializable("editType", AddressEditType.EDIT)
        }
        // The container route is given the editor path as target and the bundle as params, the
        // same pattern MyAddressFragment uses for new addresses.
        ARouter.getInstance().build("/appbase/container").
                withString("target", "/personal/address/edit").
                withBundle("params", params).
                navigation()
    })
}
