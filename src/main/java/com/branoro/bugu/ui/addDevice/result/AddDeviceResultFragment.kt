/*
 * Shows the result screen for adding a device. The router fills the annotated fields from
 * navigation arguments, and getViewModel passes all of them into AddDeviceResultVM, so the view
 * model sees whatever values the fields hold when it is built. The result type picks which toolbar
 * in the layout is used. The toolbar's navigation button and the hardware back key do the same
 * thing: they call HomeHelper.getHomeList(null) and then finish the whole host activity instead of
 * returning to the previous screen.
 */
package com.branoro.bugu.ui.addDevice.result

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddDeviceResultType
import com.branoro.bugu.databinding.FragmentAddDeviceResultBinding
import com.branoro.bugu.utils.HomeHelper

import kotlin.jvm.JvmField

/**
 *  类描述：     配网结果界面
 */
@Route(path = "/addDevice/result")
class AddDeviceResultFragment : DataBindingFragment<FragmentAddDeviceResultBinding, AddDeviceResultVM>(){
    /**
     * Default applies until injection runs, which overwrites it with the "resultType" argument
     * when one is given.
     */
    @JvmField
    @Autowired(name = "resultType")
    var type = AddDeviceResultType.SUCCESS
    /**
     * The value is read from the "error_msg_code" argument, not from an argument named after the
     * field.
     */
    @JvmField
    @Autowired(name = "error_msg_code")
    var errorMsg: String?=null
    @JvmField
    @Autowired
    var code: String?=null
    @JvmField
    @Autowired
    var productId: String?=null
    @JvmField
    @Autowired
    var deviceType: String?=null
    @JvmField
    @Autowired
    var deviceSsid: String?=null
    @JvmField
    @Autowired
    var mode: Int = 0
    @JvmField
    @Autowired
    var ssid: String?=null
    @JvmField
    @Autowired
    var password: String?=null
    @JvmField
    @Autowired
    var capabilities: String?=null
    @JvmField
    @Autowired
    var applianceCode: String?=null
    @JvmField
    @Autowired
    var applianceName: String?=null
    @JvmField
    @Autowired
    var homeId: String?=null
    @JvmField
    @Autowired
    var roomId: String?=null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_add_device_result
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * Every call builds a new view model from the current field values. The arguments are
     * positional, so their order must match the AddDeviceResultVM constructor.
     */
    override fun getViewModel(): AddDeviceResultVM? {
        return AddDeviceResultVM(BuguApplication.instance(),
                type,
                errorMsg, code, productId,
                deviceType, deviceSsid, mode, ssid, password, capabilities,
                applianceCode, applianceName, homeId, roomId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        // This when is an expression with no else branch. If a value is added to
        // AddDeviceResultType, this stops compiling until a branch for it is added here.
        val toolbar = when(type){
            AddDeviceResultType.SUCCESS -> binding.toolbar
            AddDeviceResultType.CONNECT_FAIL -> binding.includeToolbarConnect.toolbar
            AddDeviceResultType.CONFIRM_FAIL -> binding.includeToolbarConfirm.toolbar
        }
        toolbar?.apply {
            title = ""
            val activity = activity
            // Only the two failure toolbars become the support action bar and get the up arrow.
            // The success toolbar is not installed, but it still gets the navigation listener
            // below.
            if (null != activity && activity is AppCompatActivity && type != AddDeviceResultType.SUCCESS) {
                activity.setSupportActionBar(toolbar)
                val supportActionBar = activity.supportActionBar
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(true)
                }
            }

            setNavigationOnClickListener {
                HomeHelper.getHomeList(null)
                this@AddDeviceResultFragment.activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view requests focus on every resume so that its key listener receives the back key.
        // Only ACTION_DOWN is handled, so one press acts once. Returning true consumes the event,
        // which keeps the activity's default back handling from also running.
        view?.let {
            it.isFocusableInTouchMode = true
            it.requestFocus()
            it.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    HomeHelper.getHomeList(null)
                    activity?.finish()
                    true
                } else {
                    false
                }
            }
        }
    }
}
