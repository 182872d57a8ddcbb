/*
 * Backs one row of the add-device type list. The row shows an icon and a name. A click asks the
 * server for the product's connection guide, then opens the next add-device screen through the
 * parent view model. The four identifier fields are read when the click fires, so they must be
 * filled before the row can be tapped.
 */
package com.branoro.bugu.ui.addDevice.list

import android.arch.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.appbase.http.auxiliary.ProgressObserver
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.req.ProductGuideReq
import com.branoro.bugu.entity.resp.ProductGuideResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.BurialPointUtils

class ItemAddDeviceListVM(vm: BaseViewModel) : ItemBaseViewModel<BaseViewModel>(vm) {
    /**
     * Starts as an empty string rather than null, so bound views have a value before the row is
     * populated; the same holds for name.
     */
    var icon = MutableLiveData<String>().apply {
        value = ""
    }
    var name = MutableLiveData<String>().apply {
        value = ""
    }
    var productId: String? = null
    var deviceType: String? = null
    var code: String? = null
    var deviceSsid: String? = null
    /**
     * Each tap first logs a button event, then sends productId, code and deviceType as the request
     * body. The ProgressObserver is given the parent view model, and success or failure is
     * delivered on the threads set by RxUtils.schedulersTransformer.
     */
    val itemClick: BindingCommand<Any> = BindingCommand(BindingAction {
        BurialPointUtils.buttonClick("device", "selectdevicetype_click", "AddDevice")
        RetrofitHelper
                .productAPI
                .getProductGuide(RequestBodyUtil.createBody(ProductGuideReq(productId, code, deviceType)))
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换
                .map(ApiResponseFunc())
                .subscribe(object : ProgressObserver<ProductGuideResp?>(vm) {
                    override fun success(data: ProductGuideResp?) {
                        // Only a response whose mode is exactly 0 goes to the guide screen. Any
                        // other mode goes to the Wi-Fi screen, and so does a null response,
                        // because null?.mode == 0 is false.
                        if (data?.mode == 0) {
                            var fragment = ARouter.getInstance().build("/addDevice/guide")
                                    .withString("productId", productId)
                                    .withString("deviceType", deviceType)
                                    .withString("code", code)
                                    .withString("deviceSsid", deviceSsid)
                                    .withString("productName", data.productName)
                                    .withString("productImg", data.mainConnectTypeUrl)
                                    .withString("productDes", data.mainConnectTypeDesc)
                                    .withInt("mode", data.mode)
                                    .navigation()
                            // The route's navigation result is handed to the parent view model to
                            // swap screens. Both branches pass the same argument keys, so either
                            // target screen reads one set of names.
                            vm.switchFragment(fragment)
                        } else {
                            // When the response is null, the product name, image and description
                            // are passed as null and mode falls back to 0.
                            val fragment = ARouter.getInstance().build("/addDevice/wifi")
                                    .withString("productId", productId)
                                    .withString("deviceType", deviceType)
                                    .withString("code", code)
                                    .withString("deviceSsid", deviceSsid)
                                    .withString("productName", data?.productName)
                                    .withString("productImg", data?.mainConnectTypeUrl)
                                    .withString("productDes", data?.mainConnectTypeDesc)
                                    .withInt("mode", data?.mode ?: 0)
                                    .navigation()
                            vm.switchFragment(fragment)
                        }
                    }
                    override fun failure(e: Throwable) {
                        // handleInvalid returns true when it has dealt with the error itself. Only
                        // otherwise is a short toast shown, with empty text if the exception has
                        // no message.
                        if (!LoginInvalidUtils.handleInvalid(e, vm)) {
                            ToastUtils.showShort(e.message ?: "")
                        }
                    }
                })
    })
}
