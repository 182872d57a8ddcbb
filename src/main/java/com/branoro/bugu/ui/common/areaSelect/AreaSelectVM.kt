package com.branoro.bugu.ui.common.areaSelect

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.entity.common.Area
import com.branoro.bugu.http.utils.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the province tree the picker pages share. RECEIVE addresses use the whole region tree
 * (each area holds its children in list); SERVICE pages fetch each level themselves, so their list
 * is empty.
 */
class AreaSelectVM(application: Application, addressType: AddressType) : BaseViewModel(application) {

    val loadFinish = MutableLiveData<Boolean>()
    val provinceList = MutableLiveData<List<Area>>()

    init {
        when (addressType) {
            AddressType.RECEIVE -> getAllArea()
            AddressType.SERVICE -> {
                // SERVICE makes no request. An empty list and loadFinish = true are posted at
                // once, so observers see a finished load.
                provinceList.value = arrayListOf()
                loadFinish.value = true
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun getAllArea() {
        RetrofitHelper.getCommonAPI().getAllArea(AREA_LIST_URL)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .map {
                    // JSON is parsed in map, before observeOn, so it runs on the io thread. A
                    // parse failure reaches the error handler.
                    Gson().fromJson<ArrayList<Area>>(it.string(), object : TypeToken<ArrayList<Area>>() {}.type)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    provinceList.value = it
                    // Success leaves dismissLoading to the completion handler. On error,
                    // loadFinish and provinceList are never set and only a toast shows.
                    loadFinish.value = true
                }, {
                    dismissLoading()
                    ToastUtils.showShort(it.message)
                }, {
                    dismissLoading()
                })
    }

    companion object {
        /**
         * The whole region tree (a JSON array of Area) on the app's server, relative to the common
         * API's address so that the server setting applies to it.
         */
        const val AREA_LIST_URL = "proxy?alias=/cmms/area/tree"
    }
}
