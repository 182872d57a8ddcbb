/*
 * Shows one home's detail page from a HomeInfo passed in the arguments. initParam reads the home,
 * getViewModel hands it to a new MyHomeInfoVM, and the data-binding base class binds that model to
 * the layout. The model's unSwipeRows list tells the swipe helper which rows stay locked. The
 * touch helper is attached to the list only between onResume and onPause. The toolbar's single
 * menu action goes to the model's deleteHome.
 */
package com.branoro.bugu.ui.mine.home.info

import android.app.Activity
import android.arch.lifecycle.Observer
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
import com.branoro.bugu.databinding.FragmentMyHomeInfoBinding
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.widget.recyclerview.RecyclerTouchListener

/**
 * One home's rooms and members; the menu deletes (owner) or leaves the home, member rows swipe to
 * delete except the owners' rows.
 */
@Route(path = "/mine/home/info")
class MyHomeInfoFragment : DataBindingFragment<FragmentMyHomeInfoBinding, MyHomeInfoVM>() {

    private var homeInfo: HomeInfo? = null
    private lateinit var onTouchListener: RecyclerTouchListener

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_home_info
    }

    override fun initParam() {
        // Null when the arguments have no "homeInfo" entry or hold something else; the as? cast
        // gives null instead of throwing.
        homeInfo = arguments?.getSerializable("homeInfo") as? HomeInfo
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): MyHomeInfoVM? {
        // A new model is built on every call from whatever homeInfo holds at that moment, so the
        // home must already be read for the model to see it.
        return MyHomeInfoVM(BuguApplication.instance(), homeInfo)
    }

    /**
     * Member names and room device counts are mapped LiveData, which the rows follow only under a
     * lifecycle owner.
     */
    override fun initData() {
        binding.rv.adapter = LifecycleBindingRecyclerViewAdapter<ItemHomeInfoVM>(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // Created here because it needs the activity and the bound list; it is attached to the
        // list only in onResume.
        onTouchListener = RecyclerTouchListener(activity as Activity?, binding.rv)
        onTouchListener.setSwipeOptionViews(R.id.swipe_delete)
        // The row click handler is empty, so tapping a row does nothing here; only the
        // swipe_delete option view acts on a row.
        onTouchListener.setSwipeable(R.id.rowFG, R.id.rowBG) { _, _ ->
        }
        onTouchListener.setSwipeable(true)
    }

    override fun initViewObservable() {
        // Observed with the view's lifecycle, so updates stop once the view is destroyed; each new
        // list replaces the rows the helper refuses to swipe.
        vm?.unSwipeRows?.observe(viewLifecycleOwner, Observer { onTouchListener.setUnSwipeableRows(it) })
    }

    private fun initToolbar() {
        setHasOptionsMenu(true)
        // The title is blank and the up arrow appears only under an AppCompatActivity; the
        // navigation click goes to onBackPressed either way.
        binding.includeToolbar.toolbar.title = ""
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
        // Cleared first so that items added by the activity or an earlier call are not shown
        // twice.
        menu?.clear()
        inflater?.inflate(R.menu.menu_delete, menu)
        val delete = menu?.findItem(R.id.menu_delete)
        (delete?.actionView as? FrameLayout)?.findViewById<TextView>(R.id.menuText)?.setOnClickListener {
            onOptionsItemSelected(delete)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_delete) {
            vm?.deleteHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Attached only while resumed and removed in onPause, so a paused page takes no swipes and
        // the listener is never added twice.
        binding.rv.addOnItemTouchListener(onTouchListener)
    }

    override fun onPause() {
        super.onPause()
        binding.rv.removeOnItemTouchListener(onTouchListener)
    }
}
