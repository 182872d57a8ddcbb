package com.branoro.baselib.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Hands a route from one place to another to an installed map app: AMap, then Baidu Map, then
 * any app that opens a geo: link for the destination.
 */
class ExternalNavigatorUtil {

    fun setExterNavigatorMessage(activity: Activity, fromName: String, fromLat: Double, fromLng: Double,
                                 toName: String, toLat: Double, toLng: Double) {
        // Names are URI-encoded because they may hold spaces or reserved characters.
        val amap = Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication=${activity.packageName}" +
                "&slat=$fromLat&slon=$fromLng&sname=${Uri.encode(fromName)}" +
                "&dlat=$toLat&dlon=$toLng&dname=${Uri.encode(toName)}&dev=0&t=0"))
                .setPackage("com.autonavi.minimap")
        val baidu = Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?" +
                "origin=name:${Uri.encode(fromName)}|latlng:$fromLat,$fromLng" +
                "&destination=name:${Uri.encode(toName)}|latlng:$toLat,$toLng&coord_type=gcj02&mode=driving"))
                .setPackage("com.baidu.BaiduMap")
        // The geo fallback carries only the destination; the map app picks the start.
        val geo = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$toLat,$toLng?q=$toLat,$toLng(${Uri.encode(toName)})"))
        // The first intent that some installed app can handle wins, so the list order sets the
        // preference.
        val intent = listOf(amap, baidu, geo).firstOrNull { it.resolveActivity(activity.packageManager) != null }
        if (intent == null) {
            ToastUtils.showShort("未找到可用的地图应用")
            return
        }
        activity.startActivity(intent)
    }
}
