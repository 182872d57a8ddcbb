/*
 * App-wide configuration values: a server base URL readable everywhere but settable only inside
 * this object, the database name, folder paths under external storage, and IDs and keys for
 * sharing services.
 */
package com.branoro.bugu.utils

import android.os.Environment

object Constants {

    var MOP_URL = "http://10.16.74.46:8088/"
        private set
    const val BUGU_DATABASE = "BuguDatabase"

    /**
     * Each path is built once, when the object is first accessed. It ends with a slash, so file
     * names can be appended directly.
     */
    val BUGU_PLUGIN_FILE = Environment.getExternalStorageDirectory().path+"/Bugu_Plugin/"
    val DOWNLOAD = Environment.getExternalStorageDirectory().path+"/download/"
    val TEMP_FILE = Environment.getExternalStorageDirectory().path+"/temp/"

    // 布谷租户id
    const val BUGU_BRAND = 4
    // 布谷appId
    const val IOT_APP_ID = "YOUR_IOT_APP_ID"
    // 微信分享信息
    const val WX_APP_ID = "YOUR_WX_APP_ID"
    const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"
    const val WX_URL = "https://api.weixin.qq.com/"
    // qq分享信息
    const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    // 微博分享信息
    const val WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY"
    const val WEIBO_REDIRECT_URL = "http://www.sina.com"

    // 三方智能用户在同花顺申请的key
    const val APP_KEY = "YOUR_APP_KEY"
}
