/*
 * Shows the message list screen registered at route "/mine/msg/list", binding a RecyclerView to a
 * MsgListVM. After the view is created, the toolbar, a swipe touch listener and a row divider are
 * set up. The touch listener is attached in onResume and removed in onPause, so swipes work only
 * while the fragment is resumed. The toolbar's clear item asks for confirmation, passes "-1" to
 * PushHelper.deleteMessage, and clears the view model's data only when the callback reports
 * success.
 */
package com.branoro.bugu.ui.mine.msgCenter.msgList.list

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.appbase.widget.recyclerView.RecyclerViewDivider
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMsgListBinding
import com.branoro.bugu.entity.callback.MessageSimpleCallback
import com.branoro.bugu.utils.PushHelper
import com.branoro.bugu.widget.recyclerview.RecyclerTouchListener

@Route(path = "/mine/msg/list")
class MsgListFragment : DataBindingFragment<FragmentMsgListBinding, MsgListVM>() {
    /**
     * Assigned in initView from onViewCreated, which runs before onResume, so it is initialized by
     * the time onResume adds it.
     */
    private lateinit var onTouchListener: RecyclerTouchListener

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fragment_msg_list

    override fun initVariableId(): Int = 15

    override fun getViewModel(): MsgListVM? {
        return MsgListVM(BuguApplication.instance()) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initToolbar()
        // Swiping a row slides its rowFG view aside to expose rowBG, and swipe_delete is
        // registered as that row's option view.
        onTouchListener = RecyclerTouchListener(activity, binding.rv).apply {
            setSwipeOptionViews(R.id.swipe_delete)
            setSwipeable(R.id.rowFG, R.id.rowBG) { _, _ -> }
            setSwipeable(true)
        }
        // The divider is added only when the fragment is attached to an activity, because its
        // colour is resolved from that context.
        activity?.let { activity ->
            binding.rv.addItemDecoration(RecyclerViewDivider(activity, RecyclerView.VERTICAL, 2,
                ContextCompat.getColor(activity, R.color.colorDivider)))
        }
    }

    private fun initToolbar() {
        setHasOptionsMenu(true)
        with(binding.includeToolbar.toolbar) {
            this.title = ""
            (activity as? AppCompatActivity)?.let { ac ->
                ac.setSupportActionBar(binding.includeToolbar.toolbar)
                ac.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Tapping the up arrow enabled above is handled as an activity back press.
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Clearing first stops menu_clear from being added twice when the menu is rebuilt.
        menu?.clear()
        inflater?.inflate(R.menu.menu_clear, menu)
        menu?.findItem(R.id.menu_clear)?.let { clear ->
            clear.setOnMenuItemClickListener {
                activity?.let { activity ->
                    MyDialogUtils.Builder(activity)
                        .title("清空消息")
                        .content("是否确定清空所有消息")
                        .onPositive { materialDialog ->
                            PushHelper.deleteMessage("-1", object: MessageSimpleCallback {
                                override fun msgCallback(isSuccess: Boolean) {
                                    if (isSuccess) {
                                        vm?.clearData()
                                    }
                                }
                            })
                            // The dialog closes at once, without waiting for the delete callback.
                            materialDialog.dismiss()
                        }
                        .buildDialog().showBasicDialog().show()
                }

                // Returning true marks the click as handled.
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.rv.addOnItemTouchListener(onTouchListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing or hiding a fragment does not call onResume, so the view model is refreshed here
        // when the fragment becomes visible again.
        if (!hidden) {
            vm?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // This matches the add in onResume, so each resume leaves exactly one copy of the listener
        // attached.
        binding.rv.removeOnItemTouchListener(onTouchListener)
    }
}
