/*
 * Drives a room detail screen: it loads the room from the local HomeHelper cache, lists the room's
 * devices as item view models and lets the user rename or delete the room. Rename and delete each
 * send a JSON body through Retrofit on an IO thread and handle the result on the main thread. Both
 * then post a HomeEvent. This view model's own subscription to that event clears and rebuilds the
 * device list, so a successful change refreshes this screen as well as any other listener. Loading
 * is shown when the request is subscribed and hidden on error or completion.
 */
package com.branoro.bugu.ui.mine.home.roomInfo

import android.annotation.SuppressLint
import android.app.Application
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.TextUtils
import com.google.gson.Gson
import com.branoro.appbase.common.enumType.ListStatus
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.bus.RxSubscriptions
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.RoomInfo
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.DeleteRoomReq
import com.branoro.bugu.entity.req.ModifyRoomReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.PojoMutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import okhttp3.MediaType
import okhttp3.RequestBody
import android.databinding.ObservableArrayList

/**
 * roomId is looked up once at construction, and isOwner only gates renaming, not deletion.
 */
class RoomInfoVM(application: Application, roomId: String?, isOwner: Boolean = true) :
    BaseViewModel(application) {

    /**
     * Set only in registerRxBus, so removeRxBus must not run before it or the lateinit read
     * throws.
     */
    private lateinit var mSubscription: Disposable

    /**
     * Holds null when the cache has no room for roomId; getData then lists nothing and both rename
     * and delete silently do nothing.
     */
    val mRoomInfo = PojoMutableLiveData<RoomInfo>().apply {
        value = HomeHelper.getRoomById(roomId)
    }

    val itemVMs = ObservableArrayList<ItemRoomDeviceVM>()
    val itemBinding =
        ItemBinding.of<ItemRoomDeviceVM>(
            BR.vm,
            R.layout.item_room_device
        )

    /**
     * Opens the rename dialog only when the room exists and has a name, prefilled with that name
     * and capped at 15 characters of input.
     */
    val roomNameClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // only the home owner may rename the room
            if (!isOwner) return

            mRoomInfo.value?.run {
                name?.also {
                    val activity = AppManager.currentActivity()
                    activity?.also {
                        MyDialogUtils.Builder(it)
                            .title(R.string.room_name)
                            .content(name)
                            .hint(R.string.input_room_name_pls)
                            .autoDismiss(false)
                            .positiveText(R.string.modify)
                            .onInput(object : MyDialogUtils.InputCallback {
                                // The dialog does not close itself, so modifyRoomName is
                                // responsible for dismissing it.
                                override fun onClick(dialog: AlertDialog, content: String) {
                                    modifyRoomName(dialog, content)
                                }
                            })
                            .onNegative(object : MyDialogUtils.SingleButtonCallback {
                                // The cancel button closes the dialog explicitly, matching the
                                // modify path, which also dismisses it itself.
                                override fun onClick(dialog: AlertDialog) {
                                    dialog.dismiss()
                                }
                            })
                            .buildDialog()
                            .showInputDialog(arrayOf(InputFilter.LengthFilter(15)))
                            .show()
                    }
                }
            }
        }
    })

    /**
     * Fills the list once at creation; later fills happen only through the HomeEvent subscription.
     */
    init {
        getData()
    }


    override fun registerRxBus() {
        super.registerRxBus()
        // Reacts to every HomeEvent, including the ones this class posts after a rename or delete,
        // by rebuilding the device list from the cache.
        mSubscription = RxBus.toObservable(HomeEvent::class.java)
            .subscribe(object : Consumer<HomeEvent> {
                override fun accept(it: HomeEvent) {
                    // getData only appends, so the list must be cleared first or every device
                    // would appear twice after each event.
                    itemVMs.clear()
                    getData()
                }
            })
        RxSubscriptions.add(mSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(mSubscription)
    }

    /**
     * Appends one item per cached device of the current room, then sets the list status from the
     * result. For example, a room with 0 devices gives EMPTY, and one with 3 devices adds 3 items
     * and gives NORMAL.
     */
    private fun getData() {
        mRoomInfo.value?.also { room ->
            HomeHelper.getDeviceByRoomId(room.roomId)?.also {
                for (device in it) {
                    itemVMs.add(ItemRoomDeviceVM(this, device))
                }
            }
        }

        listStatus.value = if (itemVMs.isEmpty()) ListStatus.EMPTY else ListStatus.NORMAL
    }

    @SuppressLint("CheckResult")
    internal fun modifyRoomName(dialog: AlertDialog, name: String) {
        // The dialog is closed before validation, so empty input closes it and shows a toast
        // instead of keeping the dialog open.
        dialog.dismiss()

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getApplication<Application>().getString(R.string.input_room_name_pls))
            return
        }

        mRoomInfo.value?.run {
            // The request keeps the room's id and home group and carries only the new name.
            val req = ModifyRoomReq(roomId, homegroupId, name, "1")
            val body = RequestBody.create(
                MediaType.parse("application/json"),
                Gson().toJson(req)
            )
            val homeAndDeviceAPI =
                RetrofitHelper.getHomeAndDeviceAPI()
            homeAndDeviceAPI.modifyRoom(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe {
                    showLoading()
                }
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    // Updates the cached room object in place before posting, so the HomeEvent
                    // listeners read the new name.
                    override fun accept(it: Any) {
                        mRoomInfo.value?._name = name
                        RxBus.post(HomeEvent(true))
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable) {
                        // Session expiry is left to LoginInvalidUtils; only other errors are shown
                        // as a toast.
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this@RoomInfoVM)) {
                            ToastUtils.showShort(it.message)
                        }
                    }

                }, object : Action {
                    // Runs after the success value. Here loading is hidden and the success message
                    // is shown, because the onNext consumer does neither.
                    override fun run() {
                        dismissLoading()
                        ToastUtils.showShort("修改房间名称成功")
                    }
                })

        }
    }

    /**
     * Asks for confirmation first; only the positive button goes on to the network call below.
     */
    fun deleteRoom() {
        val activity = AppManager.currentActivity()
        activity?.also {
            MyDialogUtils.Builder(it)
                .title(R.string.is_confirm_delete)
                .content(R.string.is_confirm_delete_room)
                .onPositive(object : MyDialogUtils.SingleButtonCallback {
                    override fun onClick(dialog: AlertDialog) {
                        deleteRoom(dialog)
                    }
                })
                .buildDialog()
                .showBasicDialog()
                .show()
        }
    }

    private fun deleteRoom(dialog: AlertDialog) {
        dialog.dismiss()
        mRoomInfo.value?.run {
            val req = DeleteRoomReq(roomId, homegroupId)
            val body = RequestBody.create(
                MediaType.parse("application/json"),
                Gson().toJson(req)
            )
            val homeAndDeviceAPI =
                RetrofitHelper.getHomeAndDeviceAPI()
            homeAndDeviceAPI.deleteRoom(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe {
                    showLoading()
                }
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(it: Any) {
                        // The cache is updated with the same request that was sent, so a refresh
                        // triggered by the event no longer sees this room.
                        HomeHelper.deleteRoom(req)
                        RxBus.post(HomeEvent(true))
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable) {
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this@RoomInfoVM)) {
                            ToastUtils.showShort(it.message)
                        }
                    }

                }, object : Action {
                    // Leaves the screen only on completion, so a failed delete keeps the user on
                    // the room page with just an error toast.
                    override fun run() {
                        dismissLoading()
                        ToastUtils.showShort("删除成功")
                        popBack()
                    }
                })

        }
    }
}
