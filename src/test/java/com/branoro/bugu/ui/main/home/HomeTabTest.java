/*
 * Exercises MainActivity's home tab against the records the server keeps in Homes and Plugins, and
 * against a LanDevice on the network. Pull-to-refresh must show devices bound on the server in
 * their room's page. The home picker switches homes, refusing "add device" in a home where the
 * user is only a member and opening the add-device route in their own. Device cards must reflect
 * whether their plug-in is current, outdated or not installed, and a card's switch must power its
 * device on and off. Each test registers a fresh user, launches, and reaches HomeFragment through
 * homeTab. cards and devicesOnPage read the ItemHomeDeviceVM list of the pager page on screen,
 * while popup and assertContainer read what the app opened through Robolectric shadows.
 */
package com.branoro.bugu.ui.main.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.bugu.adapter.MyFragmentPagerStateAdapter;
import com.branoro.bugu.common.enumType.PluginStatus;
import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.entity.db.PluginInfo;
import com.branoro.bugu.entity.req.AddMemberReq;
import com.branoro.bugu.entity.req.CreatHomeReq;
import com.branoro.bugu.entity.req.ResponseInviteReq;
import com.branoro.bugu.entity.resp.LoginInfoResp;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.http.api.HomeAndDeviceService;
import com.branoro.bugu.http.utils.RetrofitHelper;
import com.branoro.bugu.ui.main.home.device.HomeDeviceListFragment;
import com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.utils.Constants;
import com.branoro.bugu.utils.HomeHelper;
import com.branoro.bugu.utils.LoginHelper;
import com.branoro.bugu.utils.db.AppDatabaseHelper;
import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaDeviceManager;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.device.LanDevice;
import standin.server.Homes;
import standin.server.Plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Robolectric's application, used for shadows, the saved login and the plug-in database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceBoundOnTheServerShowsAfterPullToRefreshInItsRoom() throws Exception {
        allow();
        MineHost.register(MineHost.newMobile());
        HomeFragment home = homeTab(Host.launch(4));
        // The device is bound on the server after the tab has loaded, so it can appear only after
        // the refresh below.
        Homes.bind(LoginInfo.INSTANCE.getUid(), null, "0xAC", "000000AC1KFR26GW0000000000000001", "客厅空调");

        home.getVm().getOnRefreshCommand().execute();
        assertTrue(Host.until(5, () -> devicesOnPage(home).contains("客厅空调")));
        // Once the card appears, the online label "设备在线" must also be on screen.
        assertTrue(Host.visibleTexts(home.getActivity()).contains("设备在线"));

        // ivRoomStretch opens the room picker popup; choosing "卧室" moves the pager to index 2, a
        // page with no cards, and choosing "客厅" brings the bound device back.
        home.getBinding().ivRoomStretch.performClick();
        MineHost.tapIn(popup(), "卧室");
        assertEquals(2, home.getBinding().vp.getCurrentItem());
        assertTrue(Host.until(2, () -> devicesOnPage(home).isEmpty()));
        home.getBinding().ivRoomStretch.performClick();
        MineHost.tapIn(popup(), "客厅");
        assertTrue(Host.until(2, () -> devicesOnPage(home).contains("客厅空调")));
    }

    @Test
    public void homePickerSwitchesHomesAndOnlyTheOwnerMayAddDevices() throws Exception {
        allow();
        // User A registers first and keeps its LoginInfoResp, then a second user registers and
        // becomes the saved login.
        String mobileA = MineHost.register(MineHost.newMobile());
        LoginInfoResp a = LoginHelper.INSTANCE.getLoginInfo(app);
        MineHost.register(MineHost.newMobile());
        HomeAndDeviceService api = RetrofitHelper.INSTANCE.getHomeAndDeviceAPI();
        // LoginInfo holds the second user while the home "朋友家" is created and A is invited by
        // mobile, and A again while the invite is answered.
        LoginInfo.INSTANCE.copy(LoginHelper.INSTANCE.getLoginInfo(app));
        String friends = api.creatHome(json(new CreatHomeReq("朋友家"))).blockingFirst().getData().getHomegroupId();
        api.inviteMember(json(new AddMemberReq(friends, mobileA))).blockingFirst();
        LoginInfo.INSTANCE.copy(a);
        // The accept call must return code 0 before A's homes can include "朋友家".
        assertEquals(0, api.responseInvite(json(new ResponseInviteReq(friends, "1"))).blockingFirst().getCode());
        // The in-memory login is cleared and A's login saved, so the launch below starts as A from
        // the stored login.
        LoginInfo.INSTANCE.clear();
        LoginHelper.INSTANCE.saveLoginInfo(app, a);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on, with GPS, on the shadowed LocationManager, alongside the
        // location permissions that allow() grants.
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity main = Host.launch(4);
        HomeFragment home = homeTab(main);
        // On launch the current home is "朋友家", where A is only a member, so the add click must be
        // refused with a toast.
        assertEquals("朋友家", home.getCurrentHome().getName());
        home.getVm().getAddClick().execute();
        assertTrue(Host.until(1, () -> "只有家庭创建者才有权限操作".equals(ShadowToast.getTextOfLatestToast())));

        MineHost.tap(main, "朋友家");
        MineHost.tapIn(popup(), "我的家");
        Host.follow(main, 1);
        assertEquals(1001, home.getCurrentHome().getRoleId());
        assertTrue(Host.visibleTexts(main).contains("我的家"));
        home.getVm().getAddClick().execute();
        // Once switched to "我的家", the same add click must start the container on the add-device
        // route.
        assertContainer("/addDevice/index");

        MineHost.tap(main, "我的家");
        MineHost.tapIn(popup(), "家庭管理");
        assertContainer("/mine/home/list");
    }

    @Test
    public void deviceCardsShowWhetherTheirPluginIsCurrentOutdatedOrMissing() throws Exception {
        allow();
        // The companion's database instance is reset before installed() writes plug-in rows
        // through getInstance(app).
        AppDatabaseHelper.Companion.setINSTANCE(null);
        MineHost.register(MineHost.newMobile());
        HomeFragment home = homeTab(Host.launch(4));
        // Both plug-ins are stored on the server with the same numbers. Locally 0x13 is installed
        // at versionCode 2, 0xFA at 1, and 0xFB has neither, so the expected statuses are NORMAL,
        // NEED_UPDATE and UNINSTALL.
        Plugins.store("0x13", "0", 2, 0, Collections.singletonMap("weex.js", "// lamp"));
        Plugins.store("0xFA", "0", 2, 0, Collections.singletonMap("weex.js", "// fan"));
        installed("0x13", 2);
        installed("0xFA", 1);
        String uid = LoginInfo.INSTANCE.getUid();
        Homes.bind(uid, null, "0x13", "0000001310000LAMP00000000000001", "台灯");
        Homes.bind(uid, null, "0xFA", "00000FA10000FAN0000000000000001", "风扇");
        Homes.bind(uid, null, "0xFB", "00000FB10000AIR0000000000000001", "净化器");

        home.getVm().getOnRefreshCommand().execute();
        Map<String, PluginStatus> shown = new HashMap<>();
        // Statuses are gathered into one map keyed by card name over repeated polls, and the wait
        // ends once three cards are known and none is still INIT.
        assertTrue(Host.until(10, () -> {
            cards(home).forEach(card -> shown.put(card.getMDevice().getValue().getName(),
                    card.getMDevice().getValue().getPluginStatus()));
            return shown.size() == 3 && !shown.containsValue(PluginStatus.INIT);
        }));
        assertEquals(PluginStatus.NORMAL, shown.get("台灯"));
        assertEquals(PluginStatus.NEED_UPDATE, shown.get("风扇"));
        assertEquals(PluginStatus.UNINSTALL, shown.get("净化器"));
        // Only the outdated plug-in's card shows its update badge ("更新" stands before the name).
        assertTrue(Host.until(5, () -> {
            List<String> seen = Host.visibleTexts(home.getActivity());
            // This relies on visibleTexts putting a card's badge text directly before that card's
            // name.
            return "更新".equals(seen.get(seen.indexOf("风扇") - 1)) && !"更新".equals(seen.get(seen.indexOf("台灯") - 1));
        }));

        // Tapping the card whose plug-in is not installed opens no page.
        cards(home).stream().filter(card -> card.getMDevice().getValue().getName().equals("净化器"))
                .findFirst().get().getItemClick().execute();
        // The condition cannot hold and its result is ignored; the call only gives the app time to
        // start a page before the check that none was started.
        Host.until(2, () -> false);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aCardsSwitchTurnsItsDeviceOnAndOff() throws Exception {
        allow();
        MineHost.register(MineHost.newMobile());
        HomeFragment home = homeTab(Host.launch(4));
        String sn = "0000AC110000000000000000A1B2C3D4";
        // The LanDevice answers on the LAN under this serial and is closed by try-with-resources
        // when the test ends.
        try (LanDevice device = new LanDevice(sn, "02:00:00:00:AC:01", new byte[]{0x21, 0x43, 0x65, 0x07, 0, 0}, "home", "secret1")) {
            Homes.bind(LoginInfo.INSTANCE.getUid(), null, "0xAC", sn, "空调");
            home.getVm().getOnRefreshCommand().execute();
            assertTrue(Host.until(5, () -> devicesOnPage(home).contains("空调")));
            // the SDK's LAN scan takes the card's device on line
            MideaDeviceManager sdk = MideaSDK.getInstance().getDeviceManager();
            MideaDataCallback<List<DeviceScanResult>> unheard = new MideaDataCallback<List<DeviceScanResult>>() {
                public void onComplete(List<DeviceScanResult> found) {
                }

                public void onError(MideaErrorMessage error) {
                }
            };
            // The scan is started twice with the same callback that ignores results, first with -2
            // and, after a pause, with 3000. Only the second is waited on, until the SDK's entry
            // for device.id() reports it is online on the LAN.
            sdk.startScanLanDevice(-2, unheard);
            Host.until(1, () -> false);
            sdk.startScanLanDevice(3000, unheard);
            assertTrue(Host.until(30, () -> sdk.getDevice(device.id()).isLanOnline()));

            // The switch is taken as the last child of the view holding the card's name, so this
            // depends on the card layout's child order.
            ViewGroup card = (ViewGroup) MineHost.find(home.getActivity(), "空调").getParent();
            View powerSwitch = card.getChildAt(card.getChildCount() - 1);
            powerSwitch.performClick();
            // Each click must flip the power state the LanDevice reports, first to on and then
            // back to off.
            assertTrue(Host.until(10, device::isPowerOn));
            powerSwitch.performClick();
            assertTrue(Host.until(10, () -> !device.isPowerOn()));
        }
    }

    /** A plug-in folder and its Room row, as PluginUpdateService leaves them. */
    private void installed(String type, long versionCode) {
        File dir = new File(Constants.INSTANCE.getBUGU_PLUGIN_FILE(), "T" + type);
        // mkdirs returns false when the folder already exists, so isDirectory accepts a folder
        // left by an earlier call.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        PluginInfo row = new PluginInfo("T" + type, dir.getPath(), versionCode, type, "0", "0", "", 0);
        // The insert runs on Schedulers.io(), and blockingAwait holds the test until the row is
        // written.
        Completable.fromAction(() -> AppDatabaseHelper.Companion.getInstance(app).getAppDataBase().pluginInfoDao()
                .insertSingle(row)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Grants the storage, phone-state and both location permissions through Host.allow before each
     * launch.
     */
    private static void allow() {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static HomeFragment homeTab(Activity main) throws Exception {
        // The first fragment is read only once HomeHelper reports a current home, so the tab has
        // its home before the caller uses it.
        assertTrue(Host.until(5, () -> HomeHelper.INSTANCE.getCurrentHomeById() != null));
        return (HomeFragment) ((AppCompatActivity) main).getSupportFragmentManager().getFragments().get(0);
    }

    /** The names on the device cards of the page the home tab shows. */
    private static List<String> devicesOnPage(HomeFragment home) {
        List<String> names = new ArrayList<>();
        for (ItemHomeDeviceVM card : cards(home)) {
            names.add(card.getMDevice().getValue().getName());
        }
        return names;
    }

    /** The device cards of the page the home tab shows. */
    private static List<ItemHomeDeviceVM> cards(HomeFragment home) {
        ViewPager vp = home.getBinding().vp;
        // The page fragment comes from the adapter's getItem at the pager's current index.
        HomeDeviceListFragment page = (HomeDeviceListFragment) ((MyFragmentPagerStateAdapter) vp.getAdapter())
                .getItem(vp.getCurrentItem());
        List<ItemHomeDeviceVM> cards = new ArrayList<>();
        for (ItemHomeDeviceVM item : page.getVm().getItemVMs()) {
            // Items whose device value is still null are left out, so the list holds only cards
            // with a device.
            if (item.getMDevice().getValue() != null) {
                cards.add(item);
            }
        }
        return cards;
    }

    private View popup() throws Exception {
        // Lets pending work run before reading the latest popup window Robolectric recorded; its
        // content view is what tapIn searches.
        Host.until(1, () -> false);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void assertContainer(String target) throws Exception {
        // Waits for a started activity, then consumes it with getNextStartedActivity so later
        // checks see only newer starts. It must be ContainerActivity carrying the route in its
        // "target" extra.
        assertTrue(Host.until(3, () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(target, started.getStringExtra("target"));
    }

    private static RequestBody json(Object body) {
        // Serialises the request with Gson as an application/json body for the Retrofit API calls.
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
    }
}
