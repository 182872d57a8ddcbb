/*
 * Drives the add-device guide screen, choosing between a Bluetooth scan path and a manual
 * next-step path based on the configuration type derived from mode. In the BLE case, onCreate
 * starts a 90-second countdown on a Handler and also starts a scan; if the adapter is off, it
 * first waits on a Bluetooth state receiver. The first configurable scan result stops scanning and
 * routes to the process page. If the countdown reaches zero first, the guide is hidden and a
 * failure event is logged. For other modes, nextClick routes to the Wi-Fi page once checked is
 * true and permissions are granted, and onDestroy tears down handler, observer, scan and receiver.
 */
package com.branoro.bugu.ui.addDevice.guide

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.databinding.ObservableArrayList
import android.os.Build
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.ui.addDevice.recevier.BluetoothListenerReceiver
import com.branoro.bugu.ui.addDevice.recevier.IBluetoothOpenListener
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.ConfigTypeUtil
import com.branoro.iot.sdk.bluetooth.BleBluetoothManager
import com.branoro.iot.sdk.bluetooth.model.BleScanInfo
import com.branoro.iot.sdk.bluetooth.obsever.BaseObserver
import com.branoro.iot.sdk.bluetooth.obsever.ScanMideaDeviceObserver
import com.branoro.iot.sdk.config.ConfigType

import com.tbruyelle.rxpermissions2.RxPermissions

import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * 添加设备-配网入口
 */
