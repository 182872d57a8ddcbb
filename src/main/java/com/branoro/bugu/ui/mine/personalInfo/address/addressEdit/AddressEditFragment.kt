/*
 * Shows the address editor for a new or existing address and passes the routed type, mode and
 * address to its view model. The three @Autowired fields are read by getViewModel, so they hold
 * their defaults unless they are filled first. In EDIT mode the toolbar gains a delete menu whose
 * click calls the view model's delete. A successful area-picker result is passed on to selectArea.
 */
package com.branoro.bugu.ui.mine.personalInfo.address.addressEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddressEditType
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.databinding.FragmentAddressEditBinding
import com.branoro.bugu.entity.common.Address
import com.branoro.bugu.entity.common.Area

import kotlin.jvm.JvmField

@Route(path = "/personal/address/edit")
class AddressEditFragment : DataBindingFragment<FragmentAddressEditBinding, AddressEditVM>() {

    /**
     * Defaults apply when nothing fills the fields: a receive address in NEW mode with no address.
     */
    @JvmField
    @Autowired(name = "addressType")
    var addressType: AddressType = AddressType.RECEIVE

    @JvmField
    @Autowired(name = "editType")
    var editType: AddressEditType = AddressEditType.NEW

    @JvmField
    @Autowired(name = "address")
    var address: Address? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_address_edit

    override fun initVariableId(): Int = 15

    override fun getViewModel(): AddressEditVM? =
        AddressEditVM(BuguApplication.instance(), addressType, editType, address)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar() {
        // Only EDIT mode turns the options menu on, so onCreateOptionsMenu and its delete item
        // exist only while editing an address.
        if (editType == AddressEditType.EDIT) setHasOptionsMenu(true)
        binding.includeToolbar.toolbar.title = ""
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.includeToolbar.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Clearing first drops any items the host already added, leaving delete as the only entry.
        menu?.clear()
        inflater?.inflate(R.menu.menu_delete, menu)
        val menuItem = menu?.findItem(R.id.menu_delete)
        menuItem?.setOnMenuItemClickListener {
            // address is passed as is and may be null if no address was routed.
            vm?.delete(address)
            return@setOnMenuItemClickListener true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200 && Activity.RESULT_OK == resultCode && data != null) {
            // province, city and district must all be present and of type Area; street is not
            // checked and is cast as nullable, so a missing street reaches selectArea as null.
            if (data.hasExtra("province") && data.extras!!.get("province") is Area
                && data.hasExtra("city") && data.extras!!.get("city") is Area
                && data.hasExtra("district") && data.extras!!.get("district") is Area) {
                vm?.selectArea(
                    data.extras!!.get("province") as Area,
                    data.extras!!.get("city") as Area,
                    data.extras!!.get("district") as Area,
                    data.extras!!.get("street") as Area?
                )
            }
        }
    }
}
