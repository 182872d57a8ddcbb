/*
 * Registers the ten FRAGMENT routes of the personal group: the personal info page and its pages
 * for addresses, mobile number, password and social accounts. Every class sits under
 * ui.mine.personalInfo, but every path begins with /personal. These routes therefore form their
 * own table, loaded separately from the mine group on first use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "personal" (the table arouter-compiler generates from the @Route annotations).
 */
public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // There are three address pages: edit, list and mine. The last path ends in "mine" yet stays
    // in the personal group, because the group string is the first segment.
    atlas.put("/personal/address/edit", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditFragment.class, "/personal/address/edit", "personal", null, -1, -2147483648));
    atlas.put("/personal/address/list", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.address.addressList.AddressListFragment.class, "/personal/address/list", "personal", null, -1, -2147483648));
    atlas.put("/personal/address/mine", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.address.myAddress.MyAddressFragment.class, "/personal/address/mine", "personal", null, -1, -2147483648));
    atlas.put("/personal/info", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.PersonalInfoFragment.class, "/personal/info", "personal", null, -1, -2147483648));
    // The mobile number and the password each have two routes: current and new for the number,
    // ready and new for the password. Each route is its own fragment class.
    atlas.put("/personal/mobile/current", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.mobile.currentMobile.CurrentMobileFragment.class, "/personal/mobile/current", "personal", null, -1, -2147483648));
    atlas.put("/personal/mobile/new", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.mobile.newMobile.NewMobileFragment.class, "/personal/mobile/new", "personal", null, -1, -2147483648));
    atlas.put("/personal/password/new", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.password.newPwd.NewPwdFragment.class, "/personal/password/new", "personal", null, -1, -2147483648));
    atlas.put("/personal/password/ready", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.password.pwdReady.PwdReadyFragment.class, "/personal/password/ready", "personal", null, -1, -2147483648));
    atlas.put("/personal/social/bind", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.social.socialBind.SocialBindFragment.class, "/personal/social/bind", "personal", null, -1, -2147483648));
    atlas.put("/personal/social/info", RouteMeta.build(RouteType.FRAGMENT, com.branoro.bugu.ui.mine.personalInfo.social.socialInfo.SocialInfoFragment.class, "/personal/social/info", "personal", null, -1, -2147483648));
  }
}
