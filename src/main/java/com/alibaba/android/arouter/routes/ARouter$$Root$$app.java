/*
 * Lists the nine route groups of the app module, keyed by group name, which is the first segment
 * of every path its group class registers. ARouter reads this index first and fills a group's path
 * table only when one of its paths is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app module's route groups (the table arouter-compiler generates).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("addDevice", ARouter$$Group$$addDevice.class);
    routes.put("appbase", ARouter$$Group$$appbase.class);
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("personal", ARouter$$Group$$personal.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("weex", ARouter$$Group$$weex.class);
  }
}
