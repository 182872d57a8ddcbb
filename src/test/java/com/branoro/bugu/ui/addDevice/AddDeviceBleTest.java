package com.branoro.bugu.ui.addDevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideFragment;
import com.branoro.bugu.ui.addDevice.list.AddDeviceListFragment;
import com.branoro.bugu.ui.addDevice.result.AddDeviceResultFragment;
import com.branoro.bugu.ui.addDevice.result.AddDeviceResultVM;
import com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiVM;
import com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiFragment;
import com.branoro.iot.sdk.MideaDeviceManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.device.BleDevice;

import static com.branoro.bugu.ui.addDevice.AddDeviceTest.joinWifi;
import static com.branoro.bugu.ui.addDevice.AddDeviceTest.openAddDevice;
import static com.branoro.bugu.ui.addDevice.AddDeviceTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceBleTest {

    /**
     * Bluetooth set-up of an air conditioner: the guide's scan finds the waiting device by its
     * advertisement, the set-up runs over Bluetooth to its MAC, and the device, now on the router,
     * is activated in the home under the ID the SDK gave it.
     */
    @Test
    public void bluetoothGuideFindsTheDeviceAndSetsItUp() throws Exception {
        // Closing the device at the end of the block releases it even when an assertion fails.
        AppCompatActivity screen = openAddDevice();
        // the MAC the Bluetooth radio of MideaDeviceManagerTest answers for
        try (BleDevice device = new BleDevice("0000AC110000000000000000A1B2C3D4", "02:00:00:00:AC:01",
                new byte[]{0x21, 0x43, 0x65, 0x07, 0, 0})) {
            // The device is put on the Bluetooth path before the set-up page starts scanning.
            MideaDeviceManagerTest.overBluetooth(device);
            ((AddDeviceListFragment) top(screen)).getVm().getItemVMs().get(1).getItemClick().execute();
            // Item 1 is the product whose Wi-Fi page reports mode 3 in AddDeviceTest.
            Host.follow(screen, 2);
            joinWifi(screen, "[WPA2-PSK-CCMP][ESS]", 2437);
            AddDeviceWifiVM wifi = ((AddDeviceWifiFragment) top(screen)).getVm();
            wifi.getPwd().setValue("secret12");
            wifi.getNextClick().execute();
            Host.follow(screen, 2);
            assertTrue(top(screen) instanceof AddDeviceGuideFragment);

            BluetoothAdapter adapter = ((BluetoothManager) screen.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            BluetoothDevice radio = adapter.getRemoteDevice(device.mac);
            // The name and the advertisement together make this scan result look like the waiting
            // device.
            shadowOf(radio).setName(device.name());
            // The result reports a signal of -50 dBm and a timestamp of 0.
            ScanResult seen = new ScanResult(radio, ScanRecord.parseFromBytes(device.advertisement()), -50, 0);
            // The callbacks are copied first because a callback may stop the scan and change the
            // list during the loop.
            for (ScanCallback scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
            }
            // the set-up reaches the device only at its MAC (the radio answers for no other)
            assertTrue(Host.until(60, () -> top(screen) instanceof AddDeviceResultFragment));
            AddDeviceResultVM result = ((AddDeviceResultFragment) top(screen)).getVm();
            // the device's ID 0x07654321 is the appliance code the home got
            assertEquals(result.getErrorMsg().getValue(), "124076833", result.getApplianceCode());
            // 0x07654321 is 124076833 in decimal. "home" is the router the phone was on, since
            // joinWifi names it by default.
            assertEquals("home", device.lan().routerSsid());
        }
    }
}
