/*
 * Shows the device list in a RecyclerView whose rows can be swiped to reveal a delete view. The
 * view model is built from the application instance, and its unSwipeRows data tells the swipe
 * listener which rows must not swipe. The touch listener is built in onViewCreated, attached in
 * onResume and detached in onPause, so it must exist before the first resume and is active only
 * while the fragment is resumed.
 */
package com.branoro.bugu.ui.mine.device.list

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.binding.viewAdapter.recyclerview.LifecycleBindingRecyclerViewAdapter
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMyDeviceListBinding
import com.branoro.bugu.widget.recyclerview.RecyclerTouchListener

@Route(path = "/mine/deviceType/list")
class MyDeviceListFragment : DataBindingFragment<FragmentMyDeviceListBinding, MyDeviceListVM>() {

    private lateinit var onTouchListener: RecyclerTouchListener

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_device_list
    }

    /**
     * The rows' icons are mapped LiveData, which the rows follow only under a lifecycle owner.
     */
    override fun initData() {
        binding.rv.adapter = LifecycleBindingRecyclerViewAdapter<ItemDeviceVM>(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initToolbar()
        initRecyclerView()
    }

    private fun initToolbar() {
        // The title text is cleared. The action bar is set only when the host is an
        // AppCompatActivity, while the navigation icon always falls back to the activity's back
        // handling.
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    private fun initRecyclerView() {
        // This lateinit field is read by onResume, onPause and the unSwipeRows observer, so this
        // method must run before any of them.
        onTouchListener = RecyclerTouchListener(activity, binding.rv).apply {
            setSwipeOptionViews(R.id.swipe_delete)
            setSwipeable(R.id.rowFG, R.id.rowBG) { viewID, position ->
            }
            setSwipeable(true)
        }
    }

    override fun initVariableId(): Int {
        // data-binding variable id of the view model
        return 15
    }

    override fun getViewModel(): MyDeviceListVM? {
        return MyDeviceListVM(BuguApplication.instance())
    }

    override fun initViewObservable() {
        vm?.let { deviceListVM ->
            deviceListVM.unSwipeRows?.observe(viewLifecycleOwner, Observer {
                onTouchListener.setUnSwipeableRows(it)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the same listener is not added twice across resume cycles.
        binding.rv.addOnItemTouchListener(onTouchListener)
    }

    override fun onPause() {
        super.onPause()
        binding.rv.removeOnItemTouchListener(onTouchListener)
    }

}
