/*
 * Shows the progress of adding a device: a circular bar with a percentage label, and three step
 * rows whose icons mark the current and finished steps. Route arguments are injected into the
 * annotated fields and then passed to AddDeviceProcessVM when the view model is created. The
 * fragment observes the view model's step value and redraws the bar and the icons on each change.
 * Activity results and hidden-state changes are forwarded to the view model. The looping icon
 * animation is cancelled when the view is destroyed.
 */
package com.branoro.bugu.ui.addDevice.process

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentAddDeviceProcessBinding
import com.branoro.bugu.ui.addDevice.process.AddDeviceProcessVM.Step
import com.branoro.bugu.widget.progress.CircleBarView
import kotlin.jvm.JvmField
import java.text.DecimalFormat

/**
 * 添加设备流程
 */
@Route(path = "/addDevice/process")
class AddDeviceProcessFragment : DataBindingFragment<FragmentAddDeviceProcessBinding, AddDeviceProcessVM>() {
    /**
     * Route arguments are filled from the fragment's arguments bundle by the injector, and
     * getViewModel reads them when it builds the view model.
     */
    @Autowired
    @JvmField
    var productId: String? = null

    @Autowired
    @JvmField
    var deviceType: String? = null

    @Autowired
    @JvmField
    var code: String? = null

    @Autowired
    @JvmField
    var deviceSsid: String? = null

    /**
     * Stays 0 when the bundle holds no mode entry.
     */
    @Autowired
    @JvmField
    var mode: Int = 0

    @Autowired
    @JvmField
    var ssid: String? = null

    @Autowired
    @JvmField
    var password: String? = null

    @Autowired
    @JvmField
    var capabilities: String? = null

    @Autowired
    @JvmField
    var deviceSubType: String? = null

    @Autowired
    @JvmField
    var deviceMac: String? = null

    /**
     * Kept so onDestroyView can stop the endlessly repeating animation that initViewObserver
     * creates.
     */
    private var iconAnimator: ObjectAnimator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops an infinite animator from running on after
        // its views are gone. Clearing the field lets a recreated view start a fresh one.
        iconAnimator?.cancel()
        iconAnimator = null
        super.onDestroyView()
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_add_device_process
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): AddDeviceProcessVM? {
        // deviceType is lowercased here (toLowerCase uses the default locale), so the view model
        // gets the lower-case form; every other value passes through unchanged.
        return AddDeviceProcessVM(BuguApplication.instance(), code, productId, deviceType?.toLowerCase(), deviceSsid, mode, ssid, password, capabilities, deviceSubType, deviceMac)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the same result goes to the view model if one exists.
        vm?.onActivityResult(requestCode, resultCode, data)
    }

    private fun initView() {
        initToolbar()
        initProgress()
        initViewObserver()
    }

    private fun initToolbar() {
        // The title is blanked before the toolbar becomes the action bar. The up arrow is enabled
        // only when the host is an AppCompatActivity, but the navigation click always maps to the
        // host's back press.
        binding.toolbar.title = ""
        val activity = activity
        if (activity != null && activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.toolbar)
            val actionBar = activity.supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { this.activity?.onBackPressed() }
    }

    private fun initProgress() {
        binding.progress.setTextView(binding.tvProgress)
        binding.progress.setListener(object : CircleBarView.OnAnimationListener {
            // Builds the label for a bar animation from lastProgressNum to progressNum. It takes
            // the start percentage plus the interpolated share of the change, both relative to
            // maxNum, and formats the sum with two decimals. For example, last 20, progress 60,
            // max 100 and interpolatedTime 0.5 give 20 + 20, so the label reads 40.00%.
            override fun howToChangeText(interpolatedTime: Float, progressNum: Float, lastProgressNum: Float, maxNum: Float): String {
                val df = DecimalFormat("0.00")
                val precent = df.format(
                        ((progressNum - lastProgressNum) * interpolatedTime / maxNum * 100
                                + lastProgressNum / maxNum * 100).toDouble()) + "%"

                Log.d("progress", "$precent" + "progressNum=" + progressNum + "interpolatedTime=" + interpolatedTime + "lastProgressNum=" + lastProgressNum + "maxNum=" + maxNum)
                return precent
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        vm?.onHiddenChanged(hidden)
    }

    private fun initViewObserver() {
        // One drawable instance is shared by whichever step is current, so the single animator
        // updates that icon wherever it is shown.
        val currentIcon = resources.getDrawable(R.drawable.add_device_icon_anim)
        currentIcon.setBounds(0, 0, currentIcon.minimumWidth, currentIcon.minimumHeight)
        // Sweeps the drawable's level through the full 0–10000 range once per second and restarts
        // from 0 on every repeat.
        val animator = ObjectAnimator.ofInt(currentIcon, "level", 0, 10000).setDuration(1000)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        iconAnimator = animator
        val finishIcon = resources.getDrawable(R.mipmap.add_device_connect_over)
        finishIcon.setBounds(0, 0, finishIcon.minimumWidth, finishIcon.minimumHeight)
        vm?.step?.observe(viewLifecycleOwner, { step ->
            binding.progress.setProgressNum(vm?.duration?.toLong()!!, vm?.progress!! * 100)
            when {
                step == Step.STEP_ONE.step -> {
                    binding.tvStepOne.setCompoundDrawables(currentIcon, null, null, null)
                    animator.start()
                }
                // Reached for any step other than one and two. Only step three and the finish step
                // change icons here, and the finish step also ends the animator. Any other value
                // leaves the icons as they were.
                step != Step.STEP_TWO.step ->
                    if (step == Step.STEP_THREE.step) {
                        binding.tvStepOne.setCompoundDrawables(finishIcon, null, null, null)
                        binding.tvStepTwo.setCompoundDrawables(finishIcon, null, null, null)
                        binding.tvStepThree.setCompoundDrawables(currentIcon, null, null, null)
                    } else if (step == Step.STEP_FINISH.step) {
                        binding.tvStepOne.setCompoundDrawables(finishIcon, null, null, null)
                        binding.tvStepTwo.setCompoundDrawables(finishIcon, null, null, null)
                        binding.tvStepThree.setCompoundDrawables(finishIcon, null, null, null)
                        animator.end()
                    }
                else -> {
                    binding.tvStepOne.setCompoundDrawables(finishIcon, null, null, null)
                    binding.tvStepTwo.setCompoundDrawables(currentIcon, null, null, null)
                }
            }
        }
        )
    }

}
