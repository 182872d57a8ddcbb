package com.branoro.bugu.entity.burialPoint

/**
 * Event fields; device, network and user fields come from BaseMsgJson when the event is built.
 */
data class AppMsgJson(
    val action_type: String,//事件类型 exposure 曝光 click 点击 scroll 滚动 broadcast 接收广播 pageloaded 页面加载完成 loaded 加载完成 durationload 持续加载
    var sub_action: String? = null,//页面控件
    val action_result: String,//事件结果 ok 成功 fail 失败
    val app_sence: String,//用户页面

    //以下非必须
    var view_duration: Long? = null,//用户页面持续加载时间
    var iot_device_id: String? = null//设备号
) : BaseMsgJson()
