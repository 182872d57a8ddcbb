/*
 * Keeps an in-memory tree of homes, rooms and devices and refreshes it from the server.
 * getHomeList loads the home list and stores it through refreshHomeList, which also rebuilds the
 * device SDK's cache. It then fetches plugin update info, reconciles it with locally stored plugin
 * records, sets each device's pluginStatus and, on Wi-Fi, may start plugin downloads. The other
 * methods search or edit homeList in place by walking home, room and appliance lists, and several
 * copy home or room fields onto the devices they return. getBatchStatus and getDeviceStatus write
 * fetched status onto cached DeviceInfo objects, so they reach only devices already in homeList.
 */
package com.branoro.bugu.utils

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.NetworkUtils
import com.branoro.appbase.utils.SPUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.common.enumType.PluginStatus
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.entity.common.MemberInfo
import com.branoro.bugu.entity.common.RoomInfo
import com.branoro.bugu.entity.db.PluginInfo
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.BatchStatusReq
import com.branoro.bugu.entity.req.DeleteRoomReq
import com.branoro.bugu.entity.req.HomeListReq
import com.branoro.bugu.entity.req.PluginUpdateInfoReq
import com.branoro.bugu.entity.resp.BatchStatusResp
import com.branoro.bugu.entity.resp.HomeListResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.db.AppDatabaseHelper
import com.branoro.iot.sdk.MideaSDK
import com.branoro.iot.sdk.common.security.SecurityUtils
import com.branoro.iot.sdk.entity.MideaDevice
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

object HomeHelper {

    /**
     * Selected home id read by getCurrentHomeById; while it is null there is no current home.
     */
    var homegroupId: String? = null

    /**
     * refreshHomeList replaces this list as a whole and the other methods edit it in place; the
     * DeviceInfo objects handed out are the same ones stored here, so changes callers make show up
     * here.
     */
    var homeList = mutableListOf<HomeInfo>()

