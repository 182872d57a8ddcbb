/*
 * Fills the addDevice group's path table with six FRAGMENT routes: guide, index, wifi,
 * connectWifi, process and result. Each key repeats the path passed to RouteMeta.build, and the
 * group argument "addDevice" matches the key under which ARouter$$Root$$app registers this class.
 * ARouter therefore loads these entries the first time any /addDevice path is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "addDevice" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$addDevice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // connectWifi and wifi both point into the same wifi package but are separate routes. If a
    // path were put twice, the map would keep only the later entry.
    atlas.put("/addDevice/connectWifi", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.addDevice.wifi.ConnectWifiFragment.class, "/addDevice/connectWifi", "addDevice", null, -1, -2147483648));
    atlas.put("/addDevice/guide", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideFragment.class, "/addDevice/guide", "addDevice", null, -1, -2147483648));
    atlas.put("/addDevice/index", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.addDevice.list.AddDeviceListFragment.class, "/addDevice/index", "addDevice", null, -1, -2147483648));
    atlas.put("/addDevice/process", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.addDevice.process.AddDeviceProcessFragment.class, "/addDevice/process", "addDevice", null, -1, -2147483648));
    atlas.put("/addDevice/result", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.addDevice.result.AddDeviceResultFragment.class, "/addDevice/result", "addDevice", null, -1, -2147483648));
    atlas.put("/addDevice/wifi", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiFragment.class, "/addDevice/wifi", "addDevice", null, -1, -2147483648));
  }
}
