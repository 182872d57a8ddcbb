package com.branoro.iot.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.bluetooth.callback.IBleStatusCallback;
import com.branoro.iot.sdk.bluetooth.model.BleDeviceModel;
import com.branoro.iot.sdk.bluetooth.model.ReciverDataModel;
import com.branoro.iot.sdk.bluetooth.model.StateModel;
import com.branoro.iot.sdk.bluetooth.model.WriteDataModel;
import com.branoro.iot.sdk.common.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * BLE scanning and connections over the platform's Bluetooth LE APIs.
 * <p>Every event goes to the registered observers: scan results as {@link BleDeviceModel} (a non-zero
 * code is a scan failure), and for connected devices {@link StateModel}, {@link ReciverDataModel}
 * and {@link WriteDataModel}, each carrying the device MAC.</p>
 */
public class BleBluetoothManager {

    private static final String TAG = "BleBluetoothManager";
    /**
     * Created eagerly; the constructor does nothing, so Context is only needed once methods are
     * called.
     */
    private static final BleBluetoothManager INSTANCE = new BleBluetoothManager();

    /**
     * Scan length in seconds of {@link #startScan()}.
     */
    private static final int DEFAULT_SCAN_TIMEOUT = 10;

    private final Object mNotifyLock = new Object();
    /**
     * java.util.Observable notifies nobody unless setChanged was called first. Doing both under
     * one lock stops one thread's notify from clearing another thread's changed flag before it
     * notifies.
     */
    private final Observable mObservable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            synchronized (mNotifyLock) {
                setChanged();
                super.notifyObservers(arg);
            }
        }
    };
    /**
     * Scan timeouts run on the main looper, whichever thread started the scan.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopScanWithClearTimeout();
        }
    };
    /**
     * Accessed under this object's lock; holds at most one device per MAC.
     */
    private final Map<String, BaseBleDevice> mDevices = new HashMap<>();
    private BluetoothLeScanner mScanner;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // Scan results carry code 0. The raw advertising bytes are null when there is no scan
            // record.
            mObservable.notifyObservers(new BleDeviceModel(0, result.getDevice(),
                    record != null ? record.getBytes() : null, result.getRssi()));
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtils.e(TAG, "Scan failed: " + errorCode);
            // A failure carries the platform's error code, with no device or record and an rssi of
            // 0.
            mObservable.notifyObservers(new BleDeviceModel(errorCode, null, null, 0));
        }
    };

    public static BleBluetoothManager getInstance() {
        return INSTANCE;
    }

    private BleBluetoothManager() {
    }

    private Context getContext() {
        return MideaSDK.getInstance().getContext();
    }

    private BluetoothAdapter getAdapter() {
        // null when the system offers no Bluetooth service.
        BluetoothManager manager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isSupportBle() {
        // Requires both the system feature and an adapter.
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getAdapter() != null;
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the adapter to turn Bluetooth on; false when it refuses.
     */
    public boolean bleEnable() {
        BluetoothAdapter adapter = getAdapter();
        // enable() only asks to turn Bluetooth on; true does not mean it is already on.
        return adapter != null && adapter.enable();
    }

    public void registerObserver(Observer observer) {
        if (observer != null) {
            mObservable.addObserver(observer);
        }
    }

    public void unRegisterObserver(Observer observer) {
        mObservable.deleteObserver(observer);
    }

    /**
     * Scans {@value #DEFAULT_SCAN_TIMEOUT} seconds for every device.
     */
    public void startScan() {
        startScan(DEFAULT_SCAN_TIMEOUT, null, ScanSettings.SCAN_MODE_BALANCED);
    }

    /**
     * Starts a scan that stops by itself after the timeout, replacing any running scan.
     *
     * @param timeout     scan length in seconds
     * @param serviceUuid only devices advertising this service, or all when empty
     * @param scanMode    one of ScanSettings.SCAN_MODE_*
     */
    public synchronized void startScan(int timeout, String serviceUuid, int scanMode) {
        // Stops any earlier scan and its timer first, so at most one scan and one timeout are
        // pending.
        stopScanWithClearTimeout();
        BluetoothAdapter adapter = getAdapter();
        // With Bluetooth off there is no scanner. The call then only logs, and observers get
        // nothing.
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            LogUtils.e(TAG, "Bluetooth LE scanner not available");
            return;
        }
        List<ScanFilter> filters = null;
        if (!TextUtils.isEmpty(serviceUuid)) {
            // ParcelUuid.fromString throws IllegalArgumentException on a malformed UUID.
            filters = Collections.singletonList(
                    new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUuid)).build());
        }
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(scanMode).build(), mScanCallback);
        // Kept so the stop uses the same scanner and callback that started the scan.
        mScanner = scanner;
        // Converts seconds to milliseconds: a timeout of 10 stops the scan after 10000 ms.
        mMainHandler.postDelayed(mScanTimeoutRunnable, timeout * 1000L);
    }

    /**
     * Stops the running scan, if any, and drops its pending timeout.
     */
    public synchronized void stopScanWithClearTimeout() {
        mMainHandler.removeCallbacks(mScanTimeoutRunnable);
        if (mScanner != null) {
            try {
                // The scanner is dropped even when stopScan throws.
                mScanner.stopScan(mScanCallback);
            } catch (Exception ex) {
                LogUtils.e(TAG, "Stop scan failed: " + ex.toString());
            }
            mScanner = null;
        }
    }

    /**
     * Connects a device by MAC and enables notifications on the given characteristics. Must be called
     * on a thread with a Looper; the device's timeouts run on it.
     */
    public synchronized void connect(String mac, String serviceUuid, String writeUuid, String notifyUuid) {
        // Any existing connection for this MAC is released first, so there is only one device
        // object per MAC.
        disConnect(mac);
        BaseBleDevice device = new BaseBleDevice(mac, serviceUuid, writeUuid, notifyUuid, new DeviceCallback(mac)) {
            @Override
            protected synchronized void analysisData(String uuid, byte[] data) {
                // Hands each notification on whole: the base class reports mReadBuffer[0, mReadLen).
                if (data != null) {
                    // Longer notifications are cut to mReadBuffer's length; with a 20-byte buffer,
                    // a 30-byte notification passes 20 bytes.
                    mReadLen = Math.min(data.length, mReadBuffer.length);
                    System.arraycopy(data, 0, mReadBuffer, 0, mReadLen);
                }
                super.analysisData(uuid, data);
            }
        };
        mDevices.put(mac, device);
        device.connect(getContext(), getAdapter(), false, false);
    }

    /**
     * Writes data to a connected device; the outcome arrives as a {@link WriteDataModel}.
     */
    public void writeData(String mac, byte[] data) {
        BaseBleDevice device;
        // Only the lookup holds the lock; the write runs outside it.
        synchronized (this) {
            device = mDevices.get(mac);
        }
        if (device != null) {
            device.writeData(data);
        } else {
            // An unknown MAC is reported to observers as a failed write rather than thrown.
            mObservable.notifyObservers(new WriteDataModel(mac, false));
        }
    }

    public synchronized void disConnect(String mac) {
        // Unknown MACs are ignored.
        BaseBleDevice device = mDevices.remove(mac);
        if (device != null) {
            device.release();
        }
    }

    /**
     * Tags every event from one device with its MAC so observers can tell devices apart.
     */
    private class DeviceCallback implements IBleStatusCallback {
        private final String mMac;

        DeviceCallback(String mac) {
            mMac = mac;
        }

        @Override
        public void onStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only newState is passed on; status is dropped.
            mObservable.notifyObservers(new StateModel(mMac, newState));
        }

        @Override
        public void onReciverData(String uuid, byte[] value) {
            mObservable.notifyObservers(new ReciverDataModel(mMac, value));
        }

        @Override
        public void onWriteDataNotify(String uuid, byte[] orignValue, boolean isOK) {
            // Observers get only the MAC and the result, not the written bytes.
            mObservable.notifyObservers(new WriteDataModel(mMac, isOK));
        }
    }
}