    @SuppressLint("CheckResult")
    @Synchronized
    fun getHomeList(vm: BaseViewModel ?= null) {
        // A default-constructed request, serialized to JSON with Gson, is the POST body.
        val req = HomeListReq()
        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
        // The network call and token handling run on the io scheduler. doOnSubscribe shows the
        // loading indicator, and only the error and completion callbacks dismiss it.
        RetrofitHelper.homeAndDeviceAPI.getHomeList(body)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { vm?.showLoading() }
            .compose(TokenHelper.handleApiToken(vm))
            .map(ApiResponseFunc<HomeListResp>())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Runs on the main thread so homeList is swapped where UI code reads it, and
                // HomeEvent(true) then tells listeners the homes are loaded; whatever RxBus.post
                // returns flows on and the next step ignores it.
                refreshHomeList(it.homeList)

                RxBus.post(HomeEvent(true))
            }
            .observeOn(Schedulers.io())
            .flatMap {
                //获取插件信息
                val req = PluginUpdateInfoReq()
                val reqBody: RequestBody =
                    RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
                // Plugin update info is requested only after the home list is stored, because the
                // next step matches each entry to a cached device by applianceCode.
                RetrofitHelper.pluginAPI.getPluginUpdateInfo(reqBody)
            }
            .compose(TokenHelper.handleApiToken(vm))
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // A non-zero code skips the copy, so the devices keep the plugin fields that
                // refreshHomeList set.
                if (it.code == 0) {
                    it.data?.list?.forEach { device ->
                        getDeviceByCode(device.applianceCode)?.let {
                            // The server's pluginName replaces the one derived in refreshHomeList,
                            // and getDeviceByPlugin later groups devices by this value.
                            it.pluginUpdateInfo = device
                            it.pluginName = device.pluginName
                            it.imposed = device.imposed
                        }
                    }
                }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Reads every locally recorded plugin on the io scheduler, off the main thread.
                Observable.just(AppDatabaseHelper.getInstance(BuguApplication.instance()).appDataBase.pluginInfoDao()
                    .getAllPluginInfo())
            }
            .flatMap {
                val mList = mutableListOf<PluginInfo>()
                it.forEach { plugin ->
                    val pluginFile = File(plugin.localPath)
                    if (!pluginFile.exists()) {
                        Observable.just(plugin).observeOn(Schedulers.io()).subscribe {
                            AppDatabaseHelper.getInstance(BuguApplication.instance()).appDataBase.pluginInfoDao()
                                .delete(it)
                        }
                    }
                    else {
                        mList.add(plugin)
                    }
                }
                Observable.just(mList)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Only devices whose pluginName matches a local plugin with an existing file get a
                // status here, and the first matching device's update info decides for the whole
                // group.
                it.forEach { plugin ->
                    val deviceList = getDeviceByPlugin(plugin.pluginName)
                    if (deviceList.isNotEmpty()) {
                        // Example: local versionCode 3 with server versionCode 3 (or no update
                        // info) gives NORMAL; server 4 with imposed 1 gives FORCE_UPDATE; server 4
                        // with imposed 0 gives NEED_UPDATE.
                        if (deviceList[0].pluginUpdateInfo == null || deviceList[0].pluginUpdateInfo!!.versionCode == plugin.versionCode) {
                            deviceList.forEach { device ->
                                device.pluginStatus = PluginStatus.NORMAL
                            }
                        }
                        else if (deviceList[0].pluginUpdateInfo!!.imposed == 1) {
                            deviceList.forEach { device ->
                                device.pluginStatus = PluginStatus.FORCE_UPDATE
                            }
                        } else {
                            deviceList.forEach { device ->
                                device.pluginStatus = PluginStatus.NEED_UPDATE
                            }
                        }
                    }
                }

                //所有插件INIT状态的设备都未安装插件
                val uninstall = getWholeDevices().filter { it.pluginStatus == PluginStatus.INIT }
                // refreshHomeList set every device to INIT, so a device still in INIT matched no
                // local plugin file above.
                uninstall.forEach { device ->
                    device.pluginStatus = PluginStatus.UNINSTALL
                }

            }
            .observeOn(Schedulers.computation())
            .map {
                // The wifiAutoUpdate preference is read only through a live activity; with none,
                // auto update stays off.
                var autoUpdate = false
                if (AppManager.currentActivity() != null)
                    autoUpdate = SPUtils.get(AppManager.currentActivity()!!, "wifiAutoUpdate", false) as Boolean
                autoUpdate && NetworkUtils.isWifiConnected()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    //wifi环境下设置为自动更新插件，则检测 更新/升级/安装的插件, 自动下载插件， 去重
                    if (it && NetworkUtils.isWifiConnected()) {
                        // Devices that need a download, de-duplicated by pluginName so a plugin
                        // shared by several devices is fetched once. Wi-Fi is checked again in the
                        // callback above because the connection may have changed since the
                        // previous step.
                        val installPlugins =
                            getWholeDevices().filter { it.pluginStatus == PluginStatus.NEED_UPDATE
                                    || it.pluginStatus == PluginStatus.FORCE_UPDATE
                                    || it.pluginStatus == PluginStatus.UNINSTALL }.distinctBy { it.pluginName }
                        AppManager.currentActivity()?.let { mActivity ->
                            installPlugins.forEach { device ->
                                PluginHelper.checkUrlBeforeDownload(
                                    mActivity,
                                    device
                                )
                            }
                        }
                    }
                },
                {
                    // Errors dismiss the loading indicator and go to LoginInvalidUtils. The
                    // success callback leaves the indicator alone; the completion callback
                    // dismisses it.
                    vm?.dismissLoading()
                    LoginInvalidUtils.handleInvalid(it, vm)
                },
                {
                    vm?.dismissLoading()
                }
            )

    }

    /**
     * Returns the first home with that id. Otherwise it falls back to the first home, or null when
     * homeList is empty, so a stale id still yields a home whenever any exist.
     */
    fun getHomeById(homegroupId: String): HomeInfo? {
        return homeList.filter { it.homegroupId == homegroupId }.let {
            if (it.isNotEmpty()) it[0] else if (homeList.isNotEmpty()) homeList[0] else null
        }
    }

    /**
     * Null while homegroupId is unset; otherwise getHomeById's fallback to the first home applies.
     */
    fun getCurrentHomeById(): HomeInfo? {
        if (homegroupId != null)
            return getHomeById(homegroupId!!)
        return null
    }

    fun getFirstHome(): HomeInfo? {
        if (homeList.isNotEmpty()) {
            return homeList[0]
        }
        return null
    }

    fun getOwnerHome(): List<HomeInfo> {
        // Homes whose roleId equals 1001, in list order.
        return homeList.filter { it.roleId == 1001 }
    }

    /**
     * Only homes with devices are kept: roleId-1001 homes first, then the rest, each group ordered
     * newest createTime first. Example: 1001-homes A (older) and B (newer) plus another home C
     * give B, A, C.
     */
    fun getHomeListHasDeviceSort(): MutableList<HomeInfo> {
        val softHomeList = mutableListOf<HomeInfo>()
        val deviceHomeList = HomeHelper.homeList.filter { it.hasDevice() }

        softHomeList.addAll(deviceHomeList.filter { it.roleId == 1001 }
            .sortedByDescending {
                // createTime must match yyyy-MM-dd HH:mm:ss; SimpleDateFormat.parse throws
                // ParseException when it cannot parse the start of the text.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(it.createTime).time
            })

        softHomeList.addAll(deviceHomeList.filter { it.roleId != 1001 }
            .sortedByDescending {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(it.createTime).time
            })
        return softHomeList
    }

    /**
     * The SDK's device cache is cleared before being rebuilt from the new list, so devices gone
     * from the server disappear from it. homeList is replaced only after every device has been
     * processed.
     */
    fun refreshHomeList(homeList: MutableList<HomeInfo>) {
        //刷新时清空本地缓存的设备
        MideaSDK.getInstance().deviceManager.clearDevice()
        homeList.forEach { home ->
            home.roomList.forEach { room ->
                room.applianceList.forEach { device ->
                    device.roomId = room.roomId
                    // Copying the room id and name onto the device lets later code use the device
                    // without its room.
                    device.roomName = room.name

                    // Every device starts in INIT; getHomeList later moves each one to NORMAL,
                    // NEED_UPDATE, FORCE_UPDATE or UNINSTALL.
                    device.pluginStatus = PluginStatus.INIT
                    // sn is replaced in place by its AES-128 decryption with the SDK data key, so
                    // both later readers and the SDK cache entry below see the decoded value.
                    device.sn = SecurityUtils.decodeAES128(device.sn, MideaSDK.getInstance().dataKey)

                    // Example: type B5 with modelNumber "0" gives TB5; type B5 with any other
                    // modelNumber and model M1 gives TB5_M1. modelNumber picks the form, and model
                    // supplies the suffix.
                    device.pluginName = "T" + device.type +
                            if (device.modelNumber == "0") "" else ("_" + device.model)

                    //把设备信息同步到sdk的缓存设备列表中
                    val device1 = MideaDevice()
                    device1.deviceSN = device.sn
                    device1.deviceID = device.applianceCode
                    device1.deviceName = device.name
                    device1.deviceType = device.type
                    device1.deviceSubtype = device.subType
                    device1.deviceDescription = device.des
                    device1.masterID = device.masterId
                    device1.familyID = home.homegroupId
                    device1.roomID = room.roomId
                    device1.roomName = room.name
                    device1.mac = device.btMac
                    MideaSDK.getInstance().deviceManager.addDevice(device1)
                }
            }
        }
        this.homeList = homeList
    }


    /**
     * Goes through getHomeById, so an unknown id returns the first home's devices; a null id
     * returns an empty list.
     */
    fun getWholeDevicesById(homeGroupId: String?): MutableList<DeviceInfo> {
        val wholeDevices = mutableListOf<DeviceInfo>()
        homeGroupId?.let { it ->
            getHomeById(it)?.roomList?.forEach { room ->
                room.applianceList.forEach { device ->
                    wholeDevices.add(device)
                }
            }
        }
        return wholeDevices
    }

    /**
     * Searches home, then room, then appliance order, and the labelled break stops at the first
     * match, so a code that appears twice resolves to its earliest entry. A null code returns
     * null.
     */
    fun getDeviceByCode(code: String?): DeviceInfo? {
        var device: DeviceInfo? = null
        if (code != null) {
            boo@ for (i in homeList.indices) {
                for (j in homeList[i].roomList.indices) {
                    for (k in homeList[i].roomList[j].applianceList.indices) {
                        if (homeList[i].roomList[j].applianceList[k].applianceCode == code) {
                            device = homeList[i].roomList[j].applianceList[k]
                            break@boo
                        }
                    }
                }
            }
        }
        return device
    }

    /**
     * 获取所有的插件名需要获取插件状态的设备
     * 可能存在一类设备共同用一个插件的情况
     */
    fun getDeviceByPlugin(pluginName: String): MutableList<DeviceInfo> {
        // Collects matching devices from every home and room by exact pluginName; the list is
        // empty when none match.
        val deviceList = mutableListOf<DeviceInfo>()
        for (i in homeList.indices) {
            for (j in homeList[i].roomList.indices) {
                deviceList.addAll(homeList[i].roomList[j].applianceList.filter { it.pluginName == pluginName })
            }
        }
        return deviceList
    }

    /**
     * Besides listing every device, this stamps home and room fields onto each DeviceInfo, so
     * callers can read homeName, homegroupId or roleId from the device alone.
     */
    fun getWholeDevices(): MutableList<DeviceInfo> {
        val wholeDevices = mutableListOf<DeviceInfo>()
        //将每个家庭下的所有设备添加家庭属性
        homeList.forEach { it ->
            it.roomList.forEach { room ->
                room.applianceList.forEach { device ->
                    device.roomName = room.name
                    device.homeName = it.name
                    device.homegroupId = it.homegroupId
                    device.roomId = room.roomId
                    device.roleId = it.roleId
                    wholeDevices.add(device)
                }
            }
        }
        return wholeDevices
    }

    /**
     * Removes only the first device whose applianceCode matches; a null argument matches devices
     * whose applianceCode is null. Removing inside the index loops works because the labelled
     * break exits right away.
     */
    fun removeDevice(deviceInfo: DeviceInfo?) {
        boo@ for (i in homeList.indices) {
            for (j in homeList[i].roomList.indices) {
                for (k in homeList[i].roomList[j].applianceList.indices) {
                    val device = homeList[i].roomList[j].applianceList[k]
                    if (device.applianceCode == deviceInfo?.applianceCode) {
                        homeList[i].roomList[j].applianceList.remove(device)
                        break@boo
                    }
                }
            }
        }
    }

    /**
     * Replaces the first device with the same applianceCode at the same index k, so it keeps its
     * position in the room list.
     */
    fun modifyDevice(deviceInfo: DeviceInfo?) {
        boo@ for (i in homeList.indices) {
            for (j in homeList[i].roomList.indices) {
                for (k in homeList[i].roomList[j].applianceList.indices) {
                    val device = homeList[i].roomList[j].applianceList[k]
                    if (device.applianceCode == deviceInfo?.applianceCode) {
                        homeList[i].roomList[j].applianceList.remove(device)
                        homeList[i].roomList[j].applianceList.add(k, deviceInfo!!)

                        break@boo
                    }
                }
            }
        }
    }

    /**
     * Removes the device with applianceCode from any room whose id is roomIdOld, then appends
     * deviceNew to the room whose id equals deviceNew.roomId. If no room has that id, the device
     * is only removed.
     */
    fun moveDevice(deviceNew: DeviceInfo?, roomIdOld: String?, applianceCode: String?) {
        val roomIdNew = deviceNew?.roomId
        var indexNewI = -1
        var indexNewJ = -1
        for (i in homeList.indices) {
            for (j in homeList[i].roomList.indices) {
                if (homeList[i].roomList[j].roomId == roomIdOld) {
                    for (k in homeList[i].roomList[j].applianceList.indices) {
                        val device = homeList[i].roomList[j].applianceList[k]
                        if (device.applianceCode == applianceCode) {
                            homeList[i].roomList[j].applianceList.remove(device)
                            break
                        }
                    }
                }
                else if (homeList[i].roomList[j].roomId == roomIdNew) {
                    indexNewI = i
                    indexNewJ = j
                }
            }
        }
        // Both indices come from the last room in the scan that matched the new id, and -1 means
        // none matched.
        if (indexNewI >= 0 && indexNewJ >= 0) {

            deviceNew?.let {
                homeList[indexNewI].roomList[indexNewJ].applianceList.add(it)
            }
        }
    }

    /**
     * Collects the rooms of every home with that id. Unlike getHomeById it has no fallback, so an
     * unknown id gives an empty list.
     */
    fun getRoomListById(homegroupId: String): MutableList<RoomInfo> {
        val roomList: MutableList<RoomInfo> = mutableListOf()
        homeList.forEach {
            if (it.homegroupId == homegroupId) {
                roomList.addAll(it.roomList)
            }
        }
        return roomList
    }

    /**
     * Removes only the first home with that id, then breaks so removeAt cannot shift the indices
     * the loop still uses.
     */
    fun removeHome(homegroupId: String) {
        boo@ for (i in homeList.indices) {
            if (homeList[i].homegroupId == homegroupId) {
                homeList.removeAt(i)
                break@boo
            }
        }
    }

    /**
     * Null applianceList values become empty lists before the home is stored, because the search
     * methods iterate applianceList without null checks; a null homeInfo is ignored.
     */
    fun addHome(homeInfo: HomeInfo?) {
        homeInfo?.roomList?.forEach {
            if (it.applianceList == null)
                it.applianceList = mutableListOf()
        }

        homeInfo?.let {
            homeList.add(it)
        }
    }

    /**
     * Replaces the member list of every home with that id; nothing changes if none matches.
     */
    fun refreshMembers(homeGroupId: String?, list: MutableList<MemberInfo>) {
        homeList.forEach {
            if (it.homegroupId == homeGroupId) {
                it.memberList = list
            }
        }
    }

    /**
     * Removes the member from the first home with that id only, with MemberInfo equality deciding
     * what remove matches.
     */
    fun deleteMember(homegroupId: String?, memberInfo: MemberInfo?) {
        boo@ for (i in homeList.indices) {
            val homeInfo = homeList[i]
            if (homeInfo.homegroupId == homegroupId) {
                homeInfo.memberList?.remove(memberInfo)
                break@boo
            }
        }
    }

    /**
     * Stamps the owning home's id onto the first room with that id before returning it.
     */
    fun getRoomById(roomId: String?): RoomInfo? {
        for (i in homeList.indices) {
            for (j in homeList[i].roomList.indices) {
                val room = homeList[i].roomList[j]
                if (room.roomId == roomId) {
                    room.homegroupId = homeList[i].homegroupId
                    return room
                }
            }
        }
        return null
    }

    /**
     * Always returns a list, empty when no room matches. Like getWholeDevices, it stamps home and
     * room fields onto each device it returns.
     */
    fun getDeviceByRoomId(roomId: String): MutableList<DeviceInfo>? {
        val result = mutableListOf<DeviceInfo>()
        homeList.forEach { home ->
            home.roomList.forEach { room ->
                if (room.roomId == roomId) {
                    room.applianceList.forEach { device ->
                        device.homegroupId = home.homegroupId
                        device.homeName = home.name
                        device.roomId = room.roomId
                        device.roomName = room.name
                        device.roleId = home.roleId
                        result.add(device)
                    }
                }
            }
        }
        return result
    }

    /**
     * Looks only inside the home named by the request and removes the first room with a matching
     * roomId, which drops that room's devices from homeList too.
     */
    fun deleteRoom(deleteRoomReq: DeleteRoomReq) {
        boo@for (i in homeList.indices) {
            val homeInfo = homeList[i]
            if (homeInfo.homegroupId == deleteRoomReq.homegroupId) {
                for (j in homeInfo.roomList.indices) {
                    val roomInfo = homeInfo.roomList[j]
                    if (roomInfo.roomId == deleteRoomReq.roomId) {
                        homeInfo.roomList.remove(roomInfo)
                        break@boo
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getBatchStatus(vm: BaseViewModel?) {
        // Collects the codes of all cached devices; with no devices, no request is sent.
        val applianceCodeList = mutableListOf<String>()
        homeList.forEach { home ->
            home.roomList.forEach { room ->
                room.applianceList.forEach {device ->
                    applianceCodeList.add(device.applianceCode)
                }
            }
        }
        if (applianceCodeList.isNotEmpty()) {
            val req = BatchStatusReq(applianceCodeList)
            val body: RequestBody =
                RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))

            RetrofitHelper.homeAndDeviceAPI.batchGetStatus(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .compose(TokenHelper.handleApiToken(vm))
                .map(ApiResponseFunc<BatchStatusResp>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Each result is matched back through getDeviceByCode, codes not in the
                        // cache are skipped, and the empty error callback drops failures.
                        it.applianceList.forEach {
                            val device = getDeviceByCode(it.applianceCode)

                            device?._status = it.status
                        }
                    },
                    {
                    }
                )
        }
    }

    @SuppressLint("CheckResult")
    fun getDeviceStatus(vm: BaseViewModel?, applianceCode: String) {
        val device = getDeviceByCode(applianceCode)
        // A request is sent only for a cached device whose isSupportFetchStatus is 1.
        if (device != null && device.isSupportFetchStatus == 1) {
            val applianceCodeList = mutableListOf<String>()
            applianceCodeList.add(applianceCode)
            val req = BatchStatusReq(applianceCodeList)
            val body: RequestBody =
                RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))

            RetrofitHelper.homeAndDeviceAPI.batchGetStatus(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .compose(TokenHelper.handleApiToken(vm))
                .map(ApiResponseFunc<BatchStatusResp>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The response is scanned for the requested code, and the status goes onto
                        // the DeviceInfo found before the call; return@subscribe stops after the
                        // first match.
                        it.applianceList.forEach {
                            if (it.applianceCode == applianceCode) {
                                device._status = it.status
                                return@subscribe
                            }
                        }
                    },
                    {
                    }
                )
        }
    }
}
