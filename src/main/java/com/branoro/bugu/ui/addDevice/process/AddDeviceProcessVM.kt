/*
 * Runs one device network setup through the IoT SDK in AP or BLE mode, turns the SDK's step
 * reports into a progress fraction and a four-stage step LiveData, then activates the configured
 * device on the server. Setup starts at construction, through init, and reports back through
 * mProgressCallback. onError either sends the user to a Wi-Fi connect screen and waits, or routes
 * to the failure result; onComplete calls activeDevice, which leads to the success or failure
 * result screen. isWaitConfig links gotoConnectAccessPoint to onHiddenChanged, which resumes or
 * fails the paused setup when this screen is shown again.
 */
package com.branoro.bugu.ui.addDevice.process

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.net.wifi.ScanResult
import android.text.TextUtils
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.bugu.common.enumType.AddDeviceResultType
import com.branoro.bugu.entity.burialPoint.AppMsgJson
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.ActiveDeviceBody
import com.branoro.bugu.entity.resp.ActiveDeviceResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.task.ScanWifiSSID
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.ConfigErrorMsg
import com.branoro.bugu.utils.ConfigTypeUtil
import com.branoro.bugu.utils.HomeHelper
import com.branoro.iot.sdk.MideaProgressCallback
import com.branoro.iot.sdk.MideaSDK
import com.branoro.iot.sdk.common.ErrorCode
import com.branoro.iot.sdk.common.security.SecurityUtils
import com.branoro.iot.sdk.config.ConfigType
import com.branoro.iot.sdk.config.DeviceConfigParams
import com.branoro.iot.sdk.config.DeviceConfigStep
import com.branoro.iot.sdk.config.ap.DeviceApConfigParams
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams
import com.branoro.iot.sdk.entity.MideaConfigStepName
import com.branoro.iot.sdk.entity.MideaDevice
import com.branoro.iot.sdk.entity.MideaErrorMessage

import io.reactivex.functions.Consumer

import java.util.Locale

