package com.branoro.iot.sdk;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.entity.resp.LoginInfoResp;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.ap.DeviceApConfigParams;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.device.BleDevice;
import standin.device.LanDevice;
import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IoT SDK as the app uses it, against a device stand-in on 127.0.0.1 and the stand-in cloud;
 * the phone's Wi-Fi joins whatever network the SDK asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MideaDeviceManagerTest.PhoneWifi.class)
public class MideaDeviceManagerTest {
    /**
     * Serial, MAC and ID bytes used to build the pool entries and the LanDevice and BleDevice
     * objects, and MAC is also the address looked up in overBluetooth; the serial is what scan
     * results and configured devices must report back.
     */
    private static final String SN = "0000AC110000000000000000A1B2C3D4";
    private static final String MAC = "02:00:00:00:AC:01";
    private static final byte[] ID = {0x21, 0x43, 0x65, 0x07, 0, 0};
    /**
     * BSSID given only to the "home" network in info, so the router and any other network the
     * phone joins carry different BSSIDs.
     */
    private static final String ROUTER_BSSID = "0e:00:00:00:00:01";

    /**
     * Fetched from the SDK instance rather than built per test, so pool entries, login and set-up
     * sessions outlive a test unless signOut and stopConfigureDevice clear them.
     */
    private final MideaDeviceManager manager = MideaSDK.getInstance().getDeviceManager();

    /** Signs out and empties the pool as the app does on log-out, for the tests that follow. */
    @After
    public void signOut() {
        // Empties the pool before dropping LoginInfo and the SDK login, so the next test starts
        // with neither devices nor a session; signIn fills LoginInfo again.
        manager.clearDevice();
        LoginInfo.INSTANCE.clear();
        MideaSDK.getInstance().unInitLogin();
    }

    @Test
    public void lanScanFindsDeviceAndConnectsItsPoolEntry() throws Exception {
        signIn();
        // Built with ID and the "home" router credentials, where the AP test passes null for all
        // three; its id() feeds the pool entry, so the scan result and the pool entry share one
        // device ID.
        try (LanDevice device = new LanDevice(SN, MAC, ID, "home", "secret1")) {
            addToPool(device.id());
            // Exactly one result is expected: the device on the loopback address, with the serial
            // and id it was built with.
            List<DeviceScanResult> found = scan();
            assertEquals(1, found.size());
            assertEquals(SN, found.get(0).getDeviceSN());
            assertEquals("127.0.0.1", found.get(0).getDeviceIP());
            assertEquals(device.id(), found.get(0).getDeviceID());
            // the scan result takes the pool's device on line: TCP with the key agreement by the cloud's token
            waitFor(() -> manager.getDevice(device.id()).isLanOnline(), 30);
        }
    }

    @Test
    public void apSetupRunsEveryStepAndLeavesTheDeviceOnTheRouter() throws Exception {
        signIn();
        // The phone starts on "home", the router whose name and password are handed to the set-up.
        join("home");
        List<MideaConfigStepName> steps = new ArrayList<>();
        AtomicReference<Object> result = new AtomicReference<>();
        try (LanDevice device = new LanDevice(SN, MAC, null, null, null)) {
            // Stops any set-up still running on the manager before a new one starts, such as one
            // left waiting after an error.
            manager.stopConfigureDevice();
            // The AP parameters name the device's own network (device.ssid), then the router's
            // name, security string and password.
            manager.startConfigureDevice(new DeviceApConfigParams(RuntimeEnvironment.getApplication(), device.ssid,
                    "home", "[WPA2-PSK-CCMP]", "secret1"), ConfigType.TYPE_AP, callback(steps, result));
            // Up to 60 seconds of looper time; result is set by onComplete with a MideaDevice or
            // by onError with a MideaErrorMessage, so the cast below fails the test if set-up
            // reported an error.
            waitFor(() -> result.get() != null, 60);
            MideaDevice configured = (MideaDevice) result.get();
            assertEquals(SN, configured.getDeviceSN());
            assertEquals(device.id(), configured.getDeviceID());
            assertTrue(configured.getDeviceType().endsWith("AC"));
            // The device itself must have left its own access point for the router named in the
            // parameters.
            assertTrue(device.isStation());
            assertEquals("home", device.routerSsid());
            // Eleven progress reports, the last one (index 10) being the search for the device on
            // the router.
            assertEquals(11, steps.size());
            assertEquals(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, steps.get(10));
        }
    }

