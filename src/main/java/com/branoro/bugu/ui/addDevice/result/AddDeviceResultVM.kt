/*
 * Drives the screen shown after an attempt to add a device. On success it lets the user name the
 * device, pick one of their owned homes and a room, and submit the binding; on failure it offers a
 * retry or a guide to another connection method. The constructor seeds LiveData from its arguments
 * and, for a success, builds the home and room radio lists from HomeHelper and stores the Wi-Fi
 * details in the local database. Choices made in the radio dialogs go through saveHome, saveRoom
 * or createHome, which update homeGroupId and roomId; completeClick later sends those values with
 * the device name. homeList and roomList are shared by the dialogs and these handlers, so the room
 * list follows the home chosen last.
 */
package com.branoro.bugu.ui.addDevice.result

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.ProgressObserver
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.appbase.utils.dialog.SimpleRadioItem
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.binding.command.BindingConsumer
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddDeviceResultType
import com.branoro.bugu.db.wifi.WifiInfoDbHelper
import com.branoro.bugu.db.wifi.WifiInfoDbModel
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.AddDeviceToHomeReq
import com.branoro.bugu.entity.req.CreatHomeReq
import com.branoro.bugu.entity.req.ProductGuideScanReq
import com.branoro.bugu.entity.resp.ProductGuideResp
import com.branoro.bugu.http.auxiliary.ApiException
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.ConfigConstants
import com.branoro.bugu.utils.ConfigTypeUtil
import com.branoro.bugu.utils.HomeHelper
import com.branoro.iot.sdk.config.ConfigType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Most constructor arguments are kept as mutable properties so gotoAp can forward them to the
 * guide route; msg and deHomeId are read only during init.
 */
