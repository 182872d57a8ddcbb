/*
 * Performs a session key agreement over an already open TCP connection to a device, in one of two
 * ways: from Wi-Fi credentials plus MAC, or from a stored token. Each public method builds a
 * request and passes it, with a k1 value, to getKey. getKey writes the request, reads a reply of
 * at least 72 bytes and lets SstPacketAnalyze derive the key from the reply, device, socket and
 * k1. The hex key is then saved per socket in the SstKeyManager singleton and returned, and
 * failures surface as SstException codes, some after a three second pause.
 */
package com.branoro.iot.sdk.local.secsmarts.keyagreement;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.local.secsmarts.SstSocket;
import com.branoro.iot.sdk.local.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.exception.SstExceptionErrorCode;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstDevice;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstKeyManager;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstWifiInfo;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.Arrays;

public class SstTcpKeyAgreement {

    /**
     * One dealer instance builds the request messages for both agreement paths of this object.
     */
    private SstKeyAgreeMsgDealer mKaMsgDealer = new SstKeyAgreeMsgDealer();

    /**
     * Wifi设备协商，根据R3协商Tcp通信的秘钥
     *
     * @param wifiInfo  ssid 和 pwd不能为null,否则返回null
     * @param tcpSocket
     * @return 协商得到的秘钥
     * @throws SstException 协商出现问题
     */
    public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice device, SstSocket tcpSocket) throws SstException {

        byte[] macBytes = SstUtil.hexStringToBytes(device.getMac());
        String k ;
        // Missing Wi-Fi fields, or a MAC that did not convert, give null instead of an exception,
        // so callers must check the result.
        if (wifiInfo == null || wifiInfo.getSsid() == null || wifiInfo.getPassword() == null || macBytes == null) {
            return null;
        }
        k = mKaMsgDealer.getR3(wifiInfo.getSsid(), wifiInfo.getPassword(), macBytes);
        LogUtils.d("doKeyAgree wifi String k computed");

        final int DATALENGTH = 32;
        byte[] k1 = new byte[DATALENGTH ];
        // A fresh 32-byte random k1 is drawn for each agreement, and the same array goes into the
        // request and later into reply analysis, so both steps see identical bytes.
        new SecureRandom().nextBytes(k1);

        byte[] kaData = mKaMsgDealer.kaMsg2Sst(k1, k);

        String key = getKey(kaData, k1, tcpSocket, device);
        SstKeyManager.getInstance().saveTcpKeyBySocket(tcpSocket,key);

        LogUtils.i("sstwzs", "doKeyAgree wifi key obtained");
        return key;
    }

    /**
     * 云协议设备协商
     * @param device
     * @return
     * @throws SstException
     */
    public String doKeyAgree(SstDevice device, SstSocket tcpSocket) throws SstException {
        if (device == null) {
            LogUtils.e("device is null");
            return null;
        }

        String token = device.getToken();
        if (token == null) {
            LogUtils.e("Token is null");
            return null;
        }
        // Unlike the Wi-Fi path, k1 here is not random but comes from the device's stored hex
        // value.
        byte[] k1=SstUtil.hexStringToBytes(device.getK1());
        LogUtils.d(" sstwzs","doKeyAgree "+" ip:"+device.getIp()+" udpid:"+device.getUpdKeyID());
        byte[] kaData = mKaMsgDealer.kaToken2Sst(SstUtil.hexStringToBytes(token));
        // A null request from the dealer ends the agreement with null before anything is written
        // to the socket.
        if (kaData == null) {
            return null;
        }
        String key = getKey(kaData,k1,tcpSocket,device);
        SstKeyManager.getInstance().saveTcpKeyBySocket(tcpSocket,key);
        return key;
    }

    /**
     * tcp封装的get key的公共接口
     * @param data data
     * @param k1 k1
     * @param tcpSocket tcpSocket
     * @param device device
     * @return
     * @throws SstException
     */
    private String getKey(byte[] data,byte[] k1,SstSocket tcpSocket,SstDevice device) throws SstException {
        try {
            OutputStream os = tcpSocket.getOutputStream();
            os.write(data);
            // The 5000 ms timeout is set after the write, so it bounds only the reply read; its
            // expiry leads to RECVTIMEOUT without the pause.
            tcpSocket.setSoTimeout(5000);
            LogUtils.i("getKeyTcp 0 start tcpSocket:"+tcpSocket);
            LogUtils.i("getKeyTcp data length:"+data.length);
            int lengthA = 128;
            byte[] recvBuf = new byte[lengthA];
            // The reply may come in several TCP segments, so reading goes on until 72 bytes arrive.
            int len = tcpSocket.readFully(recvBuf, 72);
            LogUtils.i("sstwzs","getKeyTcp 1  len:"+len);
            // A reply shorter than 72 bytes, for example the peer closing after 40, counts as a
            // failed agreement.
            if (len < 72) {
                throw new SstException(SstExceptionErrorCode.KEYAGREEMENT_FAIL);
            }
            SstPacketAnalyze packetAnalyze = new SstPacketAnalyze();
            // Only the first len bytes are analysed, not the whole 128-byte buffer.
            byte[] key = packetAnalyze.tcpDataAnalyze(Arrays.copyOfRange(recvBuf, 0, len),device,tcpSocket,k1);
            return SstUtil.bytesToHexString(key);

        }
        catch (SocketException e) {
            // SocketException must be caught before IOException, its superclass; this path waits
            // three seconds before reporting KEYAGREEMENT_FAIL.
            mySleep();
            LogUtils.e("getKeyTcp KEYAGREEMENT_FAIL tcpSocket:"+tcpSocket);
            throw new SstException(SstExceptionErrorCode.KEYAGREEMENT_FAIL);
        }catch (IOException e) {
            // Errors raised by packet analysis arrive here and are rethrown with the same code
            // after the pause, while other I/O errors map to RECVORSND_FAIL at once.
            if (e instanceof SstException) {
                LogUtils.e("getKeyTcp SstException：" + ((SstException) e).getErrCode()+" tcpSocket:"+tcpSocket);
                mySleep();
                throw new SstException(((SstException) e).getErrCode());
            } else if (e instanceof SocketTimeoutException) {
                LogUtils.e("getKeyTcp RECVTIMEOUT tcpSocket:"+tcpSocket);
                throw new SstException(SstExceptionErrorCode.RECVTIMEOUT);

            } else {
                LogUtils.e("Write or Read failed in SstTcpKeyAgreement"+e);
                throw new SstException(SstExceptionErrorCode.RECVORSND_FAIL);
            }
        }
    }

    /**
     * 协商失败休眠三秒
     */
    private void mySleep() {
        LogUtils.i("mySleep 3000");
        try {
            // An interrupt cuts the pause short and is only printed, so the caller's exception is
            // still thrown.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
