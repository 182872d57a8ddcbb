/*
 * Request body holding a mute flag, mute-setting strings and an app key that has a default value.
 */
package com.branoro.bugu.entity.req

data class SetMuteReq(
    val muteFlag:Int,
    val muteSetting: List<String>,
    val appkey:String = "YOUR_APP_KEY"
)
