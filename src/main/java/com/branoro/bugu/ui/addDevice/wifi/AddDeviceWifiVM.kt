/*
 * Drives the Wi-Fi step of adding a device: the screen binds to the LiveData fields here, and only
 * pwd, showPwd and capabilities are changed by this class. nextClick validates the network through
 * checkWifiConnectable and fills in a default capabilities value. It then routes by
 * ConfigTypeUtil.getConfigType(mode): the BLE type goes through checkBle to the guide route, and
 * any other type goes straight to the process route. Both routes get the same identifiers and
 * Wi-Fi credentials through ARouter extras, and the guide also receives the product name, image
 * and description.
 */
package com.branoro.bugu.ui.addDevice.wifi

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.ConfigTypeUtil
import com.branoro.iot.sdk.bluetooth.BleBluetoothManager
import com.branoro.iot.sdk.config.ConfigType

import kotlin.text.Regex

class AddDeviceWifiVM(application: Application,  var productName: String? = null,  var productImg: String? = null,  private val productDes: String? = null) : BaseViewModel(application) {
    /**
     * code, productId, deviceType and deviceSsid are only forwarded as route extras and are never
     * set or checked here.
     */
    var code: String? = null
    var productId: String? = null
    var deviceType: String? = null
    var deviceSsid: String? = null
    /**
     * Starts at 0; it picks the config type in nextClick and is also passed on to either route.
     */
    var mode: Int = 0

    //wifi名称
    val wifiName = MutableLiveData<String>()

    //是否已连接wifi
    val hasConnectWifi = MutableLiveData<Boolean>().apply{value = false}

    //wifi密码
    val pwd = MutableLiveData<String>().apply { value = ""}

    //显示/隐藏 wifi密码
    val showPwd = MutableLiveData<Boolean>().apply{value = false}

    //wifi加密方式 ESS为不加密
    var capabilities =  MutableLiveData<String>().apply { value = "" }

    //wifi频率
    val frequency =  MutableLiveData<Int>().apply {value=0}

    //wifi频段
    val wifiFrequencyBand = MutableLiveData<Int>().apply{value = 1}

    //输入框清空命令
    val inputClearClick : BindingCommand<Any> = BindingCommand(BindingAction {
        pwd.value = ""
    })

    //密码是否可视
    val showPwdClick : BindingCommand<Any> = BindingCommand(BindingAction {
        // Starts as false, so each click flips visibility; the non-null assertion relies on that
        // initial value.
        showPwd.value=showPwd.value!!.not()
        BurialPointUtils.buttonClick("device","showpassword_click","SelectWifiPage")
    })

    //跳转系统wifi设置
    val wifiClick : BindingCommand<Any> = BindingCommand(BindingAction {
        BurialPointUtils.buttonClick("device","selectwifi_click","SelectWifiPage")
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    })

    //连接设备
    val nextClick : BindingCommand<Any> =BindingCommand(BindingAction {
        // Validation shows its own toast and returns false, so a failed check ends the click with
        // nothing else happening.
        if(checkWifiConnectable()){
            BurialPointUtils.buttonClick("device","selectfamilywifibutton_click","SelectWifiPage")

            // This runs after checkWifiConnectable, so a route never gets an empty capabilities
            // string: a typed password marks the network as WPA-PSK, and no password marks it as
            // open with "[ESS]".
            if(TextUtils.isEmpty(capabilities.value)){
                if (!TextUtils.isEmpty(pwd.value)) {
                    capabilities.value = "[WPA-PSK-CCMP][ESS]"
                }else{
                    capabilities.value = "[ESS]"
                }
            }

            // An open network goes on without a typed password; an encrypted one needs a non-empty
            // password here as well as in checkWifiConnectable.
            if(hasConnectWifi.value!! && (!TextUtils.isEmpty(pwd.value) || !isWifiEncrypt(capabilities.value!!))){//已连接wifi && (已输入密码 || 未加密)
                // Only the BLE type needs the Bluetooth checks before it can move on.
                val configType = ConfigTypeUtil.getConfigType(mode)
                when(configType){
                    ConfigType.TYPE_BLE ->{
                        checkBle()
                    }
                    else ->gotoConfig()
                }
            }else {
                ToastUtils.showShort(R.string.please_input_password)
            }
        }
    })

    override fun onCreate() {
        super.onCreate()
        BurialPointUtils.viewEnter("inselectwifipage_view","SelectWifiPage","device")
    }

    /*
	 * 检测wifi是否能够连接
     */
    private fun checkWifiConnectable(): Boolean {
        // The connection flag starts as false, so nothing passes until something outside sets it
        // to true.
        if (!hasConnectWifi.value!!) {
            ToastUtils.showShort(R.string.please_connect_wifi)
            return false
        }
        // WEP and WPA2-EAP networks are rejected here, before the band or password checks,
        // whatever the frequency.
        if (isCompanyMidea(capabilities.value!!)) {
            // "美的密码类型不支持";
            ToastUtils.showShort(R.string.bind_device_not_support_wep_network)
            return false
        }
        // The 5 GHz rejection needs band 1 and a frequency above 5000. For example, band 1 at 5180
        // shows the 5 GHz toast, band 1 at 2437 goes on to the password checks, and any other band
        // always goes to them.
        if (wifiFrequencyBand.value == null
                || 1 != wifiFrequencyBand.value || !isWifi5G()) {
            // Open networks skip all password rules and return true.
            if (isWifiEncrypt(capabilities.value!!)) {
                //加密
                if (TextUtils.isEmpty(pwd.value)) {
                    // "未输入密码";
                    ToastUtils.showShort(R.string.please_input_password)
                    return false
                } else if ((pwd.value?.length ?: 0) < 8) {
                    // "密码长度不足8位";
                    ToastUtils.showShort(R.string.bind_device_not_support_wep_5bit_passwd)
                    return false
                } else if (!isPasswordConformToTheFormat(capabilities.value!!, pwd.value!!)) {
                    //密码不合法
                    ToastUtils.showShort(R.string.bind_device_password_invalid)
                    return false
                }
            }
        } else {
            // "不支持5GHz网络";
            ToastUtils.showShort(R.string.bind_device_not_support_5ghz_network)
            return false
        }
        return true
    }

