/*
 * Manages one BLE GATT peripheral, picked by MAC address: it connects, discovers services, writes
 * data in chunks, reads characteristics and forwards notifications to an IBleStatusCallback.
 * connect() opens the GATT with mGattCallback. Once the link is up, a runnable calls
 * discoverServices every 500 ms under a 10-second timeout until onServicesDiscovered looks up the
 * service, write and notify characteristics and reports the state. A write keeps the whole payload
 * in mWriteBuffer and sends onePackageSize bytes per call, and each successful
 * onCharacteristicWrite sends the next chunk until mWriteLen falls back to 0. A Handler on the
 * constructing thread's Looper runs the connect and write timeouts, and GATT callbacks share the
 * mutable fields with the synchronized public methods.
 */
package com.branoro.iot.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.callback.IBleStatusCallback;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

public class BaseBleDevice {

    private static final String TAG = "BaseBleDevice";
    /**
     * Message ids handled by mHandle: a connect timeout leads to reConnect(), and a write timeout
     * either shrinks the chunk size or rebuilds the whole connection.
     */
    private final int MSG_CONNECT_TIME_OUT = 0x457;
    private final int MSG_WRITE_TIME_OUT = 0x458;
    /**
     * Default chunk size: the default ATT MTU of 23 bytes minus the 3-byte ATT header.
     */
    private static final int SEND_LENGTH = 20;
    /**
     * Whole payload now being sent; mWriteLen is the offset of the next chunk in it, and 0 means a
     * fresh start or a finished payload.
     */
    protected byte[] mWriteBuffer;
    protected Context mContext;
    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * Set by writeData(String, String, byte[], boolean) so that a write timeout can resend the
     * payload through the same service and characteristic.
     */
    protected String mTemporaryServiceUuid, mTemporaryWriteUuid;
    /**
     * The check is <=, so mRetryConnect values 0 through 3 each retry: four reconnect attempts
     * before giving up.
     */
    private static final int MAX_RETRY_COUNT = 3;
    protected boolean isAutoConnect;
    protected BluetoothGatt mGatt;
    protected BluetoothGattService mDataGattServer = null;
    protected BluetoothGattCallback mGattCallback;
    protected String mMac;
    protected IBleStatusCallback mCallBack;
    protected BluetoothGattCharacteristic mCurrentWriteChara = null;
    protected BluetoothGattCharacteristic mCurrentReadChara = null;
    protected BluetoothGattCharacteristic mWriteChara = null;
    protected BluetoothGattCharacteristic mReadChara = null;
    /**
     * Copy of the caller's payload, handed back in onWriteDataNotify once the last chunk succeeds
     * or the retries run out.
     */
    protected byte[] mCurrentWriteBuffer;
    /**
     * Holds a BluetoothProfile state; STATE_CONNECTED is used to ignore a repeated connected
     * callback.
     */
    protected int mConnectState = 0;
    protected int mRetryConnect = 0;
    /**
     * Counts failed write callbacks; the same chunk is resent while the count is at most 50.
     */
    protected int mRetryWrite = 0;
    protected int onePackageSize;//单次蓝牙数据传送的大小
    protected int mWriteLen = 0;
    /**
     * analysisData forwards the first mReadLen bytes of this buffer to the callback.
     */
    protected byte[] mReadBuffer = new byte[1024];
    protected int mReadLen = 0;
    /**
     * Result of the last writeCharacteristic call; onCharacteristicWrite counts a write as done
     * only when this and the status are both good.
     */
    protected boolean mWriteInitSuccess;
    private boolean mNeedRequestMTU = false;
    protected UUID mServiceUuid, mWriteUuid, mReadUuid;
    /**
     * Polls discoverServices; disConnect() nulls it, so each connection builds a new one.
     */
    protected Runnable mRunnable;
    protected Handler mHandle;
    /**
     * Stops repeated onServicesDiscovered callbacks, which the 500 ms polling can cause, from
     * running setup twice; disConnect() resets it.
     */
    private boolean isDisCover;
    /**
     * Set by reConnect() so that the next STATE_DISCONNECTED callback starts exactly one new
     * connect.
     */
    private boolean isReconnect;
    protected boolean isSubPackage;
    protected Runnable mReConnectRunnable;
    /**
     * Blocks overlapping connect() calls until onConnectionStateChange fires.
     */
    private boolean isConnecting;

