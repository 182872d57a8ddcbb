package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "service" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same destination appears in ARouter$$Providers$$app; a change to this entry must be made
    // there too.
    atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, com.branoro.bugu.service.MyJsonService.class, "/service/json", "service", null, -1, -2147483648));
  }
}
