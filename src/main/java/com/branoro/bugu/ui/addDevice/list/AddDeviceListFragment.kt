/*
 * Shows the add-device list screen. The layout fragment_add_device_list is bound to a new
 * AddDeviceListVM under the vm variable. The binding's toolbar becomes the activity's action bar,
 * with an up arrow that goes back. A successful scan result with request code 300, the code the
 * view model's scan command navigates with, is passed on to the view model's dealQRCode.
 */
package com.branoro.bugu.ui.addDevice.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentAddDeviceListBinding

@Route(path = "/addDevice/index")
class AddDeviceListFragment : DataBindingFragment<FragmentAddDeviceListBinding, AddDeviceListVM>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_add_device_list
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun getViewModel(): AddDeviceListVM {
        // Builds a new view model from the application instance on each call, and its init block
        // starts the product list request.
        return AddDeviceListVM(BuguApplication.instance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar() {

        //初始化toolbar
        binding.toolbar.title = ""
        // The action bar setup applies only under an AppCompatActivity, while the navigation
        // listener below is set in every case.
        if (activity is AppCompatActivity) {
            val appCompatActivity = activity as AppCompatActivity
            //将Toolbar显示到界面
            appCompatActivity.setSupportActionBar(binding.toolbar)
            //获取到一个ActionBar
            val actionBar = appCompatActivity.supportActionBar
            //ActionBar的一系列设置，这里通过ActionBar就可以操作Toolbar了
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener({ activity?.onBackPressed() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            data?.let { intent ->
                //返回二维码信息
                if (intent.hasExtra("result_type") && intent.getIntExtra("result_type", 0) == 1) {
                    vm?.dealQRCode(intent.getStringExtra("result_string")!!)
                } else {
                    ToastUtils.showShort("扫码失败" + intent.getStringExtra("result_string"))
                }
            }
        }
    }
}
