/*
 * Maps the five paths of the common group. Four are ACTIVITY routes (html, scanQr, selectArea,
 * sharePanel) that ARouter starts directly. The fifth, verifyCode, is a FRAGMENT route, so
 * navigating to it yields a fragment object instead of a started screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "common" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/html", RouteMeta.build(RouteType.ACTIVITY, com.branoro.bugu.ui.html.HtmlActivity.class, "/common/html", "common", null, -1, -2147483648));
    atlas.put("/common/scanQr", RouteMeta.build(RouteType.ACTIVITY, com.branoro.bugu.ui.common.scanQr.ScanQrActivity.class, "/common/scanQr", "common", null, -1, -2147483648));
    atlas.put("/common/selectArea", RouteMeta.build(RouteType.ACTIVITY, com.branoro.bugu.ui.common.areaSelect.AreaSelectActivity.class, "/common/selectArea", "common", null, -1, -2147483648));
    atlas.put("/common/sharePanel", RouteMeta.build(RouteType.ACTIVITY, com.branoro.bugu.ui.common.sharePanel.SharePanelActivity.class, "/common/sharePanel", "common", null, -1, -2147483648));
    // As a FRAGMENT route, this page appears only in a host that adds the returned fragment, as
    // ContainerActivity does when it casts the navigation result to Fragment.
    atlas.put("/common/verifyCode", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.common.verifyCode.VerifyCodeFragment.class, "/common/verifyCode", "common", null, -1, -2147483648));
  }
}
