/*
 * Loads the product model catalogue into bindable list rows and turns a scanned device QR code
 * into navigation to a setup screen. Construction starts the product list request right away. Each
 * returned model becomes an ItemAddDeviceListVM in itemVMs, which itemBinding renders. The scan
 * command asks for camera permission and opens the scanner with request code 300, and the hosting
 * fragment then passes the decoded text to dealQRCode. That method checks the code, builds a
 * category suffix and SSID, fetches the product guide and switches to the guide or Wi-Fi fragment
 * depending on the returned mode.
 */
package com.branoro.bugu.ui.addDevice.list

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.databinding.ObservableArrayList
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.ProgressObserver
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.req.ProductGuideScanReq
import com.branoro.bugu.entity.req.ProductModelListReq
import com.branoro.bugu.entity.resp.ProductGuideResp
import com.branoro.bugu.entity.resp.ProductModelResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.CommonUtil
import com.branoro.bugu.utils.ConfigTypeUtil
import com.branoro.bugu.utils.QRCodeManager
import com.branoro.iot.sdk.MideaSDK
import com.branoro.iot.sdk.config.ConfigType
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.Locale

import me.tatarka.bindingcollectionadapter2.ItemBinding

class AddDeviceListVM(application: Application) : BaseViewModel(application) {

    val itemVMs = ObservableArrayList<ItemAddDeviceListVM>()
    /**
     * Every row is bound to the vm variable of item_add_device_list.
     */
    val itemBinding: ItemBinding<ItemAddDeviceListVM> = ItemBinding.of<ItemAddDeviceListVM>(BR.vm, R.layout.item_add_device_list)

    init {
        getData()
    }

    //扫描二维码按钮的点击事件
    @SuppressLint("CheckResult")
    val scanClick: BindingCommand<Any> = BindingCommand(object : BindingAction {
        override fun call() {
            // Nothing happens when AppManager reports no current activity.
            val appCompatActivity = AppManager.currentActivity() as AppCompatActivity?
            appCompatActivity?.let {
                //请求摄像头
                val rxPermissions = RxPermissions(appCompatActivity)
                rxPermissions.request(Manifest.permission.CAMERA).subscribe({
                    if (it) {
                        BurialPointUtils.buttonClick("device", "adddevicescan_click", "AddDevice")
                        // Request code 300 is the one AddDeviceListFragment.onActivityResult
                        // checks before handing the result to dealQRCode.
                        ARouter.getInstance().build("/common/scanQr").navigation(appCompatActivity, 300)
                    } else {
                        ToastUtils.showShort("拒绝授予摄像头权限将无法进行二维码扫描")
                    }
                })
            }

        }
    })

    private fun getData() {
        val requestBody = RequestBodyUtil.createBody(ProductModelListReq())
        RetrofitHelper.productAPI.getProductModelList(requestBody)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .map(ApiResponseFunc<ProductModelResp>())
                .subscribe(object : ProgressObserver<ProductModelResp>(this) {

                    override fun success(data: ProductModelResp?) {
                        // Rows are appended to itemVMs. When the response or its list is null, the
                        // elvis branch clears the list instead, because forEach itself returns
                        // Unit.
                        data?.list?.forEach {
                            val itemVM = ItemAddDeviceListVM(this@AddDeviceListVM)
                            itemVM.icon.value = it.productImg
                            itemVM.name.value = it.productName
                            itemVM.code = it.code
                            itemVM.deviceType = it.category
                            itemVM.productId = it.productId
                            itemVMs.add(itemVM)
                        } ?: itemVMs.clear()
                    }

                    override fun failure(e: Throwable) {
                        // LoginInvalidUtils reports whether it handled the error as an invalid
                        // login, and only an error it did not handle is shown as a toast.
                        if(!LoginInvalidUtils.handleInvalid(e,this@AddDeviceListVM)){
                            ToastUtils.showShort(e.message)
                        }
                    }
                })
    }

