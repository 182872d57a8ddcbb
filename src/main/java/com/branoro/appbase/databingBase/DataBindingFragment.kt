/*
 * Base fragment that binds a data-binding layout to a ViewModel and turns the ViewModel's UI
 * events into fragment actions. onCreate runs router injection and builds the login-expired
 * dialog. onCreateView resolves the ViewModel, from getViewModel through VMFactory or else from
 * the class given as the second generic argument, then inflates the layout and binds the ViewModel
 * to it. onViewCreated subscribes to the ViewModel's uc events and then runs the initData and
 * initViewObservable hooks. The ViewModel is added as a lifecycle observer here and removed again
 * in onDestroy.
 */
package com.branoro.appbase.databingBase

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.R
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.base.BaseFragment

import java.lang.reflect.ParameterizedType

abstract class DataBindingFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseFragment(), IBaseActivity {
    /**
     * Id of the parent ViewGroup seen in onCreateView. It stays -1 when there is no container, and
     * then switchEvent cannot add a new fragment.
     */
    private var containerId = -1
    lateinit var binding: V
        protected set
    /**
     * Null until onCreateView resolves it.
     */
    var vm: VM? = null
        protected set
    private var loginInvalidDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before initView and initParam, so fields filled by the router are already
        // set when those hooks read them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        initView()
        initParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        containerId = container?.id ?: -1
        // An instance supplied by the subclass wins, and the reflection path below runs only when
        // getViewModel returns null.
        vm = initViewModel()
        if (vm == null) {
            val type = javaClass.genericSuperclass
            var modelClass: Class<BaseViewModel>
            // This reads VM from the direct superclass's type arguments, so it only works when the
            // subclass extends DataBindingFragment with concrete types. A superclass without type
            // arguments falls back to BaseViewModel.
            modelClass = if (type is ParameterizedType) {
                type.actualTypeArguments[1] as Class<BaseViewModel>
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                BaseViewModel::class.java
            }
            vm = createViewModel(this, modelClass) as VM
        }
        ARouter.getInstance().inject(vm)
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
                inflater,
                initContentView(inflater, container, savedInstanceState),
                container,
                false
        )
        if (vm != null) {
            binding.setVariable(initVariableId(), vm)
            //让ViewModel拥有View的生命周期感应
            binding.lifecycleOwner = this
            lifecycle.addObserver(vm!!)
            //注入RxLifecycle生命周期
            vm!!.injectLifecycleProvider(this)
        }
        return binding.root
    }

    abstract fun getViewModel(): VM?

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    abstract fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    abstract fun initVariableId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //注册ViewModel层UC相关的界面通信
        registerUIChangeLiveDataCallBack()
        //页面数据初始化方法
        initData()
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        initViewObservable()
        //注册RxBus
        vm?.registerRxBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (vm != null) {
            lifecycle.removeObserver(vm!!)
            vm?.removeRxBus()
        }
        // binding is lateinit, so onCreateView must have assigned it before this runs.
        binding.unbind()
    }

    private fun initView() {
        activity?.let {
            loginInvalidDialog = MyDialogUtils.Builder(it)
                    .autoDismiss(false)
                    .title("警告")
                    .content("登录已失效，请重新登录")
                    .positiveText("登录")
                    .onPositive(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            //在新任务栈中打开登录页并清空原有任务栈
                            ARouter.getInstance().build("/login/index")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .navigation()
                        }
                    })
                    .buildDialog()
                    .showBasicDialog(true)
        }
    }

    /**
     * @return viewModel
     * 用getViewModel()提供的实例初始化ViewModel,需要传参时请在子类覆写getViewModel()
     */
    fun initViewModel(): VM? {
        return getViewModel()?.let {
            // The store is keyed by the instance's class. If it already holds a ViewModel of that
            // class, for example after a configuration change, the retained one is returned and
            // the new instance is dropped.
            ViewModelProviders.of(this, VMFactory(it)).get(it.javaClass) as VM
        }
    }

    /**
     * 创建ViewModel
     *
     * @param fragment
     * @param cls
     * @return
     */
    private fun <T : ViewModel> createViewModel(fragment: Fragment, cls: Class<T>): T {
        //若需要传参，请在子类直接重写getViewModel()
        return ViewModelProviders.of(fragment).get(cls)
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again for each new view in onViewCreated.
     */
    private fun registerUIChangeLiveDataCallBack() {
        //加载对话框显示
        vm?.uc?.showDialogEvent?.observe(viewLifecycleOwner, Observer { s -> showLoading(s) })
        //加载对话框消失
        vm?.uc?.dismissDialogEvent?.observe(viewLifecycleOwner, Observer { dismissLoading() })
        //关闭界面
        vm?.uc?.finishEvent?.observe(viewLifecycleOwner, Observer { event ->
            activity?.let { mActivity ->
                event?.let {
                    // A payload passes its result code and intent back to the caller, while a null
                    // payload just finishes.
                    mActivity.setResult(it.resultCode, it.intent)
                    mActivity.finish()
                } ?: mActivity.finish()
            }
        })
        //跳转页面
        vm?.uc?.startActivityEvent?.observe(viewLifecycleOwner, Observer { event ->
            event?.let { mEvent ->
                mEvent.requestCode?.let {
                    // A non-null requestCode routes through startActivityForResult, so this
                    // fragment receives the reply.
                    startActivityForResult(mEvent.intent, it)
                } ?: startActivity(mEvent.intent)
            }
        })
        //关闭上一层
        vm?.uc?.onPopBackEvent?.observe(viewLifecycleOwner, Observer { s -> fragmentManager?.popBackStack(s, 0) })
        //切换碎片
        vm?.uc?.switchEvent?.observe(viewLifecycleOwner, Observer { event ->
            event?.let { it ->
                fragmentManager?.beginTransaction()?.let { ft ->
                    ft.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                    // A target that is already added is swapped in by hide and show with no back
                    // stack entry. A new target is added to the saved container, tagged and
                    // stacked under its canonical class name. If neither case applies, the
                    // transaction carries only the animations.
                    if (it.fragment.isAdded) {
                        ft.hide(this@DataBindingFragment)
                        ft.show(it.fragment)
                    } else if (containerId != -1) {
                        ft.hide(this@DataBindingFragment)
                                .add(containerId, it.fragment, it.fragment.javaClass.canonicalName)
                                .addToBackStack(it.fragment.javaClass.canonicalName)
                    }
                    // This lets the switch commit even after state has been saved, but the change
                    // can be lost on restore.
                    if (it.allowingStateLoss) {
                        ft.commitAllowingStateLoss()
                    } else {
                        ft.commit()
                    }
                }
            }
        })
        //登录过期
        vm?.uc?.loginInvalidEvent?.observe(viewLifecycleOwner, Observer {
            // Showing the dialog only while it is hidden keeps repeated events from reopening it.
            val dialog = loginInvalidDialog
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        })
    }
}
