/*
 * Backs a device detail screen: it holds one DeviceInfo as observable state and lets the user
 * rename the device, move it to another room or delete it. The bound click commands open dialogs
 * through the current activity. Dialog callbacks turn the device's fields into a JSON request,
 * send it through the home-and-device API on an IO thread, and handle the result on the main
 * thread. A successful rename or room move writes the new values back into the held device, while
 * a room move or a deletion also calls HomeHelper and posts a HomeEvent.
 */
package com.branoro.bugu.ui.mine.device.info

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.InputFilter

import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.appbase.utils.dialog.SimpleRadioItem
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.DeleteDeviceReq
import com.branoro.bugu.entity.req.ModifyDeviceReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.PojoMutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 我的设备模块
 */
class MyDeviceInfoVM(application: Application, deviceInfo: DeviceInfo?) : BaseViewModel(application) {
    /**
     * Holds the device shown on screen; the rename and room paths read from it and do nothing
     * while its value is null.
     */
    val mDevice: PojoMutableLiveData<DeviceInfo> = PojoMutableLiveData()
    @SuppressLint("SupportAnnotationUsage")
    @DrawableRes
    val img: Drawable = application.resources.getDrawable(R.mipmap.list_enter_hei)
    /**
     * Radio entries for the room dialog, filled only in init; each entry's checked flag is set
     * there from the room at construction and is not changed by saveRoom.
     */
    private val roomList: MutableList<SimpleRadioItem> = ArrayList()

    init {
        // Set first, so the room lookup below can read homegroupId and roomId from it.
        mDevice.value = deviceInfo

        //房间列表
        val roomInfoList = if (mDevice.value != null && mDevice.value!!.homegroupId != null)
            HomeHelper.getRoomListById(mDevice.value!!.homegroupId!!) else null
        roomInfoList?.apply {
            for (i in indices) {
                // The item id is its index as a string, so the third room gets "2", and it starts
                // checked when its roomId equals the device's roomId; the room's own id goes on
                // roomId, which saveRoom sends.
                val simpleRadioItem = SimpleRadioItem(i.toString(), this[i].name, this[i].roomId == mDevice.value?.roomId)
                simpleRadioItem.roomId = this[i].roomId
                roomList.add(simpleRadioItem)
            }
        }
    }

