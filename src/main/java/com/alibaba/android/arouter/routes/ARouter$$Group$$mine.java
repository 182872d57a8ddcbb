/*
 * Fills the mine group with fourteen FRAGMENT routes: device info and list, feedback, home info
 * and list, room info, settings and about, and the message pages for device, list, service and
 * system messages. Each one is reached through a host that adds the fragment ARouter returns, as
 * ContainerActivity does with its "target" extra. Paths here can run three or four segments deep,
 * but the group string passed in every entry is their first segment, "mine".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "mine" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Paths under /mine/deviceType lead to the ui.mine.device package. Because path segments and
    // package names differ, look a route up by its path string.
    atlas.put("/mine/deviceType/info", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.device.info.MyDeviceInfoFragment.class, "/mine/deviceType/info", "mine", null, -1, -2147483648));
    atlas.put("/mine/deviceType/list", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.device.list.MyDeviceListFragment.class, "/mine/deviceType/list", "mine", null, -1, -2147483648));
    atlas.put("/mine/feedback", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.feedback.FeedbackFragment.class, "/mine/feedback", "mine", null, -1, -2147483648));
    atlas.put("/mine/home/info", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.home.info.MyHomeInfoFragment.class, "/mine/home/info", "mine", null, -1, -2147483648));
    atlas.put("/mine/home/list", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.home.list.MyHomeListFragment.class, "/mine/home/list", "mine", null, -1, -2147483648));
    // This detail route reuses the deviceType segment under /mine/msg and points to a fragment in
    // the msgCenter package, not in mine.device.
    atlas.put("/mine/msg/deviceType", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.msgCenter.msgList.detail.DeviceMsgDetailFragment.class, "/mine/msg/deviceType", "mine", null, -1, -2147483648));
    atlas.put("/mine/msg/list", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.msgCenter.msgList.list.MsgListFragment.class, "/mine/msg/list", "mine", null, -1, -2147483648));
    atlas.put("/mine/msg/service", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.MsgServiceListFragment.class, "/mine/msg/service", "mine", null, -1, -2147483648));
    atlas.put("/mine/msg/service/offer", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.MsgServiceOfferFragment.class, "/mine/msg/service/offer", "mine", null, -1, -2147483648));
    atlas.put("/mine/msg/sys", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.msgCenter.sysMsg.list.MsgSysListFragment.class, "/mine/msg/sys", "mine", null, -1, -2147483648));
    atlas.put("/mine/msg/sys/detail", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.msgCenter.sysMsg.detail.MsgSysDetailFragment.class, "/mine/msg/sys/detail", "mine", null, -1, -2147483648));
    // Room info sits under /mine/room, yet its fragment lives in the mine.home package.
    atlas.put("/mine/room/info", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.home.roomInfo.RoomInfoFragment.class, "/mine/room/info", "mine", null, -1, -2147483648));
    atlas.put("/mine/setting", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.setting.SettingFragment.class, "/mine/setting", "mine", null, -1, -2147483648));
    atlas.put("/mine/setting/about", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.setting.about.AboutFragment.class, "/mine/setting/about", "mine", null, -1, -2147483648));
  }
}
