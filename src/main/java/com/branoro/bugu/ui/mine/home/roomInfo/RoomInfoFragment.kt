/*
 * Shows one room's device list and, for the home's owner, a delete action in the toolbar.
 * initParam reads the arguments into roomId and isOwnHome, getViewModel hands both to RoomInfoVM,
 * and the delete item ends in vm.deleteRoom(). getViewModel reads the fields as they stand, so it
 * gets null and false unless initParam has already run.
 */
package com.branoro.bugu.ui.mine.home.roomInfo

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
import com.branoro.appbase.binding.viewAdapter.recyclerview.LifecycleBindingRecyclerViewAdapter
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentRoomInfoBinding

/**
 * One room and its devices; arguments roomId and isOwnHome (only the owner may delete the room).
 */
@Route(path = "/mine/room/info")
class RoomInfoFragment : DataBindingFragment<FragmentRoomInfoBinding, RoomInfoVM>() {

    private var roomId: String? = null
    private var isOwnHome = false

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_room_info
    }

    override fun initParam() {
        // A missing argument, or one that is not a String, leaves roomId null.
        roomId = arguments?.getSerializable("roomId") as? String
        // The elvis covers a null arguments bundle; a bundle without the key also gives false.
        isOwnHome = arguments?.getBoolean("isOwnHome") ?: false
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): RoomInfoVM? {
        return RoomInfoVM(BuguApplication.instance(), roomId, isOwnHome)
    }

    /**
     * The rows' icons are mapped LiveData, which the rows follow only under a lifecycle owner.
     */
    override fun initData() {
        // Passing the fragment as owner lets each row observe its LiveData for as long as this
        // fragment is alive.
        binding.rv.adapter = LifecycleBindingRecyclerViewAdapter<ItemRoomDeviceVM>(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the owner gets onCreateOptionsMenu calls, so other users never see the delete item.
        setHasOptionsMenu(isOwnHome)
        binding.includeToolbar.toolbar.title = ""
        // The toolbar becomes the action bar, with an up arrow, only when the host is an
        // AppCompatActivity; the navigation listener below is set either way.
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
        // Clearing first keeps items added by the host or by an earlier call from showing next to
        // delete.
        menu?.clear()
        inflater?.inflate(R.menu.menu_delete, menu)
        // The item shows an action view, and clicks on that view don't reach onOptionsItemSelected
        // by themselves, so the text's click is routed there to keep one delete path.
        val delete = menu?.findItem(R.id.menu_delete)
        (delete?.actionView as? FrameLayout)?.findViewById<TextView>(R.id.menuText)?.setOnClickListener {
            onOptionsItemSelected(delete)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_delete) {
            // If no view model exists, the click is still reported as handled.
            vm?.deleteRoom()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
