/*
 * Registers the appbase group's single route, /appbase/container. It is an ACTIVITY route to
 * ContainerActivity, which reads a fragment route from its "target" extra and adds that fragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "appbase" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$appbase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appbase/container", RouteMeta.build(RouteType.ACTIVITY, com.branoro.appbase.databingBase.ContainerActivity.class, "/appbase/container", "appbase", null, -1, -2147483648));
  }
}
