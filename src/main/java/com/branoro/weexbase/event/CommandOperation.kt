/*
 * Lists the command operations as constants, each carrying the camelCase string stored in type. No
 * lookup from a string back to a constant is shown here, so any matching has to compare against
 * type, and each type string must stay distinct for a match to be unambiguous.
 */
package com.branoro.weexbase.event

enum class CommandOperation(val type: String) {
    LUA_QUERY("luaQuery"),
    LUA_CONTROL("luaControl"),
    CALL_TEL("callTel"),
    /**
     * The string drops a letter that the constant name has, so match on type and not on name.
     */
    CALL_TELL_LIST("callTelList"),
    GET_USER_INFO("getUserInfo"),
    HAPTIC_FEEDBACK("hapticFeedback"),
    OPEN_NATIVE_SYSTEM_SETTING("openNativeSystemSetting"),
    SHARE_MSG("shareMsg"),
    GET_NETWORK_STATUS("getNetworkStatus"),
    GET_CURRENT_HOME_INFO("getCurrentHomeInfo"),
    GET_DEVICE_INFO("getDeviceInfo"),
    UPDATE_DEVICE_INFO("updateDeviceInfo"),
    JUMP_NATIVE_PAGE("jumpNativePage"),
    SET_BACK_HANDLE("setBackHandle"),
    SCAN_CODE("scanCode"),
    START_RECORD_AUDIO("startRecordAudio"),
    STOP_RECORD_AUDIO("stopRecordAudio"),
    TAKE_PHOTO("takePhoto"),
    CHOOSE_PHOTO("choosePhoto"),
    GET_GPS_INFO("getGPSInfo"),
    STOP_GPS_INFO("stopGPSInfo"),
    GET_LOGIN_INFO("getLoginInfo"),
    PAY("pay"),
    LAUNCH_MAP_APP("launchMapApp"),
    SEARCH_MAP_ADDRESS("searchMapAddress"),
    CHOOSE_MUL_PHOTO("chooseMulPhoto"),
    GET_ADDRESS_BOOK_PERSON("getAddressBookPerson"),
    GET_CITY_INFO("getCityInfo"),
    GET_WEATHER_INFO("getWeatherInfo"),
    /**
     * Here too the constant name and its type string differ.
     */
    UPLOAD_IMAGE_INFO("uploadImgFile"),
    DOWNLOAD_IMAGE_WITH_COOKIE("downloadImageWithCookie"),
    BURIAL_POINT("burialPoint"),
    BAIDU_GEOCODER("baiduGeocoder"),
    UPLOAD_IMG_FILE_TO_MAS("uploadImgFileToMas"),
    WEEX_BUNDLE_TO_WEB("weexBundleToWeb"),
    UNBIND_DEVICE("unbindDevice"),
}
