/*
 * Runs the add-device flow from end to end under Robolectric. Each test logs in a freshly
 * registered user, opens the add-device page from the home tab, then drives the page view models
 * by executing their click commands and checks which fragment is on top and what it shows. The
 * helpers fake the rest of the phone: scan feeds a QR result back to the list page, joinWifi sets
 * the Wi-Fi connection and scan results and broadcasts a state change, and top finds the visible
 * fragment. Host.follow is called after every step that changes pages, before anything is read
 * back.
 */
package com.branoro.bugu.ui.addDevice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.branoro.bugu.db.wifi.WifiInfoDbHelper;
import com.branoro.bugu.db.wifi.WifiInfoDbModel;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.host.SignUp;
import com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideFragment;
import com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideVM;
import com.branoro.bugu.ui.addDevice.list.AddDeviceListFragment;
import com.branoro.bugu.ui.addDevice.result.AddDeviceResultFragment;
import com.branoro.bugu.ui.addDevice.result.AddDeviceResultVM;
import com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiFragment;
import com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiVM;
import com.branoro.bugu.ui.addDevice.wifi.ConnectWifiFragment;
import com.branoro.bugu.ui.main.home.HomeFragment;
import com.branoro.bugu.utils.HomeHelper;
import com.branoro.bugu.utils.LoginHelper;
import com.branoro.iot.sdk.common.network.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.device.LanDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Test
    public void productListOpensTheSetUpPageOfTheProductsModeAndOfAScannedCode() throws Exception {
        AppCompatActivity screen = openAddDevice();
        AddDeviceListFragment list = (AddDeviceListFragment) top(screen);
        // Before anything is tapped, the list shows the three products by name.
        assertTrue(Host.visibleTexts(screen).containsAll(List.of("智能空调", "智能空调（蓝牙）", "扫地机器人")));

        // Item 1 goes straight to the Wi-Fi page in mode 3, with no guide page in between.
        list.getVm().getItemVMs().get(1).getItemClick().execute();
        Host.follow(screen, 2);
        assertEquals(3, ((AddDeviceWifiFragment) top(screen)).getVm().getMode());

        // Back on the list, a scanned code opens that product's guide with its instruction text.
        screen.getSupportFragmentManager().popBackStackImmediate();
        scan(screen, "http://qrcode.vendor.example/?v=1&mode=0&type=0xAC&tsn=KFR-26GW");
        assertTrue(top(screen) instanceof AddDeviceGuideFragment);
        assertTrue(Host.visibleTexts(screen).contains("接通电源，长按遥控器上的“智能”键5秒，听到“嘀”声后指示灯快闪"));
    }

    @Test
    public void hotspotGuideGoesOnToWifiOnlyOnceTicked() throws Exception {
        AppCompatActivity screen = openAddDevice();
        ((AddDeviceListFragment) top(screen)).getVm().getItemVMs().get(0).getItemClick().execute();
        Host.follow(screen, 2);
        AddDeviceGuideVM guide = ((AddDeviceGuideFragment) top(screen)).getVm();
        // Next is pressed before the box is ticked, so the page must stay on the guide.
        guide.getNextClick().execute();
        Host.follow(screen, 1);
        assertTrue(top(screen) instanceof AddDeviceGuideFragment);

        // Once ticked, the same command moves on to the Wi-Fi page in mode 0 for product P0001.
        guide.getChecked().setValue(true);
        guide.getNextClick().execute();
        Host.follow(screen, 2);
        AddDeviceWifiVM wifi = ((AddDeviceWifiFragment) top(screen)).getVm();
        assertEquals(0, wifi.getMode());
        assertEquals("P0001", wifi.getProductId());
    }

    /**
     * The scanned robot sets up by Bluetooth on 2.4 GHz only: the page fills in the phone's Wi-Fi
     * and its saved password, refuses WEP, 5 GHz and a short password, and then starts the
     * Bluetooth search.
     */
    @Test
    public void wifiPageRefusesWhatTheDeviceCannotJoin() throws Exception {
        // A saved password for home, which the Wi-Fi page must fill in whenever the phone is on
        // home.
        WifiInfoDbModel saved = new WifiInfoDbModel();
        saved.setSsid("home");
        saved.setPassword("secret12");
        WifiInfoDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdate(saved);
        AppCompatActivity screen = openAddDevice();
        // The scanned code leads to the Wi-Fi page, which shows its product's name.
        scan(screen, "http://qrcode.vendor.example/?v=1&mode=3&type=0xB8&tsn=B8-S1");
        AddDeviceWifiVM wifi = ((AddDeviceWifiFragment) top(screen)).getVm();
        assertEquals("扫地机器人", wifi.getProductName());

        String[] refusals = {"设备不支持WEP加密的Wi-Fi", "设备不支持5GHz Wi-Fi，请连接2.4GHz Wi-Fi", "设备不支持5位WEP密码"};
        // Each row holds capabilities, frequency in MHz and the typed password, matched to the
        // refusal at the same index: WEP at 2437, WPA2 at 5180 (5 GHz), then WPA2 at 2437 with the
        // six-letter password secret.
        String[][] networks = {{"[WEP][ESS]", "2437", "secret12"}, {"[WPA2-PSK-CCMP][ESS]", "5180", "secret12"},
                {"[WPA2-PSK-CCMP][ESS]", "2437", "secret"}};
        for (int i = 0; i < networks.length; i++) {
            // Every join refills the name and the saved password, so the password typed in the
            // previous round is gone.
            joinWifi(screen, networks[i][0], Integer.parseInt(networks[i][1]));
            assertEquals("home", wifi.getWifiName().getValue());
            assertEquals("secret12", wifi.getPwd().getValue());
            wifi.getPwd().setValue(networks[i][2]);
            wifi.getNextClick().execute();
            // A refusal shows a toast and leaves the Wi-Fi page on top.
            Host.follow(screen, 1);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            assertTrue(top(screen) instanceof AddDeviceWifiFragment);
        }

        // The last network joined is WPA2 at 2437, so the saved password now passes and the
        // signal-confirming guide opens.
        wifi.getPwd().setValue("secret12");
        wifi.getNextClick().execute();
        Host.follow(screen, 2);
        AddDeviceGuideVM guide = ((AddDeviceGuideFragment) top(screen)).getVm();
        assertEquals("确认设备信号", guide.getTitle().getValue());
        // The guide's confirm time is below 90, and the guide has received the password.
        assertTrue(guide.getConfirmTime().getValue() < 90);
        assertEquals("secret12", guide.getPassword());
    }

    @Test
    public void anOpenNetworkGoesOnWithoutAPassword() throws Exception {
        AppCompatActivity screen = openAddDevice();
        scan(screen, "http://qrcode.vendor.example/?v=1&mode=3&type=0xB8&tsn=B8-S1");
        AddDeviceWifiVM wifi = ((AddDeviceWifiFragment) top(screen)).getVm();
        // An open network, with capabilities [ESS] only and the name cafe, moves on to the guide
        // with an empty password.
        joinWifi(screen, "[ESS]", 2437, "cafe");
        wifi.getPwd().setValue("");
        wifi.getNextClick().execute();
        Host.follow(screen, 2);
        assertTrue(top(screen) instanceof AddDeviceGuideFragment);
    }

    /**
     * Hotspot set-up of an air conditioner whose hotspot the phone does not see: the user joins it
     * by hand and the set-up resumes; the device is activated, named and put in the home's room.
     */
    @Test
    public void hotspotSetUpActivatesTheDeviceAndPutsItInTheHome() throws Exception {
        AppCompatActivity screen = openAddDevice();
        // A LAN device runs for the whole try block and is closed after it; the phone later joins
        // its ssid.
        try (LanDevice device = new LanDevice("0000AC110000000000000000A1B2C3D4", "02:00:00:00:AC:01", null, null, null)) {
            ((AddDeviceListFragment) top(screen)).getVm().getItemVMs().get(0).getItemClick().execute();
            Host.follow(screen, 2);
            AddDeviceGuideVM guide = ((AddDeviceGuideFragment) top(screen)).getVm();
            guide.getChecked().setValue(true);
            guide.getNextClick().execute();
            Host.follow(screen, 2);
            // The phone is on home and sees only home, not the device's network.
            joinWifi(screen, "[WPA2-PSK-CCMP][ESS]", 2437, "home");
            AddDeviceWifiVM wifi = ((AddDeviceWifiFragment) top(screen)).getVm();
            wifi.getPwd().setValue("secret12");
            wifi.getNextClick().execute();

            // the phone does not see the hotspot, so the page asks the user to join it by hand
            assertTrue(Host.until(60, () -> top(screen) instanceof ConnectWifiFragment));
            // The manual-join page names the network it asks the user to join.
            assertEquals("bugu_ac_xxxx", ((ConnectWifiFragment) top(screen)).getVm().getSsid());
            // Joining the device's network and then broadcasting the connectivity change resumes
            // the set-up.
            joinWifi(screen, "[WPA2-PSK-CCMP][ESS]", 2437, device.ssid);
            screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(Host.until(60, () -> top(screen) instanceof AddDeviceResultFragment));
            AddDeviceResultVM result = ((AddDeviceResultFragment) top(screen)).getVm();
            // The result page's defaults: the product's name, plus the new user's home and room as
            // asserted.
            assertEquals("智能空调", result.getDeviceName().getValue());
            assertEquals("我的家", result.getHomeName().getValue());
            assertEquals("客厅", result.getRoomName().getValue());

            result.getDeviceName().setValue("卧室空调");
            result.getCompleteClick().execute();
            // Completing closes the page, and once saved the home's first room holds exactly one
            // appliance, under the new name.
            assertTrue(Host.until(10, () -> screen.isFinishing() && HomeHelper.INSTANCE.getHomeList().get(0)
                    .getRoomList().get(0).getApplianceList().size() == 1));
            assertEquals("卧室空调", HomeHelper.INSTANCE.getHomeList().get(0).getRoomList().get(0)
                    .getApplianceList().get(0).getName());
        }
    }

    /**
     * The hotspot is there but no device answers in it: the failure page tells why and offers the
     * other set-up way (the hotspot guide again) and cancel.
     */
    @Test
    public void setUpWithoutAnswerEndsOnTheFailurePage() throws Exception {
        AppCompatActivity screen = openAddDevice();
        ((AddDeviceListFragment) top(screen)).getVm().getItemVMs().get(0).getItemClick().execute();
        Host.follow(screen, 2);
        AddDeviceGuideVM guide = ((AddDeviceGuideFragment) top(screen)).getVm();
        guide.getChecked().setValue(true);
        guide.getNextClick().execute();
        Host.follow(screen, 2);
        // The phone is on home and also sees a second network, bugu_AC_A1B2, but no device runs
        // behind it.
        joinWifi(screen, "[WPA2-PSK-CCMP][ESS]", 2437, "home", "bugu_AC_A1B2");
        AddDeviceWifiVM wifi = ((AddDeviceWifiFragment) top(screen)).getVm();
        wifi.getPwd().setValue("secret12");
        wifi.getNextClick().execute();

        // Host.until gets 150 here against 60 on the success path, leaving room for the search to
        // time out; the page then shows the timeout text.
        assertTrue(Host.until(150, () -> top(screen) instanceof AddDeviceResultFragment));
        assertTrue(Host.visibleTexts(screen).contains("搜索设备热点超时"));
        AddDeviceResultVM result = ((AddDeviceResultFragment) top(screen)).getVm();
        // Other connection reopens the guide in mode 0, with the same instruction text the scanned
        // code's guide showed.
        result.getOtherConnectionClick().execute();
        Host.follow(screen, 2);
        assertEquals(0, ((AddDeviceGuideFragment) top(screen)).getVm().getMode());
        assertTrue(Host.visibleTexts(screen).contains("接通电源，长按遥控器上的“智能”键5秒，听到“嘀”声后指示灯快闪"));

        // Back on the result page, whose model is still held in result, cancel finishes the
        // activity.
        screen.getSupportFragmentManager().popBackStackImmediate();
        result.getCancelClick().execute();
        Host.follow(screen, 1);
        assertTrue(screen.isFinishing());
    }

    /** Scans a QR code on the product list page, as the scanner page hands it back. */
    static void scan(AppCompatActivity screen, String code) throws Exception {
        ((AddDeviceListFragment) top(screen)).getVm().getScanClick().execute();
        // Lets the scan click start its page before the started intents are read.
        ShadowLooper.idleMainLooper();
        // The scanner was started for a result, and its intent is needed to answer it.
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Also takes the same launch off the plain started-activity queue, so later reads see only
        // newer launches.
        shadowOf(screen).getNextStartedActivity();
        // The answer is RESULT_OK, with the code under result_string and result_type 1.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", code));
        Host.follow(screen, 2);
    }

    /** The phone is on the Wi-Fi "home" (or another) with the given security and frequency; it sees the others named. */
    static void joinWifi(Activity screen, String capabilities, int frequency, String... networks) throws Exception {
        // With no names given, the phone is on home and sees only home; otherwise it is on the
        // first name given and sees every name.
        String ssid = networks.length == 0 ? "home" : networks[0];
        List<ScanResult> seen = new ArrayList<>();
        for (String network : networks.length == 0 ? new String[]{ssid} : networks) {
            // Each result gets a BSSID ending in its index, the shared capabilities and frequency,
            // and level −50.
            seen.add(ShadowScanResult.newInstance(network, "0e:00:00:00:00:0" + seen.size(), capabilities, -50, frequency));
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // the SDK keeps the Wi-Fi manager of the first app it was started in (one per test here)
        for (WifiManager manager : new WifiManager[]{NetworkMonitor.getInstance().getWiFiNetworkMonitor().getWifiManager(),
                (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)}) {
            shadowOf(manager).setConnectionInfo(info);
            shadowOf(manager).setScanResults(seen);
        }
        // Broadcast so that anything listening for Wi-Fi state changes sees the new connection.
        screen.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
        Host.follow(screen, 1);
    }

    /** The fragment on top of the container page. */
    static Fragment top(AppCompatActivity screen) {
        // Searched from the end of the list, so the last fragment that is not hidden counts as the
        // top; null when there are none or all are hidden.
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /**
     * Starts the app with a new user's saved login and taps "add device" on the home tab (the user
     * owns the home the server made); returns the add-device page.
     */
    static AppCompatActivity openAddDevice() throws Exception {
        // Grants every permission the flow asks for, so no permission prompt gets in the way.
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        Application app = RuntimeEnvironment.getApplication();
        // GPS, Bluetooth LE and Bluetooth are all made available and switched on for the set-up
        // pages.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A random 11-digit number starting with 139: nextInt(89999999) gives 0 to 89999998, so
        // the tail runs from 10000000 to 99999998 and always has eight digits, and runs mostly
        // register different users.
        LoginHelper.INSTANCE.saveLoginInfo(app,
                SignUp.register("139" + (10000000 + new Random().nextInt(89999999)), "abc123"));
        AppCompatActivity screen = (AppCompatActivity) Host.launch(4);
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // The home tab's add click opens the add-device page, which follow hands back.
            if (page instanceof HomeFragment) {
                ((HomeFragment) page).getVm().getAddClick().execute();
            }
        }
        return (AppCompatActivity) Host.follow(screen, 2);
    }
}
