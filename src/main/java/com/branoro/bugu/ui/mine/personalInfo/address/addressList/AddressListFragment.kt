/*
 * Lists the user's addresses of one AddressType, read from the "addressType" argument and passed
 * to AddressListVM.
 */
package com.branoro.bugu.ui.mine.personalInfo.address.addressList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.databinding.FragmentAddressListBinding

/**
 * One tab of "my addresses": argument "addressType" picks receive or service addresses.
 */
@Route(path = "/personal/address/list")
class AddressListFragment : DataBindingFragment<FragmentAddressListBinding, AddressListVM>() {

    /**
     * RECEIVE is kept when the argument is missing or is not an AddressType.
     */
    private var type = AddressType.RECEIVE

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_address_list
    }

    override fun initParam() {
        (arguments?.getSerializable("addressType") as? AddressType)?.let { type = it }
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * Reads type as initParam left it, so initParam must run first for any type other than the
     * default to reach the view model.
     */
    override fun getViewModel(): AddressListVM? {
        return AddressListVM(BuguApplication.instance(), type)
    }
}
