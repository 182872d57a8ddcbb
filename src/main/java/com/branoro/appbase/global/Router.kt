/*
 * Groups route path strings by feature area in nested objects, each path a compile-time constant.
 * Every path starts with a slash, and within a group all paths share the same first segment.
 * Callers refer to the constants rather than writing the strings, and the constant names do not
 * always repeat the path text; for example, MSG_DEVICE holds "/mine/msg/deviceType".
 */
package com.branoro.appbase.global

object Router {
    /**
     * The first segment for this group is "/appbase", not "/base".
     */
    object Base {
        const val CONTAINER = "/appbase/container"
    }

    object Main {
        const val MAIN = "/main/home"
    }
    object Login {
        const val INDEX = "/login/index"
        const val PWD = "/login/pwd"
        const val MOBILE = "/login/mobile"

    }
    object Demo {

    }
    object Mine {
        const val SETTING = "/mine/setting"
        const val MSG_LIST = "/mine/msg/list"
        const val MSG_DEVICE = "/mine/msg/deviceType"
        const val MSG_SERVICE = "/mine/msg/service"
        /**
         * This path extends MSG_SERVICE's path by one segment, but the two stay separate routes
         * with distinct values.
         */
        const val MSG_SERVICE_OFFER = "/mine/msg/service/offer"
        const val MSG_SYS = "/mine/msg/sys"
        const val MSG_SYS_DETAIL = "/mine/msg/sys/detail"
        const val HOME_LIST = "/mine/home/list"
        const val HOME_INFO = "/mine/home/info"
        const val ROOM_INFO = "/mine/room/info"
        const val DEVICE_LIST = "/mine/deviceType/list"
        const val DEVICE_INFO = "/mine/deviceType/info"
        /**
         * ABOUT sits under the setting path, "/mine/setting", yet is declared as a sibling
         * constant in the same group.
         */
        const val ABOUT = "/mine/setting/about"
        const val FEEDBACK = "/mine/feedback"

    }
    object Personal {
        const val INFO = "/personal/info"
        const val MOBILE_CURRENT = "/personal/mobile/current"
        const val MOBILE_NEW = "/personal/mobile/new"
        const val ADDRESS_LIST = "/personal/address/list"
        const val ADDRESS_MINE = "/personal/address/mine"
        const val ADDRESS_EDIT = "/personal/address/edit"
        const val PWD_READY = "/personal/password/ready"
        const val PWD_NEW = "/personal/password/new"
        const val SOCIAL_INFO = "/personal/social/info"
        const val SOCIAL_BIND = "/personal/social/bind"
    }
    object Common {
        const val HTML = "/common/html"
        const val VERIFY_CODE = "/common/verifyCode"
        const val SCAN_QR = "/common/scanQr"
        const val SHARE_PANEL = "/common/sharePanel"
        const val SELECT_AREA = "/common/selectArea"
    }
    object Weex {
        /**
         * These paths use the "deviceType" segment, as the Mine device routes do.
         */
        const val DEVICE_CONTROL = "/weex/deviceType/control"
        const val YX_SWEEPER_CONTROL = "/weex/deviceType/yxSweeper"
    }
    object Service {
        const val PLUGIN_UPDATE = "/service/pluginUpdate"
    }
    object AddDevice {
        const val INDEX = "/addDevice/index"
        const val CONNECTWIFI = "/addDevice/connectWifi"
        const val GUIDE = "/addDevice/guide"
        const val PROCESS = "/addDevice/process"
        const val WIFI = "/addDevice/wifi"
        const val RESULT = "/addDevice/result"
    }
}
