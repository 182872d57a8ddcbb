/*
 * Base ViewModel whose methods only put values into the SingleLiveEvents of uc; the page observing
 * them performs the dialog, navigation, finish or fragment change. It is a LifecycleObserver, so
 * once it is added to a view's lifecycle, the annotated onCreate, onResume, onPause and onDestroy
 * hooks fire with it. Subclasses override those hooks and registerRxBus and removeRxBus.
 */
package com.branoro.appbase.databingBase

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Intent
import android.support.v4.app.Fragment
import com.branoro.appbase.common.enumType.ListStatus
import com.branoro.appbase.entity.FinishActivityEvent
import com.branoro.appbase.entity.StartActivityEvent
import com.branoro.appbase.entity.SwitchFragmentEvent
import com.branoro.appbase.utils.SingleLiveEvent
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * ViewModel base of every page: follows its view's lifecycle and asks the view, through [uc], to
 * show loading, finish, start activities, switch fragments and report an invalid login.
 */
open class BaseViewModel(@JvmField val application: Application) : AndroidViewModel(application), LifecycleObserver {
    val uc = UIChangeLiveData()
    val listStatus = MutableLiveData<ListStatus>()
    /**
     * This is lateinit, so reading it before injectLifecycleProvider has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleProvider: LifecycleProvider<*>

    fun injectLifecycleProvider(lifecycle: LifecycleProvider<*>) {
        lifecycleProvider = lifecycle
    }

    @JvmOverloads
    fun showLoading(msg: String? = "") {
        // postValue lets this run off the main thread; several posts made before the main thread
        // runs deliver only the last message.
        uc.showDialogEvent.postValue(msg)
    }

    fun dismissLoading() {
        uc.dismissDialogEvent.postValue(null)
    }

    /**
     * An argument that is not a support Fragment is ignored. Setting value directly requires the
     * main thread.
     */
    @JvmOverloads
    fun switchFragment(fragment: Any?, allowingStateLoss: Boolean = false) {
        (fragment as? Fragment)?.let { uc.switchEvent.value = SwitchFragmentEvent(it, allowingStateLoss) }
    }

    fun activityFinish() {
        uc.finishEvent.call()
    }

    /**
     * Unlike the no-argument overload, this carries a result code and Intent back to the caller.
     */
    fun activityFinish(resultCode: Int, intent: Intent) {
        uc.finishEvent.value = FinishActivityEvent(resultCode, intent)
    }

    @JvmOverloads
    fun startActivity(intent: Intent, requestCode: Int? = null) {
        uc.startActivityEvent.value = StartActivityEvent(intent, requestCode)
    }

    @JvmOverloads
    fun popBack(name: String? = null) {
        uc.onPopBackEvent.value = name
    }

    fun showLoginInvalidDialog() {
        uc.loginInvalidEvent.call()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }

    open fun registerRxBus() {
    }

    open fun removeRxBus() {
    }

    /**
     * One event per kind of UI request, so the view can observe each one separately.
     */
    class UIChangeLiveData {
        val showDialogEvent = SingleLiveEvent<String?>()
        val dismissDialogEvent = SingleLiveEvent<Any?>()
        val finishEvent = SingleLiveEvent<FinishActivityEvent?>()
        val startActivityEvent = SingleLiveEvent<StartActivityEvent?>()
        val onPopBackEvent = SingleLiveEvent<String?>()
        val switchEvent = SingleLiveEvent<SwitchFragmentEvent?>()
        val loginInvalidEvent = SingleLiveEvent<Any?>()
    }
}