    private fun showDeviceNameDialog(name: String?) {
        // A null name opens the dialog with empty text.
        val content = name ?: ""
        AppManager.currentActivity()?.let { activity ->
            val builder = MyDialogUtils.Builder(activity).title(R.string.modify_name).content(content)
                    .hint(R.string.input_device_name_pls).autoDismiss(false).positiveText(R.string.save)
                    .onInput(object : MyDialogUtils.InputCallback {
                        // The builder sets autoDismiss(false), so saving does not close the dialog
                        // by itself; saveDeviceName keeps it open for an empty name and dismisses
                        // it otherwise.
                        override fun onClick(dialog: AlertDialog, content: String) {
                            saveDeviceName(dialog, content)
                        }
                    })
                    .onNegative(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            dialog.dismiss()
                        }
                    })
            // The length filter stops the field from taking more than 15 characters.
            builder.buildDialog().showInputDialog(arrayOf(InputFilter.LengthFilter(15))).show()
        }
    }

    /**
     * 保存设备名称
     * @param dialog 弹窗
     * @param name 修改后的名称
     */
    @SuppressLint("CheckResult")
    private fun saveDeviceName(dialog: AlertDialog, name: String) {
        // An empty name shows a toast and returns, leaving the dialog open for another try.
        if (name.isEmpty()) {
            ToastUtils.showShort("名称不能为空")
            return
        }
        if (name.length > 15) {
            ToastUtils.showShort("")
        }
        dialog.dismiss()
        // The request sends the new name with the device's current applianceCode, homegroupId and
        // roomId; the local _name changes only in the success consumer.
        mDevice.value?.apply {
            val json = Gson().toJson(ModifyDeviceReq(applianceCode, name, homegroupId, roomId))
            val body = RequestBody.create(MediaType.parse("application/json"), json)
            // Loading shows on subscribe, and the token handler and ApiResponseFunc process the
            // response before it is observed on the main thread; loading is dismissed either in
            // the error consumer or in the completion action.
            RetrofitHelper.getHomeAndDeviceAPI().modifyDevice(body)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe { showLoading() }
                    .compose(TokenHelper.handleApiToken(this@MyDeviceInfoVM))
                    .map(ApiResponseFunc<Any>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<Any> { this._name = name },
                            Consumer<Throwable> {
                                dismissLoading()
                                // LoginInvalidUtils gets the error first, and the message is shown
                                // as a toast only when handleInvalid returns false.
                                if (!LoginInvalidUtils.handleInvalid(it, this@MyDeviceInfoVM))
                                    ToastUtils.showShort(it.message)
                            },
                            Action { dismissLoading(); ToastUtils.showShort("设备修改名称成功") }
                    )
        }
    }

    /**
     * 选择房间弹窗
     */
    private fun showRoomDialog() {
        // With no current activity, the click does nothing.
        AppManager.currentActivity()?.let { activity ->
            val builder = MyDialogUtils.Builder(activity).title(R.string.choose_room).radioItems(roomList)
                    .itemCallback(object : MyDialogUtils.ItemSelectedCallback {
                        override fun onClick(dialog: AlertDialog, item: SimpleRadioItem) {
                            // Choosing an item saves right away, with no confirm step.
                            saveRoom(dialog, item)
                        }
                    }).negativeText("取消")
            builder.buildDialog().showRadioDialog().show()
        }
    }

    /**
     * 保存设备房间
     * @param dialog 弹窗
     * @param item 选择的房间
     */
    @SuppressLint("CheckResult")
    private fun saveRoom(dialog: AlertDialog, item: SimpleRadioItem) {
        // The dialog closes before the request, so a failed request leaves only a toast.
        dialog.dismiss()
        mDevice.value?.apply {
            // Only roomId comes from the chosen item; name, applianceCode and homegroupId are the
            // device's current values.
            val json = Gson().toJson(ModifyDeviceReq(applianceCode, name, homegroupId, item.roomId))
            val body = RequestBody.create(MediaType.parse("application/json"), json)
            RetrofitHelper.getHomeAndDeviceAPI().modifyDevice(body)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe { showLoading() }
                    .compose(TokenHelper.handleApiToken(this@MyDeviceInfoVM))
                    .map(ApiResponseFunc<Any>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<Any> {
                                // The old roomId is captured before _roomId is overwritten, so
                                // HomeHelper.moveDevice is told which room the device leaves.
                                val roomIdOld = this.roomId
                                this._roomId = item.roomId!!
                                this._roomName = item.content
                                // moveDevice receives the held device with its room fields already
                                // updated, plus the old room id and the appliance code.
                                HomeHelper.moveDevice(mDevice.value, roomIdOld, this.applianceCode)
                                //发送Event
                                RxBus.post(HomeEvent(true))
                            },
                            Consumer<Throwable> {
                                dismissLoading()
                                if (!LoginInvalidUtils.handleInvalid(it, this@MyDeviceInfoVM))
                                    ToastUtils.showShort(it.message)
                            },
                            Action { dismissLoading(); ToastUtils.showShort("设备修改房间成功") }
                    )
        }
    }

    /**
     * 显示删除弹窗
     */
    fun showDeleteDialog(device: DeviceInfo) {
        // The dialog is built with autoDismiss(true); only the positive button starts the
        // deletion.
        AppManager.currentActivity()?.let { activity ->
            val builder = MyDialogUtils.Builder(activity).autoDismiss(true)
                    .title(getApplication<Application>().getString(R.string.delete_device))
                    .content(getApplication<Application>().getString(R.string.device_will_be_delete_from_home_member))
                    .positiveText("删除").positiveTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_light))
                    .negativeText("取消").onPositive(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            // Deletes the device passed to showDeleteDialog, which need not be the
                            // one in mDevice.
                            deleteItem(device)
                        }
                    })
            builder.buildDialog().showBasicDialog().show()
        }
    }

    @SuppressLint("CheckResult")
    private fun deleteItem(device: DeviceInfo) {
        // The delete request carries only the appliance code.
        val deleteDeviceReq = DeleteDeviceReq(device.applianceCode)
        val json = Gson().toJson(deleteDeviceReq)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        RetrofitHelper.getHomeAndDeviceAPI().deleteDevice(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .compose(TokenHelper.handleApiToken(this))
                .map(ApiResponseFunc<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<Any> {
                            // On success the device is removed through HomeHelper and a
                            // HomeEvent(true) is posted before the completion action runs.
                            HomeHelper.removeDevice(device)
                            //发送Event
                            RxBus.post(HomeEvent(true))
                    },
                        Consumer<Throwable> {
                            dismissLoading()
                            if (!LoginInvalidUtils.handleInvalid(it, this@MyDeviceInfoVM))
                                ToastUtils.showShort(it.message)
                        },
                        Action {
                            dismissLoading()
                            ToastUtils.showShort("设备删除成功")
                            // popBack runs only in the completion action, after the success toast,
                            // so an error keeps the user on this screen.
                            popBack()
                        })
    }


    /**
     * 修改设备名称
     */
    val nameClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // The rename dialog opens only when roleId equals 1001; any other value, or a null
            // device, ignores the click.
            if (mDevice.value?.roleId == 1001)
                showDeviceNameDialog(mDevice.value?.name)
        }
    })

    /**
     * 修改设备房间
     */
    val roomClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Uses the same roleId check as nameClick, so a device with any other roleId cannot
            // open the room dialog.
            if (mDevice.value?.roleId == 1001)
                showRoomDialog()
        }
    })
}
