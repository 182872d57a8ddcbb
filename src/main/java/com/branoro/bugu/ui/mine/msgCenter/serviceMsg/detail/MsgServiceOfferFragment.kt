/*
 * Shows the service quote detail screen. The route path opens the fragment, which inflates its
 * layout and builds a new MsgServiceOfferVM bound to the layout variable vm. Once the view exists,
 * it sets up the included toolbar as a back button that returns to the previous screen.
 */
package com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMsgServiceOfferBinding

/**
 * Callers must navigate with exactly this path string, or the fragment is not found.
 */
@Route(path = "/mine/msg/service/offer")
class MsgServiceOfferFragment : DataBindingFragment<FragmentMsgServiceOfferBinding, MsgServiceOfferVM>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_msg_service_offer
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun getViewModel(): MsgServiceOfferVM? {
        // A new view model is built on every call, with the application instance as its context.
        return MsgServiceOfferVM(BuguApplication.instance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    /**
     * 初始化Toolbar
     */
    private fun initToolbar() {
        (binding as FragmentMsgServiceOfferBinding).includeToolbar.toolbar.title = ""
        // Only an AppCompatActivity can take the toolbar as its action bar and show the up arrow.
        // In any other host the toolbar stays plain, but its navigation listener below is still
        // attached.
        if (activity != null && activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar((binding as FragmentMsgServiceOfferBinding).includeToolbar.toolbar)
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
        (binding as FragmentMsgServiceOfferBinding).includeToolbar.toolbar.setNavigationOnClickListener {
            // If the fragment is detached, activity is null and the click is ignored.
            activity?.onBackPressed()
        }
    }
}
