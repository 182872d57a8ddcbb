/*
 * Shows a single device message, taken from the "message" argument and handed to
 * DeviceMsgDetailVM, under a toolbar that becomes the host's action bar with a back arrow.
 */
package com.branoro.bugu.ui.mine.msgCenter.msgList.detail

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentDeviceMsgDetailBinding
import com.branoro.bugu.entity.resp.MsgResp

/**
 * One device message, given as argument "message".
 */
@Route(path = "/mine/msg/deviceType")
class DeviceMsgDetailFragment : DataBindingFragment<FragmentDeviceMsgDetailBinding, DeviceMsgDetailVM>() {

    private var message: MsgResp.Message? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_device_msg_detail
    }

    override fun initParam() {
        // A missing argument, or one of another type, gives null, which the view model receives as
        // it is.
        message = arguments?.getSerializable("message") as? MsgResp.Message
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): DeviceMsgDetailVM? {
        // Reads message as initParam left it; before initParam runs, it is null.
        return DeviceMsgDetailVM(BuguApplication.instance(), message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            // Only an AppCompatActivity can take the toolbar as its action bar; other hosts get no
            // up arrow.
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Navigation clicks go to the host's back handling; once the fragment is detached,
        // activity is null and the click does nothing.
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
