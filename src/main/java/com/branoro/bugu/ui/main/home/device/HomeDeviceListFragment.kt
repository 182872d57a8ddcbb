package com.branoro.bugu.ui.main.home.device

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentHomeDeviceListBinding
import com.branoro.bugu.entity.common.DeviceInfo
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class HomeDeviceListFragment : DataBindingFragment<FragmentHomeDeviceListBinding, HomeDeviceListVM>() {

    private var deviceList: ArrayList<DeviceInfo>? = null

    companion object {
        /**
         * The list travels as a Serializable in the arguments bundle, so the fragment can be
         * recreated from its arguments alone; null is stored as-is.
         */
        fun newInstance(deviceList: ArrayList<DeviceInfo>?): HomeDeviceListFragment {
            val bundle = Bundle()
            bundle.putSerializable("deviceList", deviceList)
            val homeDeviceListFragment = HomeDeviceListFragment()
            homeDeviceListFragment.arguments = bundle
            return homeDeviceListFragment
        }
    }

    /**
     * Runs before getViewModel, which reads deviceList; a missing bundle or key leaves it null.
     */
    override fun initParam() {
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
     * The cards map their device through LiveData, which a binding follows only under a lifecycle
     * owner; the list library gives its item bindings none, so this adapter, set before the first
     * binding pass (which then keeps it), hands them the fragment.
     */
    override fun initData() {
        binding.rv.adapter = object : BindingRecyclerViewAdapter<ItemHomeDeviceVM>() {
            override fun onCreateBinding(inflater: LayoutInflater, layoutId: Int, viewGroup: ViewGroup): ViewDataBinding =
                super.onCreateBinding(inflater, layoutId, viewGroup).also { it.setLifecycleOwner(this@HomeDeviceListFragment) }
        }
    }

    override fun getViewModel(): HomeDeviceListVM? {
        // A null deviceList still yields one item, the add-device card.
        return HomeDeviceListVM(BuguApplication.instance(), deviceList)
    }
}
