/*
 * Mute flag defaults to zero and can be set only inside the class; the settings list is mutable.
 */
package com.branoro.bugu.entity.resp

class GetMuteResp {
    var muteFlag: Int = 0
        private set
    val muteSetting: MutableList<String> = mutableListOf()
}
