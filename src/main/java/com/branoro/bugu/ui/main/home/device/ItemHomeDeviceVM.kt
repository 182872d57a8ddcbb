/*
 * Backs one device card on the home screen, turning a DeviceInfo into bindable state and click
 * handlers. The constructor's device goes into mDevice once at init, and the icon, update badge,
 * shade and download text are derived from it through Transformations.map, so they recompute
 * whenever mDevice is set again. Tapping the card looks up the plugin in the local database and
 * opens its weex bundle, the switch sends a power command through the device SDK, and the download
 * button starts a plugin download, asking first when not on Wi-Fi. The add-device button checks
 * the home role, location permission and GPS before navigating.
 */
package com.branoro.bugu.ui.main.home.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.binding.command.BindingConsumer
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.NetworkUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.PluginStatus
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.http.utils.ReqIdUtils
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.DeviceIconHelp
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.PluginHelper
import com.branoro.bugu.utils.PojoMutableLiveData
import com.branoro.bugu.utils.db.AppDatabaseHelper
import com.branoro.iot.sdk.MideaDataCallback
import com.branoro.iot.sdk.MideaSDK
import com.branoro.iot.sdk.entity.MideaDeviceState
import com.branoro.iot.sdk.entity.MideaErrorMessage
import com.branoro.weexbase.entities.weex.WeexBundle
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class ItemHomeDeviceVM(vm: BaseViewModel, device: DeviceInfo?) : ItemBaseViewModel<BaseViewModel>(vm) {

    /**
     * Guards the database callback in itemClick: it is set true on each tap and cleared by
     * whichever callback finishes first, so with two quick taps the first result navigates and the
     * second returns early.
     */
    private var isClick = false
    val mDevice = PojoMutableLiveData<DeviceInfo>()
    /**
     * Each mapping below tests the constructor argument rather than the emitted value, so when
     * init stores null the lambdas return null before touching the null parameter.
     */
    val deviceIcon = Transformations.map(mDevice) { deviceInfo ->
        if (device != null) DeviceIconHelp.getIconUrl(deviceInfo.type) else null
    }
    val statusSwitch = MutableLiveData<Boolean>()
            .apply { value = false }
    /**
     * The badge is shown only for NEED_UPDATE and FORCE_UPDATE; every other status hides it.
     */
    val showUpdate = Transformations.map(mDevice) {
        if (device != null) {
            if (it.pluginStatus != PluginStatus.NEED_UPDATE && it.pluginStatus != PluginStatus.FORCE_UPDATE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            null
        }
    }
    /**
     * The shade hides for INIT, NORMAL and NEED_UPDATE; FORCE_UPDATE, for example, shows both the
     * shade and the update badge, so the card looks blocked until the plugin is updated.
     */
    val shadeVisible = Transformations.map(mDevice) {
        if (device != null) {
            when (it.pluginStatus) {
                PluginStatus.INIT, PluginStatus.NORMAL, PluginStatus.NEED_UPDATE -> View.GONE
                else -> View.VISIBLE
            }
        } else {
            null
        }
    }

    /**
     * Only some statuses have text; INIT, NORMAL and NEED_UPDATE fall to the empty string. With
     * status DOWNLOADING and downloadProgress 42 the text reads "插件下载中  42%".
     */
    val downloadInfo = Transformations.map(mDevice) {
        if (device != null) {
            when (it.pluginStatus) {
                PluginStatus.UNINSTALL -> "插件尚未下载"
                PluginStatus.DOWNLOADING -> "插件下载中  ${it.downloadProgress}%"
                PluginStatus.DOWNLOAD_FAIL -> "插件下载失败"
                PluginStatus.UNZIPPING -> "插件解压中..."
                PluginStatus.FORCE_UPDATE -> "插件需要更新"
                else -> ""
            }
        } else {
            null
        }
    }

    /**
     * Runs after the mappings above are created, so they exist before the first value is stored;
     * they emit only once observed.
     */
    init {
        mDevice.value = device
    }

    /**
     * 设备卡片点击
     */
    val itemClick = BindingCommand<Any>(object : BindingAction {
        @SuppressLint("CheckResult")
        override fun call() {
            isClick = true
            if (device != null) {
                BurialPointUtils.cardClick(device)
                val application = vm.getApplication<Application>()
                // The plugin row is read on the io scheduler and handled on the main thread, where
                // toasts and navigation must run.
                AppDatabaseHelper.getInstance(application).appDataBase.pluginInfoDao()
                    .getPluginByName(device.pluginName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (!isClick) {
                            return@subscribe
                        }
                        // The card opens when either the device's onlineStatus or the plugin's
                        // accessWhenOffline equals 1; only when neither does is the offline toast
                        // shown.
                        if (device.onlineStatus != 1 && it.accessWhenOffline != 1) {
                            ToastUtils.showShort("设备不在线")
                        } else {
                            // The entry script must sit directly under the plugin's localPath; a
                            // missing file gives a toast instead of navigation.
                            val fileStr = it.localPath + "/weex.js"
                            val file = File(fileStr)
                            if (file.exists()) {
                                // The bundle carries the script path plus the device identity
                                // fields, and is handed to the weex control route as a
                                // Serializable extra.
                                val weexBundle = WeexBundle(
                                    fileStr, device.applianceCode,
                                    device.sn, device.name,
                                    device.type, device.subType,
                                    device.onlineStatus, viewTag = "rootView")
                                ARouter.getInstance()
                                    .build("/weex/deviceType/control")
                                    .withSerializable("weexBundle", weexBundle)
                                    .navigation()
                            } else {
                                ToastUtils.showShort("查找插件启动文件失败")
                            }
                        }
                        isClick = false
                    }, {
                        // Errors from the lookup also clear isClick so the next tap is handled.
                        ToastUtils.showShort(it.message)
                        isClick = false
                    })
            } else {
                ToastUtils.showShort("查询设备信息失败")
            }
        }
    })

    /**
     * 设备开关
     */
    val statusChange = BindingCommand<Boolean>(object : BindingConsumer<Boolean> {
        override fun call(t: Boolean) {
            // Reads the current mDevice value rather than the constructor argument, so a later
            // update to mDevice is the one controlled.
            val device = mDevice.value
            if (device != null) {
                // The toggle value t is set as "power" in the cached state map; a device whose
                // state was never read starts from an empty map.
                val state = MideaSDK.getInstance().deviceManager.getDeviceState(device.applianceCode)?.stateMap ?: HashMap()
                state["power"] = if (t) "on" else "off"
                // Each command gets a fresh request id. Neither callback touches statusSwitch or
                // mDevice, so the switch keeps whatever the binding set.
                MideaSDK.getInstance().deviceManager.controlDeviceState(ReqIdUtils.getReqId().toString(),
                    device.applianceCode, state, object : MideaDataCallback<MideaDeviceState> {
                        override fun onError(error: MideaErrorMessage?) {
                        }

                        override fun onComplete(data: MideaDeviceState?) {
                            //控制成功
                        }
                    })
            }
        }
    })

    /**
     * 重新下载点击
     */
    val downloadClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            if (device != null) {
                // On Wi-Fi the download starts at once through PluginHelper; on any other network
                // the user confirms first in showNetworkDialog. With no current activity, nothing
                // happens.
                if (NetworkUtils.isWifiConnected()) {
                    val activity = AppManager.currentActivity()
                    if (activity != null) {
                        PluginHelper.checkUrlBeforeDownload(activity, device)
                    }
                } else {
                    showNetworkDialog(device)
                }
            }
        }
    })


    val addDeviceClick = BindingCommand<Any>(object : BindingAction {
        @SuppressLint("CheckResult")
        override fun call() {
            val currentHomeDTO = HomeHelper.getCurrentHomeById()
            // Only a member whose roleId is 1001 in the current home may add devices; a missing
            // current home is refused the same way.
            if (currentHomeDTO == null
                    || currentHomeDTO.roleId != 1001) {
                ToastUtils.showShort("只有家庭创建者才有权限操作")
                return
            }
            // 使用RxPermission库申请定位权限
            val activity = AppManager.currentActivity()
            if (activity != null)
                // The current activity must be an AppCompatActivity for this cast. RxPermissions
                // emits true only when both location permissions are granted.
                RxPermissions(activity as AppCompatActivity).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe({
                            if (it) {
                                BurialPointUtils.buttonClick("device", "adddevicebutton_click", "bugu")
                                //申请成功
                                //判断系统定位是否开启, 没有开启的话进入到系统定位设置页
                                val locationManager = vm.getApplication<Application>().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                //判断GPS是否开启，没有开启，跳转到开启页面
                                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    // autoDismiss is false here, so each button dismisses the
                                    // dialog itself.
                                    MyDialogUtils.showBasicDialog(MyDialogUtils.Builder(activity)
                                            .autoDismiss(false)
                                            .title(R.string.app_name)
                                            .content(R.string.please_enable_location_access)
                                            .onPositive(object : MyDialogUtils.SingleButtonCallback {
                                                override fun onClick(dialog: AlertDialog) {
                                                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                                    vm.startActivity(intent)
                                                    dialog.dismiss()
                                                }
                                            }).onNegative(object : MyDialogUtils.SingleButtonCallback {
                                                override fun onClick(dialog: AlertDialog) {
                                                    dialog.dismiss()
                                                }
                                            }).buildDialog())
                                            .show()
                                } else {
                                    // The add-device page is opened inside the generic container
                                    // route, with its own path passed as the target string.
                                    ARouter.getInstance()
                                            .build("/appbase/container")
                                            .withString("target", "/addDevice/index")
                                            .navigation()
                                }
                            } else {
                                ToastUtils.showShort("拒绝授予定位权限将无法进行设备配网")
                            }
                        }) {
                            // This branch handles an error from the permission request, as opposed
                            // to a refusal.
                            ToastUtils.showShort("缺少获取定位权限将无法进行设备配网")
                        }
        }
    })

    /**
     * Asks before downloading over a mobile network; only the positive button calls
     * checkUrlBeforeDownload, and cancelling leaves the plugin status unchanged.
     */
    private fun showNetworkDialog(device: DeviceInfo) {
        val activity = AppManager.currentActivity()
        if (activity != null) {
            MyDialogUtils.showBasicDialog(MyDialogUtils.Builder(activity)
                .autoDismiss(true)
                .title("提示")
                .content("4G网络下需要消耗流量，是否继续下载？")
                .negativeText("取消")
                .positiveText("继续下载")
                .onPositive(object : MyDialogUtils.SingleButtonCallback {
                    override fun onClick(dialog: AlertDialog) {
                        PluginHelper.checkUrlBeforeDownload(activity, device)
                        dialog.dismiss()
                    }
                })
                .buildDialog())
                .show()
        }
    }
}
