/*
 * Shows the user's addresses in two tabs, receiving and service, and offers a menu item for adding
 * one. After the view is created, the toolbar becomes the support action bar and the pager is
 * filled with two list fragments from the router, each built with its AddressType. Choosing the
 * add item opens a radio dialog, and the chosen option routes to the editor in NEW mode through
 * the container page.
 */
package com.branoro.bugu.ui.mine.personalInfo.address.myAddress

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.appbase.utils.dialog.SimpleRadioItem
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.adapter.MyFragmentPagerAdapter
import com.branoro.bugu.common.enumType.AddressEditType
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.databinding.FragmentMyAddressBinding

/**
 * @Description: 地址管理
 */
@Route(path = "/personal/address/mine")
class MyAddressFragment : DataBindingFragment<FragmentMyAddressBinding, MyAddressVM>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fragment_my_address
    override fun initVariableId(): Int = BR.vm
    /**
     * A new MyAddressVM is built on the application instance each time this is called.
     */
    override fun getViewModel(): MyAddressVM? = MyAddressVM(BuguApplication.instance())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initToolbar()
        initTab()
    }

    private fun initToolbar() {
        // Without this call onCreateOptionsMenu is not invoked, and the add item never appears.
        setHasOptionsMenu(true)
        binding.includeToolbar.toolbar.title = ""
        // A null activity fails the is check, so the action bar setup is skipped instead of
        // throwing.
        activity.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    private fun initTab() {
        binding.tab.run {
            addTab(newTab())
            addTab(newTab())
            // List order fixes the page index: RECEIVE is page 0 and SERVICE is page 1. If a route
            // does not yield a Fragment, it is skipped and later pages move down; with one page,
            // getTabAt(1) returns null and the second label is not set.
            val list = ArrayList<Fragment>()
            (ARouter.getInstance().
                    build("/personal/address/list").
                    withSerializable("addressType", AddressType.RECEIVE).
                    navigation() as? Fragment)?.run { list.add(this) }
            (ARouter.getInstance().
                    build("/personal/address/list").
                    withSerializable("addressType", AddressType.SERVICE).
                    navigation() as? Fragment)?.run { list.add(this) }
            binding.vp.adapter = MyFragmentPagerAdapter(childFragmentManager, list)
            // With only two pages, a limit of 1 keeps both list fragments alive while the user
            // switches tabs.
            binding.vp.offscreenPageLimit = 1
            binding.tab.setupWithViewPager(binding.vp)
            // The labels are set after setupWithViewPager, because that call removes every tab and
            // rebuilds them from the adapter, so any earlier text would be lost.
            getTabAt(0)?.text = "收货地址"
            getTabAt(1)?.text = "服务地址"
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Existing items are cleared first so this fragment's menu is not added on top of items
        // already present.
        menu?.clear()
        inflater?.inflate(R.menu.menu_add_address, menu)
        menu?.findItem(R.id.menu_add)?.run {
            setOnMenuItemClickListener {
                showMenuDialog()
                true
            }
        }
    }

    /**
     * 显示新建地址类别选项框
     */
    private fun showMenuDialog() {
        // The ids "0" and "1" are the keys the callback maps back to RECEIVE and SERVICE.
        val typeList = ArrayList<SimpleRadioItem>()
        typeList.add(SimpleRadioItem("0", "收货地址"))
        typeList.add(SimpleRadioItem("1", "服务地址"))
        activity?.run {
            MyDialogUtils.Builder(this).
                    title(R.string.address_type).
                    radioItems(typeList).
                    itemCallback(object :MyDialogUtils.ItemSelectedCallback{
                        override fun onClick(dialog: AlertDialog, item: SimpleRadioItem) {
                            val params = Bundle()
                            // Any other id leaves addressType out of the bundle, while editType is
                            // still set to NEW.
                            when (item.id) {
                                "0" -> params.putSerializable("addressType", AddressType.RECEIVE)
                                "1" -> params.putSerializable("addressType", AddressType.SERVICE)
                            }
                            params.putSerializable("editType", AddressEditType.NEW)
                            ARouter.getInstance().
                                    build("/appbase/container").
                                    withString("target", "/personal/address/edit").
                                    withBundle("params", params).
                                    navigation()
                            dialog.dismiss()
                        }
                    }).
                    buildDialog().
                    showRadioDialog().show()
        }
    }
}
