/*
 * Backs the settings screen with LiveData for the mute state, the Wi-Fi auto-update preference,
 * the Glide cache size and update availability, plus binding commands for the switches and
 * buttons. The init blocks run in declaration order: they read the preference and the cache size
 * through the current activity, start a server fetch of the mute flag, and copy the update flag.
 * Turning mute on or off sends the flag to the server and changes isMsgFree only after the request
 * succeeds, while the auto-update switch writes straight to shared preferences. Clearing the cache
 * empties Glide's disk cache on an IO thread and its memory cache on the main thread, then
 * recomputes the size.
 */
package com.branoro.bugu.ui.mine.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.SPUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.binding.command.BindingConsumer
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.req.SetMuteReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.GlideUtils
import com.branoro.bugu.utils.LoginHelper
import com.branoro.bugu.utils.UpdateUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class SettingVM(application: Application) : BaseViewModel(application) {

    val isMsgFree = MutableLiveData<Boolean>()
    val isSmartUpdate = MutableLiveData<Boolean>()
    init {
        // If there is no current activity, the preference cannot be read and the value defaults to
        // false.
        isSmartUpdate.value = AppManager.currentActivity()?.let {
            SPUtils.get(it, "wifiAutoUpdate", false) as Boolean
        } ?: false
    }
    val cacheSize = MutableLiveData<String>()
    init {
        // Without a current activity, cacheSize stays unset.
        AppManager.currentActivity()?.apply {
            cacheSize.value = GlideUtils.getCacheSize(this)
        }
        // The mute fetch is asynchronous, so isMsgFree has no value until the server answers.
        initMsgFree()
    }
    /**
     * The switch does not change isMsgFree directly; setMute updates it only when the request
     * succeeds.
     */
    val msgFreeCheckChange = BindingCommand<Boolean>(BindingConsumer{
        setMute(it)
    })
    val smartUpdateCheckChange = BindingCommand<Boolean>(BindingConsumer{
        // The LiveData is updated first, and the value is saved only if an activity is available.
        isSmartUpdate.value = it
        AppManager.currentActivity()?.apply {
            SPUtils.put(this, "wifiAutoUpdate", it)
        }
    })
    /**
     * The negative button runs the clear, and the positive button only closes the dialog.
     */
    val clearCacheClick = BindingCommand<Any>(BindingAction {
        AppManager.currentActivity()?.let {
            val dialog = MyDialogUtils.Builder(it)
                    .title(R.string.is_confirm_clear_cache)
                    .content(R.string.clear_cache_not_lost_your_data)
                    .negativeText("清除")
                    .onNegative {
                        clearCache()
                        it.dismiss()
                    }
                    .positiveText("取消")
                    .onPositive {
                        it.dismiss()
                    }.buildDialog()
            MyDialogUtils.showBasicDialog(dialog, false)?.show()
        }
    })
    val hasUpdate = MutableLiveData<Boolean>()
    init {
        // This is a one-time copy, so later changes to UpdateUtils.hasUpdate are not reflected
        // here.
        hasUpdate.value = UpdateUtils.hasUpdate.value
    }
    val aboutClick = BindingCommand<Any>(BindingAction {
        val fragment = ARouter.getInstance()
                .build("/mine/setting/about")
                .navigation()
        switchFragment(fragment)
    })

    val logoutClick = BindingCommand<Any>(BindingAction {
        AppManager.currentActivity()?.let {
            val dialog = MyDialogUtils.Builder(it)
                    .title(R.string.logout)
                    .content(R.string.confirm_log_out)
                    .negativeText("退出")
                    .positiveText("取消")
                    .onNegative {
                        LoginHelper.logout(this)
                    }
                    .onPositive {
                        it.dismiss()
                    }.buildDialog()
            MyDialogUtils.showBasicDialog(dialog,false)?.show()
        }
    })

    @SuppressLint("CheckResult")
    private fun initMsgFree() {
        RetrofitHelper.getMessageAPI().getMute()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a muteFlag of 1 counts as muted, and any other value shows as unmuted.
                    isMsgFree.value = it.muteFlag == 1
                },{
                    // Errors, including the ones passed through exceptionTransformer, go to
                    // handleInvalid along with this view model.
                    LoginInvalidUtils.handleInvalid(it,this)
                })
    }

    @SuppressLint("CheckResult")
    private fun setMute(flag: Boolean) {

        // Quiet period sent along with the mute flag
        val times = ArrayList<String>()
        times.add("22:00,7:00")
        // The flag is sent as 1 or 0, which matches the 1 that initMsgFree checks for.
        val setMuteReq = SetMuteReq(if (flag){1}else{0},times)
        val reqBody = RequestBody.create(MediaType.parse("application/json"),
                Gson().toJson(setMuteReq));
        RetrofitHelper.getMessageAPI()
                .setMute(reqBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe({
                    // The loading indicator shown here is closed in both the error and the
                    // completion callbacks.
                    showLoading()
                })
                .map(ApiResponseFunc<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isMsgFree.value = flag
                }, {
                    dismissLoading()
                    LoginInvalidUtils.handleInvalid(it,this)
                }, {
                    dismissLoading()
                })
    }

    @SuppressLint("CheckResult")
    fun clearCache(){
        // A single-item stream carries the activity. The disk clear runs on the IO thread, then
        // observeOn moves to the main thread for the memory clear, and the subscriber receives the
        // same activity to measure the new size.
        Observable.just<Activity>(AppManager.currentActivity())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{
                    showLoading()
                }
                .map(ClearDiskCacheFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .map(ClearMemoryCacheFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The size is measured after both clears have run, so it reflects the emptied
                    // cache.
                    cacheSize.value = (GlideUtils.getCacheSize(it))
                }, {
                    dismissLoading()
                    ToastUtils.showShort("清除缓存失败")
                }, {
                    dismissLoading()
                    ToastUtils.showShort("清除缓存成功")
                })
    }
}
