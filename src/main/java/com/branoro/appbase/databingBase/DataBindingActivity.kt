/*
 * Sets a data-bound layout as the content view, obtains a view model, binds it, and carries out
 * the view model's UI events. onCreate fixes the order: initParam, binding and view-model setup,
 * the login-expired dialog, the observers, initData, initViewObservable, then registerRxBus.
 * onDestroy removes the lifecycle observer, unregisters the bus and unbinds.
 */
package com.branoro.appbase.databingBase

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.R
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.base.BaseActivity

import java.lang.reflect.ParameterizedType

/**
 * The Activity twin of [DataBindingFragment]: binds the layout to its ViewModel and carries out
 * the ViewModel's UI requests.
 */
abstract class DataBindingActivity<V : ViewDataBinding, VM : BaseViewModel> : BaseActivity(), IBaseActivity {
    /**
     * Assigned in initViewDataBinding during onCreate; reading it earlier throws, and onDestroy
     * reads it too.
     */
    lateinit var binding: V
        protected set
    var vm: VM? = null
        protected set
    private var loginInvalidDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
        // This has to come before initView and the observers. The observer registration reads vm
        // and silently skips everything while vm is null.
        initViewDataBinding()
        initView()
        registerUIChangeLiveDataCallBack()
        initData()
        initViewObservable()
        vm?.registerRxBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (vm != null) {
            lifecycle.removeObserver(vm!!)
            vm?.removeRxBus()
        }
        binding.unbind()
    }

    private fun initViewDataBinding() {
        binding = DataBindingUtil.setContentView(this, initContentView())
        vm = initViewModel()
        if (vm == null) {
            // Without an instance from getViewModel, the class's second type argument is used. For
            // example, for class MyActivity : DataBindingActivity<MyBinding, MyVM>,
            // actualTypeArguments[1] is MyVM. A superclass that is not parameterized falls back to
            // BaseViewModel.
            val type = javaClass.genericSuperclass
            val modelClass: Class<BaseViewModel> = if (type is ParameterizedType) {
                type.actualTypeArguments[1] as Class<BaseViewModel>
            } else {
                BaseViewModel::class.java
            }
            vm = createViewModel(this, modelClass) as VM
        }
        ARouter.getInstance().inject(vm)
        binding.setVariable(initVariableId(), vm)
        binding.setLifecycleOwner(this)
        lifecycle.addObserver(vm!!)
        vm!!.injectLifecycleProvider(this)
    }

    /**
     * A non-null result sends creation through VMFactory, keyed by its class; null selects the
     * type-argument path.
     */
    abstract fun getViewModel(): VM?

    /**
     * @return 布局layout的id
     */
    abstract fun initContentView(): Int

    /**
     * @return BR的id
     */
    abstract fun initVariableId(): Int

    private fun initView() {
        loginInvalidDialog = MyDialogUtils.Builder(this)
                .autoDismiss(false)
                .title("警告")
                .content("登录已失效，请重新登录")
                .positiveText("登录")
                .onPositive(object : MyDialogUtils.SingleButtonCallback {
                    override fun onClick(dialog: AlertDialog) {
                        // NEW_TASK together with CLEAR_TASK clears this activity and every other
                        // activity in the task, leaving the login page on its own.
                        ARouter.getInstance().build("/login/index")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()
                    }
                })
                .buildDialog()
                .showBasicDialog(true)
    }

    fun initViewModel(): VM? {
        return getViewModel()?.let {
            // ViewModelProviders returns the stored model of this class when one exists. The
            // instance from getViewModel is used only when none is stored yet, for example not
            // after a rotation.
            ViewModelProviders.of(this, VMFactory(it)).get(it.javaClass) as VM
        }
    }

    private fun <T : ViewModel> createViewModel(activity: FragmentActivity, cls: Class<T>): T {
        return ViewModelProviders.of(activity).get(cls)
    }

    private fun registerUIChangeLiveDataCallBack() {
        vm?.uc?.showDialogEvent?.observe(this, Observer { s -> showLoading(s) })
        vm?.uc?.dismissDialogEvent?.observe(this, Observer { dismissLoading() })
        vm?.uc?.finishEvent?.observe(this, Observer { event ->
            event?.let {
                setResult(it.resultCode, it.intent)
                finish()
            } ?: finish()
        })
        vm?.uc?.startActivityEvent?.observe(this, Observer { event ->
            event?.let { mEvent ->
                mEvent.requestCode?.let {
                    startActivityForResult(mEvent.intent, it)
                } ?: startActivity(mEvent.intent)
            }
        })
        // With flags 0, this pops entries above the one named s and keeps that entry. The names
        // are the canonical class names that switchEvent uses.
        vm?.uc?.onPopBackEvent?.observe(this, Observer { s -> supportFragmentManager.popBackStack(s, 0) })
        vm?.uc?.switchEvent?.observe(this, Observer { event ->
            event?.let {
                val ft = supportFragmentManager.beginTransaction()
                ft.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                // A fragment that is already added is only shown, with no new back-stack entry. A
                // new fragment is added over android.R.id.content, using its canonical class name
                // as both tag and back-stack name.
                if (it.fragment.isAdded) {
                    ft.show(it.fragment)
                } else {
                    ft.add(android.R.id.content, it.fragment, it.fragment.javaClass.canonicalName)
                            .addToBackStack(it.fragment.javaClass.canonicalName)
                }
                if (it.allowingStateLoss) {
                    ft.commitAllowingStateLoss()
                } else {
                    ft.commit()
                }
            }
        })
        vm?.uc?.loginInvalidEvent?.observe(this, Observer {
            val dialog = loginInvalidDialog
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        })
    }
}
