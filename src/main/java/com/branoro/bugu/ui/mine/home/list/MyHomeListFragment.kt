/*
 * Screen at route "/mine/home/list" that lists the user's homes in a RecyclerView bound to
 * MyHomeListVM. The DataBindingFragment base inflates the layout id and binds the view model under
 * the variable id, and then onViewCreated sets up the toolbar and the list. The toolbar becomes
 * the activity's action bar with an up arrow that calls onBackPressed. Taps on the options menu's
 * custom text view are forwarded to onOptionsItemSelected, which asks the view model to create a
 * home. A single RecyclerTouchListener is built in initRecyclerView and stays attached only
 * between onResume and onPause.
 */
package com.branoro.bugu.ui.mine.home.list

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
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
import com.branoro.appbase.widget.recyclerView.RecyclerViewDivider
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMyHomeListBinding
import com.branoro.bugu.widget.recyclerview.RecyclerTouchListener

@Route(path = "/mine/home/list")
class MyHomeListFragment : DataBindingFragment<FragmentMyHomeListBinding, MyHomeListVM>() {
    /**
     * Created in initRecyclerView during onViewCreated, and onResume reads it, so that setup must
     * run before the fragment resumes or the lateinit access throws.
     */
    private lateinit var onTouchListener: RecyclerTouchListener

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_home_list
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * Builds a fresh view model from the application instance on every call instead of taking one
     * from the activity.
     */
    override fun getViewModel(): MyHomeListVM? {
        return MyHomeListVM(BuguApplication.instance())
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
        setHasOptionsMenu(true)
        binding.includeToolbar.toolbar.setTitle("")
        // Only an AppCompatActivity can adopt the toolbar as its action bar; any other host keeps
        // it as a plain view that still has the navigation listener below.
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
        // Clearing first keeps the menu from holding items added earlier by the host or by a
        // previous call.
        menu?.clear()
        inflater?.inflate(R.menu.menu_create_home, menu)
        val item = menu?.findItem(R.id.menu_create_home)
        // An item with its own action view does not pass taps to onOptionsItemSelected by itself,
        // so the click on the inner text view is forwarded by hand.
        val rootView: FrameLayout? = item?.actionView as FrameLayout?
        if (rootView != null) {
            val text: TextView? = rootView.findViewById(R.id.menuText)
            if (text != null) {
                text.setOnClickListener {
                    onOptionsItemSelected(item)
                }
            }
        }

    }

    /**
     * Any item routed here starts home creation and is reported handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        vm?.createHome()
        return true
    }

    private fun initRecyclerView() {
        onTouchListener = RecyclerTouchListener(activity as Activity?, binding.rv)
        // Registers the swipe_delete and swipe_exit views as swipe options and the rowFG and rowBG
        // views as the swipeable pair.
        onTouchListener.setSwipeOptionViews(R.id.swipe_delete, R.id.swipe_exit)
        onTouchListener.setSwipeable(R.id.rowFG, R.id.rowBG) { _, _ ->
        }
        onTouchListener.setSwipeable(true)

        // The divider is added only while an activity is attached, because the color lookup needs
        // a Context.
        activity?.let {
            binding.rv.addItemDecoration(RecyclerViewDivider(it, 1, 2, ContextCompat.getColor(it, R.color.colorDivider), true))
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so the listener is added once per resume and never
        // stays attached while the fragment is paused.
        binding.rv.addOnItemTouchListener(onTouchListener)
    }

    override fun onPause() {
        super.onPause()
        binding.rv.removeOnItemTouchListener(onTouchListener)

    }

}