    /**
     * 去配网
     */
    private fun gotoConfig(){
        // Goes straight to the process route with the credentials and does not pass the product
        // name, image or description.
        switchFragment( ARouter.getInstance()
                .build("/addDevice/process")
                .withString("code", code)
                .withString("productId", productId)
                .withString("deviceType", deviceType)
                .withInt("mode", mode)
                .withString("capabilities", capabilities.value)
                .withString("ssid", wifiName.value)
                .withString("password", pwd.value)
                .withString("deviceSsid", deviceSsid)
                .navigation()
        )
    }
    /**
     * 去指引
     */
    private fun gotoGuide(){
        // Used only on the BLE path, once Bluetooth is known to be on or has just been turned on.
        switchFragment(ARouter.getInstance()
                .build("/addDevice/guide")
                .withString("code", code)
                .withString("productId", productId)
                .withString("deviceType", deviceType)
                .withInt("mode", mode)
                .withString("capabilities", capabilities.value)
                .withString("ssid", wifiName.value)
                .withString("password", pwd.value)
                .withString("deviceSsid", deviceSsid)
                .withString("productName", productName)
                .withString("productImg", productImg)
                .withString("productDes", productDes)
                .navigation())
    }

    /**
     * 蓝牙判断
     */
    private fun checkBle(){
        if (!BleBluetoothManager.getInstance().isSupportBle) {
            ToastUtils.showShort(R.string.ble_not_support)
        } else if (!BleBluetoothManager.getInstance().isBleEnable) {
            // If there is no current activity, no dialog appears and the click does nothing
            // further.
            val activity = AppManager.currentActivity()
            if(activity!=null) {
                MyDialogUtils.Builder(activity)
                        .autoDismiss(false)
                        .title(R.string.ble_blutooth_enable)
                        .content(R.string.ble_open_blutooth)
                        .onPositive(object : MyDialogUtils.SingleButtonCallback {
                            override fun onClick(dia: AlertDialog) {
                                // If bleEnable() returns true the flow goes to the guide.
                                // Otherwise it asks the system to enable Bluetooth, and this class
                                // does not go on to the guide after that request.
                                if (BleBluetoothManager.getInstance().bleEnable()) {
                                    gotoGuide()
                                } else {
                                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                    startActivity(enableBtIntent)
                                }
                                // autoDismiss(false) is set, so each button has to close the
                                // dialog itself.
                                dia.dismiss()
                            }
                        })
                        .onNegative(object : MyDialogUtils.SingleButtonCallback {
                            override fun onClick(dialog: AlertDialog) {
                                dialog.dismiss()
                            }
                        })
                        .buildDialog().showBasicDialog().show()
            }
        } else {
            gotoGuide()
        }
    }

    /*
     * 是否采用美的密码类型加密方式
     * @param capabilities wifi capabilities
     */
    private fun isCompanyMidea(capabilities: String): Boolean {//wifi加密
        // The check is a plain substring match on the capabilities text, for example "[WEP][ESS]"
        // matches.
        return if (TextUtils.isEmpty(capabilities)) {
            false
        } else capabilities.contains("WEP") || capabilities.contains("WPA2-EAP")
    }

    /**
     * 当前wifi频率是否为5G
     */
    private fun isWifi5G():Boolean {
        // Frequency is in MHz and starts at 0, so it reads as not 5 GHz until it is set; 5180
        // gives true and 2437 gives false.
        return frequency.value!! > 5000
    }

    /**
     * 加密方式
     * @param capabilities wifi capabilities
     */
    private fun isWifiEncrypt(capabilities: String): Boolean {
        // "[ESS]" gives false, while "[WPA2-PSK-CCMP][ESS]" gives true because it contains "PSK".
        return if (TextUtils.isEmpty(capabilities)) {
            false
        } else capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP")
    }

    /**
     * 密码验证
     * @param capabilities wifi capabilities
     * @param password wifi密码
     */
    private fun isPasswordConformToTheFormat(capabilities: String, password: String): Boolean {
        // An empty password never conforms, whatever the capabilities are.
        if (TextUtils.isEmpty(capabilities) || TextUtils.isEmpty(password)) {
            return false
        }
        val PASSWORD_PATTERN = "^[0-9A-Fa-f]+$"
        val ASCII_PATTERN = "^[0-9a-zA-Z]+$"
        var isConform = false
        isConform = if (TextUtils.isEmpty(capabilities)) {
            true
        } else if (capabilities.contains("WPA")) {
            // Any capabilities value that contains "WPA" needs only a length of at least 8
            // characters, with no character-set rule.
            password.length >= 8
        } else if (capabilities.contains("WEP")) {
            Regex(ASCII_PATTERN).matches(password) && password.length == 5 ||
                    password.length == 13 ||
                    Regex(PASSWORD_PATTERN).matches(password) && password.length == 10 ||
                    password.length == 26
        } else {
            password.equals("", ignoreCase = true)
        }
        return isConform
    }
}
