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

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.bugu.adapter.MyFragmentPagerStateAdapter;
import com.branoro.bugu.entity.common.LoginInfo;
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
import com.branoro.bugu.utils.HomeHelper;
import com.branoro.bugu.utils.LoginHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.Homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceBoundOnTheServerShowsAfterPullToRefreshInItsRoom() throws Exception {
        allow();
        MineHost.register(MineHost.newMobile());
        HomeFragment home = homeTab(Host.launch(4));
        Homes.bind(LoginInfo.INSTANCE.getUid(), null, "0xAC", "000000AC1KFR26GW0000000000000001", "客厅空调");

        home.getVm().getOnRefreshCommand().execute();
        assertTrue(Host.until(5, () -> devicesOnPage(home).contains("客厅空调")));
        assertTrue(Host.visibleTexts(home.getActivity()).contains("设备在线"));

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
        String mobileA = MineHost.register(MineHost.newMobile());
        LoginInfoResp a = LoginHelper.INSTANCE.getLoginInfo(app);
        MineHost.register(MineHost.newMobile());
        HomeAndDeviceService api = RetrofitHelper.INSTANCE.getHomeAndDeviceAPI();
        LoginInfo.INSTANCE.copy(LoginHelper.INSTANCE.getLoginInfo(app));
        String friends = api.creatHome(json(new CreatHomeReq("朋友家"))).blockingFirst().getData().getHomegroupId();
        api.inviteMember(json(new AddMemberReq(friends, mobileA))).blockingFirst();
        LoginInfo.INSTANCE.copy(a);
        assertEquals(0, api.responseInvite(json(new ResponseInviteReq(friends, "1"))).blockingFirst().getCode());
        LoginInfo.INSTANCE.clear();
        LoginHelper.INSTANCE.saveLoginInfo(app, a);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity main = Host.launch(4);
        HomeFragment home = homeTab(main);
        assertEquals("朋友家", home.getCurrentHome().getName());
        home.getVm().getAddClick().execute();
        assertTrue(Host.until(1, () -> "只有家庭创建者才有权限操作".equals(ShadowToast.getTextOfLatestToast())));

        MineHost.tap(main, "朋友家");
        MineHost.tapIn(popup(), "我的家");
        Host.follow(main, 1);
        assertEquals(1001, home.getCurrentHome().getRoleId());
        assertTrue(Host.visibleTexts(main).contains("我的家"));
        home.getVm().getAddClick().execute();
        assertContainer("/addDevice/index");

        MineHost.tap(main, "我的家");
        MineHost.tapIn(popup(), "家庭管理");
        assertContainer("/mine/home/list");
    }

    private static void allow() {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static HomeFragment homeTab(Activity main) throws Exception {
        assertTrue(Host.until(5, () -> HomeHelper.INSTANCE.getCurrentHomeById() != null));
        return (HomeFragment) ((AppCompatActivity) main).getSupportFragmentManager().getFragments().get(0);
    }

    /** The names on the device cards of the page the home tab shows. */
    private static List<String> devicesOnPage(HomeFragment home) {
        ViewPager vp = home.getBinding().vp;
        HomeDeviceListFragment page = (HomeDeviceListFragment) ((MyFragmentPagerStateAdapter) vp.getAdapter())
                .getItem(vp.getCurrentItem());
        List<String> names = new ArrayList<>();
        for (ItemHomeDeviceVM item : page.getVm().getItemVMs()) {
            if (item.getMDevice().getValue() != null) {
                names.add(item.getMDevice().getValue().getName());
            }
        }
        return names;
    }

    private View popup() throws Exception {
        Host.until(1, () -> false);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void assertContainer(String target) throws Exception {
        assertTrue(Host.until(3, () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(target, started.getStringExtra("target"));
    }

    private static RequestBody json(Object body) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
    }
}
