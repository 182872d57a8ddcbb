/*
 * Shows the About settings screen through data binding with an AboutVM, makes its toolbar the host
 * activity's action bar with a back arrow, and handles the result of a QR scan. The scan is
 * started by AboutVM's fifth logo tap with request code 302, the only code acted on here. A
 * scanned code with a _wx_devtool parameter points the Weex engine at a remote debug proxy. Any
 * other code is split into a bundle path plus an optional device id and serial, which are passed
 * to the Weex device-control route.
 */
package com.branoro.bugu.ui.mine.setting.about

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentAboutBinding
import com.branoro.weexbase.entities.weex.WeexBundle
import com.taobao.weex.WXEnvironment
import com.taobao.weex.WXSDKEngine

@Route(path = "/mine/setting/about")
class AboutFragment : DataBindingFragment<FragmentAboutBinding, AboutVM>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_about
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * A new AboutVM is built on each call from the application instance.
     */
    override fun getViewModel(): AboutVM? {
        return AboutVM(BuguApplication.instance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }


    private fun initToolbar() {
        // The title is cleared so the toolbar shows no text. The Up arrow is enabled only when the
        // host is an AppCompatActivity, but the navigation listener below is set in every case.
        binding.includeToolbar.toolbar.title = ""
        when (activity) {
            is AppCompatActivity -> {
                (activity as AppCompatActivity).setSupportActionBar(binding.includeToolbar.toolbar)
                (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Tapping the navigation icon runs the host's back handling; with no attached activity
        // nothing happens.
        binding.includeToolbar.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }


    /**
     * Only request code 302 with RESULT_OK and non-null data is processed; other codes, cancelled
     * scans and null data are ignored without feedback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            302 -> if (resultCode == Activity.RESULT_OK) {//二维码解码成功
                if (data != null) {
                    // result_type defaults to 0, so hasExtra separates a missing extra from an
                    // explicit value; anything other than 1 shows a toast with the raw
                    // result_string appended, which reads "null" when that extra is absent.
                    val type = data.getIntExtra("result_type", 0)

                    if (data.hasExtra("result_type") && type == 1) {//说明是二维码
                        val uri = Uri.parse(data.getStringExtra("result_string"))

                        // A _wx_devtool parameter takes precedence, and the device fields are then
                        // not read at all.
                        if (uri.queryParameterNames.contains("_wx_devtool")) {//为调试二维码
                            val queryUrl = uri.getQueryParameter("_wx_devtool")
                            // Both static debug settings are assigned before reload, so the reload
                            // starts with them in place.
                            WXEnvironment.sRemoteDebugProxyUrl = queryUrl
                            WXEnvironment.sDebugServerConnectable = true
                            WXSDKEngine.reload(BuguApplication.instance(), false)//开始连接调试工具
                        } else {//走正常流程
                            val path = uri.scheme + "://" + uri.host + (if (uri.port > 0) ":" + uri.port else "") + uri.path
                            // Missing parameters become null rather than empty strings, so
                            // WeexBundle receives null for an absent device id or serial.
                            val deviceId = if (uri.queryParameterNames.contains("deviceId"))
                                uri.getQueryParameter("deviceId")
                            else
                                null
                            val deviceSn = if (uri.queryParameterNames.contains("deviceSn"))
                                uri.getQueryParameter("deviceSn")
                            else
                                null
                            val weexBundle = WeexBundle(path, deviceId, deviceSn)

                            // The bundle travels as a Serializable under "weexBundle"; navigation
                            // gets no context or request code, so nothing comes back to this
                            // fragment.
                            ARouter.getInstance().build("/weex/deviceType/control")
                                    .withSerializable("weexBundle", weexBundle)
                                    .navigation()
                        }

                    } else {
                        ToastUtils.showShort("扫码失败" + data.getStringExtra("result_string"))
                    }

                }
            }
        }
    }
}