    @Test
    public void apSetupReportsTheFindStepWhenTheDeviceDoesNotAnswer() throws Exception {
        // No signIn and no device on "bugu_AC_A1B2": nothing answers, so the set-up must give up
        // at the step that looks for the device on its access point.
        join("home");
        List<MideaConfigStepName> steps = new ArrayList<>();
        AtomicReference<Object> result = new AtomicReference<>();
        manager.stopConfigureDevice();
        manager.startConfigureDevice(new DeviceApConfigParams(RuntimeEnvironment.getApplication(), "bugu_AC_A1B2",
                "home", "[WPA2-PSK-CCMP]", "secret1"), ConfigType.TYPE_AP, callback(steps, result));
        // A longer budget than the success cases, 120 seconds, since the expected error is a
        // timeout code.
        waitFor(() -> result.get() != null, 120);
        MideaErrorMessage error = (MideaErrorMessage) result.get();
        assertEquals(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_TIMEOUT, error.getErrorCode());
        assertEquals(MideaConfigStepName.FIND_DEVICE_IN_AP, steps.get(steps.size() - 1));
        // After the error the manager still reports a waiting set-up, so the test stops it itself
        // rather than leaving it to the next test.
        assertTrue(manager.isConfigWaiting());
        manager.stopConfigureDevice();
    }

    @Test
    public void bleSetupRunsToTheDeviceOnLineInTheCloud() throws Exception {
        signIn();
        join("home");
        // The BLUETOOTH_CONNECT permission is granted to the application before the SDK opens its
        // GATT connection.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        List<MideaConfigStepName> steps = new ArrayList<>();
        AtomicReference<Object> result = new AtomicReference<>();
        try (BleDevice device = new BleDevice(SN, MAC, ID)) {
            // Hooks GATT connections to MAC so that the SDK's writes reach this BleDevice.
            overBluetooth(device);
            DeviceBleConfigParams params = new DeviceBleConfigParams();
            params.setContext(RuntimeEnvironment.getApplication());
            params.setMac(MAC);
            params.setDeviceSSID("bugu_AC_A1B2");
            params.setRouterSSID("home");
            params.setRouterPassword("secret1");
            params.setRouterSecurityParams("[WPA2-PSK-CCMP]");
            manager.stopConfigureDevice();
            manager.startConfigureDevice(params, ConfigType.TYPE_BLE, callback(steps, result));
            waitFor(() -> result.get() != null, 60);
            MideaDevice configured = (MideaDevice) result.get();
            assertEquals(SN, configured.getDeviceSN());
            assertEquals("0xAC", configured.getDeviceType());
            // Six progress reports for BLE against eleven for AP; the type comes back as "0xAC"
            // here, while the AP test checks only its ending.
            assertEquals(6, steps.size());
            // The router name written over Bluetooth must end up on the BleDevice's LAN side.
            assertEquals("home", device.lan().routerSsid());
        }
    }

    @Test
    public void stateIsQueriedAndControlledOverLanAndSentOverTheCloudWithoutIt() throws Exception {
        signIn();
        try (LanDevice device = new LanDevice(SN, MAC, ID, "home", "secret1")) {
            String id = device.id();
            addToPool(id);
            scan();
            // Query and control go over the LAN channel, so the test waits until the scan has
            // brought the pool entry on line.
            waitFor(() -> manager.getDevice(id).isLanOnline(), 30);

            // The first arguments, "1" and "2", differ per call; the query returns the device's
            // state map, which starts with power off.
            MideaDeviceState queried = (MideaDeviceState) await(cb -> manager.queryDeviceState("1", id, true, cb));
            assertEquals("off", queried.getStateMap().get("power"));
            Map<String, String> change = new HashMap<>();
            change.put("power", "on");
            change.put("temperature", "22");
            await(cb -> manager.controlDeviceState("2", id, change, cb));
            assertTrue(device.isPowerOn());
            assertEquals(22, device.temperature());
            // The manager's cached state reflects the control without another query.
            assertEquals("on", manager.getDeviceState(id).getStateMap().get("power"));

            // no LAN channel: the scan stops, the pool is filled again, the data goes through the cloud
            await(cb -> manager.startScanLanDevice(-2, cb));
            // addToPool clears the pool and adds a fresh entry with the same id; with the scan
            // stopped it does not come on line over LAN, so sendDeviceData goes through the cloud.
            addToPool(id);
            // Sent as is; its byte at index 11 is 30, the value expected back at the same index of
            // the reply and as the device's temperature.
            byte[] control = {(byte) 0xAA, 0x0C, (byte) 0xAC, (byte) 0xA0, 0, 0, 0, 0, 0, 0x02, 1, 30, (byte) 0x87};
            byte[] reply = (byte[]) await(cb -> manager.sendDeviceData(id, control, cb));
            assertEquals(30, reply[11]);
            assertEquals(30, device.temperature());
            // The cached state follows the cloud path too, holding "30" from the frame.
            assertEquals("30", manager.getDeviceState(id).getStateMap().get("temperature"));
        }
    }