    /**
     * The SSID found here is used only to reject codes: when present it must end in _xxxx. After
     * that it is always rebuilt from the category, so the category decides the deviceSsid passed
     * on.
     */
    fun dealQRCode(qrCode: String) {
        //先用QRCodeManager取ssid，如果没取到，则尝试从url参数中取
        var ssid = QRCodeManager.getSSID(qrCode)
        val category = CommonUtil.getDeviceTypeInGroupUnitQrode(qrCode)
        val model = CommonUtil.getDeviceModelInGroupUnitQrode(qrCode)
        // The SDK's configure type for this code is mapped by ConfigTypeUtil. It is sent with the
        // lowercase category suffix and the model to fetch the product guide.
        val configType = MideaSDK.getInstance().deviceManager.getConfigureTypeByQRCode(qrCode)
        // Falls back to an ssid query parameter; see getUrlParam.
        if (TextUtils.isEmpty(ssid)) {
            ssid = getUrlParam(qrCode, "ssid")
        }

        if (!TextUtils.isEmpty(ssid)) {
            //没符合格式，提示二维码不符合智能设备二维码规则
            if (ssid.endsWith("_xxxx").not()) {
                ToastUtils.showShort("该二维码不是智能设备二维码")
                return
            }
        }

        // The category needs at least four characters because its first two are dropped. Example:
        // ABCD becomes abcd, then cd, giving the SSID bugu_cd_xxxx and the request category cd.
        if (TextUtils.isEmpty(category) || category.length < 4) {
            //没符合格式，提示二维码不符合智能设备二维码规则
            ToastUtils.showShort("该二维码不是智能设备二维码")
            return
        } else {
            ssid = "bugu_${category.toLowerCase(Locale.CHINA).substring(2)}_xxxx"
        }

        //入参计算
        val requestBody = RequestBodyUtil.createBody(ProductGuideScanReq(
                category.toLowerCase(Locale.CHINA).substring(2),
                model,
                ConfigTypeUtil.getConfigType(configType)
        ))
        //根据产品型号获取详细信息
        RetrofitHelper.productAPI.getProductGuideForScan(requestBody)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .map(ApiResponseFunc<ProductGuideResp>())
                .subscribe(object : ProgressObserver<ProductGuideResp>(this) {

                    override fun success(data: ProductGuideResp?) {
                        // Only a non-null response with mode 0 opens the guide fragment. Any other
                        // mode opens the Wi-Fi fragment. Both get the same extras: code is the
                        // model from the QR code and deviceSsid is the rebuilt SSID.
                        if (data != null && data.mode == 0) {
                            val fragment = ARouter.getInstance().build("/addDevice/guide")
                                    .withString("productId", data?.productId)
                                    .withString("deviceType", data?.category)
                                    .withString("code", model)
                                    .withString("deviceSsid", ssid)
                                    .withString("productName", data?.productName)
                                    .withString("productImg", data?.mainConnectTypeUrl)
                                    .withString("productDes", data?.mainConnectTypeDesc)
                                    .withInt("wifiFrequencyBand", data?.wifiFrequencyBand!!)
                                    .withInt("mode", data?.mode!!)
                                    .navigation()

                            // For a fragment route, navigation() returns the fragment instance
                            // instead of starting a screen, so it is handed to switchFragment.
                            switchFragment(fragment)
                        } else {
                            var fragment = ARouter.getInstance().build("/addDevice/wifi")
                                    .withString("productId", data?.productId)
                                    .withString("deviceType", data?.category)
                                    .withString("code", model)
                                    .withString("deviceSsid", ssid)
                                    .withString("productName", data?.productName)
                                    .withString("productImg", data?.mainConnectTypeUrl)
                                    .withString("productDes", data?.mainConnectTypeDesc)
                                    .withInt("wifiFrequencyBand", data?.wifiFrequencyBand ?: throw NullPointerException())
                                    .withInt("mode", data?.mode!!)
                                    .navigation()
                            switchFragment(fragment)
                        }
                    }

                    override fun failure(e: Throwable) {
                        if(!LoginInvalidUtils.handleInvalid(e,this@AddDeviceListVM)){
                            ToastUtils.showShort(e.message)
                        }
                    }
                })
    }

    private fun getConfigureType(qrCode: String): ConfigType {
        return MideaSDK.getInstance().deviceManager.getConfigureTypeByQRCode(qrCode)
    }

    /**
     * Returns the value of the first query parameter whose name starts with key plus "=", matched
     * without regard to case, or null when there is no query or no match. Example: for
     * x?a=1&SSID=bugu_cd_xxxx and key ssid, the text after ? splits into a=1 and
     * SSID=bugu_cd_xxxx. The second matches, so bugu_cd_xxxx is returned.
     */
    private fun getUrlParam(url: String, key: String): String? {
        val paramsStartIdx = url.indexOf('?')
        // A ? at the very end counts as having no parameters.
        if (paramsStartIdx < 0 || paramsStartIdx == url.length - 1) { //url中没有?号或者?号后没有参数
            return null
        }
        val paramString = url.substring(paramsStartIdx + 1)
        // dropLastWhile removes only empty pieces left by trailing & signs. Empty pieces in the
        // middle stay and simply fail the match.
        val params = paramString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val findKey = key + "="
        for (param in params) {
            if (param.toLowerCase(Locale.CHINA).startsWith(findKey.toLowerCase(Locale.CHINA))) {
                // The value keeps its original case and is empty for a bare ssid=.
                return param.substring(findKey.length)
            }
        }
        return null
    }
}
