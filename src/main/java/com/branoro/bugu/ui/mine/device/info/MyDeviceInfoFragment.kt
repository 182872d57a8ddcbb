/*
 * Shows the details of one device passed in the fragment arguments and binds the layout to a
 * MyDeviceInfoVM built from that device. The toolbar acts as the action bar, and its back arrow
 * triggers the activity's back handling. When the device's roleId is 1001, a delete menu appears.
 * Clicks on either the menu item or its custom text view end in onOptionsItemSelected, which asks
 * the view model to show a delete dialog.
 */
package com.branoro.bugu.ui.mine.device.info

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMyDeviceInfoBinding
import com.branoro.bugu.entity.common.DeviceInfo

@Route(path = "/mine/deviceType/info")
class MyDeviceInfoFragment : DataBindingFragment<FragmentMyDeviceInfoBinding, MyDeviceInfoVM>() {

    private var deviceInfo: DeviceInfo? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_device_info
    }

    override fun initParam() {
        // A missing argument, or a value that is not a DeviceInfo, leaves this null. That hides
        // the delete menu and makes delete clicks do nothing.
        deviceInfo = arguments?.getSerializable("deviceInfo") as? DeviceInfo
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): MyDeviceInfoVM? {
        // Passes deviceInfo as it is when this is called, so initParam must already have run or
        // the view model receives null.
        return MyDeviceInfoVM(BuguApplication.instance(), deviceInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        deviceInfo?.let {
            // The menu is requested only for roleId 1001; a null device leaves the fragment's
            // default menu setting unchanged.
            setHasOptionsMenu(it.roleId == 1001)
        }
        activity?.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        deviceInfo?.let {
            if (it.roleId == 1001) {
                // Clearing first keeps a repeated onCreateOptionsMenu call from adding the delete
                // item twice.
                menu?.clear()
                inflater?.inflate(R.menu.menu_delete, menu)
                val delete = menu?.findItem(R.id.menu_delete)
                // The item shows a custom action view, so clicks on its text are forwarded here by
                // hand to reach onOptionsItemSelected.
                delete?.actionView?.let {
                    (it as FrameLayout).findViewById<TextView>(R.id.menuText)?.let {
                        it.setOnClickListener {
                            onOptionsItemSelected(delete)
                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            R.id.menu_delete -> {
                deviceInfo?.let {
                    vm?.showDeleteDialog(it)
                }
                // The event is consumed even when deviceInfo is null.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
