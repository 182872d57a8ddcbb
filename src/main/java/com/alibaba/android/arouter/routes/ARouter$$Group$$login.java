/*
 * Registers the login group: /login/index starts LoginActivity, while /login/mobile and /login/pwd
 * yield fragments for a host to add. DataBindingActivity navigates to /login/index when a session
 * is reported invalid, so that path has to stay in this table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "login" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/index", RouteMeta.build(RouteType.ACTIVITY, com.branoro.bugu.ui.login.LoginActivity.class, "/login/index", "login", null, -1, -2147483648));
    atlas.put("/login/mobile", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.login.registerMobile.RegisterMobileFragment.class, "/login/mobile", "login", null, -1, -2147483648));
    atlas.put("/login/pwd", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.login.setPwd.SetPwdFragment.class, "/login/pwd", "login", null, -1, -2147483648));
  }
}
