/*
 * Shows the service-message list screen, registered with ARouter under its route path. The base
 * fragment inflates the layout returned here and binds a freshly built MsgServiceListVM to the vm
 * variable. onViewCreated then sets up a toolbar and a row divider. The toolbar's clear item asks
 * for confirmation, and on accept empties the view model's list.
 */
package com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.afollestad.materialdialogs.MaterialDialog
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.widget.recyclerView.RecyclerViewDivider
import com.branoro.baselib.utils.MaterialDialogUtils
import com.branoro.baselib.utils.ScreenUtils
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentMsgServiceListBinding

@Route(path = "/mine/msg/service")
class MsgServiceListFragment : DataBindingFragment<FragmentMsgServiceListBinding, MsgServiceListVM>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_msg_service_list
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    /**
     * A new view model, backed by the application instance, is built on each call.
     */
    override fun getViewModel(): MsgServiceListVM? {
        return MsgServiceListVM(BuguApplication.instance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initToolbar()
        // Skipped when the fragment is not attached, because the divider needs a Context for dp
        // conversion and color lookup. The gap between rows is 10dp converted to pixels.
        activity?.let {
            binding.rv.addItemDecoration(RecyclerViewDivider(
                    it,
                    LinearLayoutManager.VERTICAL,
                    ScreenUtils.dp2px(it, 10f),
                    ContextCompat.getColor(it, R.color.windowBg)
            ))
        }
    }

    private fun initToolbar() {
        // Without this flag onCreateOptionsMenu is not called, and the clear item never appears.
        setHasOptionsMenu(true)
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            // setSupportActionBar exists only on AppCompatActivity, so other hosts keep the
            // toolbar without action-bar wiring or an up arrow.
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener { activity?.onBackPressed()  }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Clearing first keeps repeated menu creation from stacking duplicate clear items.
        menu?.clear()
        inflater?.inflate(R.menu.menu_clear, menu)
        val clear: MenuItem? = menu?.findItem(R.id.menu_clear)
        clear?.setOnMenuItemClickListener {
            MaterialDialogUtils.showBasicDialogNoTitle(activity, "是否确定清空")
                    .onPositive(MaterialDialog.SingleButtonCallback { dialog, _ ->
                        vm?.clearData()
                        dialog.dismiss()
                    })
                    .show()
            // Returning true marks the click as handled.
            true
        }
    }
}
