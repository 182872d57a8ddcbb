/*
 * Registers the weex group's two ACTIVITY routes, both in the weex.page package: a general device
 * control page and a page for the yxSweeper path. ARouter starts these as activities, so unlike
 * fragment routes they need no host.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "weex" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$weex implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/weex/deviceType/control", RouteMeta.build(RouteType.ACTIVITY, com.branoro.bugu.weex.page.DeviceControlActivity.class, "/weex/deviceType/control", "weex", null, -1, -2147483648));
    atlas.put("/weex/deviceType/yxSweeper", RouteMeta.build(RouteType.ACTIVITY, com.branoro.bugu.weex.page.YxSweeperControlActivity.class, "/weex/deviceType/yxSweeper", "weex", null, -1, -2147483648));
  }
}
