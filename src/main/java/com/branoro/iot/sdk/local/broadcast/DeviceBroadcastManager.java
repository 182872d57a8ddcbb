/*
 * Finds devices on the local network by sending a search datagram on a repeating timer from a
 * private HandlerThread and turning the replies into DeviceScanResult callbacks. startScanDevice
 * builds the thread and handler and posts the first send. Each handled message sends once and
 * reschedules itself at mSendBroadcastInterval until stopScanDevice clears mScanning and quits the
 * thread. The interval follows whichever of the three receiver sets is non-empty, so registering
 * or removing receivers changes the scan rate. Replies reach mMulticastDataReceiver through the
 * sending socket and, after startListenReceivePort, through two receive ports; each reply is
 * parsed, enriched, passed to the SST layer and handed to receivers.
 */
package com.branoro.iot.sdk.local.broadcast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.local.SstInitManager;

import java.net.DatagramPacket;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 该类主要是用来进行设备广播的扫描
 * 提供广播的本地扫描接口
 * 根据已注册的接收者，每隔1-120秒发送一次广播
 */
public class DeviceBroadcastManager {

    /**
     * The only message posted to the scan handler; each one causes a single send and queues the
     * next one.
     */
    private static final int MSG_SEND_BROADCAST = 1;

    //Send Broadcast frequency
    private static final int MIN_SEND_BROADCAST_INTERVAL = 2000;
    /**
     * Used whenever no receiver is registered, and as the starting value before any registration.
     */
    private static final int MAX_SEND_BROADCAST_INTERVAL = 120000;
    private static final int MID_SEND_BROADCAST_INTERVAL = 60000;

    /**
     * Chosen while any TCP net-config receiver is registered, so the rate is faster than the 2000
     * ms high-frequency tier.
     */
    private static final int MIN_SEND_TCP_NET_CONFIG_INTERVAL = 1000;

    private static final int SEND_BROADCAST_PORT = 6445;
    private static final int RECEIVE_BROADCAST_PORT = 7083;
    private static final int RECEIVE_BROADCAST_NEW_PORT = 15000;

    /**
     * Written into the outgoing datagram's response-timeout field by getBroadcastDatagramPacket.
     */
    private static final int BROADCAST_RESPONSE_TIME_OUT = 10000; // 10s

    private static final DeviceBroadcastManager sInstance = new DeviceBroadcastManager();

    private Application mContext;

