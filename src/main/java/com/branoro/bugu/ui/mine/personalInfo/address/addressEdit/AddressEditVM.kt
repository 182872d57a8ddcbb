/*
 * Holds the state of one screen that edits either a receiving address or a service address,
 * whether new or existing. The init block fills the title, the Address object and the location
 * label according to the edit type. The area picker is opened through a route, and selectArea
 * writes the chosen areas into the Address. saveClick first validates with checkAddr, then sends a
 * JSON request, shows loading until the request ends, and closes the screen when it completes.
 * hasLoc and the area beans must both be set before a save can pass validation.
 */
package com.branoro.bugu.ui.mine.personalInfo.address.addressEdit

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.binding.command.BindingConsumer
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.MaterialDialogUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddressEditType
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.entity.common.Address
import com.branoro.bugu.entity.common.Area
import com.branoro.bugu.entity.req.UpdateRecAddrReq
import com.branoro.bugu.entity.req.UpdateServiceAddrReq
import com.branoro.bugu.http.auxiliary.EcRespFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.PojoMutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 收货地址 服务地址编辑共用VM
 */
class AddressEditVM(
        application: Application,
        val addressType: AddressType,
        editType: AddressEditType,
        mAddress: Address?
) : BaseViewModel(application) {


    //title
    val title = MutableLiveData<String>()

    //address
    val address = PojoMutableLiveData<Address>()

    //地址显示内容
    val loc = MutableLiveData<String>()

    //地址是否有内容
    val hasLoc = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Runs once, when the VM is built, so the bound fields hold values before the view first reads
     * them.
     */
    init {

        when (editType) {
            // A new address starts empty, with the prompt text and hasLoc false, so checkAddr
            // rejects saving until an area is chosen.
            AddressEditType.NEW -> {
                //设置title
                title.value = "添加地址"
                //新增地址
                address.value = Address()
                //填充loc
                loc.value = getApplication<Application>().getString(R.string.select_area)
                //地址无内容
                hasLoc.value = false
            }
            // Reuses the passed Address. If mAddress is null, address.value becomes null and the
            // template below writes each missing name as the text "null". The street is left out
            // of this label.
            AddressEditType.EDIT -> {
                //设置title


                title.value = "修改地址"
                //编辑地址
                address.value = mAddress
                //填充loc
                loc.value = "${address.value?.provinceBean?.name} ${address.value?.cityBean?.name} ${address.value?.districtBean?.name}"
                //地址有内容
                hasLoc.value = true
            }
        }

    }

    /**
     * 选择联系人
     */
    val contactClick = BindingCommand<Any>(BindingAction {
    })

    /**
     * 选择地区
     */
    val selectAreaClick = BindingCommand<Any>(BindingAction {
        // Passes the current beans so the picker can show them, and sends addressType along. The
        // result comes back to the current activity under request code 200.
        ARouter.getInstance()
                .build("/common/selectArea")
                .withTransition(R.anim.bottom_in, 0)
                .withSerializable("province", address.value?.provinceBean)
                .withSerializable("city", address.value?.cityBean)
                .withSerializable("district", address.value?.districtBean)
                .withSerializable("street", address.value?.streetBean)
                .withSerializable("addressType", addressType)
                .navigation(AppManager.currentActivity(), 200)
    })


    /**
     * 设置默认地址
     */
    val isDefaultChange = BindingCommand(BindingConsumer<Boolean> {
        // Stores the toggle as an Int flag, so checked gives 1 and unchecked gives 0. Nothing
        // happens when address.value is null.
        address.value?.run {
            isdefault = if (it) {
                1
            } else {
                0
            }
        }
    })




    /**
     * 保存地址
     */
    val saveClick = BindingCommand<Any>(BindingAction {
        // Nothing is sent unless every validation check passes.
        if (checkAddr()) {
            when (addressType) {
                AddressType.RECEIVE -> saveRecAddr()
                AddressType.SERVICE -> { }
            }
        }
    })


    /**
     * 选择区域回调
     */
    fun selectArea(province: Area, city: Area, district: Area, street: Area?) {
        // When address.value is null, run is skipped, so neither the label nor hasLoc changes.
        address.value?.run {
            this.provinceBean = province
            this.cityBean = city
            this.districtBean = district
            this.streetBean = street
            // The street is optional. A null street leaves a trailing space, for example "P C D "
            // for areas named P, C and D.
            loc.value = "${provinceBean?.name} ${cityBean?.name} ${districtBean?.name} ${streetBean?.name ?: ""}"
            hasLoc.value = true
        }
    }

    /**
     * 检查地址数据是否有效
     */
    private fun checkAddr(): Boolean {
        // The checks run in order and the first one that fails shows its toast. For example, a
        // valid name with mobile "1380013800" (10 characters) stops at the phone check.
        when {
            address.value?.name.isNullOrBlank() -> {
                ToastUtils.showShort("请输入姓名")
                return false
            }
            // Only the length is checked. Any 11 characters pass, digits or not.
            address.value?.mobile.isNullOrBlank() || address.value?.mobile?.length != 11 -> {
                ToastUtils.showShort("请输入合法的手机号码")
                return false
            }
            (hasLoc.value == false) || address.value?.provinceBean == null || address.value?.cityBean == null || address.value?.districtBean == null -> {
                ToastUtils.showShort("请选择所在区域");
                return false
            }
            // Service addresses also need a street, which saveServiceAddr dereferences with !!.
            addressType == AddressType.SERVICE && address.value?.streetBean == null -> {
                ToastUtils.showShort("请选择所在区域");
                return false
            }
            address.value?.address.isNullOrBlank() -> {
                ToastUtils.showShort("请输入详细地址");
                return false
            }
        }
        // Reached only when no branch above returned false.
        return true
    }

    /**
     * 保存收货地址
     */
    private fun saveRecAddr() {

        address.value?.run {
            // The !! on the province, city and district beans depend on checkAddr having already
            // rejected null beans. isdefault is sent as set_default unchanged.
            val recAddr = UpdateRecAddrReq(addressid = this.id,
                    name = this.name, mobile = this.mobile,
                    province = this.provinceBean!!.name, province_code = this.provinceBean!!.code,
                    city = this.cityBean!!.name, city_code = this.cityBean!!.code,
                    area = this.districtBean!!.name, area_code = this.districtBean!!.code,
                    detail = this.address, set_default = this.isdefault)

            // Gson serializes the request object into the JSON text of the body.
            val recBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(recAddr))

            // The call runs on the io scheduler and shows loading when subscribed. Each response
            // passes through EcRespFunc before the result is handled on the main thread. Loading
            // is dismissed only in the error or completion callbacks, and the screen finishes only
            // on completion.
            RetrofitHelper.accountAPI.addRecAddr(recBody)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { showLoading() }
                    .map(EcRespFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        ToastUtils.showShort("收货地址保存成功")
                    }, {
                        dismissLoading()
                        // handleInvalid returns true when it handled the error itself. Otherwise
                        // the error message is shown.
                        if (!LoginInvalidUtils.handleInvalid(it, this@AddressEditVM)) {
                            ToastUtils.showShort(it.message)
                        }
                    }, {
                        dismissLoading()
                        activityFinish()
                    })

        }

    }

    /**
     * Uses the same request pipeline as saveRecAddr, but builds an UpdateServiceAddrReq, which
     * uses different field names and codes.
     */
    private fun saveServiceAddr() {
        address.value?.run {
            // defaultAddr is true only when isdefault equals 1. streetBean!! needs the street that
            // checkAddr requires for SERVICE.
            val recAddr = UpdateServiceAddrReq(receiverName = this.name, receiverMobile = this.mobile, defaultAddr = this.isdefault == 1,
                    province = this.provinceBean!!.code, provinceName = this.provinceBean!!.name,
                    city = this.cityBean!!.code, cityName = this.cityBean!!.name,
                    county = this.districtBean!!.code, countyName = this.districtBean!!.name,
                    street = this.streetBean!!.code, streetName = this.streetBean!!.name,
                    addr = this.address)

            val recBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(recAddr))

            RetrofitHelper.accountAPI.addRecAddr(recBody)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { showLoading() }
                    .map(EcRespFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        ToastUtils.showShort("收货地址保存成功")
                    }, {
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this@AddressEditVM)) {
                            ToastUtils.showShort(it.message)
                        }
                    }, {
                        dismissLoading()
                        activityFinish()
                    })

        }
    }


    /**
     * 删除地址
     */
    fun delete(address: Address?) {
        ToastUtils.showShort("什么鬼")
        // Shows a confirmation dialog on the current activity. Only the positive button has a
        // callback: it dismisses the dialog, shows a toast and finishes the screen.
        MaterialDialogUtils.showBasicDialogNoTitle(AppManager.currentActivity(), "确认删除此地址？")
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss();
                        ToastUtils.showShort("地址删除成功")
                        activityFinish()
                    }
                })
                .show();
    }
}
