/*
 * Runs the launch screen. A root check starts in onCreate; a device reported as rooted gets a
 * warning dialog whose single button finishes the activity, and any other device gets a fading
 * logo. Only when the fade ends does the activity observe WelcomeVM's readiness flag, and once the
 * flag is true it navigates to the route the view model chose and finishes. So the order is: root
 * result, then animation, then readiness, even when the view model is ready earlier.
 */
package com.branoro.bugu.ui.welcome

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.alibaba.android.arouter.launcher.ARouter
import com.bridalix.rootsdk.api.CheckRootTask
import com.bridalix.rootsdk.api.OnCheckRootFinishedListener
import com.bridalix.rootsdk.bean.CheckRootInfo
import com.branoro.appbase.databingBase.DataBindingActivity
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.ActivityWelcomeBinding

class WelcomeActivity : DataBindingActivity<ActivityWelcomeBinding, WelcomeVM>(), OnCheckRootFinishedListener {

    override fun initContentView(): Int {
        return R.layout.activity_welcome
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): WelcomeVM? {
        return WelcomeVM(BuguApplication.instance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // The task is kept in an instance field and executed from onCreate; its result arrives
        // through onCheckRootFinished below.
        if (checkTask == null) {
            checkTask = CheckRootTask(this, this, true)
        }
        checkTask?.execute()

    }

    private fun initView() {
        // Fades the logo from 30% to full opacity over 1500 ms; navigation waits for the fade to
        // end.
        val alphaAnimation = AlphaAnimation(0.3f, 1.0f)
        alphaAnimation.duration = 1500
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                vm?.let {
                    // The observer is tied to this activity's lifecycle. LiveData delivers the
                    // current value at once, so a view model that is already ready navigates
                    // immediately; otherwise the flow waits for autoLogin.
                    it.isReady().observe(this@WelcomeActivity, Observer<Boolean> { isReady ->
                        if (isReady == true) {
                            // path is read when the value is delivered, after the view model has
                            // assigned it and only then set the flag to true.
                            ARouter.getInstance().build(it.path).navigation()
                            finish()
                        }

                    })
                }

            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        binding.iv.startAnimation(alphaAnimation)

    }

    private var checkTask: CheckRootTask? = null


    /**
     * Only the boolean decides the flow; on a non-rooted device the animation starts here rather
     * than in onCreate.
     */
    override fun onCheckRootFinished(isRooted: Boolean) {
        if (isRooted) {
            MyDialogUtils.Builder(this)
                    .autoDismiss(false)
                    .title("警告")
                    .content("由于您的手机进行过root操作，所以无法使用布谷智联")
                    .positiveText("退出")
                    .onPositive(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            finish()
                        }

                    })
                    .buildDialog()
                    .showBasicDialog(true)
                    .show()
        } else {
            initView()

        }
    }

    /**
     * The detailed root-info callback is left empty.
     */
    override fun onCheckRootInfo(isRooted: Boolean, rootInfo: CheckRootInfo?) {

    }
}
