/*
 * Shows the home screen's device cards for a device list handed in through the fragment arguments.
 * newInstance stores the list in the arguments, and initParam reads it back into deviceList.
 * getViewModel then passes deviceList to HomeDeviceListVM, so initParam has to run before the view
 * model is built. initData attaches the adapter that shows the view model's items.
 */
package com.branoro.bugu.ui.main.home.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.branoro.appbase.binding.viewAdapter.recyclerview.LifecycleBindingRecyclerViewAdapter
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentHomeDeviceListBinding
import com.branoro.bugu.entity.common.DeviceInfo

class HomeDeviceListFragment : DataBindingFragment<FragmentHomeDeviceListBinding, HomeDeviceListVM>() {

    private var deviceList: ArrayList<DeviceInfo>? = null

    companion object {
        /**
         * A null list is allowed; the view model then shows only the add-device card.
         */
        fun newInstance(deviceList: ArrayList<DeviceInfo>?): HomeDeviceListFragment {
            val bundle = Bundle()
            bundle.putSerializable("deviceList", deviceList)
            val homeDeviceListFragment = HomeDeviceListFragment()
            homeDeviceListFragment.arguments = bundle
            return homeDeviceListFragment
        }
    }

    override fun initParam() {
        // The cast is unchecked, and missing arguments leave deviceList null.
        deviceList =
            arguments?.getSerializable("deviceList") as ArrayList<DeviceInfo>?
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_home_device_list
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    /**
     * The cards map their device through LiveData, which their bindings follow only under a
     * lifecycle owner.
     */
    override fun initData() {
        binding.rv.adapter = LifecycleBindingRecyclerViewAdapter<ItemHomeDeviceVM>(this)
    }

    override fun getViewModel(): HomeDeviceListVM? {
        // Builds a fresh view model from whatever deviceList holds at this point, so a call made
        // before initParam would show only the add-device card.
        return HomeDeviceListVM(BuguApplication.instance(), deviceList)
    }
}
