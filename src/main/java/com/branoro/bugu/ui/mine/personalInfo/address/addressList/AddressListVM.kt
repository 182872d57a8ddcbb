/*
 * Keeps the address row view models for one address type and the binding that renders each row
 * with the item_address layout through its vm variable; construction runs getData straight away.
 */
package com.branoro.bugu.ui.mine.personalInfo.address.addressList

import android.app.Application
import android.databinding.ObservableArrayList

import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddressType

import me.tatarka.bindingcollectionadapter2.ItemBinding

class AddressListVM(application: Application, val type: AddressType) : BaseViewModel(application) {
    val itemVMs: ObservableArrayList<ItemAddressVM> = ObservableArrayList()
    val itemBinding: ItemBinding<ItemAddressVM> = ItemBinding.of<ItemAddressVM>(BR.vm, R.layout.item_address)

    init {
        getData()
    }

    private fun getData() {


    }
}
