/*
 * View model for one home's detail screen. It flattens the home into a single bound list: a room
 * title row, one row per room, a member title row, then one row per member. If the home carries no
 * members, the members are first fetched from the server. The dialog actions of each row are sent
 * through itemNavigator to the private request methods. These methods delete or leave the home,
 * rename it, create a room, invite a member or remove one. Each request runs on the io scheduler
 * and shows the loading dialog on subscribe. It delivers on the main thread and hides the loading
 * dialog only in its error or completion handler. A HomeEvent on RxBus makes the screen reload its
 * home from HomeHelper and rebuild the list, unless refreshSelf has been cleared.
 */
package com.branoro.bugu.ui.mine.home.info

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.TextUtils

import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.bus.RxSubscriptions
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.entity.common.MemberInfo
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.AddMemberReq
import com.branoro.bugu.entity.req.CreatRoomReq
import com.branoro.bugu.entity.req.DeleteMemberReq
import com.branoro.bugu.entity.req.ExitOrDeleteHomeReq
import com.branoro.bugu.entity.req.FamilyMemberReq
import com.branoro.bugu.entity.req.HomeListReq
import com.branoro.bugu.entity.req.ModifyHomeReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.PojoMutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.tatarka.bindingcollectionadapter2.OnItemBind

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * homeInfo may be null; then every method that reads mHomeInfo skips its work, and the list stays
 * empty.
 */
class MyHomeInfoVM(application: Application, homeInfo: HomeInfo?) : BaseViewModel(application) {

    /**
     * Assigned only in registerRxBus, so removeRxBus must run after it; reading an unassigned
     * lateinit property throws.
     */
    private lateinit var mSubscription: Disposable
    /**
     * Holds the home being shown; the RxBus handler replaces its value with the copy that
     * HomeHelper returns for the same homegroupId.
     */
    val mHomeInfo = PojoMutableLiveData<HomeInfo>().apply { value = homeInfo }


    /**
     * Row order after getData: room title, rooms, member title, members whose roleId is 1001, then
     * the other members.
     */
    val itemVMs = ObservableArrayList<ItemHomeInfoVM>()
    /**
     * Picks the layout from each row's type; a type outside the four cases yields layout 0.
     */
    val itemSelector = OnItemBind<ItemHomeInfoVM> { itemBinding, _, item ->
        val layoutRes = when (item.type.value) {
            ItemHomeInfoVM.ItemType.TITLE_ROOM -> {
                R.layout.layout_home_info_title_room
            }
            ItemHomeInfoVM.ItemType.LIST_ROOM -> {
                R.layout.item_home_room
            }
            ItemHomeInfoVM.ItemType.TITLE_MEMBER -> {
                R.layout.layout_home_info_title_member
            }
            ItemHomeInfoVM.ItemType.LIST_MEMBER -> {
                R.layout.item_home_member
            }
            else -> 0
        }
        itemBinding.set(15, layoutRes)
    }
    //不能划出删除的行index
    val unSwipeRows = MutableLiveData<List<Int>>()

