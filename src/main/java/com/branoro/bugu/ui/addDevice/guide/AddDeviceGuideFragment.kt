/*
 * Shows the add-device configuration guide. ARouter fills the public fields from the route
 * arguments, and getViewModel passes those values to AddDeviceGuideVM in one constructor call.
 * After the view exists, the fragment sets up the toolbars and list divider, then observes the
 * view model's LiveData. confirmTime rewrites the tip text with a highlighted seconds count, but
 * only when the injected mode is 3, while configMode shows or hides the checkbox and next-step
 * button.
 */
package com.branoro.bugu.ui.addDevice.guide

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.widget.recyclerView.RecyclerViewDivider
import com.branoro.baselib.utils.ScreenUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentAddDeviceGuideBinding

import kotlin.jvm.JvmField

/**
 * 配置指引页
 */
@Route(path = "/addDevice/guide")
class AddDeviceGuideFragment : DataBindingFragment<FragmentAddDeviceGuideBinding, AddDeviceGuideVM>() {

    /**
     * 产品code
     */
    @Autowired
    @JvmField
    var code: String? = null

    /**
     * 产品id
     */
    @Autowired
    @JvmField
    var productId: String? = null

    /**
     * wifi ssid
     */
    @Autowired
    @JvmField
    var ssid: String? = null

    /**
     * wifi password
     */
    @Autowired
    @JvmField
    var password: String? = null

    /**
     * capabilities
     */
    @Autowired
    @JvmField
    var capabilities: String? = null

    /**
     * deviceType
     */
    @Autowired
    @JvmField
    var deviceType: String? = null

    /**
     * deviceSsid
     */
    @Autowired
    @JvmField
    var deviceSsid: String? = null

    /**
     * configMode
     */
    @Autowired
    @JvmField
    var mode: Int = 0

    /**
     * 产品名称
     */
    @Autowired
    @JvmField
    var productName: String? = null

    /**
     * 产品图片
     */
    @Autowired
    @JvmField
    var productImg: String? = null

    /**
     * 产品描述
     */
    @Autowired
    @JvmField
    var productDes: String? = null

    /**
     * Defaults to 1, but the injector reads it with Bundle.getInt, which yields 0 when the key is
     * absent, so this default does not survive injection without the argument.
     */
    @Autowired
    @JvmField
    var wifiFrequencyBand: Int = 1

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_add_device_guide
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): AddDeviceGuideVM {
        // The argument order must match the AddDeviceGuideVM constructor; the view model receives
        // the field values as they are at this call, so later reassignments of these fields do not
        // reach it.
        return AddDeviceGuideVM(BuguApplication.instance(), code, productId, deviceType, deviceSsid, mode, productName, productImg, productDes, ssid, password, capabilities, wifiFrequencyBand)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered afresh each time the view is recreated.
        initObserver()
    }

    private fun initView() {
        initToolbar()

        activity?.let {
            // The divider is added only while the fragment is attached to an activity; its 10 dp
            // thickness is converted to pixels for that activity's screen.
            binding.rv.addItemDecoration(RecyclerViewDivider(it, 1, ScreenUtils.dp2px(it, 10f), ContextCompat.getColor(it, R.color.blockBg)))
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Both included toolbars are installed as the support action bar in turn, so after this
        // second call the action bar is the scan toolbar; each toolbar still keeps its own back
        // listener.
        binding.includeScanToolbar.toolbar.title = ""
        activity?.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeScanToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeScanToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initObserver() {
        vm?.confirmTime?.observe(viewLifecycleOwner, Observer {
            // Checks the fragment's injected mode, not the view model's configMode, so for any
            // other mode the tip text is left untouched.
            if (mode == 3) {
                // Highlight the remaining seconds in the tip text
                val span = SpannableString(getString(R.string.ble_scan_time_text, it.toString()))
                // Colours characters from index 2 up to the digit count plus 2, which assumes the
                // formatted seconds begin at index 2; for 15 the span covers indices 2 to 4.
                span.setSpan(ForegroundColorSpan(Color.parseColor("#F79F3B")), 2, it.toString().length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textTip.text = span
            }
        })

        vm?.configMode?.observe(viewLifecycleOwner, Observer {
            // A null mode is treated like any mode other than 3, so both controls stay visible;
            // only 3 hides them, and GONE also frees their layout space.
            if (it == null || it != 3) {
                binding.checkbox.visibility = View.VISIBLE
                binding.nextStep.visibility = View.VISIBLE
            } else {
                binding.checkbox.visibility = View.GONE
                binding.nextStep.visibility = View.GONE
            }
        })
    }
}
