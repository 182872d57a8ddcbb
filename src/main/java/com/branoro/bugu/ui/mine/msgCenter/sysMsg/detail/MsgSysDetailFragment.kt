/*
 * Shows the detail of one system message. initParam reads the serialized message from the fragment
 * arguments into the message field, and getViewModel passes that field to a new MsgSysDetailVM.
 * The view model therefore gets the message only if initParam has already run; otherwise it
 * receives null. After the view is created, the toolbar is wired to act as a back button.
 */
package com.branoro.bugu.ui.mine.msgCenter.sysMsg.detail

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMsgSysDetailBinding
import com.branoro.bugu.entity.resp.MsgResp

@Route(path = "/mine/msg/sys/detail")
class MsgSysDetailFragment : DataBindingFragment<FragmentMsgSysDetailBinding, MsgSysDetailVM>() {

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_msg_sys_detail
    }

    override fun initVariableId(): Int {
        return 15
    }

    var message: MsgResp.Message? = null

    override fun initParam() {
        val serializable = arguments?.getSerializable("message")
        // The safe cast gives null instead of throwing when the argument is missing or of another
        // type.
        message = serializable as? MsgResp.Message
    }

    override fun getViewModel(): MsgSysDetailVM? {
        return MsgSysDetailVM(BuguApplication.instance(), message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }


    private fun initToolbar() {
        //初始化toolbar
        val toolbar: Toolbar = binding.includeToolbar.toolbar
        toolbar.title = ""
        val act = activity
        // Only an AppCompatActivity can take the toolbar as its action bar and show the up arrow.
        // In any other host this step is skipped, but the navigation listener below is still
        // attached.
        if (act is AppCompatActivity) {
            act.setSupportActionBar(binding.includeToolbar.toolbar)
            val actionBar = act.supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Tapping the navigation icon calls the activity's back handling, so it leaves the screen
        // like the back key.
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
