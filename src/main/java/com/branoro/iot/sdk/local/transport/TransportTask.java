/*
 * Performs one request on an executor thread: builds a datagram from the request, registers itself
 * on the device channel when a reply is wanted, sends, then waits on a one-count latch until a
 * matching reply arrives, the channel disconnects or the timeout passes. Replies are matched by
 * response type and message ID in onReceiveData; a disconnect also releases the latch, and the
 * connection check after the wait turns that into an IOException. Listeners are removed and
 * references cleared on every exit, so each instance runs once.
 */
package com.branoro.iot.sdk.local.transport;

import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.local.DeviceChannel;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class TransportTask implements Callable<TransportResponse>,
        DeviceChannel.LanDeviceChannelListener, DeviceChannel.LanDeviceChannelDataReceiver {

    private CountDownLatch mDownLatch;
    private WifiDatagram mWifiDatagram;
    private TransportRequest mRequest;

    private volatile boolean mCanceled;
    private volatile int mTimeout;
    /**
     * True only while a reply may be accepted; both channel callbacks check it so data or
     * disconnects arriving after the task finished are ignored.
     */
    private volatile boolean mWaitingResp;

    TransportTask(TransportRequest request) {
        super();
        this.mRequest = request;
    }

    void cancel() {
        mCanceled = true;
    }

    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    @Override
    public TransportResponse call() throws Exception {
        DeviceChannel deviceChannel = null;
        try {
            deviceChannel = mRequest.getDeviceChannel();

            if (deviceChannel == null || !deviceChannel.isConnected()) {
                throw new IOException("Socket closed");
            }

            WifiDatagram datagram = WifiDatagram.buildDatagram(mRequest.getBodyData(),
                    mRequest.getRequestType(), mRequest.getRequestID(), mRequest.getDeviceID(),
                    mRequest.isNeedSign(), mRequest.isNeedEncrypt());

            // A null datagram is reported as IllegalArgumentException, which maps to
            // ERROR_CODE_PROTOCOL_ILLEGAL.
            if (datagram == null) {
                throw new IllegalArgumentException("Datagram illegal");
            }

            if (mRequest.isNeedResponse()) {
                // The latch and listeners are set up before sending, so an early reply is not missed.
                mDownLatch = new CountDownLatch(1);

                deviceChannel.registerDeviceChannelListener(this);
                deviceChannel.registerDeviceChannelDataReceiver(this);

                mWaitingResp = true;
            }

            //向设备发送数据
            int sendResult = deviceChannel.send(datagram);

            // A zero or negative send count is treated as a closed socket, mapping to
            // ERROR_CODE_SOCKET_FAILED.
            if(sendResult <= 0) {
                throw new IOException("Socket closed");
            }

            if (mRequest.isNeedResponse()) {

                // await returns false when the timeout passes without a countDown, e.g. after the
                // default 10000 ms, which becomes ERROR_CODE_TIMEOUT.
                if(mDownLatch.await(mTimeout, TimeUnit.MILLISECONDS)) {

                    // The latch is also released by onDisconnected with no datagram, so this check
                    // separates a real reply from a dropped connection.
                    if (!deviceChannel.isConnected()) {
                        throw new IOException("Socket disconnected");
                    }
                    return buildResponse(TransportResponse.SUCCESS, "Success", mWifiDatagram);
                } else {
                    throw new TimeoutException();
                }
            }

            // When no reply is wanted, success is reported with no datagram and the result handler
            // is not run.
            return buildResponse(TransportResponse.SUCCESS, "Success!", null);
            
        } catch (Exception e) {
            // After cancel(), any failure, including the InterruptedException from an interrupted
            // await, is reported as a cancellation rather than its own type.
            if(mCanceled) {
                throw new CancellationException();
            }
            throw e;
        } finally {
            mWaitingResp = false;

            if (deviceChannel != null) {
                //取消注册
                deviceChannel.removeDeviceChannelListener(this);
                deviceChannel.removeDeviceChannelDataReceiver(this);
            }

            mDownLatch = null;
            // Clearing the request after the run means a second call would fail, so an instance
            // must not be reused.
            mRequest = null;
        }
    }

    /**
     * The handler runs only when a datagram exists and a handler is set; any exception it throws
     * is wrapped so it maps to a result-handling error.
     */
    private TransportResponse buildResponse(int resultCode, String message, WifiDatagram wifiDatagram) throws TransportResultHandleException {
        if (wifiDatagram != null && mRequest.getResultHandler() != null) {
            try {
                TransportResponse response = new TransportResponse(resultCode, message, wifiDatagram);
                Object respResult = mRequest.getResultHandler().handleResponseBody(wifiDatagram);
                response.setResult(respResult);
                return response;
            } catch (Exception e) {
                throw new TransportResultHandleException(e);
            }
        }
        return new TransportResponse(resultCode, message, wifiDatagram);
    }

    @Override
    public void onReceiveData(DeviceChannel channel, WifiDatagram wifiDatagram) {
        if (mWaitingResp && mDownLatch != null) {
            if (wifiDatagram != null) {
                // Datagrams of other types are ignored silently and the wait continues.
                if (wifiDatagram.getMsgType() == mRequest.getResponseType()) {
                    if (wifiDatagram.getMsgID() == mRequest.getRequestID()) {
                        // The datagram is stored before countDown, and the latch makes this write
                        // visible to the thread returning from await.
                        mWifiDatagram = wifiDatagram;
                        LogUtils.i("Receive device datagram: [" + Util.bytesToHexString(wifiDatagram.getBody())
                                + "] messageID: " + mRequest.getRequestID());
                        mDownLatch.countDown();
                    } else if (wifiDatagram.getMsgType() == Command.WifiCommand.UPGRADE_WIFI_FIRMWARE_RESPONSE) {       //该类型报文不校验消息ID
                        mWifiDatagram = wifiDatagram;
                        LogUtils.i("Receive device datagram: [" + Util.bytesToHexString(wifiDatagram.getBody())
                                + "] messageID: " + mRequest.getRequestID());
                        mDownLatch.countDown();
                    } else {
                        LogUtils.i("Receive datagram message ID illegal!");
                    }
                }
            }
        }
    }

    /**
     * Connection and connection-failure events do not affect a pending request; only a disconnect
     * releases the wait.
     */
    @Override
    public void onConnected(DeviceChannel deviceChannel) {

    }

    @Override
    public void onConnectFailed(DeviceChannel deviceChannel, int code) {

    }

    @Override
    public void onDisconnected(DeviceChannel channel) {
        if (mWaitingResp && mDownLatch != null) {
            mDownLatch.countDown();
        }
    }
}
