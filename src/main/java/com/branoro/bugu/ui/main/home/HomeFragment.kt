/*
 * Home tab. HomeVM's homeInfo LiveData drives the ViewPager, which is rebuilt with one device list
 * per page each time it changes. Two full-screen pop-ups pick a home or a room; both pop-ups and
 * their ViewModels are built on first use and reused. The fragment is the HomeNavigator of all
 * three ViewModels, so their show, hide, switch and changeHome calls land here, and changeHome
 * feeds a new home back into homeInfo.
 */
package com.branoro.bugu.ui.main.home

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.utils.SPUtils
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.adapter.MyFragmentPagerStateAdapter
import com.branoro.bugu.databinding.FragmentHomeBinding
import com.branoro.bugu.databinding.PopHomeStretchBinding
import com.branoro.bugu.databinding.PopRoomStretchBinding
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.ui.main.home.device.HomeDeviceListFragment
import com.branoro.bugu.ui.main.home.homeStretch.PopHomeStretchVM
import com.branoro.bugu.ui.main.home.roomStretch.PopRoomStretchVM
import com.branoro.bugu.utils.HomeHelper

/**
 * 首页: the current home's devices, one page for all of them and one per room, with pop-ups to
 * pick the home and the room.
 */
class HomeFragment : DataBindingFragment<FragmentHomeBinding, HomeVM>(), HomeNavigator {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Null until first shown, then kept for the fragment's life.
     */
    private var homePop: PopupWindow? = null
    private var roomPop: PopupWindow? = null
    private var popHomeVM: PopHomeStretchVM? = null
    private var popRoomVM: PopRoomStretchVM? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_home
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun getViewModel(): HomeVM? {
        // Passes this fragment to the ViewModel as its HomeNavigator.
        return HomeVM(BuguApplication.instance(), this)
    }

    override fun initViewObservable() {
        // viewLifecycleOwner ties the observer to the view, so a recreated view registers a fresh
        // one and an old view gets no updates.
        vm?.homeInfo?.observe(viewLifecycleOwner, Observer { refreshDevicePages(it) })
    }

    /**
     * Page 0 holds every device of the home, page n + 1 the devices of its n-th room.
     */
    private fun refreshDevicePages(homeInfo: HomeInfo?) {
        // Example: rooms A (2 devices) and B (1) give titles 全部, A, B and lists of 3, 2 and 1
        // devices. A null homeInfo leaves one empty 全部 page.
        val titles = arrayListOf("全部")
        val fragments = arrayListOf<Fragment>()
        val allDevices = ArrayList<DeviceInfo>()
        homeInfo?.roomList?.forEach { allDevices.addAll(it.applianceList) }
        fragments.add(HomeDeviceListFragment.newInstance(allDevices))
        homeInfo?.roomList?.forEach {
            titles.add(it.name)
            // Each room page gets its own copy of the list.
            fragments.add(HomeDeviceListFragment.newInstance(ArrayList(it.applianceList)))
        }
        // A new adapter replaces every page. setupWithViewPager rebuilds the tabs, so the titles
        // are set after it, by index.
        binding.vp.adapter = MyFragmentPagerStateAdapter(childFragmentManager, fragments)
        binding.tab.setupWithViewPager(binding.vp)
        titles.forEachIndexed { i, title -> binding.tab.getTabAt(i)?.text = title }
    }

    override fun showHomeStretch() {
        // The ViewModel and the popup are created once. The binding's lifecycle owner is this
        // fragment, so its LiveData follows the fragment.
        val popVM = popHomeVM ?: PopHomeStretchVM(BuguApplication.instance(), this).also { popHomeVM = it }
        val pop = homePop ?: PopHomeStretchBinding.inflate(layoutInflater).let {
            it.setVm(popVM)
            it.setLifecycleOwner(this)
            PopupWindow(it.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        }.also { homePop = it }
        // The home list is refreshed on every show; without a current home it keeps its previous
        // content.
        getCurrentHome()?.let { popVM.refreshHomeList(it) }
        pop.showAtLocation(binding.root, Gravity.TOP, 0, 0)
    }

    override fun showRoomStretch() {
        val popVM = popRoomVM ?: PopRoomStretchVM(BuguApplication.instance(), this).also { popRoomVM = it }
        val pop = roomPop ?: PopRoomStretchBinding.inflate(layoutInflater).let {
            it.setVm(popVM)
            it.setLifecycleOwner(this)
            it.rv.layoutManager = GridLayoutManager(context, 3)
            PopupWindow(it.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        }.also { roomPop = it }
        // Passes the visible page index, where 0 is all devices and n + 1 is the n-th room.
        popVM.refreshRoomList(getCurrentHome(), binding.vp.currentItem)
        pop.showAtLocation(binding.root, Gravity.TOP, 0, 0)
    }

    override fun hideHomeStretch() {
        homePop?.dismiss()
    }

    override fun hideRoomStretch() {
        roomPop?.dismiss()
    }

    override fun switchDevicePage(position: Int) {
        // position follows the same page layout as refreshDevicePages.
        binding.vp.currentItem = position
    }

    override fun getCurrentHome(): HomeInfo? {
        return vm?.homeInfo?.value
    }

    /**
     * The chosen home is kept as the current one and saved, so the next start opens it again.
     */
    override fun changeHome(homeInfo: HomeInfo) {
        // homegroupId and the saved copy are set before homeInfo, whose observer then rebuilds the
        // pages at once. Without a context, only the saved copy is skipped.
        HomeHelper.homegroupId = homeInfo.homegroupId
        context?.let { SPUtils.put(it, "homeGroupId", homeInfo.homegroupId) }
        vm?.homeInfo?.value = homeInfo
        hideHomeStretch()
    }
}
