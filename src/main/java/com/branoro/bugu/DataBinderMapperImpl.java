/*
 * Maps this module's layout resources to their binding classes for the Android data binding
 * library. A layout resource id is first turned into a dense internal index through
 * INTERNAL_LAYOUT_ID_LOOKUP. That index is then split by (index - 1) / 50 to choose one of two
 * switch methods, which check the root view's tag against the expected "layout/<name>_0" string
 * before constructing the matching binding. getLayoutId runs the other way, from a tag string back
 * to a resource id, and convertBrIdToString turns a numeric binding variable id into its name. All
 * tables are static and filled once when their classes are initialised, so instances hold no state
 * of their own.
 */
package com.branoro.bugu;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.databinding.ActivityAreaSelectBindingImpl;
import com.branoro.bugu.databinding.ActivityHtmlBindingImpl;
import com.branoro.bugu.databinding.ActivityLoginBindingImpl;
import com.branoro.bugu.databinding.ActivityMainBindingImpl;
import com.branoro.bugu.databinding.ActivityScanQrBindingImpl;
import com.branoro.bugu.databinding.ActivitySharePanelBindingImpl;
import com.branoro.bugu.databinding.ActivityWelcomeBindingImpl;
import com.branoro.bugu.databinding.FragmentAboutBindingImpl;
import com.branoro.bugu.databinding.FragmentAddDeviceGuideBindingImpl;
import com.branoro.bugu.databinding.FragmentAddDeviceListBindingImpl;
import com.branoro.bugu.databinding.FragmentAddDeviceProcessBindingImpl;
import com.branoro.bugu.databinding.FragmentAddDeviceResultBindingImpl;
import com.branoro.bugu.databinding.FragmentAddDeviceWifiBindingImpl;
import com.branoro.bugu.databinding.FragmentAddressEditBindingImpl;
import com.branoro.bugu.databinding.FragmentAddressListBindingImpl;
import com.branoro.bugu.databinding.FragmentAreaListBindingImpl;
import com.branoro.bugu.databinding.FragmentConnectWifiBindingImpl;
import com.branoro.bugu.databinding.FragmentCurrentMobileBindingImpl;
import com.branoro.bugu.databinding.FragmentDeviceMsgDetailBindingImpl;
import com.branoro.bugu.databinding.FragmentDiscoveryBindingImpl;
import com.branoro.bugu.databinding.FragmentFeedbackBindingImpl;
import com.branoro.bugu.databinding.FragmentHelpCenterBindingImpl;
import com.branoro.bugu.databinding.FragmentHomeBindingImpl;
import com.branoro.bugu.databinding.FragmentHomeDeviceListBindingImpl;
import com.branoro.bugu.databinding.FragmentMineBindingImpl;
import com.branoro.bugu.databinding.FragmentMsgListBindingImpl;
import com.branoro.bugu.databinding.FragmentMsgServiceListBindingImpl;
import com.branoro.bugu.databinding.FragmentMsgServiceOfferBindingImpl;
import com.branoro.bugu.databinding.FragmentMsgSysDetailBindingImpl;
import com.branoro.bugu.databinding.FragmentMsgSysListBindingImpl;
import com.branoro.bugu.databinding.FragmentMyAddressBindingImpl;
import com.branoro.bugu.databinding.FragmentMyDeviceInfoBindingImpl;
import com.branoro.bugu.databinding.FragmentMyDeviceListBindingImpl;
import com.branoro.bugu.databinding.FragmentMyHomeInfoBindingImpl;
import com.branoro.bugu.databinding.FragmentMyHomeListBindingImpl;
import com.branoro.bugu.databinding.FragmentNewMobileBindingImpl;
import com.branoro.bugu.databinding.FragmentNewPwdBindingImpl;
import com.branoro.bugu.databinding.FragmentPersonalInfoBindingImpl;
import com.branoro.bugu.databinding.FragmentPwdLoginBindingImpl;
import com.branoro.bugu.databinding.FragmentPwdReadyBindingImpl;
import com.branoro.bugu.databinding.FragmentQuickLoginBindingImpl;
import com.branoro.bugu.databinding.FragmentRegisterMobileBindingImpl;
import com.branoro.bugu.databinding.FragmentRoomInfoBindingImpl;
import com.branoro.bugu.databinding.FragmentSetPwdBindingImpl;
import com.branoro.bugu.databinding.FragmentSettingBindingImpl;
import com.branoro.bugu.databinding.FragmentSocialBindBindingImpl;
import com.branoro.bugu.databinding.FragmentSocialInfoBindingImpl;
import com.branoro.bugu.databinding.FragmentVerifyCodeBindingImpl;
import com.branoro.bugu.databinding.ItemAddDeviceListBindingImpl;
import com.branoro.bugu.databinding.ItemAddressBindingImpl;
import com.branoro.bugu.databinding.ItemAreaBindingImpl;
import com.branoro.bugu.databinding.ItemDeviceBindingImpl;
import com.branoro.bugu.databinding.ItemDeviceHomeTitleBindingImpl;
import com.branoro.bugu.databinding.ItemDeviceMsgBindingImpl;
import com.branoro.bugu.databinding.ItemFeedbackBindingImpl;
import com.branoro.bugu.databinding.ItemGuideBindingImpl;
import com.branoro.bugu.databinding.ItemHomeDeviceBindingImpl;
import com.branoro.bugu.databinding.ItemHomeMemberBindingImpl;
import com.branoro.bugu.databinding.ItemHomeRoomBindingImpl;
import com.branoro.bugu.databinding.ItemHomeStretchBindingImpl;
import com.branoro.bugu.databinding.ItemMsgBindingImpl;
import com.branoro.bugu.databinding.ItemMyHomeBindingImpl;
import com.branoro.bugu.databinding.ItemRoomDeviceBindingImpl;
import com.branoro.bugu.databinding.ItemRoomStretchBindingImpl;
import com.branoro.bugu.databinding.ItemSelectPhotoBindingImpl;
import com.branoro.bugu.databinding.ItemServiceMsgBindingImpl;
import com.branoro.bugu.databinding.ItemServiceOfferBindingImpl;
import com.branoro.bugu.databinding.ItemSharePanelBindingImpl;
import com.branoro.bugu.databinding.LayoutAddDeviceCardBindingImpl;
import com.branoro.bugu.databinding.LayoutHomeInfoTitleMemberBindingImpl;
import com.branoro.bugu.databinding.LayoutHomeInfoTitleRoomBindingImpl;
import com.branoro.bugu.databinding.LayoutHomeListTitleBindingImpl;
import com.branoro.bugu.databinding.PopHomeStretchBindingImpl;
import com.branoro.bugu.databinding.PopRoomStretchBindingImpl;
import com.branoro.bugu.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields; every lookup reads the static tables, so one instance behaves the same
 * as any other and the methods can be called in any order. Only collectDependencies allocates,
 * creating new mapper objects on each call.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices run from 1 to 75 with no gaps, in the same order as the put calls below and
   * the case labels in the two switch methods. Zero is kept free because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats that 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYAREASELECT = 1;

  private static final int LAYOUT_ACTIVITYHTML = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSCANQR = 5;

  private static final int LAYOUT_ACTIVITYSHAREPANEL = 6;

  private static final int LAYOUT_ACTIVITYWELCOME = 7;

  /**
   * Fragment layouts take indices 8 to 48. Together with the seven activity layouts and the first
   * two item layouts, they fill the 50 slots handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 8;

  private static final int LAYOUT_FRAGMENTADDDEVICEGUIDE = 9;

  private static final int LAYOUT_FRAGMENTADDDEVICELIST = 10;

  private static final int LAYOUT_FRAGMENTADDDEVICEPROCESS = 11;

  private static final int LAYOUT_FRAGMENTADDDEVICERESULT = 12;

  private static final int LAYOUT_FRAGMENTADDDEVICEWIFI = 13;

  private static final int LAYOUT_FRAGMENTADDRESSEDIT = 14;

  private static final int LAYOUT_FRAGMENTADDRESSLIST = 15;

  private static final int LAYOUT_FRAGMENTAREALIST = 16;

  private static final int LAYOUT_FRAGMENTCONNECTWIFI = 17;

  private static final int LAYOUT_FRAGMENTCURRENTMOBILE = 18;

  private static final int LAYOUT_FRAGMENTDEVICEMSGDETAIL = 19;

  private static final int LAYOUT_FRAGMENTDISCOVERY = 20;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 21;

  private static final int LAYOUT_FRAGMENTHELPCENTER = 22;

  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTHOMEDEVICELIST = 24;

  private static final int LAYOUT_FRAGMENTMINE = 25;

  private static final int LAYOUT_FRAGMENTMSGLIST = 26;

  private static final int LAYOUT_FRAGMENTMSGSERVICELIST = 27;

  private static final int LAYOUT_FRAGMENTMSGSERVICEOFFER = 28;

  private static final int LAYOUT_FRAGMENTMSGSYSDETAIL = 29;

  private static final int LAYOUT_FRAGMENTMSGSYSLIST = 30;

  private static final int LAYOUT_FRAGMENTMYADDRESS = 31;

  private static final int LAYOUT_FRAGMENTMYDEVICEINFO = 32;

  private static final int LAYOUT_FRAGMENTMYDEVICELIST = 33;

  private static final int LAYOUT_FRAGMENTMYHOMEINFO = 34;

  private static final int LAYOUT_FRAGMENTMYHOMELIST = 35;

  private static final int LAYOUT_FRAGMENTNEWMOBILE = 36;

  private static final int LAYOUT_FRAGMENTNEWPWD = 37;

  private static final int LAYOUT_FRAGMENTPERSONALINFO = 38;

  private static final int LAYOUT_FRAGMENTPWDLOGIN = 39;

  private static final int LAYOUT_FRAGMENTPWDREADY = 40;

  private static final int LAYOUT_FRAGMENTQUICKLOGIN = 41;

  private static final int LAYOUT_FRAGMENTREGISTERMOBILE = 42;

  private static final int LAYOUT_FRAGMENTROOMINFO = 43;

  private static final int LAYOUT_FRAGMENTSETPWD = 44;

  private static final int LAYOUT_FRAGMENTSETTING = 45;

  private static final int LAYOUT_FRAGMENTSOCIALBIND = 46;

  private static final int LAYOUT_FRAGMENTSOCIALINFO = 47;

  private static final int LAYOUT_FRAGMENTVERIFYCODE = 48;

  /**
   * Item layouts start here. ITEMADDDEVICELIST (49) and ITEMADDRESS (50) still fall in the first
   * switch method, while ITEMAREA (51) onward goes to the second, since (51 - 1) / 50 is 1.
   */
  private static final int LAYOUT_ITEMADDDEVICELIST = 49;

  private static final int LAYOUT_ITEMADDRESS = 50;

  private static final int LAYOUT_ITEMAREA = 51;

  private static final int LAYOUT_ITEMDEVICE = 52;

  private static final int LAYOUT_ITEMDEVICEHOMETITLE = 53;

  private static final int LAYOUT_ITEMDEVICEMSG = 54;

  private static final int LAYOUT_ITEMFEEDBACK = 55;

  private static final int LAYOUT_ITEMGUIDE = 56;

  private static final int LAYOUT_ITEMHOMEDEVICE = 57;

  private static final int LAYOUT_ITEMHOMEMEMBER = 58;

  private static final int LAYOUT_ITEMHOMEROOM = 59;

  private static final int LAYOUT_ITEMHOMESTRETCH = 60;

  private static final int LAYOUT_ITEMMSG = 61;

  private static final int LAYOUT_ITEMMYHOME = 62;

  private static final int LAYOUT_ITEMROOMDEVICE = 63;

  private static final int LAYOUT_ITEMROOMSTRETCH = 64;

  private static final int LAYOUT_ITEMSELECTPHOTO = 65;

  private static final int LAYOUT_ITEMSERVICEMSG = 66;

  private static final int LAYOUT_ITEMSERVICEOFFER = 67;

  private static final int LAYOUT_ITEMSHAREPANEL = 68;

  /**
   * The four layout_ entries, the two pop_ entries and the toolbar take the last indices, 69 to
   * 75, all served by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTADDDEVICECARD = 69;

  private static final int LAYOUT_LAYOUTHOMEINFOTITLEMEMBER = 70;

  private static final int LAYOUT_LAYOUTHOMEINFOTITLEROOM = 71;

  private static final int LAYOUT_LAYOUTHOMELISTTITLE = 72;

  private static final int LAYOUT_POPHOMESTRETCH = 73;

  private static final int LAYOUT_POPROOMSTRETCH = 74;

  /**
   * The highest index, 75, equals the layout count and matches the initial capacities of
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Adding a layout means adding a
   * constant, a put call below, a case in the right switch method and a tag entry in
   * InnerLayoutIdLookup; leaving any one out makes that layout resolve to null or to 0.
   */
  private static final int LAYOUT_TOOLBAR = 75;

  /**
   * Keys are R.layout resource ids and values are the internal indices above. Capacity 75 only
   * sizes the backing arrays up front; the map still grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(75);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can read it. The
    // first put maps activity_area_select to index 1, so a lookup of that resource id yields 1,
    // and any id not put here yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_area_select, LAYOUT_ACTIVITYAREASELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_html, LAYOUT_ACTIVITYHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr, LAYOUT_ACTIVITYSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_panel, LAYOUT_ACTIVITYSHAREPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    // From here the fragment layouts are registered. The order of these calls does not affect
    // lookups, since each key is looked up directly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_guide, LAYOUT_FRAGMENTADDDEVICEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_list, LAYOUT_FRAGMENTADDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_process, LAYOUT_FRAGMENTADDDEVICEPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_result, LAYOUT_FRAGMENTADDDEVICERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device_wifi, LAYOUT_FRAGMENTADDDEVICEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_edit, LAYOUT_FRAGMENTADDRESSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_list, LAYOUT_FRAGMENTADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_area_list, LAYOUT_FRAGMENTAREALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect_wifi, LAYOUT_FRAGMENTCONNECTWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_current_mobile, LAYOUT_FRAGMENTCURRENTMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_msg_detail, LAYOUT_FRAGMENTDEVICEMSGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_center, LAYOUT_FRAGMENTHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_device_list, LAYOUT_FRAGMENTHOMEDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_list, LAYOUT_FRAGMENTMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_service_list, LAYOUT_FRAGMENTMSGSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_service_offer, LAYOUT_FRAGMENTMSGSERVICEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_sys_detail, LAYOUT_FRAGMENTMSGSYSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_sys_list, LAYOUT_FRAGMENTMSGSYSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_address, LAYOUT_FRAGMENTMYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_device_info, LAYOUT_FRAGMENTMYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_device_list, LAYOUT_FRAGMENTMYDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_home_info, LAYOUT_FRAGMENTMYHOMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_home_list, LAYOUT_FRAGMENTMYHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_mobile, LAYOUT_FRAGMENTNEWMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_pwd, LAYOUT_FRAGMENTNEWPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_info, LAYOUT_FRAGMENTPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pwd_login, LAYOUT_FRAGMENTPWDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pwd_ready, LAYOUT_FRAGMENTPWDREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quick_login, LAYOUT_FRAGMENTQUICKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_mobile, LAYOUT_FRAGMENTREGISTERMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_info, LAYOUT_FRAGMENTROOMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pwd, LAYOUT_FRAGMENTSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_bind, LAYOUT_FRAGMENTSOCIALBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_info, LAYOUT_FRAGMENTSOCIALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_code, LAYOUT_FRAGMENTVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_device_list, LAYOUT_ITEMADDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_area, LAYOUT_ITEMAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_home_title, LAYOUT_ITEMDEVICEHOMETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_msg, LAYOUT_ITEMDEVICEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback, LAYOUT_ITEMFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guide, LAYOUT_ITEMGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_device, LAYOUT_ITEMHOMEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_member, LAYOUT_ITEMHOMEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_room, LAYOUT_ITEMHOMEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_stretch, LAYOUT_ITEMHOMESTRETCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg, LAYOUT_ITEMMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_home, LAYOUT_ITEMMYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_device, LAYOUT_ITEMROOMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_stretch, LAYOUT_ITEMROOMSTRETCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_photo, LAYOUT_ITEMSELECTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_msg, LAYOUT_ITEMSERVICEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_offer, LAYOUT_ITEMSERVICEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_panel, LAYOUT_ITEMSHAREPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_device_card, LAYOUT_LAYOUTADDDEVICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_info_title_member, LAYOUT_LAYOUTHOMEINFOTITLEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_info_title_room, LAYOUT_LAYOUTHOMEINFOTITLEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_list_title, LAYOUT_LAYOUTHOMELISTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_home_stretch, LAYOUT_POPHOMESTRETCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_room_stretch, LAYOUT_POPROOMSTRETCH);
    // Last entry: toolbar maps to 75, which getDataBinder routes to the second switch method
    // because (75 - 1) / 50 is 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  /**
   * Builds the binding for internal indices 1 to 50. Each case checks that the root view's tag
   * equals the tag string for that layout, and only then calls the binding constructor with the
   * given component and view. A mismatch throws IllegalArgumentException naming the layout and the
   * tag received, and an index outside 1 to 50 matches no case and yields null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Cases use the named constants, so reordering them here is harmless as long as each constant
    // keeps its value.
    switch(internalId) {
      case  LAYOUT_ACTIVITYAREASELECT: {
        // The constant string is on the left of equals, so a tag of any type, including a
        // non-String object, is compared without a cast; only an equal String passes. Example: a
        // view tagged "layout/activity_area_select_0" and passed with index 1 gets an
        // ActivityAreaSelectBindingImpl.
        if ("layout/activity_area_select_0".equals(tag)) {
          return new ActivityAreaSelectBindingImpl(component, view);
        }
        // Reached when the index says activity_area_select but the tag differs, for example when a
        // view of another layout is passed with this layout's resource id. The message shows the
        // tag actually received.
        throw new IllegalArgumentException("The tag for activity_area_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHTML: {
        if ("layout/activity_html_0".equals(tag)) {
          return new ActivityHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_html is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQR: {
        if ("layout/activity_scan_qr_0".equals(tag)) {
          return new ActivityScanQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREPANEL: {
        if ("layout/activity_share_panel_0".equals(tag)) {
          return new ActivitySharePanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // The fragment cases follow the same pattern: a tag of the form layout/<name>_0 selects the
      // binding, and anything else throws.
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDDEVICEGUIDE: {
        if ("layout/fragment_add_device_guide_0".equals(tag)) {
          return new FragmentAddDeviceGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_device_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDDEVICELIST: {
        if ("layout/fragment_add_device_list_0".equals(tag)) {
          return new FragmentAddDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDDEVICEPROCESS: {
        if ("layout/fragment_add_device_process_0".equals(tag)) {
          return new FragmentAddDeviceProcessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_device_process is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDDEVICERESULT: {
        if ("layout/fragment_add_device_result_0".equals(tag)) {
          return new FragmentAddDeviceResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_device_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDDEVICEWIFI: {
        if ("layout/fragment_add_device_wifi_0".equals(tag)) {
          return new FragmentAddDeviceWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_device_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSEDIT: {
        if ("layout/fragment_address_edit_0".equals(tag)) {
          return new FragmentAddressEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSLIST: {
        if ("layout/fragment_address_list_0".equals(tag)) {
          return new FragmentAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAREALIST: {
        if ("layout/fragment_area_list_0".equals(tag)) {
          return new FragmentAreaListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_area_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTWIFI: {
        if ("layout/fragment_connect_wifi_0".equals(tag)) {
          return new FragmentConnectWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connect_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCURRENTMOBILE: {
        if ("layout/fragment_current_mobile_0".equals(tag)) {
          return new FragmentCurrentMobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_current_mobile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEMSGDETAIL: {
        if ("layout/fragment_device_msg_detail_0".equals(tag)) {
          return new FragmentDeviceMsgDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_msg_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVERY: {
        if ("layout/fragment_discovery_0".equals(tag)) {
          return new FragmentDiscoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDBACK: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPCENTER: {
        if ("layout/fragment_help_center_0".equals(tag)) {
          return new FragmentHelpCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEDEVICELIST: {
        if ("layout/fragment_home_device_list_0".equals(tag)) {
          return new FragmentHomeDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMSGLIST: {
        if ("layout/fragment_msg_list_0".equals(tag)) {
          return new FragmentMsgListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMSGSERVICELIST: {
        if ("layout/fragment_msg_service_list_0".equals(tag)) {
          return new FragmentMsgServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_service_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMSGSERVICEOFFER: {
        if ("layout/fragment_msg_service_offer_0".equals(tag)) {
          return new FragmentMsgServiceOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_service_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMSGSYSDETAIL: {
        if ("layout/fragment_msg_sys_detail_0".equals(tag)) {
          return new FragmentMsgSysDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_sys_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMSGSYSLIST: {
        if ("layout/fragment_msg_sys_list_0".equals(tag)) {
          return new FragmentMsgSysListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_sys_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYADDRESS: {
        if ("layout/fragment_my_address_0".equals(tag)) {
          return new FragmentMyAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYDEVICEINFO: {
        if ("layout/fragment_my_device_info_0".equals(tag)) {
          return new FragmentMyDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYDEVICELIST: {
        if ("layout/fragment_my_device_list_0".equals(tag)) {
          return new FragmentMyDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYHOMEINFO: {
        if ("layout/fragment_my_home_info_0".equals(tag)) {
          return new FragmentMyHomeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_home_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYHOMELIST: {
        if ("layout/fragment_my_home_list_0".equals(tag)) {
          return new FragmentMyHomeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_home_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWMOBILE: {
        if ("layout/fragment_new_mobile_0".equals(tag)) {
          return new FragmentNewMobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_mobile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWPWD: {
        if ("layout/fragment_new_pwd_0".equals(tag)) {
          return new FragmentNewPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALINFO: {
        if ("layout/fragment_personal_info_0".equals(tag)) {
          return new FragmentPersonalInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
      }
      // Each case builds a new binding object on every call and nothing is cached, so two calls
      // for the same view return two distinct instances.
      case  LAYOUT_FRAGMENTPWDLOGIN: {
        if ("layout/fragment_pwd_login_0".equals(tag)) {
          return new FragmentPwdLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pwd_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPWDREADY: {
        if ("layout/fragment_pwd_ready_0".equals(tag)) {
          return new FragmentPwdReadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pwd_ready is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUICKLOGIN: {
        if ("layout/fragment_quick_login_0".equals(tag)) {
          return new FragmentQuickLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quick_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTERMOBILE: {
        if ("layout/fragment_register_mobile_0".equals(tag)) {
          return new FragmentRegisterMobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_mobile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROOMINFO: {
        if ("layout/fragment_room_info_0".equals(tag)) {
          return new FragmentRoomInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPWD: {
        if ("layout/fragment_set_pwd_0".equals(tag)) {
          return new FragmentSetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALBIND: {
        if ("layout/fragment_social_bind_0".equals(tag)) {
          return new FragmentSocialBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALINFO: {
        if ("layout/fragment_social_info_0".equals(tag)) {
          return new FragmentSocialInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYCODE: {
        if ("layout/fragment_verify_code_0".equals(tag)) {
          return new FragmentVerifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDDEVICELIST: {
        if ("layout/item_add_device_list_0".equals(tag)) {
          return new ItemAddDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_device_list is invalid. Received: " + tag);
      }
      // ITEMADDRESS, index 50, is the last index handled here. (50 - 1) / 50 is 0, so
      // getDataBinder still calls this method for it.
      case  LAYOUT_ITEMADDRESS: {
        if ("layout/item_address_0".equals(tag)) {
          return new ItemAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
      }
    }
    // Reached for any index without a case in this method, such as 51 to 75; the caller returns
    // this null unchanged.
    return null;
  }

  /**
   * Builds the binding for internal indices 51 to 75, the second block, which getDataBinder
   * selects when (index - 1) / 50 is 1. It follows the same tag check and exception pattern as
   * internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: R.layout.item_area maps to 51 and (51 - 1) / 50 gives 1, so this method runs;
      // with tag "layout/item_area_0" it returns an ItemAreaBindingImpl.
      case  LAYOUT_ITEMAREA: {
        if ("layout/item_area_0".equals(tag)) {
          return new ItemAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_area is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICE: {
        if ("layout/item_device_0".equals(tag)) {
          return new ItemDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICEHOMETITLE: {
        if ("layout/item_device_home_title_0".equals(tag)) {
          return new ItemDeviceHomeTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_home_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICEMSG: {
        if ("layout/item_device_msg_0".equals(tag)) {
          return new ItemDeviceMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEEDBACK: {
        if ("layout/item_feedback_0".equals(tag)) {
          return new ItemFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGUIDE: {
        if ("layout/item_guide_0".equals(tag)) {
          return new ItemGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEDEVICE: {
        if ("layout/item_home_device_0".equals(tag)) {
          return new ItemHomeDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEMEMBER: {
        if ("layout/item_home_member_0".equals(tag)) {
          return new ItemHomeMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEROOM: {
        if ("layout/item_home_room_0".equals(tag)) {
          return new ItemHomeRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_room is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMESTRETCH: {
        if ("layout/item_home_stretch_0".equals(tag)) {
          return new ItemHomeStretchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_stretch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMSG: {
        if ("layout/item_msg_0".equals(tag)) {
          return new ItemMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYHOME: {
        if ("layout/item_my_home_0".equals(tag)) {
          return new ItemMyHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROOMDEVICE: {
        if ("layout/item_room_device_0".equals(tag)) {
          return new ItemRoomDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROOMSTRETCH: {
        if ("layout/item_room_stretch_0".equals(tag)) {
          return new ItemRoomStretchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_stretch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTPHOTO: {
        if ("layout/item_select_photo_0".equals(tag)) {
          return new ItemSelectPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICEMSG: {
        if ("layout/item_service_msg_0".equals(tag)) {
          return new ItemServiceMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICEOFFER: {
        if ("layout/item_service_offer_0".equals(tag)) {
          return new ItemServiceOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHAREPANEL: {
        if ("layout/item_share_panel_0".equals(tag)) {
          return new ItemSharePanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_panel is invalid. Received: " + tag);
      }
      // Cases for the layout_ resources start here at index 69. Their tags still carry the layout/
      // folder prefix, so the accepted tag is "layout/layout_add_device_card_0".
      case  LAYOUT_LAYOUTADDDEVICECARD: {
        if ("layout/layout_add_device_card_0".equals(tag)) {
          return new LayoutAddDeviceCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_device_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEINFOTITLEMEMBER: {
        if ("layout/layout_home_info_title_member_0".equals(tag)) {
          return new LayoutHomeInfoTitleMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_info_title_member is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEINFOTITLEROOM: {
        if ("layout/layout_home_info_title_room_0".equals(tag)) {
          return new LayoutHomeInfoTitleRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_info_title_room is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMELISTTITLE: {
        if ("layout/layout_home_list_title_0".equals(tag)) {
          return new LayoutHomeListTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_list_title is invalid. Received: " + tag);
      }
      // The pop_ layouts, 73 and 74, are checked the same way. A view tagged
      // "layout/pop_room_stretch_0" but passed with R.layout.pop_home_stretch throws here, since
      // only the pop_home_stretch tag is accepted.
      case  LAYOUT_POPHOMESTRETCH: {
        if ("layout/pop_home_stretch_0".equals(tag)) {
          return new PopHomeStretchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_home_stretch is invalid. Received: " + tag);
      }
      case  LAYOUT_POPROOMSTRETCH: {
        if ("layout/pop_room_stretch_0".equals(tag)) {
          return new PopRoomStretchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_room_stretch is invalid. Received: " + tag);
      }
      // Index 75 is the highest case. A new layout given index 76 would also route here, because
      // (76 - 1) / 50 is 1, and would need its own case in this method.
      case  LAYOUT_TOOLBAR: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
    }
    // Any index without a case here yields null, which getDataBinder passes back to its caller.
    return null;
  }

  /**
   * Resolves a single-root layout id to a binding. The resource id is translated to an internal
   * index, the root view's tag must be non-null, and the index picks which switch method
   * constructs the binding. Layout ids that are not in this class's table give null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so an unknown resource id gives
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Indices start at 1, so this test rejects only the unknown ids; for them the view is not
    // touched and the method returns null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this module's. It is the value
      // the switch methods compare against the expected tag string.
      final Object tag = view.getTag();
      // A null tag fails with RuntimeException rather than IllegalArgumentException, before any
      // switch method runs, so this message does not name the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups indices in blocks of 50: 1 to 50 give 0 and 51 to 75 give 1.
      // Subtracting 1 first keeps index 50 in block 0; without it, 50 / 50 would be 1 and
      // ITEMADDRESS would go to the second method and get null.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only blocks 0 and 1 have a method. An index above 100 would give block 2, match no case
      // and fall through to the final return null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids and for indices whose block has no switch method.
    return null;
  }

  /**
   * Multi-root variant that takes an array of root views. It returns null when the array is null
   * or empty, and throws RuntimeException when a known layout's first view has no tag; no path
   * here constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: 0 means the resource id is not one of this
    // module's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether or not the layout is known.
    return null;
  }

  /**
   * Turns a root tag string such as "layout/toolbar_0" back into its R.layout resource id, the
   * inverse of the tag check in the switch methods. Returns 0 for a null tag or for a tag not in
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // Handled before the lookup. HashMap accepts a null key but holds no null entry, so returning
    // 0 here gives the same answer without touching the map.
    if (tag == null) {
      return 0;
    }
    // The lookup uses the whole string, so the layout/ prefix and the _0 suffix must both be
    // present; a bare name such as "toolbar" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing; returning tmpVal directly when it is null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding variable id to its name using InnerBrLookup. Ids 0 to 21 have names;
   * any other id, including a negative one, returns null because SparseArray.get returns null for
   * a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: id 15 gives "vm" and id 9 gives "mobile"; id 22 has no entry and gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries and modules whose layouts this module can use, so a caller
   * that merges mappers can look up bindings this class does not know. A new list and new mapper
   * instances are created on every call, and the order of the add calls sets the order of the
   * list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four add calls below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The base adapters mapper of the Android data binding library.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of the com.branoro.appbase package; layouts registered there are not in the
    // tables of this class.
    result.add(new com.branoro.appbase.DataBinderMapperImpl());
    // The two mappers of the binding collection adapter library follow: one for its core package
    // and one for its RecyclerView package.
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variable ids and is read only by convertBrIdToString. As a
   * nested static class it is initialised on first access to sKeys, so the table is built the
   * first time a name is asked for, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the ids 0 to 21 and values are their names; the capacity only presizes the storage.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 maps to "_all". Names with and without a leading underscore are separate entries; for
      // example, 9 is "mobile" while 17 is "_mobile".
      sKeys.put(0, "_all");
      sKeys.put(1, "_nickName");
      sKeys.put(2, "imposed");
      sKeys.put(3, "address");
      sKeys.put(4, "_name");
      sKeys.put(5, "_isQq");
      sKeys.put(6, "_roomName");
      sKeys.put(7, "_readFlag");
      sKeys.put(8, "_isWeixin");
      sKeys.put(9, "mobile");
      sKeys.put(10, "downloadProgress");
      sKeys.put(11, "_sex");
      sKeys.put(12, "_status");
      sKeys.put(13, "title");
      sKeys.put(14, "pluginStatus");
      sKeys.put(15, "vm");
      sKeys.put(16, "name");
      sKeys.put(17, "_mobile");
      sKeys.put(18, "isdefault");
      sKeys.put(19, "_headImgUrl");
      sKeys.put(20, "_roomId");
      // Last entry; ids run without gaps from 0 to 21, 22 names in all.
      sKeys.put(21, "_birthday");
    }
  }

  /**
   * Holds the tag string to resource id table used by getLayoutId. Like InnerBrLookup, it is built
   * when first accessed, here on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are root view tags of the form layout/<name>_0 and values are R.layout ids, one entry
     * for each of the 75 layouts in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Each string here must equal the one its switch case compares with; if they differ,
      // getLayoutId and getDataBinder disagree about the same view. Example:
      // "layout/activity_area_select_0" gives R.layout.activity_area_select, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into index 1.
      sKeys.put("layout/activity_area_select_0", R.layout.activity_area_select);
      sKeys.put("layout/activity_html_0", R.layout.activity_html);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_scan_qr_0", R.layout.activity_scan_qr);
      sKeys.put("layout/activity_share_panel_0", R.layout.activity_share_panel);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_add_device_guide_0", R.layout.fragment_add_device_guide);
      sKeys.put("layout/fragment_add_device_list_0", R.layout.fragment_add_device_list);
      sKeys.put("layout/fragment_add_device_process_0", R.layout.fragment_add_device_process);
      sKeys.put("layout/fragment_add_device_result_0", R.layout.fragment_add_device_result);
      sKeys.put("layout/fragment_add_device_wifi_0", R.layout.fragment_add_device_wifi);
      sKeys.put("layout/fragment_address_edit_0", R.layout.fragment_address_edit);
      sKeys.put("layout/fragment_address_list_0", R.layout.fragment_address_list);
      sKeys.put("layout/fragment_area_list_0", R.layout.fragment_area_list);
      sKeys.put("layout/fragment_connect_wifi_0", R.layout.fragment_connect_wifi);
      sKeys.put("layout/fragment_current_mobile_0", R.layout.fragment_current_mobile);
      sKeys.put("layout/fragment_device_msg_detail_0", R.layout.fragment_device_msg_detail);
      sKeys.put("layout/fragment_discovery_0", R.layout.fragment_discovery);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_help_center_0", R.layout.fragment_help_center);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_device_list_0", R.layout.fragment_home_device_list);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_msg_list_0", R.layout.fragment_msg_list);
      sKeys.put("layout/fragment_msg_service_list_0", R.layout.fragment_msg_service_list);
      sKeys.put("layout/fragment_msg_service_offer_0", R.layout.fragment_msg_service_offer);
      sKeys.put("layout/fragment_msg_sys_detail_0", R.layout.fragment_msg_sys_detail);
      sKeys.put("layout/fragment_msg_sys_list_0", R.layout.fragment_msg_sys_list);
      sKeys.put("layout/fragment_my_address_0", R.layout.fragment_my_address);
      sKeys.put("layout/fragment_my_device_info_0", R.layout.fragment_my_device_info);
      sKeys.put("layout/fragment_my_device_list_0", R.layout.fragment_my_device_list);
      sKeys.put("layout/fragment_my_home_info_0", R.layout.fragment_my_home_info);
      sKeys.put("layout/fragment_my_home_list_0", R.layout.fragment_my_home_list);
      sKeys.put("layout/fragment_new_mobile_0", R.layout.fragment_new_mobile);
      sKeys.put("layout/fragment_new_pwd_0", R.layout.fragment_new_pwd);
      sKeys.put("layout/fragment_personal_info_0", R.layout.fragment_personal_info);
      sKeys.put("layout/fragment_pwd_login_0", R.layout.fragment_pwd_login);
      sKeys.put("layout/fragment_pwd_ready_0", R.layout.fragment_pwd_ready);
      sKeys.put("layout/fragment_quick_login_0", R.layout.fragment_quick_login);
      sKeys.put("layout/fragment_register_mobile_0", R.layout.fragment_register_mobile);
      sKeys.put("layout/fragment_room_info_0", R.layout.fragment_room_info);
      sKeys.put("layout/fragment_set_pwd_0", R.layout.fragment_set_pwd);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_social_bind_0", R.layout.fragment_social_bind);
      sKeys.put("layout/fragment_social_info_0", R.layout.fragment_social_info);
      sKeys.put("layout/fragment_verify_code_0", R.layout.fragment_verify_code);
      sKeys.put("layout/item_add_device_list_0", R.layout.item_add_device_list);
      sKeys.put("layout/item_address_0", R.layout.item_address);
      sKeys.put("layout/item_area_0", R.layout.item_area);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_device_home_title_0", R.layout.item_device_home_title);
      sKeys.put("layout/item_device_msg_0", R.layout.item_device_msg);
      sKeys.put("layout/item_feedback_0", R.layout.item_feedback);
      sKeys.put("layout/item_guide_0", R.layout.item_guide);
      sKeys.put("layout/item_home_device_0", R.layout.item_home_device);
      sKeys.put("layout/item_home_member_0", R.layout.item_home_member);
      sKeys.put("layout/item_home_room_0", R.layout.item_home_room);
      sKeys.put("layout/item_home_stretch_0", R.layout.item_home_stretch);
      sKeys.put("layout/item_msg_0", R.layout.item_msg);
      sKeys.put("layout/item_my_home_0", R.layout.item_my_home);
      sKeys.put("layout/item_room_device_0", R.layout.item_room_device);
      sKeys.put("layout/item_room_stretch_0", R.layout.item_room_stretch);
      sKeys.put("layout/item_select_photo_0", R.layout.item_select_photo);
      sKeys.put("layout/item_service_msg_0", R.layout.item_service_msg);
      sKeys.put("layout/item_service_offer_0", R.layout.item_service_offer);
      sKeys.put("layout/item_share_panel_0", R.layout.item_share_panel);
      sKeys.put("layout/layout_add_device_card_0", R.layout.layout_add_device_card);
      sKeys.put("layout/layout_home_info_title_member_0", R.layout.layout_home_info_title_member);
      sKeys.put("layout/layout_home_info_title_room_0", R.layout.layout_home_info_title_room);
      sKeys.put("layout/layout_home_list_title_0", R.layout.layout_home_list_title);
      sKeys.put("layout/pop_home_stretch_0", R.layout.pop_home_stretch);
      sKeys.put("layout/pop_room_stretch_0", R.layout.pop_room_stretch);
      // Last entry, toolbar, mirroring the last put in INTERNAL_LAYOUT_ID_LOOKUP and the last case
      // in internalGetViewDataBinding1.
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
    }
  }
}
