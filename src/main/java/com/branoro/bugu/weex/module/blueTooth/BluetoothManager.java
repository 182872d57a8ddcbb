/*
 * Manages the Bluetooth Low Energy adapter as a lazily created singleton: it runs timed LE scans,
 * connects to one device at a time over GATT, writes bytes to it and forwards its notifications. A
 * scan collects advertisements into deviceBean. A main-looper message then stops the scan, sorts
 * the devices by signal strength and hands a JSON list to the ScanCallback. connect opens GATT,
 * retries service discovery every 500 ms until the given service appears, subscribes to the read
 * characteristic and reports through IConnectCallback; incoming notifications are posted as hex on
 * RxBus. writeData and disConnect act only on the connection that connect stored.
 */
package com.branoro.bugu.weex.module.blueTooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.baselib.bus.RxBus;
import com.branoro.baselib.utils.ConvertUtils;
import com.branoro.bugu.BuguApplication;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.weexbase.entities.ModuleEvent;
import com.branoro.weexbase.event.EventCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothManager {

    public static final String TAG = "BleBluetoothManager";
    /**
     * Standard Client Characteristic Configuration descriptor UUID; writing the enable value to it
     * asks the peripheral to send notifications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * scanLeDevice sets this true when a scan starts and false when it stops. onLeScan drops
     * results while it is false, and the start methods refuse to start a second scan while it is
     * true.
     */
    private boolean mScanning;
    /**
     * Fallback scan length in milliseconds, used when the caller passes a time of zero or less.
     */
    private static final long SCAN_PERIOD = 10000;

    private static BluetoothManager instance;

    private BluetoothAdapter mBluetoothAdapter;

    private BluetoothGattService mDataGattServer = null;

    private BluetoothGattCharacteristic mWriteChara = null;
    private BluetoothGattCharacteristic mReadChara = null;

    private Context mContext;

    /**
     * Holds a BluetoothProfile state. It moves to connected only in onConnectionStateChange, and
     * back to disconnected in connect and disConnect.
     */
    private int mConnectState = BluetoothProfile.STATE_DISCONNECTED;

    private IConnectCallback mCallback;
    private LoginCallback mLoginCallback;
    /**
     * MAC of the current connection; writeData and disConnect key off it, and disConnect does
     * nothing while it is empty.
     */
    private String mMac;

    private List<IReciverDataListener> mReciverListerns;

    /**
     * Runs on the main looper, so scan results are reported on the main thread. Message 1 ends a
     * scan; message 2 reports msg.obj wrapped as {"result": ...}.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        int count = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                scanLeDevice(0, false);
                // Strongest signal first, e.g. RSSI -40 sorts before -70.
                Collections.sort(deviceBean, new sortByRSSI());
                List<String> lp = new ArrayList<String>();
                for (int i = 0; i<deviceBean.size(); i++){
                    BluetoothDeviceBean bean  = deviceBean.get(i);
                    lp.add(getXiaomiBluetoothResult(bean));
                    Log.d("deviceBean","deviceType = "+ deviceBean.get(i).getDevice().getName() + "--" + deviceBean.get(i).getDevice().getAddress());
                }
                // List.toString joins the JSON strings with ", " inside brackets, so two devices
                // give text like [{...}, {...}], which reads as a JSON array.
                mScanCallback.onScanFinish(mDeviceId, lp.toString());
                // Cleared after the report so the next scan starts empty.
                deviceBean.clear();
            } else if (msg.what == 2) {
                JSONObject param = new JSONObject();
                try {
                    param.put("result", msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mScanCallback.onScanFinish(mDeviceId, param.toString());
            }
        }
    };
    private Runnable mRunnable;
    /**
     * Passed back in onScanFinish and written as applianceId. The plain scan methods reset it to
     * null, and org.json put with a null value removes the key, so those results carry no
     * applianceId.
     */
    private String mDeviceId;
    private ScanCallback mScanCallback;
    /**
     * Devices found in the current scan, one entry per address; filled by onLeScan and emptied
     * after the message-1 report.
     */
    private List<BluetoothDeviceBean> deviceBean = new ArrayList<>();
    /**
     * Pairs a found device with its latest RSSI reading.
     */
    public class BluetoothDeviceBean{
        private BluetoothDevice device;
        private int RSSI;

        public BluetoothDevice getDevice(){
            return device;
        }

        public void setDevice(BluetoothDevice device){
            this.device = device;
        }

        public int getRSSI(){
            return RSSI;
        }

        public void setRSSI(int RSSI){
            this.RSSI = RSSI;
        }
    }
    /**
     * Orders beans by descending RSSI; equal values compare as 0, so ties keep their order under
     * the stable list sort.
     */
    class sortByRSSI implements Comparator{
        @Override
        public int compare(Object o, Object o2) {
            BluetoothDeviceBean device0 = (BluetoothDeviceBean)o;
            BluetoothDeviceBean device1 = (BluetoothDeviceBean)o2;
            if(device0.getRSSI() > device1.getRSSI()){
                return -1;
            }else if(device0.getRSSI() == device1.getRSSI()){
                return 0;
            }else {
                return 1;
            }
        };
    }

    /**
     * Called by the adapter for each advertisement, often many times for the same device.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    Log.d("BLE", "deviceType = "+ device.getName() + "   rssi = "+ rssi
                            + "    scanRecord = "+printHexString(scanRecord));
                    // Drops results that arrive after scanLeDevice with enable false has cleared
                    // the flag; the log line above still prints them.
                    if (!mScanning) return;
                    if (mScanCallback != null) {
                        // onFindDevice fires for every accepted advertisement, including repeats
                        // and devices that the name filter below leaves out of the result list.
                        mScanCallback.onFindDevice(device);
                    }
                    BluetoothDeviceBean mDevice = new BluetoothDeviceBean();
                    mDevice.setDevice(device);
                    mDevice.setRSSI(rssi);
                    boolean needAdd =true;
                    // A known address only refreshes its RSSI, so the list keeps one entry per
                    // device and the sort uses the most recent reading.
                    for (int i = 0;i<deviceBean.size();i++){
                        if(deviceBean.get(i).getDevice().getAddress().equals(device.getAddress())){
                            deviceBean.get(i).setRSSI(rssi);
                            needAdd = false;
                        }
                    }
                    if(needAdd){
                        // A new device is kept only if it advertises a name containing "MI"
                        // (case-sensitive); unnamed devices are skipped.
                        if(mDevice.getDevice().getName() != null && mDevice.getDevice().getName().contains("MI")) {
                            deviceBean.add(mDevice);
                        }
                    }

                }
            };

    /**
     * The context comes from the application instance. The no-argument Handler binds to the
     * calling thread's looper, so the first getInstance call must come from a thread with a
     * looper, such as the main thread, or construction throws.
     */
    private BluetoothManager() {
        mContext = BuguApplication.instance;
        android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, which isBluetoothSupported then
        // reports.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mDisCoverHandler = new Handler();
        mReciverListerns = new ArrayList<>();
    }

    public static BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    public void registerReciverListener(IReciverDataListener iReciverDataListener) {
        mReciverListerns.add(iReciverDataListener);
    }

    public void unRegisterReciverListener(IReciverDataListener iReciverDataListener) {
        mReciverListerns.remove(iReciverDataListener);
    }

    /**
     * Asks the adapter to turn on, but only when it is present and currently off.
     */
    private void EnableBluetooth() {
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    public boolean isBluetoothSupported() {
        return mBluetoothAdapter != null;
    }

    public boolean isEnableBluetooth() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Checks run in order: no adapter gives onScanFailed, adapter off gives
     * onScanOpenBluetoothHint, otherwise onScanStart and a scan of time seconds. The callback and
     * mDeviceId are replaced before the mScanning check, so if a scan is already running, no new
     * one starts and the running scan reports to this new callback.
     */
    public void startScanBluetoothList(int time, ScanCallback scanCallback) {
        mDeviceId = null;
        mScanCallback = scanCallback;
        if (!isBluetoothSupported()) {
            mScanCallback.onScanFailed();
            return;
        }
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mScanCallback.onScanOpenBluetoothHint();
                return;
            }

            if (!mScanning) {
                scanCallback.onScanStart();
                scanLeDevice(time, true);
            }
        }
    }

    /**
     * Works like the two-argument form, but a non-empty serviceUid limits the scan to devices
     * advertising that service; null or empty falls back to an unfiltered scan.
     */
    public void startScanBluetoothList(String serviceUid, int time, ScanCallback scanCallback) {
        mDeviceId = null;
        mScanCallback = scanCallback;
        if (!isBluetoothSupported()) {
            mScanCallback.onScanFailed();
            return;
        }
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mScanCallback.onScanOpenBluetoothHint();
                return;
            }

            if (!mScanning) {
                scanCallback.onScanStart();
                if (!TextUtils.isEmpty(serviceUid))
                    scanLeDevice(serviceUid, time, true);
                else
                    scanLeDevice(time, true);
            }
        }
    }

    /**
     * Ends the scan through the same message-1 path the timeout uses, after 100 ms. A pending
     * timeout message is removed first, so only one report is sent.
     */
    public void stopScanBluetoothList() {
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 100);
    }


    /**
     * Scan tagged with deviceId, which onScanFinish returns and each result carries as
     * applianceId; a time of 0 gives the 10-second default.
     */
    public void startScanXiaomiBluetoothList(String deviceId , ScanCallback scanCallback) {
        mDeviceId = deviceId;
        mScanCallback = scanCallback;
        if (!isBluetoothSupported()) {
            mScanCallback.onScanFailed();
            return;
        }
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mScanCallback.onScanOpenBluetoothHint();
                return;
            }

            if (!mScanning) {
                scanCallback.onScanStart();
                scanLeDevice(0, true);
            }
        }
    }

    /**
     * Set by connect and read in onServicesDiscovered to pick the service and characteristics;
     * cleared by disConnect.
     */
    private String mCurServiceUuid;
    private String mCurWriteUuid;
    private String mCurReadUuid;

    private BluetoothGatt mCurGatt;

    /**
     * Runs the service-discovery retry loop built in connect.
     */
    private Handler mDisCoverHandler;

    /**
     * Only one connection is tracked. A second call closes the earlier connection and replaces
     * the GATT handle, MAC and UUIDs. autoConnect is true, so the system may reconnect on
     * its own.
     */
    public void connect(Context context, String mac, String serviceUUid, String writeUuid, String readUuid, final IConnectCallback callback) {
        if (mBluetoothAdapter != null) {
            mCallback = callback;
            mMac = mac;
            mCurServiceUuid = serviceUUid;
            mCurWriteUuid = writeUuid;
            mCurReadUuid  =readUuid;
            if (mCurGatt != null) {
                mCurGatt.disconnect();
                mCurGatt.close();
                mCurGatt = null;
            }
            // Resetting to disconnected lets the first STATE_CONNECTED event of the new connection
            // pass the duplicate check below.
            mConnectState = BluetoothProfile.STATE_DISCONNECTED;
            // Stops any discovery retry loop left over from the previous connection.
            mDisCoverHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC string.
            final BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(mac);
            mCurGatt = bluetoothDevice.connectGatt(context, true, new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (newState == BluetoothGatt.STATE_CONNECTED) {
                            // Repeated connected events are ignored once the state is already
                            // connected, so the retry loop is not scheduled twice.
                            if(mConnectState == newState)return;
                            mConnectState = newState;
                            // The runnable calls discoverServices and reschedules itself 500 ms
                            // later whenever the call is accepted. Discovery keeps retrying until
                            // onServicesDiscovered finds the service and removes the runnable, or
                            // until discoverServices returns false.
                            if (mRunnable == null) {
                                mRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gatt.discoverServices()) {
                                            mDisCoverHandler.postDelayed(mRunnable, 500);
                                        }
                                    }
                                };
                            }
                            mDisCoverHandler.postDelayed(mRunnable, 500);
                            // Returns without notifying the callback. The connected state is
                            // reported only after discovery has subscribed to the read
                            // characteristic.
                            return;
                        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                            // A disconnect, like any non-success status below, tears everything
                            // down through disConnect. disConnect sets mConnectState to
                            // disconnected, clears mMac and, if a handle was open, first reports
                            // (null, -1, disconnected) to mCallback.
                            disConnect();
                        }
                    } else {
                        disConnect();
                    }
                    // Reports the gatt, the raw status and mConnectState, which on these paths is
                    // disconnected.
                    if (callback != null) {
                        callback.onStateChange(gatt, status, mConnectState);
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    super.onServicesDiscovered(gatt, status);
                    // The service is looked up by the UUID given to connect; while it is absent,
                    // the retry loop keeps calling discoverServices.
                    mDataGattServer = gatt.getService(UUID.fromString(mCurServiceUuid));
                    if (mDataGattServer != null) {
                        if (mDisCoverHandler != null) {
                            // Finding the service ends the discovery retry loop.
                            mDisCoverHandler.removeCallbacks(mRunnable);
                        }
                        List<BluetoothGattCharacteristic> characteristicList = mDataGattServer.getCharacteristics();
                        mWriteChara = mDataGattServer.getCharacteristic(UUID.fromString(mCurWriteUuid));
                        mReadChara = mDataGattServer.getCharacteristic(UUID.fromString(mCurReadUuid));
                        if (mReadChara != null) {
                                /* begin to subscribe the change of state*/
                            List<BluetoothGattDescriptor> ds = mReadChara.getDescriptors();
                            // Only the client configuration descriptor of the read
                            // characteristic gets the notification-enable value.
                            for (int k = 0; k < ds.size(); k++) {
                                BluetoothGattDescriptor d = ds.get(k);
                                if (!CLIENT_CONFIG_UUID.equals(d.getUuid())) continue;
                                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(d);
                            }
                            // Enables local delivery so onCharacteristicChanged fires; the
                            // descriptor write above turns notifications on at the peripheral.
                            if (gatt.setCharacteristicNotification(mReadChara, true)) {
                                LogUtils.e("setCharacteristicNotification success");
                            }
                            // Reported only when the read characteristic exists, with
                            // mConnectState still connected.
                            if (callback != null) {
                                callback.onStateChange(gatt, status, mConnectState);
                            }
                        }
                    } else {
                        LogUtils.e("onServicesDiscovered mDataGattServer == null");
                    }
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    super.onCharacteristicWrite(gatt, characteristic, status);
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    super.onCharacteristicChanged(gatt, characteristic);
                    // Each notification becomes a BLUETOOTH_RECEIVE_DATA event on RxBus. Its
                    // payload is messageType "receiveBlueInfo" and a messageBody holding deviceKey
                    // set to mMac and data set to the bytes as hex.
                    byte[] data = characteristic.getValue();
                    if (mReciverListerns != null) {
                        Map<String, Object> paramsMap = new HashMap();
                        paramsMap.put("messageType", "receiveBlueInfo");
                        Map<String, Object> messageBody = new HashMap();
                        messageBody.put("deviceKey", mMac);
                        messageBody.put("data",ConvertUtils.bytes2HexString(data));
                        paramsMap.put("messageBody", messageBody);
                        RxBus.INSTANCE.post(new ModuleEvent<Map<String, Object>, Object, Object>(EventCode.BLUETOOTH_RECEIVE_DATA.ordinal(), paramsMap, null));
                    }
                }

            });
        }
    }

    /**
     * Writes only when mac matches the stored MAC, ignoring case, and the write characteristic was
     * found; otherwise returns false. writeCharacteristic's result says whether the write was
     * started, not whether the device received it.
     */
    public boolean writeData(String mac, byte[] data) {
        if (!TextUtils.isEmpty(mMac) && mMac.equalsIgnoreCase(mac)) {
            if (mCurGatt != null && mWriteChara != null) {
                mWriteChara.setValue(data);
                return mCurGatt.writeCharacteristic(mWriteChara);
            }
        }
        return false;
    }

    /**
     * Does nothing when no MAC is stored. Otherwise it closes the GATT handle and clears the MAC,
     * UUIDs, characteristics and discovery loop, so a later connect starts fresh.
     */
    public void disConnect() {
        if (!TextUtils.isEmpty(mMac)) {
            mConnectState = BluetoothProfile.STATE_DISCONNECTED;
            if (mCurGatt != null) {
                mCurGatt.disconnect();
                mCurGatt.close();
                mCurGatt = null;
                if (mCallback != null) {
                    mCallback.onStateChange(null, -1, mConnectState);
                }
            }
            mMac = null;
            mCurServiceUuid = null;
            mCurWriteUuid = null;
            mCurReadUuid = null;
            mDataGattServer = null;
            mReadChara = null;
            mWriteChara = null;
            if (mDisCoverHandler != null) {
                mDisCoverHandler.removeCallbacks(mRunnable);
            }
            mRunnable = null;
        }

    }

    /**
     * Starts an LE scan filtered by one service UUID and schedules message 1 to end it: time 5
     * gives 5000 ms, while time 0 or less gives SCAN_PERIOD, 10000 ms. A malformed serviceUid
     * makes UUID.fromString throw.
     */
    public void scanLeDevice(String serviceUid, int time, final boolean enable) {
        if (enable) {
            mScanning = true;
            mBluetoothAdapter.startLeScan(new UUID[]{UUID.fromString(serviceUid)}, mLeScanCallback);

            mHandler.sendEmptyMessageDelayed(1, time > 0 ? time * 1000 : SCAN_PERIOD);
        } else {
            // Stopping clears the flag and the adapter scan only; an already scheduled message 1
            // stays queued.
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Unfiltered version with the same timing, e.g. time 3 schedules the stop 3000 ms later. The
     * message-1 handler calls this with enable false before it reports.
     */
    public void scanLeDevice(int time, final boolean enable) {
        if (enable) {
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            mHandler.sendEmptyMessageDelayed(1, time > 0 ? time * 1000 : SCAN_PERIOD);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Builds one result entry: name and address are each written under two keys, and mDeviceId
     * goes in as applianceId. A null name, UUID array or mDeviceId leaves that key out.
     */
    private String getXiaomiBluetoothResult(BluetoothDeviceBean bean) {
        JSONObject deviceParam = new JSONObject();
        try {
            deviceParam.put("firstName", bean.getDevice().getName());
            deviceParam.put("applianceId", mDeviceId);
            deviceParam.put("secondName", bean.getDevice().getName());
            deviceParam.put("mac", bean.getDevice().getAddress());
            deviceParam.put("firstMac", bean.getDevice().getAddress());
            deviceParam.put("uuid", bean.getDevice().getUuids());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceParam.toString();
    }


    //定义一个interface寻找设备成功后通知
    public interface ScanCallback {
        public void onFindDevice(BluetoothDevice device);
        /**
         * Called when the device has no Bluetooth adapter.
         */
        public void onScanFailed();
        public void onScanStart();
        /**
         * result is the JSON array text built by message 1, or {"result": ...} from message 2.
         */
        public void onScanFinish(String deviceId, String result);
        public void onScanOpenBluetoothHint();
    }

    public interface IConnectCallback {
        /**
         * state is a BluetoothProfile value; gatt is null and status is -1 when the report comes
         * from disConnect.
         */
        public void onStateChange(BluetoothGatt gatt, int status, int state);
    }

    public interface IReciverDataListener {
        public void onReciverData(String mac, byte[] data);
    }

    public interface LoginCallback {
        public void onLoginFinish(String deviceId, String result);
    }

    public interface UpdateProgressCallback {
        public void onProgress(String deviceId, String progress);
    }

    /**
     * Turns bytes into uppercase two-digit hex with no separators, e.g. {0x0A, -1} becomes "0AFF".
     * Each byte is also printed to standard output with a trailing space. A null array throws.
     */
    public static String printHexString( byte[] b)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i ++)
        {

            String  hex = Integer.toHexString(b[i] & 0xFF);
            // toHexString drops the leading zero, so one-digit values such as "a" are padded to
            // "0a".
            if (hex.length() == 1)
            {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
            System.out.print(hex.toUpperCase() + " ");
        }
        return sb.toString();
    }
}
