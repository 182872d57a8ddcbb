/*
 * Builds tracking events as AppMsgJson objects and posts them to a remote endpoint. Each public
 * helper fills in action type, sub-action, result and page name, using "common" and "success" as
 * defaults, and then hands the object to appSendMsg. appSendMsg serialises the event with Gson,
 * wraps it under the topic bugu_action and posts it through the burial-point API with the shared
 * RxJava scheduler transformer. Calls are fire-and-forget, so callers get no result back.
 */
package com.branoro.bugu.utils

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.bugu.entity.burialPoint.AppMsgJson
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.http.utils.RetrofitHelper

object BurialPointUtils {
    @JvmStatic
    fun cardClick(device: DeviceInfo) {
        val msgJson = AppMsgJson(
            action_type = "common",
            action_result = "success",
            app_sence = "bugu"
        )
        // The device type picks sub_action and iot_device_id. An unlisted type leaves both unset,
        // and the event is still sent with only action type, result and scene.
        when (device.type) {
            "0xB8" -> {
                msgJson.sub_action = "cardlistRobot0xB8_click"
                msgJson.iot_device_id = "iot_device_BG-C5"
            }

            "0xFA" -> {
                msgJson.sub_action = "cardlistFan0xFA_click"
                msgJson.iot_device_id = "iot_device_0xFA"
            }

            "0xE1" -> {
                msgJson.sub_action = "cardlistDishwasher0xE1_click"
                msgJson.iot_device_id = "iot_device_BG-DC01"
            }

            "0xEA" -> {
                msgJson.sub_action = "cardlistRicecooker0xEA_click"
                // Rice cookers share one type, so sn8 picks the device id. Any sn8 other than the
                // two listed leaves iot_device_id unset while sub_action is still filled.
                when (device.sn8) {
                    "00000032" -> {
                        msgJson.iot_device_id = "iot_device_BG-R1"
                    }

                    "00000034" -> {
                        msgJson.iot_device_id = "iot_device_BG-R2"
                    }
                }
            }

            "0xED" -> {
                msgJson.sub_action = "cardlistPurification0xED_click"
                msgJson.iot_device_id = "iot_device_MRO1936-400G"
            }
        }
        appSendMsg(msgJson)
    }

    @JvmStatic
    fun buttonClick(actionType: String = "common", subAction: String, pageName: String) {
        appSendMsg(
            AppMsgJson(
                action_type = actionType,
                sub_action = subAction,
                action_result = "success",
                app_sence = pageName
            )
        )
    }

    @JvmStatic
    fun viewEnter(
        subAction: String,
        pageName: String,
        action_type: String = "common",
        actionResult: String = "success"
    ) {
        appSendMsg(
            AppMsgJson(
                action_type = action_type,
                sub_action = subAction,
                action_result = actionResult,
                app_sence = pageName
            )
        )
    }

    @JvmStatic
    fun viewDuration(
        actionType: String = "common",
        subAction: String,
        pageName: String,
        loadDuration: Long,
    ) {
        appSendMsg(
            AppMsgJson(
                action_type = actionType,
                sub_action = subAction,
                action_result = "success",
                app_sence = pageName,
                view_duration = loadDuration
            )
        )
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun appSendMsg(msgJson: AppMsgJson) {
        val track = msgJson
        // The payload has two string entries: a fixed topic and the whole event as one JSON
        // string. Every event field travels inside msgJson.
        val map: Map<String, String> =
            mapOf("topic" to "bugu_action", "msgJson" to Gson().toJson(track))
        RetrofitHelper.getBurialPointAPI()
            .sendMsg(map)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
            }, {
            })
    }
}