class AddDeviceGuideVM(
    application: Application,
    code: String? = null,
    productId: String? = null,
    deviceType: String? = null,
    deviceSsid: String? = null,
    mode: Int = 0,
    productName: String? = null,
    productImg: String? = null,
    productDes: String? = null,
    ssid: String? = null,
    password: String? = null,
    capabilities: String? = null,
    wifiFrequencyBand: Int = 1
) :
    BaseViewModel(application) {

    /**
     * Holds the first configurable scan result accepted; null means none yet, and startScan resets
     * it so a rescan can accept a new device.
     */
    var mBleScanInfo: BleScanInfo? = null
    /**
     * Set only while waiting for a Bluetooth state change; unregisterBleReceiver nulls it so
     * repeated unregister calls do nothing.
     */
    var mBleReceiver: BluetoothListenerReceiver? = null
    var mScanDeviceObserver: BaseObserver<*>? = null
    var code: String? = code
    var productId: String? = productId
    var deviceType: String? = deviceType
    var deviceSsid: String? = deviceSsid
    var mode: Int = mode
    var productName: String? = productName
    var productImg: String? = productImg
    var productDes: String? = productDes
    var ssid: String? = ssid
    var password: String? = password
    var capabilities: String? = capabilities
    var wifiFrequencyBand: Int = wifiFrequencyBand

    /**
     * Used both as the countdown start in onCreate and as the timeout passed to each startScan
     * call.
     */
    val TIMEUNTIL = 90  //设置90秒超时

    val title: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = ""
    }
    val configMode: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = 0
    }
    val itemVMs: ObservableArrayList<ItemGuideVM> = ObservableArrayList()
    val itemBinding: ItemBinding<ItemGuideVM> = ItemBinding.of(BR.vm, R.layout.item_guide)
    val checked: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply {
            value = false
        }
    var configImg: MutableLiveData<String> =
        MutableLiveData<String>().apply {
            value = ""
        }

    /**
     * Seconds left in the BLE countdown; the Handler takes one off per message.
     */
    val confirmTime = MutableLiveData<Int>().apply {
        value = 0
    }
    /**
     * Set to false when the countdown reaches zero without a device being accepted; researchClick
     * sets it back to true.
     */
    val isShowGuide = MutableLiveData<Boolean>().apply {
        value = true
    }


    /**
     * Computed once during construction; assigning mode later does not recompute it.
     */
    var configType: ConfigType =
        ConfigTypeUtil.getConfigType(this.mode)

    var mHandler: Handler? = null


    init {
        configMode.value = this.mode
        mHandler = @SuppressLint("HandlerLeak")
        object : Handler() {
            // Each tick takes one off confirmTime and schedules the next tick 1000 ms later while
            // the value is still positive, so from 90 it runs about 90 seconds before hiding the
            // guide. stopScan and onDestroy end the chain because they remove all Handler
            // messages.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                confirmTime.value = confirmTime.value?.minus(1)
                if (confirmTime.value!! > 0) {
                    // 继续倒计时
                    mHandler?.sendEmptyMessageDelayed(1, 1000)
                } else {
                    isShowGuide.value = false
                    BurialPointUtils.viewEnter(
                        "connectdeviceconfirmfailure_view",
                        "ConfirmDeviceFailure",
                        "device", "error"
                    )
                }
            }
        }
        // One guide item numbered 1, with an empty description when productDes is null.
        itemVMs.add(ItemGuideVM(this, 1, productDes.orEmpty()))
        // In BLE mode, onCreate later replaces this title with the confirm-signal string.
        title.value = productName
        configImg.value = productImg
    }

    override fun onCreate() {
        super.onCreate()
        if (configType == ConfigType.TYPE_BLE) {
            confirmTime.value = TIMEUNTIL
            // Clears any pending ticks before sending the first, so only one countdown chain runs.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler?.sendEmptyMessageDelayed(1, 1000)
            title.value = BuguApplication.instance().getString(R.string.confirm_signal_device)
            initObserver()
            startScan()
        }
        BurialPointUtils.viewEnter(
            "indeviceconfirm_view",
            "InDeviceConfirm", "device"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and any delayed pre-21 scan before releasing the observer, the scan
        // and the receiver.
        mHandler?.removeCallbacksAndMessages(null)
        BleBluetoothManager.getInstance().unRegisterObserver(mScanDeviceObserver)
        stopScan()
        unregisterBleReceiver()
    }


    /**
     * 初始化观察者
     */
    private fun initObserver() {
        mScanDeviceObserver = object : ScanMideaDeviceObserver("", deviceType) {
            // Non-configurable results are ignored. The null check lets only the first
            // configurable result navigate, and later ones return early until startScan clears
            // mBleScanInfo.
            override fun onDataChange(bleScanInfo: BleScanInfo) {
                if (bleScanInfo.isConfigable) {
                    if (mBleScanInfo == null) {
                        mBleScanInfo = bleScanInfo
                    } else {
                        return
                    }
                    // Stopping also removes Handler messages, so the countdown halts once a device
                    // is accepted.
                    stopScan()
                    gotoConfig()
                }
            }

            override fun onError(errorCode: Int, msg: String) {
                super.onError(errorCode, msg)
                ToastUtils.showShort(R.string.ble_stop_befor_start)
            }
        }
        BleBluetoothManager.getInstance().registerObserver(mScanDeviceObserver)
    }

    /**
     * 开启搜搜(蓝牙形式)
     */
    private fun startScan() {
        // Cleared so the observer accepts the next configurable result after a rescan.
        mBleScanInfo = null
        if (BleBluetoothManager.getInstance().isBleEnable) {
            BleBluetoothManager.getInstance().startScan(
                TIMEUNTIL,
                "0000FF80-0000-1000-8000-00805F9B34FB",
                2
            )
        } else {
            // With Bluetooth off, the scan starts from the receiver callback instead of here.
            registerReceiver()
        }
        if (Build.VERSION.SDK_INT < 21) {
            // Below API level 21, a no-argument scan is also posted for 30 seconds later. stopScan
            // cancels it along with the countdown because both live on the same Handler.
            mHandler?.postDelayed({ BleBluetoothManager.getInstance().startScan() }, 30000)
        }
    }


    /**
     * 监听蓝牙状态
     */
    private fun registerReceiver() {
        // Drops any earlier receiver so at most one is registered at a time.
        unregisterBleReceiver()
        mBleReceiver = BluetoothListenerReceiver(object : IBluetoothOpenListener {
            // Starts the same scan as startScan and then unregisters, so this callback starts at
            // most one scan per receiver.
            override fun onSuccess() {
                BleBluetoothManager.getInstance().startScan(
                    TIMEUNTIL,
                    "0000FF80-0000-1000-8000-00805F9B34FB",
                    2
                )
                unregisterBleReceiver()
            }

            override fun offSuccess() {
                unregisterBleReceiver()
            }
        })
        // Only Bluetooth adapter state changes reach the receiver, which is registered on the
        // application instance.
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        BuguApplication.instance().registerReceiver(mBleReceiver, filter)
    }

    private fun unregisterBleReceiver() {
        mBleReceiver?.let { BuguApplication.instance().unregisterReceiver(it) }
        mBleReceiver = null
    }


    /**
     * 停止搜索
     */
    private fun stopScan() {
        // removeCallbacksAndMessages(null) clears every message and runnable on the Handler, not
        // only the scan-related ones.
        BleBluetoothManager.getInstance().stopScanWithClearTimeout()
        mHandler?.removeCallbacksAndMessages(null)
    }


    /**
     * 跳转到配网页面
     */
    private fun gotoConfig() {
        // Navigation needs a scan result with a non-empty mac. Device type, subtype and mac come
        // from that result rather than from the constructor values.
        if (mBleScanInfo != null && !TextUtils.isEmpty(mBleScanInfo!!.mac)) {
            ARouter.getInstance().build("/addDevice/process")
                .withString("productId", productId)
                .withString("deviceType", mBleScanInfo!!.deviceType)
                .withString("deviceSubType", mBleScanInfo!!.deviceSubType)
                .withString("deviceMac", mBleScanInfo!!.mac).withString("code", code)
                .withInt("mode", mode)
                .withString("capabilities", capabilities)
                .withString("ssid", ssid)
                .withString("password", password)
                .withString("deviceSsid", deviceSsid)
                .navigation() .run {
                    // The object returned by navigation is handed to switchFragment.
                    switchFragment(this)
                }
        } else {
            // Reached when no result with a mac has been accepted; nothing is navigated.
            Log.d("xxxx", "没有设备")
        }
    }

    /**
     * 下一步
     */
    val nextClick = BindingCommand<Any>(object : BindingAction {
        @SuppressLint("CheckResult")
        override fun call() {
            // Nothing happens until checked is true, and checked starts false.
            if (checked.value!!) {
                // The current activity is cast to AppCompatActivity for RxPermissions, whose
                // request emits true only when all three permissions are granted.
                RxPermissions(AppManager.currentActivity() as AppCompatActivity)
                    .request(
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .subscribe({ granted: Boolean ->
                        if (granted) {
                            // Unlike gotoConfig, this route forwards the constructor deviceType
                            // and wifiFrequencyBand, and passes no ssid or password.
                            ARouter.getInstance().build("/addDevice/wifi")
                                .withString("productId", productId)
                                .withString("deviceType", deviceType)
                                .withString("code", code)
                                .withInt("mode", mode)
                                .withInt("wifiFrequencyBand", wifiFrequencyBand)
                                .withString("deviceSsid", deviceSsid).navigation().run {
                                    switchFragment(this)
                                }
                        } else {
                            ToastUtils.showShort("缺少权限将无法进行设备绑定")
                        }
                    }, { error ->
                        ToastUtils.showShort(error.message)
                    })
            }
        }
    })


    /**
     * 重新搜索
     */
    val researchClick = BindingCommand<Any>(object : BindingAction {
        // Only BLE mode rescans. The countdown restarts at 90, and the observer registered in
        // onCreate is reused, since startScan does not register one.
        override fun call() {
            if (configType == ConfigType.TYPE_BLE) {
                confirmTime.value = 90
                isShowGuide.value = true
                mHandler?.sendEmptyMessageDelayed(1, 1000)
                startScan()
            }
        }
    })


}
