/*
 * Loads the entries for one level of an area picker and exposes them as item view models for a
 * bound list. getData picks a source by level. For receive addresses, entries come from lists
 * already held: the given list for provinces, the parent's children below that. For service
 * addresses, entries are fetched from the server by parent region code, and clicking any item
 * posts an AreaEvent with this level and the chosen area on RxBus.
 */
package com.branoro.bugu.ui.common.areaSelect

import android.annotation.SuppressLint
import android.app.Application
import android.databinding.ObservableArrayList
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.entity.common.Area
import com.branoro.bugu.entity.event.AreaEvent
import com.branoro.bugu.entity.resp.ServiceAreaResp
import com.branoro.bugu.http.auxiliary.ContentRespFunc
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.iot.sdk.common.security.SecurityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding

class AreaListVM constructor(
    application: Application, val type: AreaType, val addressType: AddressType,
    val parent: Area?, val areaList: List<Area>?
) : BaseViewModel(application) {

    val itemVMs: ObservableArrayList<ItemAreaVM> = ObservableArrayList()
    /**
     * Each ItemAreaVM is bound into item_area under variable id 15, the same id the fragment
     * returns from initVariableId.
     */
    val itemBinding: ItemBinding<ItemAreaVM> = ItemBinding.of(15, R.layout.item_area)

    private val itemNavigator = object : ItemAreaVM.ItemNavigator {
        override fun onClick(area: Area) {
            RxBus.post(AreaEvent(type, area))
        }
    }

    init {
        // Loads as soon as the view model is built, so the first list appears without any call
        // from the fragment.
        getData(parent)
    }

    fun getData(parent: Area?) {
        when (type) {
            AreaType.PROVINCE -> getProvince()
            // Levels below province need a parent; with a null parent nothing is loaded and the
            // current items stay.
            AreaType.CITY -> if (parent != null) getCity(parent)
            AreaType.DISTRICT -> if (parent != null) getDistrict(parent)
            AreaType.STREET -> if (parent != null) getStreet(parent)
        }
    }

    private fun getProvince() {
        itemVMs.clear()
        when (addressType) {
            AddressType.RECEIVE -> getReceiveArea(areaList)
            AddressType.SERVICE -> getServiceArea()
        }
    }

    private fun getCity(parent: Area) {
        itemVMs.clear()
        when (addressType) {
            AddressType.RECEIVE -> getReceiveArea(parent.list)
            AddressType.SERVICE -> getServiceArea(parent)
        }
    }

    private fun getDistrict(parent: Area) {
        // No clear here is needed, because getReceiveArea and getServiceArea both clear the list
        // first.
        when (addressType) {
            AddressType.RECEIVE -> getReceiveArea(parent.list)
            AddressType.SERVICE -> getServiceArea(parent)
        }
    }

    private fun getStreet(parent: Area) {
        // Streets always come from the server, whatever the address type.
        getServiceArea(parent)
    }

    private fun getReceiveArea(areaList: List<Area>?) {
        itemVMs.clear()
        // A null list leaves the item list empty.
        areaList?.forEach {
            itemVMs.add(ItemAreaVM(this, it, itemNavigator))
        }
    }

    @SuppressLint("CheckResult")
    private fun getServiceArea(parent: Area? = null) {
        // Cleared before the request is sent, so the old entries disappear while the new ones
        // load.
        itemVMs.clear()
        val timestamp = System.currentTimeMillis().toString() // 时间戳
        // The signature is an MD5 over a fixed prefix, the parent code (0 for provinces) and the
        // same timestamp sent with the request, so both must come from this call.
        val sign = SecurityUtils.encodeMD5("YOUR_SIGN_SECRETregionCode${parent?.code ?: 0L}${timestamp}") // 签名
        RetrofitHelper.getCommonAPI().getServiceAreaList(
            sign,
            timestamp,
            parent?.code ?: 0L
        )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showLoading()
            }
            .map(ContentRespFunc<ServiceAreaResp>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Each child becomes an Area built from its region code, name and parent region
                // code; a null children list adds nothing.
                it.children?.forEach { child ->
                    val area = Area(child.regionCode, child.regionName, child.pregionCode)
                    itemVMs.add(ItemAreaVM(this, area, itemNavigator))
                }
            }, Consumer { t: Throwable ->
                dismissLoading()
                // The loading indicator is dismissed on error or on completion, and an error's
                // message is shown as a short toast.
                ToastUtils.showShort(t.message)
            }, Action {
                dismissLoading()
            })
    }
}