    private final Handler.Callback mHandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages still queued after stopScanDevice clears the flag do nothing and do not
            // reschedule, which ends the loop.
            if (mScanning) {
                if (msg.what == MSG_SEND_BROADCAST) {
                    LogUtils.i("Send scan device broadcast.........." + mSendBroadcastInterval);

                    sendScanBroadcast();

                    //Add to avoid null pointer when scanHandler been set null
                    Handler cacheHandler = mScanHandler;
                    if (cacheHandler != null) {
                        // Dropping any pending send first keeps a single delayed message queued,
                        // even when startScanDevice has just posted an extra immediate one.
                        cacheHandler.removeMessages(MSG_SEND_BROADCAST);
                        // The interval is read at each cycle, so a change from registering or
                        // removing a receiver applies from the next reschedule, not to the delay
                        // already queued.
                        cacheHandler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST, mSendBroadcastInterval);
                    }
                }
            }
            return true;
        }
    };

    private volatile Handler mScanHandler;

    private HandlerThread mScanThread;

    private volatile boolean mScanning;

    /**
     * Written under the object lock on caller threads and read without a lock on the scan thread,
     * hence volatile.
     */
    private volatile int mSendBroadcastInterval = MAX_SEND_BROADCAST_INTERVAL;

    private final UDPDatagramManager mUDPDatagramManager;

    /**
     * Ordinary receivers, plus every high-frequency guard, so that guards also get callbacks.
     */
    private final Set<DeviceBroadcastReceiver> mDevBCReceiverSet = new CopyOnWriteArraySet<>();
    /**
     * Membership here only lowers the interval; callbacks come through mDevBCReceiverSet.
     */
    private final Set<DeviceBroadcastReceiver> mHighFrequencyGuardSet = new CopyOnWriteArraySet<>();
    /**
     * These receivers are not added to mDevBCReceiverSet. While any are registered, they alone
     * receive results.
     */
    private final Set<DeviceBroadcastReceiver> mTCPNetConfigSet = new CopyOnWriteArraySet<>();

    private final UDPDatagramManager.UDPDataReceiver mMulticastDataReceiver = new UDPDatagramManager.UDPDataReceiver() {

        @Override
        public void onReceiveUDPData(DatagramPacket datagramPacket) {
            if (datagramPacket != null) {

                // Passes the packet's whole backing buffer to WifiDatagram.parseDataBytes.
                byte[] packetData = datagramPacket.getData();

                LogUtils.i("Receive device scan broadcast response");

                //Step 1 :Handle datagram
                WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(packetData);
                if (wifiDatagram == null) {
                    return;
                }

                //Ignore self send request
                if (wifiDatagram.getMsgType() == Command.WifiCommand.COMMAND_SEARCH_DEVICE_BROADCAST) {
                    return;
                }

                // The 0x8xxx constants are shorts, so they match a negative getMsgType value.
                if (wifiDatagram.getMsgType() == Command.WifiCommand.COMMAND_DEVICE_BROADCAST_RESPONSE || wifiDatagram.getMsgType() == Command.WifiCommand.COMMAND_SEARCH_DEVICE_BROADCAST_RESPONSE
                        || wifiDatagram.getMsgType() == Command.WifiCommand.COMMAND_DEVICE_BROADCAST) {

                    //Step 2 :Handle device datagram
                    byte[] devData = wifiDatagram.getBody();

                    LogUtils.i(Util.bytesToHexString(devData));

                    //Step 3 :Parse data and notify
                    DeviceScanResult deviceScanResult = DeviceScanResult.parseDataBytes(devData);
                    if (deviceScanResult != null) {
                        //Convert devID to decimal
                        String hexDevID = Util.bytesToHexString(wifiDatagram.getDevID());
                        // The device ID bytes go through hex and are stored on the result as a
                        // decimal string.
                        String decDevID = Util.hexToDecString(hexDevID);
                        deviceScanResult.setDeviceID(decDevID);

                        // Hands the device's identity to the SST layer before any receiver sees
                        // the result. SstInitManager ignores it when the MAC is empty.
                        SstInitManager.getInstance().initDeviceIdMacIp(
                                decDevID,
                                Util.bytesToHexString(deviceScanResult.getDeviceMAC()),
                                deviceScanResult.getDeviceIP(),
                                deviceScanResult.getDeviceSN()
                        );

                        // A reply with type 0 and an SSID longer than 8 characters gets its type
                        // from the SSID instead. For example, a helper result of "0xAC" becomes
                        // "AC", and its first parsed byte, 0xAC, becomes the type.
                        if (deviceScanResult.getDeviceType() == 0 && deviceScanResult.getDeviceSSID() != null
                                && deviceScanResult.getDeviceSSID().length() > 8) {
                            String deviceTypeFromSSID = MideaUtils.getDeviceTypeFromSSID(deviceScanResult.getDeviceSSID());
                            if (deviceTypeFromSSID != null) {
                                String deviceType = deviceTypeFromSSID.replace("0x", "");
                                byte[] deviceTypeBytes = Util.hexStringToBytes(deviceType);
                                if (deviceTypeBytes != null) {
                                    deviceScanResult.setDeviceType(deviceTypeBytes[0]);
                                }
                            }
                        }

                        LogUtils.i("Receive broadcast result:" + deviceScanResult.toString());

                        //优先处理TCPNetConfigSet
                        if (mTCPNetConfigSet.size() > 0) {
                            for (DeviceBroadcastReceiver deviceBroadcastReceiver : mTCPNetConfigSet) {
                                deviceBroadcastReceiver.onReceiveDevice(deviceScanResult);
                            }
                            return;
                        }

                        //最后处理DevBCReceiverSet
                        for (DeviceBroadcastReceiver deviceBroadcastReceiver : mDevBCReceiverSet) {
                            deviceBroadcastReceiver.onReceiveDevice(deviceScanResult);
                        }
                    }
                }
            }
        }

    };

    private DeviceBroadcastManager() {
        mUDPDatagramManager = new UDPDatagramManager();
    }

    public static DeviceBroadcastManager getInstance() {
        return sInstance;
    }


    /**
     * Adding the same receiver twice changes nothing, since the sets ignore duplicates. The
     * interval is still recomputed.
     */
    public synchronized void registerDeviceBroadcastReceiver(DeviceBroadcastReceiver receiver) {
        if (receiver != null) {
            mDevBCReceiverSet.add(receiver);
            resetBroadcastInterval();
        }
    }


    /**
     * Registered in both sets, so the receiver gets callbacks and also pulls the interval down to
     * 2000 ms.
     */
    public synchronized void registerDeviceBroadcastReceiverAsHFGuard(DeviceBroadcastReceiver receiver) {
        if (receiver != null) {
            mDevBCReceiverSet.add(receiver);
            mHighFrequencyGuardSet.add(receiver);
            resetBroadcastInterval();
        }
    }

    public synchronized void registerDeviceBroadcastReceiverAsTCPNetConfig(DeviceBroadcastReceiver receiver) {
        if (receiver != null) {
            mTCPNetConfigSet.add(receiver);
            resetBroadcastInterval();
        }
    }

    /**
     * Priority runs from net-config to guard to ordinary to none. For example, one guard plus one
     * ordinary receiver gives 2000 ms; removing the guard gives 60000 ms; removing both gives
     * 120000 ms.
     */
    private void resetBroadcastInterval() {
        if (mTCPNetConfigSet.size() > 0) {
            mSendBroadcastInterval = MIN_SEND_TCP_NET_CONFIG_INTERVAL;
        } else if (mHighFrequencyGuardSet.size() > 0) {
            mSendBroadcastInterval = MIN_SEND_BROADCAST_INTERVAL;
        } else if (mDevBCReceiverSet.size() > 0) {
            mSendBroadcastInterval = MID_SEND_BROADCAST_INTERVAL;
        } else {
            mSendBroadcastInterval = MAX_SEND_BROADCAST_INTERVAL;
        }
    }

    /**
     * Removes the receiver from all three sets, so the caller need not know how it was registered;
     * an unknown receiver leaves the sets unchanged.
     */
    public synchronized void removeDeviceBroadcastReceiver(DeviceBroadcastReceiver receiver) {
        if (receiver != null) {
            mDevBCReceiverSet.remove(receiver);
            mHighFrequencyGuardSet.remove(receiver);
            mTCPNetConfigSet.remove(receiver);
            resetBroadcastInterval();
        }
    }

    public synchronized void startScanDevice(Context context) {
        startScanDevice(context, false);
    }

    public synchronized void startScanDevice(Context context, boolean isNetConfig) {

        LogUtils.i("--->Config ap startScanDevice, isNetConfig:" + isNetConfig);

        // Only the first call builds the thread and handler. Later calls repost an immediate send
        // when isNetConfig is true and otherwise do nothing. The application context is kept for
        // the broadcast address lookup.
        if (!mScanning) {

            this.mContext = (Application) context.getApplicationContext();
            this.mScanThread = new HandlerThread("ScanDeviceThread");
            this.mScanThread.start();
            this.mScanHandler = new Handler(mScanThread.getLooper(), mHandlerCallback);
            // Listens on the sending socket, so replies addressed to it reach the same handler as
            // replies on the receive ports.
            mUDPDatagramManager.registerSendPortDataReceiver(mMulticastDataReceiver);

            // Set before the first message is posted, because the scan thread would otherwise see
            // false and drop that message.
            mScanning = true;

            mScanHandler.removeMessages(MSG_SEND_BROADCAST);
            mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);

        } else {
            if (isNetConfig) {
                mScanHandler.removeMessages(MSG_SEND_BROADCAST);
                mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);
            }
        }
    }

    /**
     * The flag is cleared first, so messages handled afterwards no longer reschedule. The receive
     * ports and send socket are closed, and the looper is quit so queued work is discarded.
     * Nulling the handler lets a later startScanDevice build fresh ones.
     */
    public synchronized void stopScanDevice() {
        if (mScanning) {
            mScanning = false;
            stopListenReceivePort();
            mUDPDatagramManager.closeSendUDPPort();
            mScanHandler.removeMessages(MSG_SEND_BROADCAST);
            mScanThread.interrupt();
            mScanThread.quit();
            mScanHandler = null;
        }
    }

    private synchronized void setBroadcastInterval(int sendBroadcastInterval) {

        LogUtils.i("setBroadcastInterval: " + sendBroadcastInterval);

        if (sendBroadcastInterval <= MIN_SEND_BROADCAST_INTERVAL) {
            sendBroadcastInterval = MIN_SEND_BROADCAST_INTERVAL;
        } else if (sendBroadcastInterval >= MID_SEND_BROADCAST_INTERVAL) {
            sendBroadcastInterval = MID_SEND_BROADCAST_INTERVAL;
        }
        mSendBroadcastInterval = sendBroadcastInterval;
    }

    /**
     * Registers the same receiver on two ports, and each is attempted independently. A false
     * return only skips the log line.
     */
    public synchronized void startListenReceivePort() {
        if (mUDPDatagramManager.registerUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver)) {
            LogUtils.d("Register old broadcast receive port success");
        }

        if (mUDPDatagramManager.registerUDPDataReceiver(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver)) {
            LogUtils.d("Register new broadcast receive port success");
        }
    }

    /**
     * Both ports are released, and stopScanDevice also calls this.
     */
    public synchronized void stopListenReceivePort() {
        mUDPDatagramManager.removeUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
        mUDPDatagramManager.removeUDPDataReceiver(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver);
    }

    private void sendScanBroadcast() {
        try {
            DatagramPacket devBrowserDatagram = getBroadcastDatagramPacket();
            // The retries sleep on the scan thread, so a failing send delays the next scheduled
            // cycle by about a second. The interrupt in stopScanDevice ends the sleep through
            // InterruptedException, which the outer catch prints.
            if (!mUDPDatagramManager.sendDatagram(devBrowserDatagram, false)) {
            /* Retry up to 10 times, 100ms apart */
                LogUtils.i("--->Config ap sendDatagram fail");
                int sendDatagramFailCount = 0;

                while (true) {
                    Thread.sleep(100);
                    sendDatagramFailCount++;
                    if (mUDPDatagramManager.sendDatagram(devBrowserDatagram, false)) {
                        LogUtils.i("--->Config ap sendDatagram retry success time:" + sendDatagramFailCount);
                        break;
                    }

                    LogUtils.i("--->Config ap sendDatagram retry fail times:" + sendDatagramFailCount);

                    // The count reaches 10 on the tenth retry, so there are at most eleven
                    // attempts, including the first.
                    if (sendDatagramFailCount >= 10) {
                        break;
                    }
                }

            } else {
                LogUtils.i("--->Config ap sendDatagram success");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built afresh for each send. A failed build throws, and sendScanBroadcast catches it, so that
     * cycle sends nothing but the timer keeps running.
     */
    private DatagramPacket getBroadcastDatagramPacket() throws UnknownHostException {
        byte[] requestData = new DeviceScanRequest().toBytes();

        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(requestData,
                Command.WifiCommand.COMMAND_SEARCH_DEVICE_BROADCAST, 0, "000000000000", true, true);

        if (wifiDatagram == null) {
            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
        }

        wifiDatagram.setRespTimeout(Util.intToBytes(BROADCAST_RESPONSE_TIME_OUT));
        byte[] datagram = wifiDatagram.toBytes();

        // The setting "bugu.iot.lan" names the address to send the scan to in place of the
        // broadcast address (a device stand-in on this machine: 127.0.0.1).
        return UDPDatagramManager.createDatagramPacket(datagram,
                UDPDatagramManager.getBroadcastAddress(mContext, System.getProperty("bugu.iot.lan")), SEND_BROADCAST_PORT);

    }

    /**
     * Called once per parsed reply for each receiver in whichever set the reply is delivered to.
     */
    public interface DeviceBroadcastReceiver {
        /**
         * 回调更新
         * @param deviceScanResult
         */
        void onReceiveDevice(DeviceScanResult deviceScanResult);
    }
}