    /**
     * Empty UUID strings leave the matching UUID null, which skips that lookup during discovery,
     * while a malformed one makes UUID.fromString throw IllegalArgumentException. No connection
     * starts here; connect() must be called.
     */
    public BaseBleDevice(String mac,
                         String mDataServiceUuid,
                         String write,
                         String notify,
                         IBleStatusCallback connectStateCallback) {
        mCallBack = connectStateCallback;
        mMac = mac;
        isSubPackage = true;  //默认采用分包发送
        if (!TextUtils.isEmpty(mDataServiceUuid)) {
            mServiceUuid = UUID.fromString(mDataServiceUuid);
        }
        if (!TextUtils.isEmpty(write)) {
            mWriteUuid = UUID.fromString(write);
        }
        if (!TextUtils.isEmpty(notify)) {
            mReadUuid = UUID.fromString(notify);
        }
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CONNECT_TIME_OUT:
                        reConnect();
                        break;
                    case MSG_WRITE_TIME_OUT:
                        LogUtils.d(TAG, "MSG_WRITE_TIME_OUT 超时断开重连" + msg.what + " onePackageSize:" + onePackageSize);
                        // A chunk larger than 20 can only come from an MTU change. Example: the
                        // MTU is 250, so chunks are 247 bytes, and a 500-byte payload times out
                        // after its first chunk. The size drops to 20. The string path resets
                        // mWriteLen and resends from byte 0; the direct path goes on from byte 247
                        // through mWriteChara.
                        if (onePackageSize > 20) {
                            onePackageSize = 20;
                            if (!TextUtils.isEmpty(mTemporaryServiceUuid) && !TextUtils.isEmpty(mTemporaryWriteUuid)) {
                                writeData(mTemporaryServiceUuid, mTemporaryWriteUuid, mWriteBuffer,isSubPackage);

                            } else {
                                writeData(mWriteChara, mWriteBuffer,isSubPackage);

                            }
                        } else {
                            // Already at 20 bytes: the service cache is cleared, the link torn
                            // down and closed, and a new connection opened without an MTU request.
                            refreshGatt();
                            disConnect();
                            closeGatt();
                            connect(mContext, mBluetoothAdapter, isAutoConnect, false);
                        }
                        break;
                }
            }
        };
        init();
    }

    private void init() {
        // Every link event goes through these callbacks, which run on a binder thread rather than
        // on mHandle's thread.
        mGattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                LogUtils.i(TAG, "连接" + status + "\\" + newState + "\\");
                // Any state change, success or failure, lets connect() be called again.
                isConnecting = false;
                boolean isTotry = false;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        LogUtils.i(TAG, "连接");
                        if (mConnectState == BluetoothProfile.STATE_CONNECTED) {
                            return;
                        }
                        // requestMtu needs API 21; with 250 granted, onMtuChanged sets the chunk
                        // size to 247.
                        if (mNeedRequestMTU && Build.VERSION.SDK_INT >= 21) {
                            boolean ret = gatt.requestMtu(250);
                            LogUtils.i(TAG, "requestMtu :" + ret);
                        }
                        mConnectState = newState;
                        // The runnable reposts itself every 500 ms as long as discoverServices
                        // returns true, and onServicesDiscovered removes it. If the call returns
                        // false, polling stops and only the 10-second timeout can lead to
                        // reConnect().
                        if (mRunnable == null) {
                            mRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (gatt.discoverServices()) {
                                        LogUtils.i(TAG, "discoverServices success");
                                        mHandle.postDelayed(mRunnable, 500);
                                    }
                                }
                            };
                        }
                        mHandle.postDelayed(mRunnable, 500);
                        mHandle.sendEmptyMessageDelayed(MSG_CONNECT_TIME_OUT, 10 * 1000);
                        // Returning here means STATE_CONNECTED reaches the callback only after
                        // discovery, from onServicesDiscovered.
                        return;
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        LogUtils.i(TAG, "断开连接" + status);
                        // The GATT is closed before a reconnect opens a new client. isTotry hides
                        // this drop from the callback when a reconnect is underway.
                        closeGatt();
                        disConnect();
                        if (isReconnect) {
                            isTotry = true;
                            connect(mContext, mBluetoothAdapter, isAutoConnect, mNeedRequestMTU);
                            isReconnect = false;
                        }
                    } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                        LogUtils.i(TAG, "连接中");
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                        LogUtils.i(TAG, "断开连接中");

                    }
                } else {
                    // A non-success status tears down and reconnects, without an MTU request,
                    // until the retry limit is passed; then the failure goes to the callback
                    // below.
                    LogUtils.d(TAG, "retry count = " + mRetryConnect);
                    if (mRetryConnect <= MAX_RETRY_COUNT) {
                        refreshGatt();
                        disConnect();
                        closeGatt();
                        connect(mContext, mBluetoothAdapter, isAutoConnect, false);
                        mRetryConnect++;
                        return;
                    } else {
                        disConnect();
                        closeGatt();
                    }
                }
                // Only non-connected states are reported here; connected is reported after
                // discovery.
                mConnectState = newState;
                if (null != mCallBack && newState != BluetoothProfile.STATE_CONNECTED && !isTotry) {
                    mCallBack.onStateChange(gatt, status, newState);
                }
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                if (isDisCover)
                    return;
                isDisCover = true;
                if (mHandle != null) {
                    if (mHandle.hasMessages(MSG_CONNECT_TIME_OUT)) {
                        mHandle.removeMessages(MSG_CONNECT_TIME_OUT);
                    }
                    // Discovery has answered, so the polling runnable and the connect timeout are
                    // cancelled.
                    mHandle.removeCallbacks(mRunnable);
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    LogUtils.i(TAG, "onServicesDiscovered status:" + status);
                    // A completed discovery resets the connect retry budget.
                    mRetryConnect = 0;
                    if (mServiceUuid != null) {
                        mDataGattServer = gatt.getService(mServiceUuid);
                        if (mDataGattServer != null) {


                            mDataGattServer.getCharacteristics();

                            if (mWriteUuid != null) {
                                mWriteChara = mDataGattServer.getCharacteristic(mWriteUuid);
                                // The write characteristic gets notifications enabled too. A null
                                // mWriteChara here is skipped.
                                if (mWriteChara != null && gatt.setCharacteristicNotification(mWriteChara, true)) {
                                    LogUtils.d(TAG, "setWriteCharacteristicNotification success");
                                }
                            }
                            if (mReadUuid != null) {

                                mReadChara = mDataGattServer.getCharacteristic(mReadUuid);
                                if (mReadChara != null) {
                                    if (gatt.setCharacteristicNotification(mReadChara, true)) {
                                        LogUtils.d(TAG, "setCharacteristicNotification success");
                                    }
                                }
                            }

                        } else {
                            LogUtils.e(TAG, "onServicesDiscovered mDataGattServer == null");
                        }
                    }

                    // Reports mConnectState, STATE_CONNECTED here, even when the service or
                    // characteristics were not found, which leaves them null.
                    if (mCallBack != null) {
                        mCallBack.onStateChange(gatt, status, mConnectState);
                    }
                } else {
                    // A failed discovery tears down and reconnects with the same MTU setting;
                    // mRetryConnect is not counted here.
                    disConnect();
                    closeGatt();
                    connect(mContext, mBluetoothAdapter, isAutoConnect, mNeedRequestMTU);
                }

            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                LogUtils.i(TAG, "onCharacteristicRead status:" + status);
                // Reads the first byte as unsigned; it is used only in the log line.
                Integer type = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    byte[] data = characteristic.getValue();
                    LogUtils.i(TAG, "onCharacteristicRead type:" + type + " value:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid());
                    analysisData(characteristic.getUuid().toString(), data);
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                try {
                    byte[] data = characteristic.getValue();
                    // mWriteLen above 0 means chunks remain, so the next one is sent from
                    // mWriteBuffer. At 0 the whole payload is done and success is reported with
                    // the caller's copy.
                    if (status == BluetoothGatt.GATT_SUCCESS && mWriteInitSuccess) {
                        LogUtils.i(TAG, "onCharacteristicWrite success data:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid() + " writelen:" + mWriteLen);
                        if (mWriteLen > 0) {
                            writeData(mCurrentWriteChara, mWriteBuffer,isSubPackage);
                        } else {
                            mCallBack.onWriteDataNotify(characteristic.getUuid().toString(), mCurrentWriteBuffer, true);
                        }
                    } else {
                        LogUtils.i(TAG, "onCharacteristicWrite failed status:" + status + " mWriteInitSuccess=" + mWriteInitSuccess + "data:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid());
                        // Resends the same chunk, taken from the characteristic's value; counts 0
                        // through 50 allow 51 resends before failure is reported.
                        if (mRetryWrite <= 50) {
                            reallyWriteData(mCurrentWriteChara, data);
                            mRetryWrite++;
                        } else {
                            mCallBack.onWriteDataNotify(characteristic.getUuid().toString(), mCurrentWriteBuffer, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                // Any notification cancels the pending write timeout, so the device must answer
                // within 3 seconds of a write.
                if (mHandle.hasMessages(MSG_WRITE_TIME_OUT)) {
                    mHandle.removeMessages(MSG_WRITE_TIME_OUT);
                }
                Integer type = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                byte[] data = characteristic.getValue();
                LogUtils.i(TAG, "onCharacteristicChanged type:" + type + " value:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid());
                analysisData(characteristic.getUuid().toString(), data);
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);

            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    LogUtils.i(TAG, "The mut is:" + mtu);
                    // onePackageSize takes the MTU minus the 3-byte ATT header as the chunk size.
                    // connect() resets it to 20.
                    onePackageSize = mtu - 3;
                }
            }
        };
        // Start with the 20-byte chunk until an MTU change says otherwise.
        onePackageSize = SEND_LENGTH;
    }


    /**
     * 发送数据给设备
     */
    public synchronized void writeData(byte[] data) {
        if (data == null) {
            return;
        }
        mWriteLen = 0;
        isSubPackage = true;
        mCurrentWriteBuffer = new byte[data.length];
        System.arraycopy(data, 0, mCurrentWriteBuffer, 0, data.length);
        writeData(mWriteChara, data,isSubPackage);
    }

    /**
     * 读数据
     */
    public synchronized void readData() {
        readData(mReadChara);
    }


    /**
     * 发送数据
     *
     * @param serviceUUid 发送服务
     * @param writeUuid   发送特征
     * @param data        发送数据
     */
    public synchronized void writeData(String serviceUUid, String writeUuid, byte[] data,boolean isSubpackage) {
        if (data == null || mGatt == null) {
            return;
        }

        BluetoothGattService gattServer = mGatt.getService(UUID.fromString(serviceUUid));
        if (gattServer == null) {
            return;
        }
        mWriteLen = 0;
        BluetoothGattCharacteristic writeChara = gattServer.getCharacteristic(UUID.fromString(writeUuid));
        mTemporaryServiceUuid = serviceUUid;
        mTemporaryWriteUuid = writeUuid;
        if (writeChara != null) {
            isSubPackage = isSubpackage;
            mGatt.setCharacteristicNotification(writeChara, true);
            mCurrentWriteBuffer = new byte[data.length];
            System.arraycopy(data, 0, mCurrentWriteBuffer, 0, data.length);
            writeData(writeChara, data,isSubpackage);
        }
    }

    /**
     * 读数据
     *
     * @param serviceUUid 服务
     * @param readUuid    读取特征
     */
    public synchronized void readData(String serviceUUid, String readUuid) {
        if (mGatt == null) {
            return;
        }
        BluetoothGattService gattServer = mGatt.getService(UUID.fromString(serviceUUid));
        if (gattServer == null) {
            return;
        }
        BluetoothGattCharacteristic readChara = gattServer.getCharacteristic(UUID.fromString(readUuid));
        if (readChara != null) {
            mGatt.setCharacteristicNotification(readChara, true);
            readData(readChara);
        }
    }

    /**
     * 发送数据
     *
     * @param writeChara 发送特征
     * @param data       发送数据
     */
    private synchronized void writeData(BluetoothGattCharacteristic writeChara, byte[] data,boolean isSubpackage) {
        LogUtils.i(TAG, "source data object " + data);
        if (data == null) {
            return;
        }
        LogUtils.i(TAG, "source data " + Util.bytesToHexString(data) + " data.length:" + data.length);
        // A continuation passes mWriteBuffer itself, so no new array is made and the copy below
        // writes the array onto itself.
        if (data != mWriteBuffer) {
            mWriteBuffer = new byte[data.length];
        }
        System.arraycopy(data, 0, mWriteBuffer, 0, data.length);
        // Example with 45 bytes and 20-byte chunks: bytes 0–19 are sent and mWriteLen becomes 20,
        // then bytes 20–39 and 40. The last 5 bytes fit, so bytes 40–44 go and mWriteLen returns
        // to 0, which the next write callback takes as completion.
        int len = mWriteBuffer.length - mWriteLen;
        if (isSubpackage) {
            if (len > onePackageSize) {
                byte[] writedata = Arrays.copyOfRange(mWriteBuffer, mWriteLen, mWriteLen + onePackageSize);
                mWriteLen += onePackageSize;
                reallyWriteData(writeChara, writedata);
            } else {
                byte[] writedata = Arrays.copyOfRange(mWriteBuffer, mWriteLen, mWriteBuffer.length);
                mWriteLen = 0;
                reallyWriteData(writeChara, writedata);
            }
        }else {
            // Without chunking, the rest goes in one write, whatever its size.
            byte[] writedata = Arrays.copyOfRange(mWriteBuffer, mWriteLen, mWriteBuffer.length);
            mWriteLen = 0;
            reallyWriteData(writeChara, writedata);
        }
    }


    /**
     * 读取数据
     *
     * @param readChara 读取的特征
     */
    private synchronized void readData(BluetoothGattCharacteristic readChara) {
        // The read result arrives in onCharacteristicRead.
        if (mGatt != null && readChara != null) {
            mCurrentReadChara = readChara;
            mGatt.readCharacteristic(readChara);
        }
    }

    /**
     * 真正的发送数据
     *
     * @param writeChara 特征
     * @param data       数据
     */
    private synchronized void reallyWriteData(final BluetoothGattCharacteristic writeChara, final byte[] data) {
        if (mGatt != null && writeChara != null && data != null) {
            LogUtils.i(TAG, "writeData len:" + data.length + " data:" + Util.bytesToHexString(data));
            mCurrentWriteChara = writeChara;
            writeChara.setValue(data);
            // writeCharacteristic returns false when the stack does not accept the write at this
            // moment.
            mWriteInitSuccess = mGatt.writeCharacteristic(writeChara);
            if (!mWriteInitSuccess) {
                LogUtils.e(TAG, "Data segemtn Send failed，The data:", data);
                // A background thread retries every 200 ms, up to 30 times (about 6 seconds), then
                // falls back to reConnect(). It runs outside this method's lock.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int count = 0;
                        do {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (mGatt != null && writeChara != null) {
                                LogUtils.e(TAG, "Data segemtn Send ，count:" + count + "The data:", data);
                                mWriteInitSuccess = mGatt.writeCharacteristic(writeChara);
                                if (mWriteInitSuccess) {
                                    // Each accepted write starts the 3-second write timeout, which
                                    // a notification or a disconnect cancels.
                                    mHandle.sendEmptyMessageDelayed(MSG_WRITE_TIME_OUT, 3000);
                                    break;
                                }
                                count++;
                            }
                        } while (count < 30 && mGatt != null);
                        if (!mWriteInitSuccess) {
                            reConnect();
                        }
                    }
                }).start();
            } else {
                mHandle.sendEmptyMessageDelayed(MSG_WRITE_TIME_OUT, 3000);
            }

        }
    }

    /**
     * Empty or null notifications are dropped before the callback.
     */
    protected synchronized void analysisData(String uuid, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.onReciverData(uuid, Arrays.copyOfRange(mReadBuffer, 0, mReadLen));
        }
    }

    /**
     * Returns null, doing nothing, while a connect is pending. The context, adapter and
     * auto-connect flag are kept for later retries. The chunk size goes back to 20 until a new MTU
     * arrives, and API 23+ uses TRANSPORT_AUTO.
     */
    public synchronized BluetoothGatt connect(Context context, BluetoothAdapter bluetoothAdapter, boolean isAutoConnect, boolean needRequestMTU) {
        LogUtils.d(TAG, "connect mMac:" + mMac + "  connectting:" + isConnecting + " needRequestMTU:" + needRequestMTU);
        if (isConnecting) {
            return null;
        }
        isConnecting = true;
        mContext = context;
        this.isAutoConnect = isAutoConnect;
        mBluetoothAdapter = bluetoothAdapter;
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mMac);
        onePackageSize = SEND_LENGTH;
        mNeedRequestMTU = needRequestMTU;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mGatt = device.connectGatt(context, isAutoConnect, mGattCallback, BluetoothDevice.TRANSPORT_AUTO);
        } else {
            mGatt = device.connectGatt(context, isAutoConnect, mGattCallback);
        }
        return mGatt;
    }

    /**
     * Leaves the GATT open: the STATE_DISCONNECTED callback then closes it and, because
     * isReconnect is set, connects again.
     */
    private void reConnect() {
        isReconnect = true;
        refreshGatt();
        disConnect();
    }

    /**
     * Calls BluetoothGatt's non-public refresh() through reflection to clear cached services; any
     * failure is only logged.
     */
    private void refreshGatt() {
        LogUtils.i(TAG, "refreshGatt");
        if (mGatt==null){
            return;
        }
        try {
            Method localMethod = mGatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                boolean refresh = ((Boolean) localMethod.invoke(mGatt)).booleanValue();
                LogUtils.i(TAG, " refreshGatt: " + refresh);
            }
        } catch (Exception localException) {
            LogUtils.e(TAG, "refreshGatt failed");
        }
    }

    /**
     * Clears the discovered characteristics, the timeouts and the poller but keeps mGatt;
     * closeGatt() frees it separately.
     */
    public synchronized void disConnect() {
        LogUtils.i(TAG, "disconnect");
        isDisCover = false;
        if (mGatt != null) {
            mGatt.disconnect();
        }
        mWriteLen = 0;
        mConnectState = BluetoothProfile.STATE_DISCONNECTED;
        mDataGattServer = null;
        mReadChara = null;
        mWriteChara = null;
        if (mHandle != null) {
            if (mHandle.hasMessages(MSG_CONNECT_TIME_OUT)) {
                mHandle.removeMessages(MSG_CONNECT_TIME_OUT);
            }
            if (mHandle.hasMessages(MSG_WRITE_TIME_OUT)) {
                mHandle.removeMessages(MSG_WRITE_TIME_OUT);
            }
            mHandle.removeCallbacks(mRunnable);
        }
        mRunnable = null;

    }

    /**
     * isReconnect is cleared before disConnect() so the disconnect callback does not reconnect,
     * and the null mCallBack stops later reports.
     */
    public void release() {
        LogUtils.d("xxxxrelease");
        mCallBack = null;
        isReconnect = false;
        disConnect();
        mHandle = null;
        mRunnable = null;
        mContext = null;
        mBluetoothAdapter = null;

    }

    /**
     * Setting mGatt to null makes the read and write methods return early until connect() opens a
     * new client.
     */
    private synchronized void closeGatt() {
        if (mGatt != null) {
            LogUtils.i(TAG, "close gatt");
            mGatt.close();
            mGatt = null;
        }
    }

    public String getMac() {
        return mMac;
    }
}
