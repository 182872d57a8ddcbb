/*
 * Shows the system message list in a RecyclerView whose layout is bound to a MsgSysListVM through
 * data binding. onViewCreated sets up the toolbar with an up arrow that goes back, swipe options
 * on each row and a row divider. The swipe touch listener is created in onViewCreated, attached in
 * onResume and detached in onPause. onHiddenChanged forwards the view model's onResume when the
 * fragment is shown again.
 */
package com.branoro.bugu.ui.mine.msgCenter.sysMsg.list

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.widget.recyclerView.RecyclerViewDivider
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMsgSysListBinding
import com.branoro.bugu.widget.recyclerview.RecyclerTouchListener

/**
 * @description: 系统消息列表Fragment
 * @className: MsgSysListFragment
 */
@Route(path = "/mine/msg/sys")
class MsgSysListFragment : DataBindingFragment<FragmentMsgSysListBinding,MsgSysListVM>() {
    /**
     * The generated FragmentMsgSysListBinding comes from this layout, so the rv and includeToolbar
     * views used below must exist in it.
     */
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):Int {
        return R.layout.fragment_msg_sys_list
    }
    /**
     * BR.vm is the layout variable that receives the view model.
     */
    override fun initVariableId(): Int {
        return BR.vm
    }
    /**
     * Each call builds a new MsgSysListVM with no empty-list listener, and its init block starts
     * the first page request at once.
     */
    override fun getViewModel(): MsgSysListVM? {
        return MsgSysListVM(BuguApplication.instance())
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads binding, so it must run after the base class has handled onViewCreated.
        initView()
    }
    /**
     * 初始化组件
     */
    private fun initView(){
        //标题
        initToolbar()
        //删除侧滑
        onTouchListener = RecyclerTouchListener(activity, binding.rv).apply {
            // R.id.swipe_delete must be a view inside the row layout.
            setSwipeOptionViews(R.id.swipe_delete)
            // rowFG and rowBG must be the ids of the row's foreground and background views.
            setSwipeable(R.id.rowFG, R.id.rowBG,
                    object: RecyclerTouchListener.OnSwipeOptionsClickListener{
                        override fun onSwipeOptionClicked(viewID: Int, position: Int){
                        }
                    })
            setSwipeable(true)
        }
        //分割线
        activity?.let {
            // The divider needs a Context for its colour, so it is added only while the fragment
            // is attached to an activity.
            binding.rv
                    .addItemDecoration( RecyclerViewDivider(it, LinearLayoutManager.VERTICAL, 2,
                            ContextCompat.getColor(it,R.color.colorDivider)))
        }
    }
    /**
     * Assigned in initView during onViewCreated; onResume and onPause read it, so any earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var onTouchListener : RecyclerTouchListener
    /**
     * 初始化标题栏
     */
    private fun initToolbar(){
        //使用DataBinding设置toolbar
        binding.includeToolbar.toolbar.setTitle("");
        //使用setSupportActionBar关联toolbar
        activity?.let {
            // setSupportActionBar exists only on AppCompatActivity; other hosts leave the toolbar
            // unattached but still get the navigation click handler.
            if(it is AppCompatActivity){
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        //toolbar返回事件
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            // The navigation click does nothing once the fragment is detached, because activity is
            // then null.
            activity?.onBackPressed()
        }
    }
    /**
     * Paired with the removal in onPause, so the listener is registered at most once while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        //删除侧滑
        binding.rv.addOnItemTouchListener(onTouchListener)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown again through hide and show gets no onResume, so the view model's
        // onResume is called here when it becomes visible.
        if(!hidden){
            vm?.onResume()
        }
    }
    override fun onPause() {
        super.onPause()
        //删除侧滑
        binding.rv.removeOnItemTouchListener(onTouchListener)
    }
}