class AddDeviceProcessVM(application: Application,
                         var code: String? = null,
                         var productId: String? = null,
                         var deviceType: String? = null,
                         var deviceSsid: String? = null,
                         var mode: Int = 0,
                         var ssid: String? = null,
                         var password: String? = null,
                         var capabilities: String? = null,
                         var deviceSubType: String? = null,
                         var deviceMac: String? = null):BaseViewModel(application){

    /**
     * Weight of the SDK step now running, read from durations; it is set on each progress update
     * and on completion.
     */
    var duration = 0

    /**
     * Fraction of the total weight finished, from 0 to 1, recomputed by progress() on each SDK
     * callback.
     */
    var progress = 0f

    /**
     * Last step name reported by the SDK; onError reads it to decide which network the user must
     * join by hand.
     */
    var slkCurrentStepName: MideaConfigStepName? = null

    /**
     * Set once the user is sent to the connect-Wi-Fi screen; onHiddenChanged acts only while it is
     * true, and nothing here resets it.
     */
    private var isWaitConfig = false

    /**
     * Chosen once from the constructor's mode, so changing mode later does not change the setup
     * type or the durations table.
     */
    var configType: ConfigType = ConfigTypeUtil.getConfigType(mode)

    /**
     * UI stages in order; step holds the Int value, not the enum, so comparisons use .step.
     */
    enum class Step(val step: Int) {
        STEP_ONE(1),
        STEP_TWO(2),
        STEP_THREE(3),
        STEP_FINISH(4),
    }

    /**
     * Goes up by one when AP reports RECONNECT_ROUTER, when BLE reports FIND_DEVICE_IN_WAN, on SDK
     * completion and on server activation success.
     */
    val step: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = Step.STEP_ONE.step
    }

    /**
     * Weights per SDK step index, used only in ratios. AP totals 30000 and BLE totals 10000. Any
     * other type falls back to the AP table.
     */
    var durations = when(configType){
        ConfigType.TYPE_AP -> intArrayOf(1000, 1000, 4000, 1000, 1000, 5000, 1000, 1000, 1000, 1000, 10000, 3000)
        ConfigType.TYPE_BLE -> intArrayOf(1000, 1000, 1000, 1000, 1000, 2500, 2500)
        else -> intArrayOf(1000, 1000, 4000, 1000, 1000, 5000, 1000, 1000, 1000, 1000, 10000, 3000)
    }

    /**
     * Must be declared above the init block, because init starts setup right away and Kotlin runs
     * initializers in declaration order.
     */
    private var mProgressCallback: MideaProgressCallback<MideaDevice, DeviceConfigStep> = object : MideaProgressCallback<MideaDevice, DeviceConfigStep> {
        override fun onProgressUpdate(deviceConfigStep: DeviceConfigStep) {
            slkCurrentStepName = deviceConfigStep.stepName
            // The step number indexes durations directly, so an SDK step number at or past the
            // table size would throw here.
            duration = durations[deviceConfigStep.step]
            // Passing step-1 counts only finished steps. For BLE step 3, progress(2) =
            // (1000+1000+1000)/10000 = 0.3.
            progress = progress(deviceConfigStep.step-1)

            if (configType == ConfigType.TYPE_AP){
                if (deviceConfigStep.stepName == MideaConfigStepName.RECONNECT_ROUTER){
                    step.value = step.value?.plus(1)
                }else{
                    // Writing the same value again still notifies observers, so the view can
                    // refresh progress even when the stage does not change.
                    step.value = step.value
                }
            }else if (configType == ConfigType.TYPE_BLE){
                if (deviceConfigStep.stepName == MideaConfigStepName.FIND_DEVICE_IN_WAN){
                    step.value = step.value?.plus(1)
                }else{
                    step.value = step.value
                }
            }
        }

        override fun onError(errMsg: MideaErrorMessage) {
            // Records an error event only once setup is past the first stage, tagged with the view
            // name of the current stage.
            if(step.value == Step.STEP_TWO.step || step.value == Step.STEP_THREE.step || step.value == Step.STEP_FINISH.step){
                BurialPointUtils.appSendMsg(
                        AppMsgJson("device", when (step.value) {
                            Step.STEP_TWO.step -> "configurationofequipment_view"
                            Step.STEP_THREE.step -> "deviceaddfamilywifi_view"
                            Step.STEP_FINISH.step -> "activationdevice_view"
                            else -> null
                        }, "error", "ConnectDeviceProgress"))
            }
            // A waiting error means the SDK paused for a manual Wi-Fi switch. The return skips the
            // failure screen, and setup later resumes through onHiddenChanged.
            if (errMsg.isWait) {
                when (slkCurrentStepName) {
                    //连接设备的AP
                    MideaConfigStepName.CONNECT_DEVICE_AP -> {
                        // The device hotspot is joined with a fixed password; an unknown SSID is
                        // passed as an empty string.
                        gotoConnectAccessPoint(deviceSsid ?: "", "12345678")
                        return
                    }

                    //重新连接路由器
                    MideaConfigStepName.RECONNECT_ROUTER -> {
                        gotoConnectAccessPoint(ssid ?: "", password ?: "")
                        return
                    }
                    else -> {}
                }
            }
            // Reached for any error that is not a wait on one of the two handled steps.
            goToBindFailed(errMsg)
        }

        override fun onLastErrorReport(deviceSn: String, timeStamp: String, error: Int, evn: Map<String, Any>) {}

        override fun onComplete(data: MideaDevice) {
            // Takes the last weight and the full sum, so progress is exactly 1.0 before activation
            // starts.
            duration = durations[durations.size-1]
            progress = progress(durations.size-1)
            step.value = step.value?.plus(1)
            activeDevice(data)
        }
    }

    /**
     * Setup begins while the ViewModel is being built, before onCreate runs.
     */
    init {
        startConfig()
    }

    override fun onCreate() {
        super.onCreate()
        BurialPointUtils.viewEnter("connectdeviceprogress_view","ConnectDeviceProgress","device")
    }

    /**
     * Stops the SDK setup so it cannot keep calling back into a destroyed ViewModel.
     */
    override fun onDestroy() {
        super.onDestroy()
        MideaSDK.getInstance().deviceManager.stopConfigureDevice()
    }

    /**
     * Acts only when the screen becomes visible again after a manual Wi-Fi switch. If the SDK
     * still waits it resumes; if not, the switch is treated as a failed device connection.
     */
    fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            if (isWaitConfig) {
                if (MideaSDK.getInstance().deviceManager.isConfigWaiting) {
                    MideaSDK.getInstance().deviceManager.resumeConfigureDevice()
                } else {
                    goToBindFailed(MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_FAILED, "连接设备失败"))
                }
            }
        }
    }

    private fun gotoConnectAccessPoint(SSID: String, pwd: String) {
        isWaitConfig = true
        val fragment = ARouter.getInstance().build("/addDevice/connectWifi")
                .withString("ssid", SSID)
                .withString("password", pwd)
                .navigation()
        // Hands the built fragment to the base class switcher; the true flag is passed the same
        // way on every navigation here.
        switchFragment(fragment, true)
    }

    private fun goToBindSuccess(data: ActiveDeviceResp) {
        val fragment = ARouter.getInstance().build("/addDevice/result")
                .withString("productId", productId)
                .withString("deviceType", deviceType)
                .withString("code", code)
                .withString("applianceCode", data.applianceCode)
                .withString("applianceName", data.name)
                .withString("capabilities", capabilities)
                .withString("ssid", ssid)
                .withString("password", password)
                .withString("homeId", data.homegroupId)
                .withString("roomId", data.roomId)
                .withSerializable("resultType", AddDeviceResultType.SUCCESS)
                .navigation()
        switchFragment(fragment, true)
    }

    /**
     * Always uses CONNECT_FAIL, and passes the setup inputs plus the SDK error code mapped to a
     * message through ConfigErrorMsg.
     */
    private fun goToBindFailed(errMsg: MideaErrorMessage) {
        val resultType = AddDeviceResultType.CONNECT_FAIL
        val fragment = ARouter.getInstance().build("/addDevice/result")
                .withString("code", code)
                .withString("productId", productId)
                .withString("deviceType", deviceType)
        .withInt("mode", mode)
                .withString("capabilities", capabilities)
                .withString("ssid", ssid)
                .withString("password", password)
                .withString("deviceSsid", deviceSsid)
                .withString("error_msg_code", ConfigErrorMsg.getErrorMsg(errMsg.errorCode))
                .withSerializable("resultType", resultType)
                .navigation()
        switchFragment(fragment, true)
    }

    /**
     * Ratio of the weights at index 0..configStep to all weights. With AP and configStep 2, the
     * result is 6000/30000 = 0.2.
     */
    private fun progress(configStep: Int): Float {
        var sum1 = 0
        var sum2 = 0
        durations.forEachIndexed {   index, c ->
            sum1+=c
            if(index<=configStep)sum2+=c
        }
        val precent = sum2 * 1f / sum1
        Log.d("progress", "${precent}进度条")
        return precent
    }

    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Only AP and BLE start setup; for any other type nothing runs and no callback arrives.
     */
    private fun startConfig() {
        if (configType == ConfigType.TYPE_AP) {
            // 设备热点名未知时按型号扫描设备热点
            if (deviceSsid.equals("null") || TextUtils.isEmpty(deviceSsid) || deviceSsid!!.endsWith("_xxxx")) {
                // An SSID that is missing, the text "null", or a pattern ending in _xxxx is
                // replaced by a model-based pattern, and a scan looks for the real hotspot.
                deviceSsid = "bugu_${deviceType}_xxxx"
                scanAP()
            }else{
                val params = DeviceApConfigParams(application, deviceSsid, ssid,
                        capabilities, password)
                startConfig(params, configType)
            }
        }else if (configType == ConfigType.TYPE_BLE){
            // BLE needs no scan. It uses the device SSID and MAC as given, and a null router
            // password becomes empty.
            val params = DeviceBleConfigParams()
            params.deviceSSID = deviceSsid
            params.context = application
            params.routerSSID = ssid
            params.routerPassword = password ?: ""
            params.routerSecurityParams = capabilities
            params.mac = deviceMac
            startConfig(params, configType)
        }

    }

    private fun startConfig(params: DeviceConfigParams, configType: ConfigType) {
        // Stops any setup already running first, so only one setup is active and only one callback
        // is live.
        MideaSDK.getInstance().deviceManager.stopConfigureDevice()
        MideaSDK.getInstance().deviceManager.startConfigureDevice(params, configType, mProgressCallback)
    }

    /**
     * The scan looks for a hotspot matching deviceSsid; both outcomes end in startConfig, so setup
     * always starts.
     */
    private fun scanAP() {
        ScanWifiSSID(application, deviceSsid, object : ScanWifiSSID.onScanListener {
            override fun onSuccess(scanResult: ScanResult) {
                // Both checks leave deviceSsid equal to the scanned SSID, whether it was a pattern
                // or a different name.
                if (deviceSsid!!.endsWith("_xxxx")) {
                    deviceSsid = scanResult.SSID
                }
                if (deviceSsid != scanResult.SSID) {
                    deviceSsid = scanResult.SSID
                }
                val params = DeviceApConfigParams(application)
                params.setDeviceSSID(deviceSsid)
                params.setRouterSSID(ssid)
                params.setRouterPassword(password)
                params.setRouterSecurityParams(capabilities)
                // WEP, PSK and EAP hotspots all get the scanned security string and the fixed
                // device password. Any other or empty capability string is treated as an open
                // network with no password.
                if (!TextUtils.isEmpty(scanResult.capabilities) && scanResult.capabilities.contains("WEP")) {
                    params.setDeviceSecurityParams(scanResult.capabilities)
                    params.setDevicePassword("12345678")
                }else if (!TextUtils.isEmpty(scanResult.capabilities) && scanResult.capabilities.contains("PSK")) {
                    params.setDeviceSecurityParams(scanResult.capabilities)
                    params.setDevicePassword("12345678")
                }else if (!TextUtils.isEmpty(scanResult.capabilities) && scanResult.capabilities.contains("EAP")) {
                    params.setDeviceSecurityParams(scanResult.capabilities)
                    params.setDevicePassword("12345678")
                }else {
                    params.setDeviceSecurityParams("NONE")
                    params.setDevicePassword("")
                }
                startConfig(params, configType)

            }

            // If the scan fails, setup still starts with the placeholder pattern SSID and the
            // constructor's values.
            override fun onFailed(error: Int) {
                val params = DeviceApConfigParams(application, deviceSsid, ssid, capabilities, password)
                startConfig(params, configType)
            }
        })
    }

    /**
     * The subscription is not kept, so the result can still arrive after the ViewModel is
     * destroyed.
     */
    @SuppressLint("CheckResult")
    private fun activeDevice(device: MideaDevice) {
        // The device serial is AES-encrypted with the SDK data key, the home comes from the
        // current home group, and when the real type is 0xb8 a fixed appliance name is sent.
        RetrofitHelper.productAPI
                .activeDevice(RequestBodyUtil.createBody(ActiveDeviceBody(
                        uid = LoginInfo.uid,
                        homegroupId = HomeHelper.getCurrentHomeById()?.homegroupId,
                        applianceType = ConfigTypeUtil.getRealType(deviceType ?: ""),
                        sn = SecurityUtils.encodeAES128(device.deviceSN, MideaSDK.getInstance().dataKey),
                        applianceName = if (ConfigTypeUtil.getRealType(deviceType ?: "").toLowerCase(Locale.CHINA) == "0xb8") "扫地机器人" else null
                )))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .map(ApiResponseFunc())
                .subscribe(Consumer {
                    // Moves to the final stage before navigating, so the step reaches STEP_FINISH
                    // only after server activation.
                    step.value = step.value?.plus(1)
                    goToBindSuccess(it)
                }, Consumer {
                    // Any request or mapping failure is wrapped with the fixed code 104 and the
                    // exception message, then sent to the same failure screen as SDK errors.
                    val errMsg = MideaErrorMessage(104,it.message)
                    goToBindFailed(errMsg)
                })
    }

}