    @Test
    public void qrCodeNamesTheSetUpMode() {
        // Mode values 0, 1 and 3 select AP, MLC and BLE; a URL with only an ssid falls back to AP,
        // while another host or an empty string yields TYPE_NONE even with mode=0.
        String url = "https://qrcode.vendor.example/?v=2&type=0000AC11&tsn=KFR26GW&mode=";
        assertEquals(ConfigType.TYPE_AP, manager.getConfigureTypeByQRCode(url + "0"));
        assertEquals(ConfigType.TYPE_BLE, manager.getConfigureTypeByQRCode(url + "3"));
        assertEquals(ConfigType.TYPE_MLC, manager.getConfigureTypeByQRCode(url + "1"));
        assertEquals(ConfigType.TYPE_AP, manager.getConfigureTypeByQRCode("https://qrcode.vendor.example/?ssid=bugu_AC_xxxx"));
        assertEquals(ConfigType.TYPE_NONE, manager.getConfigureTypeByQRCode("https://example.com/?v=2&mode=0&type=AC"));
        assertEquals(ConfigType.TYPE_NONE, manager.getConfigureTypeByQRCode(""));
    }

    /** The phone's Wi-Fi: joining a configured network makes it the current one. */
    @Implements(WifiManager.class)
    public static class PhoneWifi extends ShadowWifiManager {
        /**
         * Runs the stock shadow first, then makes the network with that id current, copying its
         * SSID without the quotes WifiConfiguration keeps around it; the result is true even when
         * no configured network has the id.
         */
        @Implementation
        @Override
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            super.enableNetwork(netId, attemptConnect);
            for (WifiConfiguration c : getConfiguredNetworks()) {
                if (c.networkId == netId) {
                    setConnectionInfo(info(c.SSID.replace("\"", "")));
                }
            }
            return true;
        }
    }

    private static void join(String ssid) {
        // Sets the connection info on the WifiManager that the SDK's NetworkMonitor reads, so the
        // SDK sees the phone on ssid.
        shadowOf(NetworkMonitor.getInstance().getWiFiNetworkMonitor().getWifiManager()).setConnectionInfo(info(ssid));
    }

    private static WifiInfo info(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Only "home" gets ROUTER_BSSID; every other SSID, such as a device's access point, gets
        // one shared second BSSID.
        shadowOf(info).setBSSID(ssid.equals("home") ? ROUTER_BSSID : "0e:00:00:00:ac:01");
        shadowOf(info).setFrequency(2437);
        return info;
    }

    /** The device's Bluetooth radio: the app's GATT connection reaches the stand-in's set-up frames. */
    public static void overBluetooth(BleDevice device) {
        BluetoothAdapter adapter = ((BluetoothManager) MideaSDK.getInstance().getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Remote device for MAC, the address the BLE parameters name; the interceptor below runs
        // when the app opens a GATT connection to it.
        BluetoothDevice remote = adapter.getRemoteDevice(MAC);
        // A single thread for the radio, so acknowledgements and notifications arrive in the order
        // the writes were made and off the thread that made the write.
        ExecutorService radio = Executors.newSingleThreadExecutor();
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            // Service FF80 with write characteristic FF81 and notify characteristic FF82;
            // notification is allowed on both so the SDK can subscribe to either.
            BluetoothGattService service = new BluetoothGattService(uuid("FF80"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid("FF81"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("FF82"),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(write);
            shadow.allowCharacteristicNotification(notify);
            // The app's callback is kept and wrapped: connection and discovery events pass
            // straight through, while writes are turned into device traffic.
            BluetoothGattCallback app = shadow.getGattCallback();
            shadow.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    app.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // Copied at once because the SDK may put the next chunk into the same
                    // characteristic before the radio thread runs.
                    byte[] chunk = c.getValue().clone();
                    radio.execute(() -> {
                        sleep(20);   // the radio's latency: the ack comes after the write call returned
                        app.onCharacteristicWrite(g, c, status);
                        try {
                            // BleDevice.write returns zero or more frames per chunk; each is set
                            // on the notify characteristic and delivered as a change, in order.
                            for (byte[] frame : device.write(chunk)) {
                                notify.setValue(frame);
                                app.onCharacteristicChanged(g, notify);
                            }
                        } catch (Exception e) {
                            // Wrapped unchecked because the Runnable cannot throw; it ends only
                            // that task on the radio thread.
                            throw new IllegalStateException(e);
                        }
                    });
                }
            });
            // The connection is reported from the radio thread too, so the app's callback sees it
            // asynchronously.
            radio.execute(() -> shadow.notifyConnection(MAC));
        });
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private static UUID uuid(String shortId) {
        // Expands a 16-bit id into the Bluetooth base UUID form, so "FF81" becomes
        // 0000FF81-0000-1000-8000-00805F9B34FB.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805F9B34FB");
    }

    /** Signs a new user in by SMS code as the app does, and hands the login to the SDK (LoginInfo.copy). */
    private static void signIn() throws Exception {
        // An 11-digit number per call, 139 followed by 10000000 to 99999998, so each test signs up
        // a new user.
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        // Asks for the code first; Accounts.lastSmsCode then reads the code issued for that
        // number, which the login sends back.
        post("/bugu/mobile/user/getSmsCode", "{\"mobile\":\"" + mobile + "\",\"type\":\"4\"}");
        JsonObject login = post("/bugu/mobile/user/unpassword/login",
                "{\"loginAccount\":\"" + mobile + "\",\"smsCode\":\"" + Accounts.lastSmsCode(mobile) + "\"}");
        // The login reply's data object becomes a LoginInfoResp and is copied into the LoginInfo
        // the SDK reads.
        LoginInfo.INSTANCE.copy(new Gson().fromJson(login.get("data"), LoginInfoResp.class));
    }

    private static JsonObject post(String alias, String json) throws Exception {
        // bugu.server must be set and end so that "mas/v5/app/proxy" can follow it directly; the
        // alias query parameter names the server call.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("bugu.server")
                + "mas/v5/app/proxy?alias=" + alias).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; a reply code other than 0 fails the
            // test with the reply as its message.
            JsonObject reply = JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply;
        }
    }

    /** The pool as the app fills it from the home list. */
    private void addToPool(String id) {
        // Clearing first leaves the given id as the only pool entry, which is also how the state
        // test drops its LAN connection.
        manager.clearDevice();
        MideaDevice device = new MideaDevice();
        device.setDeviceSN(SN);
        device.setDeviceID(id);
        device.setDeviceType("AC");
        // Serial SN, type "AC" and LanDevice.SUBTYPE: the same values the LanDevice objects are
        // built from.
        device.setDeviceSubtype(String.valueOf(LanDevice.SUBTYPE));
        manager.addDevice(device);
    }

    /** A 3-second LAN scan, after a stop, so that the scan request goes out at once. */
    @SuppressWarnings("unchecked")
    private List<DeviceScanResult> scan() throws Exception {
        // A negative time stops any running scan; awaiting that call first makes the 3000 ms call
        // below start a new scan.
        await(cb -> manager.startScanLanDevice(-2, cb));
        return (List<DeviceScanResult>) await(cb -> manager.startScanLanDevice(3000, cb));
    }

    @SuppressWarnings("rawtypes")
    private interface Call {
        void start(MideaDataCallback callback);
    }

    /** Runs a call and waits for its result; an error fails the test. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object await(Call call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.start(new MideaDataCallback<Object>() {
            @Override
            public void onComplete(Object data) {
                // Data is wrapped in a one-element array so that a null result still marks
                // completion and can be told apart from an error.
                result.set(new Object[]{data});
            }

            @Override
            public void onError(MideaErrorMessage errMsg) {
                // A null error becomes code -1 so the wait still ends; the assertTrue below then
                // fails with the error's text.
                result.set(errMsg == null ? new MideaErrorMessage(-1) : errMsg);
            }
        });
        waitFor(() -> result.get() != null, 30);
        assertTrue(String.valueOf(result.get()), result.get() instanceof Object[]);
        return ((Object[]) result.get())[0];
    }

    private static MideaProgressCallback<MideaDevice, DeviceConfigStep> callback(List<MideaConfigStepName> steps,
                                                                                 AtomicReference<Object> result) {
        return new MideaProgressCallback<MideaDevice, DeviceConfigStep>() {
            @Override
            public void onProgressUpdate(DeviceConfigStep step) {
                // Step names are kept in arrival order; tests check their count and last entry.
                steps.add(step.getStepName());
            }

            @Override
            public void onLastErrorReport(String sn, String time, int error, Map<String, Object> extras) {
            }

            @Override
            public void onComplete(MideaDevice device) {
                result.set(device);
            }

            @Override
            public void onError(MideaErrorMessage error) {
                result.set(error);
            }
        };
    }

    /** Lets time pass (half a second of the phone's clock per step) until the condition holds. */
    private static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        // At most seconds * 2 rounds, each sleeping 50 ms real time and running the main looper
        // 500 ms ahead; seconds = 30 gives 60 rounds, 30 s of looper time and about 3 s of sleep.
        for (int i = 0; i < seconds * 2 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // One more run of due looper tasks before the final check, which fails if the condition
        // still does not hold.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