    /**
     * Adapter handed to every row view model, so that row dialogs call back into this view model's
     * request methods.
     */
    private val itemNavigator = object : ItemHomeInfoVM.ItemNavigator {

        override fun createRoomListener(dialog: AlertDialog, name: String) {

            createRoom(dialog, name)
        }

        override fun inviteListener(dialog: AlertDialog, mobile: String) {

            invite(dialog, mobile)
        }

        override fun deleteMemberListener(dialog: AlertDialog, itemVM: ItemHomeInfoVM) {
            deleteMember(dialog, itemVM)
        }

    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Reacts only when the event has update set and refreshSelf is still true; it then reloads
        // the home by id and rebuilds all rows through getData.
        mSubscription = RxBus.toObservable(HomeEvent::class.java)
                .subscribe {
                    //更新点击item相关的数据
                    if (it.update && refreshSelf) {
                        mHomeInfo.value?.let {
                            mHomeInfo.value = HomeHelper.getHomeById(it.homegroupId)
                            getData()
                        }
                    }
                }
        // Registered here so that removeRxBus can dispose the same subscription later.
        RxSubscriptions.add(mSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(mSubscription)
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * itemVMs and itemNavigator, which getData uses.
     */
    init {

        getData()
    }

    @SuppressLint("CheckResult")
    private fun getData() {
        // Clearing first lets a rebuild after an RxBus event replace the rows instead of appending
        // to them.
        itemVMs.clear()
        mHomeInfo.value?.let {
            val roomList = it.roomList
            itemVMs.add(ItemHomeInfoVM(this, itemNavigator, ItemHomeInfoVM.ItemType.TITLE_ROOM, it.roleId))
            for (r in roomList) {
                val vm = ItemHomeInfoVM(this, itemNavigator, ItemHomeInfoVM.ItemType.LIST_ROOM, it.roleId, r)
                itemVMs.add(vm)
            }
            // A null or empty cached member list triggers a server fetch; otherwise the cached
            // members are shown without a request.
            if (it.memberList == null || it.memberList!!.isEmpty()) {
                //请求服务器成员列表和角色信息
                val memberReq = FamilyMemberReq(it.homegroupId)

                val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(memberReq))
                RetrofitHelper.getHomeAndDeviceAPI()
                        .getFamilyMember(requestBody)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.exceptionTransformer())
                        .doOnSubscribe {
                            showLoading()
                        }//显示模态加载框
                        .map(ApiResponseFunc())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ resp ->
                            //初始化展示数据
                            HomeHelper.refreshMembers(it.homegroupId, resp.list.toMutableList())
                            // itemVMs.size here is the index where the member title row will go,
                            // just past the room rows.
                            initMembers(resp.list, itemVMs.size)

                        }, {
                            dismissLoading()
                            // handleInvalid returns whether it dealt with the error itself; only
                            // when it did not is the message shown as a toast.
                            if (!LoginInvalidUtils.handleInvalid(it, this))
                                ToastUtils.showShort(it.message)

                        }, {
                            dismissLoading()
                        })
            } else {
                //初始化默认展示数据
                initMembers(it.memberList, itemVMs.size)
            }
        }

    }

    /**
     * sizeWhole starts as the index of the member title row and then becomes the index just after
     * it. Members are walked from last to first. A member with roleId 1001 is inserted at that
     * fixed index, and every other member is appended. Example: with 2 rooms, sizeWhole is 3, so
     * the title goes to 3 and sizeWhole becomes 4. Members [A(1001), B, C] then give rows A at 4,
     * C at 5 and B at 6, with rows = [4]. The other members end up in reverse input order.
     */
    internal fun initMembers(memberList: List<MemberInfo>?, sizeWhole: Int) {
        var sizeWhole = sizeWhole
        val rows = ArrayList<Int>()
        if (memberList != null) {
            itemVMs.add(ItemHomeInfoVM(this, itemNavigator, ItemHomeInfoVM.ItemType.TITLE_MEMBER, mHomeInfo.value?.roleId))
            sizeWhole++
            for (i in memberList.size - 1 downTo 0) {
                val member = memberList[i]
                val item = ItemHomeInfoVM(this, itemNavigator, ItemHomeInfoVM.ItemType.LIST_MEMBER, null, null, member)
                if (member.roleId == 1001) {
                    itemVMs.add(sizeWhole, item)
                    rows.add(sizeWhole)
                } else
                    itemVMs.add(item)

            }
        }

        // Set even when memberList is null, in which case no member title row is added and the
        // value is an empty list.
        unSwipeRows.value = rows
    }

    /**
     * Uses the same roleId test as deleteHome(dialog): 1001 gets the delete wording, and any other
     * value, including a missing home, gets the exit wording.
     */
    fun deleteHome() {
        val titleRes: Int
        val contentRes: Int
        val positive: String
        if (mHomeInfo.value?.roleId == 1001) {
            titleRes = R.string.is_confirm_delete
            contentRes = R.string.delete_home_will_delete_all_device_member
            positive = "删除"
        } else {
            titleRes = R.string.is_confirm_exit_mark
            contentRes = R.string.exit_home_cant_control_device
            positive = "退出"
        }

        // No dialog is shown when AppManager has no current activity.
        AppManager.currentActivity()?.let { activity ->
            val buildDialog = MyDialogUtils.Builder(activity).title(titleRes).content(contentRes).positiveText(positive)
                    .positiveTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_light))
                    .onPositive { dialog ->
                        deleteHome(dialog)
                    }
                    .buildDialog()
            MyDialogUtils.showBasicDialog(buildDialog).show()
        }
    }

    /**
     * 删除或退出家庭
     */
    @SuppressLint("CheckResult")
    private fun deleteHome(dialog: AlertDialog) {
        // The confirm dialog is closed before the request, so a failure is reported only by toast.
        dialog.dismiss()
        mHomeInfo.value?.let {

            // The two branches send the same ExitOrDeleteHomeReq and differ only in the endpoint
            // and the success toast.
            if (it.roleId == 1001) {
                //删除家庭

                val exitReq = ExitOrDeleteHomeReq(it.homegroupId)

                val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(exitReq))

                RetrofitHelper.getHomeAndDeviceAPI()
                        .deleteHome(requestBody)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.exceptionTransformer())
                        .doOnSubscribe {
                            showLoading()
                        }//显示模态加载框
                        .map(ApiResponseFunc())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ _ ->
                            refreshSelf = false
                            //通知列表刷新
                            //本地数据移除
                            HomeHelper.removeHome(it.homegroupId)
                            // Tells other HomeEvent listeners to refresh their home lists.
                            RxBus.post(HomeEvent(true))

                        }, {
                            dismissLoading()
                            if (!LoginInvalidUtils.handleInvalid(it, this))
                                ToastUtils.showShort(it.message)
                        }, {
                            // Runs after the success handler, so the local removal and the event
                            // happen before the screen pops back.
                            dismissLoading()
                            ToastUtils.showShort("删除家庭成功")
                            popBack()
                        })
            } else {
                //退出家庭

                val exitReq = ExitOrDeleteHomeReq(it.homegroupId)

                val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(exitReq))

                RetrofitHelper.getHomeAndDeviceAPI()
                        .exitHome(requestBody)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.exceptionTransformer())
                        .doOnSubscribe {
                            showLoading()
                        }//显示模态加载框
                        .map(ApiResponseFunc())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ _ ->
                            refreshSelf = false

                            //本地数据移除
                            HomeHelper.removeHome(it.homegroupId)
                            //通知列表刷新
                            RxBus.post(HomeEvent(true))
                        }, {
                            dismissLoading()
                            if (!LoginInvalidUtils.handleInvalid(it, this))
                                ToastUtils.showShort(it.message)
                        }, {
                            dismissLoading()
                            ToastUtils.showShort("退出家庭成功")
                            popBack()
                        })
            }
        }


    }

    /**
     * Starts true and is only ever set to false, after a successful delete or exit; it then stays
     * false for the life of this view model.
     */
    private var refreshSelf = true

    /**
     * Bound from the layout; opens the rename dialog.
     */
    val homeNameClick = BindingCommand<Any>(BindingAction {
        showModifyHomeNameDialog()
    })

    private fun showModifyHomeNameDialog() {
        mHomeInfo.value?.let {
            // Returns when the home is missing or its roleId is not 1001, so no other role can
            // open the rename dialog.
            if (it.roleId != 1001) return
        } ?: return
        val name = mHomeInfo.value?.name ?: return
        // With autoDismiss off, the dialog stays open until modifyHomeName or the negative button
        // dismisses it. The input is capped at 15 characters.
        AppManager.currentActivity()?.let { activity ->
            MyDialogUtils.Builder(activity).title(R.string.home_name).content(name).hint(R.string.input_home_name_pls)
                    .autoDismiss(false)
                    .positiveText(R.string.modify)
                    .onInput { dialog, content -> modifyHomeName(dialog, content) }
                    .onNegative { dialog ->
                        dialog.dismiss()
                    }
                    .buildDialog()
                    .showInputDialog(arrayOf<InputFilter>(InputFilter.LengthFilter(15)))
                    .show()
        }
    }

    @SuppressLint("CheckResult")
    internal fun modifyHomeName(dialog: AlertDialog, name: String) {
        dialog.dismiss()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getApplication<Application>().getString(R.string.input_home_name_pls))
            return
        }

        mHomeInfo.value?.let {
            val exitReq = ModifyHomeReq(name, it.homegroupId)

            val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(exitReq))
            RetrofitHelper.getHomeAndDeviceAPI()
                    .modifyHome(requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe {
                        showLoading()
                    }//显示模态加载框
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->

                        //家庭名变更
                        it.set_name(name)
                    }, {
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this))
                            ToastUtils.showShort(it.message)
                    }, {
                        dismissLoading()
                        ToastUtils.showShort("修改家庭名称成功")
                    })
        }


    }

    @SuppressLint("CheckResult")
    private fun createRoom(dialog: AlertDialog, name: String) {
        dialog.dismiss()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getApplication<Application>().getString(R.string.input_room_name_pls))
            return
        }

        // The string argument "1" is passed to CreatRoomReq unchanged.
        mHomeInfo.value?.let {
            val createReq = CreatRoomReq(name, it.homegroupId, "1")

            val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(createReq))
            RetrofitHelper.getHomeAndDeviceAPI()
                    .creatRoom(requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe {
                        showLoading()
                    }//显示模态加载框
                    .map(ApiResponseFunc())
                    .flatMap {
                        val req = HomeListReq()
                        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
                        RetrofitHelper.getHomeAndDeviceAPI().getHomeList(body)
                    }
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Storing the fresh list and then posting HomeEvent(true) makes this view
                        // model's own handler reload the home and rebuild, since refreshSelf is
                        // still true.
                        HomeHelper.refreshHomeList(it.homeList)
                        RxBus.post(HomeEvent(true))
                    }, {
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this))
                            ToastUtils.showShort(it.message)
                    }, {
                        dismissLoading()
                        ToastUtils.showShort("创建房间" + name + "成功")
                    })

        }

    }


    @SuppressLint("CheckResult")
    private fun invite(dialog: AlertDialog, mobile: String) {
        dialog.dismiss()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(getApplication<Application>().getString(R.string.input_other_mobile))
            return
        }

        mHomeInfo.value?.let {
            val addReq = AddMemberReq(it.homegroupId, mobile)

            val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(addReq))
            RetrofitHelper.getHomeAndDeviceAPI()
                    .inviteMember(requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe {
                        showLoading()
                    }//显示模态加载框
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                        ToastUtils.showShort("邀请用户" + mobile + "成功")
                    }, {
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this))
                            ToastUtils.showShort(it.message)
                    }, {
                        dismissLoading()
                    })
        }


    }


    /**
     * 删除成员
     */
    @SuppressLint("CheckResult")
    private fun deleteMember(dialog: AlertDialog, itemVM: ItemHomeInfoVM) {
        dialog.dismiss()

        mHomeInfo.value?.let {
            // uid is null when the row has no member info; the request is sent anyway.
            val addReq = DeleteMemberReq(it.homegroupId, itemVM.mMemberInfo.value?.uid)

            val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(addReq))
            RetrofitHelper.getHomeAndDeviceAPI()
                    .deleteMember(requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe {
                        showLoading()
                    }//显示模态加载框
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        HomeHelper.deleteMember(it.homegroupId, itemVM.mMemberInfo.value)
                        // The row is removed in place rather than by calling getData again, so
                        // unSwipeRows keeps the indices computed when the list was built.
                        itemVMs.remove(itemVM)
                    }, {
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this))
                            ToastUtils.showShort(it.message)
                    }, {
                        dismissLoading()
                        ToastUtils.showShort("删除用户成功")
                    })
        }


    }

}