class AddDeviceResultVM(
    application: Application, type: AddDeviceResultType, msg: String?, var code: String? = null,
    var productId: String? = null, var deviceType: String? = null, var deviceSsid: String? = null,
    var mode: Int = 0, var ssid: String? = null, var password: String? = null, var capabilities: String? = null,
    var applianceCode: String? = null, var applianceName: String? = null, deHomeId: String? = null,
    var deRoomId: String? = null
) : BaseViewModel(application) {
    val type: AddDeviceResultType = type
    /**
     * The integer form of the result type, set once in init.
     */
    val mType = MutableLiveData<Int>()
    val title = MutableLiveData<String>()
    val errorMsg = MutableLiveData<String>()
    val deviceName = MutableLiveData<String>()
    val homeName = MutableLiveData<String>()
    val roomName = MutableLiveData<String>()
    /**
     * homeGroupId and roomId are the values completeClick sends; they stay null when the preset
     * ids match no owned home or room.
     */
    val homeGroupId = MutableLiveData<String>()
    val roomId = MutableLiveData<String>()
    /**
     * Radio items for the home dialog. The last item is a "-1" entry that opens the create-home
     * input instead of selecting a home.
     */
    private val homeList = mutableListOf<SimpleRadioItem>()
    private val roomList = mutableListOf<SimpleRadioItem>()
    /**
     * Derived from mode in init; retryClick branches on it.
     */
    var configType: ConfigType

    init {
        mType.value = type.type
        errorMsg.value = msg
        configType = ConfigTypeUtil.getConfigType(mode)
        deviceName.value = applianceName
        when(type) {
            AddDeviceResultType.SUCCESS -> {
                // Every owned home gets an unselected item, but rooms are collected only from the
                // home whose id equals deHomeId, so roomList starts with that home's rooms and
                // stays empty when no home matches.
                for (h in HomeHelper.getOwnerHome()) {
                    homeList.add(SimpleRadioItem(h.homegroupId, h.name, false))

                    if (h.homegroupId == deHomeId) {
                        homeName.value = h.name
                        homeGroupId.value = h.homegroupId
                        for (r in h.roomList) {
                            roomList.add(SimpleRadioItem(r.roomId, r.name, false))

                            if (r.roomId == deRoomId) {
                                roomName.value = r.name
                                roomId.value = r.roomId
                            }
                        }
                    }
                }
                // Added after the loop so the create entry is always last; showHomeDialog
                // recognises it by the id "-1".
                homeList.add(SimpleRadioItem("-1", application.getString(R.string.create_home), false))

                // On the success path only, the ssid, password and capabilities passed in are
                // saved with insertOrUpdate.
                val wifiInfoDBModel = WifiInfoDbModel()
                wifiInfoDBModel.capabilities = capabilities
                wifiInfoDBModel.password = password
                wifiInfoDBModel.ssid = ssid
                WifiInfoDbHelper.getInstance(application).insertOrUpdate(wifiInfoDBModel)
            }
            // The failure results set only the title; the lists and the Wi-Fi record are not
            // touched.
            AddDeviceResultType.CONNECT_FAIL -> title.value = "连接失败"
            AddDeviceResultType.CONFIRM_FAIL -> title.value = "确权失败"
        }
    }

    val deviceNameClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        BurialPointUtils.buttonClick("device", "devicename_input", "AddDeviceSuccess")
    })
    /**
     * Sends the same tracking event as deviceNameClick, but only when the field gains focus, not
     * when it loses it.
     */
    val deviceNameFocusChange: BindingCommand<Boolean> = BindingCommand(BindingConsumer<Boolean> {
        if (it!!) {
            BurialPointUtils.buttonClick("device", "devicename_input", "AddDeviceSuccess")
        }
    })

    val homeClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        showHomeDialog()
    })

    val roomClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        showRoomDialog()
        BurialPointUtils.buttonClick("device","deviceonroom_input","AddDeviceSuccess")
    })

    /**
     * Sends the appliance code, the chosen home and room and the device name. A good response
     * refreshes the home list and closes the screen. Any other code becomes an ApiException for
     * the error consumer, which first lets LoginInvalidUtils handle it and otherwise shows a
     * toast.
     */
    val completeClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction @SuppressLint("CheckResult") {
        BurialPointUtils.buttonClick("device","deviceconnectcomplete_click","AddDeviceSuccess")
        val addDeviceToHomeReq = AddDeviceToHomeReq(applianceCode, homeGroupId.value, roomId.value, deviceName.value)
        val requestBody = RequestBodyUtil.createBody(addDeviceToHomeReq)
        RetrofitHelper.getProductAPI().addDeviceToHome(requestBody)
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .map {
                // Success needs both code 0 and non-null data; code 0 with null data falls through
                // and throws ApiException(0).
                if (it.code == 0 && it.data != null) {
                    return@map it.data
                }
                // Code 1304: still refresh the homes and close after a short delay, then report the error
                if (it.code == 1304) {
                    // The timer is subscribed separately from the request chain, so its refresh
                    // and finish still run after the throw below sends the chain to its error
                    // path.
                    Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        HomeHelper.getHomeList(null)
                        activityFinish()
                    }
                }
                throw ApiException(it.code)
            }
            .subscribe({
                HomeHelper.getHomeList(null)
                activityFinish()
            }, {
                if (!LoginInvalidUtils.handleInvalid(it, this)) {
                    ToastUtils.showShort(it.message ?: "")
                }
            })
    })

    val otherConnectionClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        gotoAp()
    })

    /**
     * AP and BLE modes pop back to the class names held in ConfigConstants; any other config type
     * opens the guide flow, as otherConnectionClick does.
     */
    val retryClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        when(configType) {
            ConfigType.TYPE_AP -> popBack(ConfigConstants.RETRY_CONFIG_CLASSNAME)
            ConfigType.TYPE_BLE -> popBack(ConfigConstants.BLE_RETRY_CONFIG_CLASSNAME)
            else -> gotoAp()
        }
    })

    val cancelClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        activityFinish()
    })

    /**
     * Like cancelClick, this only finishes the activity.
     */
    val researchClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        activityFinish()
    })

    override fun onCreate() {
        super.onCreate()
        // Only CONNECT_FAIL records a view-enter event when the screen is created.
        when(type) {
            AddDeviceResultType.CONNECT_FAIL -> BurialPointUtils.viewEnter("connectdevicefailure_view","AddDeviceFailure","device","error")
            else -> {}
        }
    }

    private fun showHomeDialog() {
        // The dialog needs a live activity; when currentActivity returns null nothing is shown.
        val activity = AppManager.currentActivity()
        if (activity != null) {
            MyDialogUtils.Builder(activity).title(R.string.choose_home).radioItems(homeList)
                .itemCallback(object : MyDialogUtils.ItemSelectedCallback{
                    override fun onClick(dialog: AlertDialog, item: SimpleRadioItem) {
                        // Picking the "-1" entry closes the radio dialog and opens an input dialog
                        // limited to 15 characters. autoDismiss(false) keeps it open, so
                        // createHome can reject an empty name and leave it showing.
                        if(item.id == "-1"){
                            dialog.dismiss()

                            MyDialogUtils.Builder(activity).title(R.string.home_name)
                                .hint(R.string.input_home_name_pls).autoDismiss(false)
                                .onInput(object : MyDialogUtils.InputCallback{
                                    override fun onClick(dialog: AlertDialog, content: String) {
                                        createHome(dialog, content)
                                    }
                                })
                                .onNegative(object : MyDialogUtils.SingleButtonCallback{
                                    override fun onClick(dialog: AlertDialog) {
                                        dialog.dismiss()
                                    }
                                })
                                .buildDialog()
                                .showInputDialog(arrayOf(InputFilter.LengthFilter(15)))
                                .show()
                        }else{
                            saveHome(dialog, item)
                        }
                    }
                }).buildDialog().showRadioDialog().show()
        }
    }

    @SuppressLint("CheckResult")
    internal fun createHome(dialog: AlertDialog, name: String){
        // An empty name only shows a toast, and the input dialog stays open for another try.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getApplication<Application>().getString(R.string.input_home_name_pls))
            return
        }
        dialog.dismiss()
        // The body is the Gson JSON of CreatHomeReq. The call runs on the io scheduler and results
        // arrive on the main thread; loading shows on subscribe and is dismissed on error or
        // completion.
        RetrofitHelper.getHomeAndDeviceAPI().creatHome(RequestBody.create(MediaType
            .parse("application/json; charset=utf-8"),
            Gson().toJson(CreatHomeReq(name))))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showLoading() }
            .map(ApiResponseFunc())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The new home is added as selected and every other item is deselected by id, e.g.
                // with a new id "42" only the item with id "42" stays selected.
                homeList.add(SimpleRadioItem(it.homegroupId, it.name, true))
                for (h in homeList) {
                    h.selected = h.id == it.homegroupId
                }
                homeName.value = it.name
                homeGroupId.value = it.homegroupId

                var isFind = false
                // The room list is rebuilt from the new home's rooms. The loop stops at the first
                // room matching deRoomId, so later rooms are not added; if none matches, the first
                // room is used but no item is marked selected.
                roomList.clear()
                for (r in it.roomList) {
                    roomList.add(SimpleRadioItem(r.roomId, r.name, false))
                    if (r.roomId == deRoomId) {
                        roomName.value = r.name
                        roomId.value = r.roomId
                        roomList.last().selected = true
                        isFind = true
                        break
                    }
                }

                if (!isFind) {
                    roomName.value = it.roomList[0].name
                    roomId.value = it.roomList[0].roomId
                }

                // Caches the new home in HomeHelper and posts HomeEvent(true) on RxBus for any
                // subscribers.
                HomeHelper.addHome(it)
                RxBus.post(HomeEvent(true))
            }, {
                dismissLoading()
                if (!LoginInvalidUtils.handleInvalid(it, this)) {
                    ToastUtils.showShort(it.message)
                }
            }, { dismissLoading() })
    }

    /**
     * Sets the chosen home, then looks it up among the owned homes to rebuild roomList and default
     * to its first room. If no owned home has that id, the room values and roomList of the earlier
     * home remain.
     */
    internal fun saveHome(dialog: AlertDialog, item: SimpleRadioItem){
        homeName.value = item.content
        homeGroupId.value = item.id
        for (h in HomeHelper.getOwnerHome()) {
            if (h.homegroupId == item.id) {
                roomList.clear()
                for (r in h.roomList) {
                    roomList.add(SimpleRadioItem(r.roomId, r.name, false))
                }

                roomName.value = roomList[0].content
                roomId.value = roomList[0].id
                break
            }
        }
        dialog.dismiss()
    }

    private fun showRoomDialog() {
        val activity = AppManager.currentActivity()
        if (activity != null) {
            MyDialogUtils.Builder(activity).title(R.string.choose_room).radioItems(roomList)
                .itemCallback(object : MyDialogUtils.ItemSelectedCallback{
                    override fun onClick(dialog: AlertDialog, item: SimpleRadioItem) {
                        saveRoom(dialog, item)
                    }
                }).buildDialog().showRadioDialog().show()
        }
    }

    /**
     * Only the room name and id change; the selected flags in roomList are left as they were.
     */
    private fun saveRoom(dialog: AlertDialog, item: SimpleRadioItem) {
        roomName.value = item.content
        roomId.value = item.id
        dialog.dismiss()
    }

    private fun gotoAp() {
        // Fetches the product guide for deviceType and code, then routes to "/addDevice/guide".
        // Product fields come from the response, and the Wi-Fi fields and code come from this view
        // model. mode falls back to 0 when the response is null, and the fragment returned by
        // navigation is handed to switchFragment.
        val requestBody = RequestBodyUtil.createBody(ProductGuideScanReq(deviceType,code, 0))
        RetrofitHelper.getProductAPI().getProductGuideForScan(requestBody)
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .map(ApiResponseFunc())
            .subscribe(object : ProgressObserver<ProductGuideResp>(this){
                override fun success(data: ProductGuideResp?) {
                    val fragment = ARouter.getInstance().build("/addDevice/guide")
                        .withString("code",code)
                        .withString("productId", data?.productId)
                        .withString("deviceType", data?.category)
                        .withInt("mode", data?.mode ?: 0)
                        .withString("capabilities", capabilities)
                        .withString("ssid", ssid)
                        .withString("password", password)
                        .withString("deviceSsid", deviceSsid)
                        .withString("productName", data?.productName)
                        .withString("productImg", data?.mainConnectTypeUrl)
                        .withString("productDes", data?.mainConnectTypeDesc)
                        .navigation()
                    switchFragment(fragment)
                }

                // Same error handling as completeClick: login-invalid handling first, otherwise a
                // toast with the message or an empty string.
                override fun failure(e: Throwable) {
                    if (!LoginInvalidUtils.handleInvalid(e, this@AddDeviceResultVM)) {
                        ToastUtils.showShort(e.message ?: "")
                    }
                }
            })
    }
}
