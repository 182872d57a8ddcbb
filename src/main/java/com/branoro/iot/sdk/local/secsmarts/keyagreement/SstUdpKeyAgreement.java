/*
 * Runs UDP key agreement with a device and stores the resulting key on the SstDevice. The two
 * doKeyAgree entry points differ only in the first packet and in where k1 comes from. The Wi-Fi
 * path encrypts a fresh random 32-byte k1 under R3, which is derived from the SSID, password and
 * MAC. The cloud path sends the device token and uses the device's stored k1. getKey sends the
 * packet, waits for the matching reply and decrypts it with k1 as the hex key. The session key is
 * the hex of SstUtil.oR applied to k1 and that plaintext.
 */
package com.branoro.iot.sdk.local.secsmarts.keyagreement;

import android.util.Log;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.exception.SstExceptionErrorCode;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstDevice;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstWifiInfo;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

public class SstUdpKeyAgreement {

    private SstKeyAgreeMsgDealer mKaMsgDealer = new SstKeyAgreeMsgDealer();

    /**
     * Wifi设备协商，根据R3协商Udp通信的秘钥
     * @param wifiInfo wifi名和wifi密码
     * @return
     * @throws SstException
     */
    public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice device,
                             int port) throws SstException {

        byte[] macBytes = SstUtil.hexStringToBytes(device.getMac());
        String R3 = mKaMsgDealer.getR3(wifiInfo.getSsid(), wifiInfo.getPassword(), macBytes);

        // k1 is both the encrypted payload and, later, the key used to decrypt the device's reply.
        byte[] k1 = new byte[32];
        new SecureRandom().nextBytes(k1);

        byte[] kaData = mKaMsgDealer.kaMsg2Sst(k1, R3);

        String key = getKey(kaData, device, port,k1);

        device.setUdpKey(key);
        return key;
    }

    /**
     * 云协议设备协商
     * @param device 设备
     * @return
     * @throws SstException
     */
    public String doKeyAgree(SstDevice device, int port) throws SstException {

        String token = device.getToken();

        // A null token returns null before anything is sent, and the device's UDP key is left
        // unchanged.
        if (token == null) {
            LogUtils.e("Token is null");
            return null;
        }
        // The cloud path does not generate k1. It must already be stored on the device as hex.
        byte[] k1=SstUtil.hexStringToBytes(device.getK1());

        byte[] data = mKaMsgDealer.kaToken2Sst(SstUtil.hexStringToBytes(token));

        String key = getKey(data, device, port,k1);

        device.setUdpKey(key);
        return key;

    }

    /**
     * 发送数据去设备进行获取key的过程
     * @param data data
     * @param device device
     * @param port port
     * @param k1 k1
     * @return
     * @throws SstException
     */
    private String getKey(byte[] data, SstDevice device, int port,byte[] k1) throws SstException {
        String ip = device.getIp();
        DatagramSocket keyagreementUdpsendsocket = null;
        DatagramSocket keyagreementUdprecvsocket ;
        String key = null;

        int localPort=0;

        // A null packet returns null before any socket is opened.
        if(data==null){
            return null;
        }
        try {
            keyagreementUdpsendsocket = new DatagramSocket();
            // UnknownHostException is a subclass of IOException, so it must be caught first to map
            // to DSOCKETINITIAL_FAIL instead of RECVORSND_FAIL.
            DatagramPacket datagramPacketsend = new DatagramPacket(data, data.length,	InetAddress.getByName(ip), port);
            keyagreementUdpsendsocket.send(datagramPacketsend);
            // The port is recorded so that a new socket can receive replies sent to it after the
            // sending socket is closed.
            localPort=keyagreementUdpsendsocket.getLocalPort();

        } catch (UnknownHostException e) {
            LogUtils.e("KeyAgreement failed in SstUdpKeyAgreement:"+e.getMessage());
            throw new SstException(SstExceptionErrorCode.DSOCKETINITIAL_FAIL);
        } catch (IOException e) {
            LogUtils.e("Udp Send failed in SstUdpKeyAgreement:"+e);
            throw new SstException(SstExceptionErrorCode.RECVORSND_FAIL);
        }finally{
            if(keyagreementUdpsendsocket!=null){
                keyagreementUdpsendsocket.close();
            }
        }
        //再创建一个UDP端口，绑定到前一个UDP socket的端口，用于接收。
        try{
            // Binding fails if another socket takes the port in the meantime, which is reported as
            // DSOCKETINITIAL_FAIL.
            keyagreementUdprecvsocket = new DatagramSocket(localPort);
        }catch( SocketException e ){
            throw new SstException(SstExceptionErrorCode.DSOCKETINITIAL_FAIL);
        }

        try {
            final int SOCKETTIMEOUT=5000;
            // Each receive blocks for at most 5000 ms. A timeout raises SocketTimeoutException,
            // which is mapped to RECVTIMEOUT below.
            keyagreementUdprecvsocket.setSoTimeout(SOCKETTIMEOUT);
            final int UDPBUFLENGTH = 128;
            // Datagrams longer than 128 bytes are truncated to 128.
            byte[] buf = new byte[UDPBUFLENGTH];
            byte[] plainText;
            DatagramPacket datagramPacketrecv = new DatagramPacket(buf, buf.length);
            //UDP容错
            long startTime = new Date().getTime();
            do{
                keyagreementUdprecvsocket.receive(datagramPacketrecv);
                // Packets from other hosts are skipped. Once more than 5000 ms have passed since
                // the first receive, the next such packet ends the loop with RECVTIMEOUT.
                if (!ip.equals(datagramPacketrecv.getAddress().getHostAddress())) {
                    if (new Date().getTime() - startTime > SOCKETTIMEOUT) {
                        throw new SstException(SstExceptionErrorCode.RECVTIMEOUT);
                    }
                    continue;
                }


                byte[] SstBuf = Arrays.copyOfRange(datagramPacketrecv.getData(), 0, datagramPacketrecv.getLength());
                // Needs at least 24 bytes (8 header + 16 tail) so that getUdpPlainText gets a
                // non-negative length.
                if (SstBuf.length < 8 + 16) {
                    throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
                }
                plainText = getUdpPlainText(SstBuf);
                // If the body between header and tail decodes to exactly "ERROR", the device's key
                // is cleared and RECV_ERROR is thrown.
                String s = new String(plainText);
                if("ERROR".equals(s)){
                    device.setUdpKey(null);
                    throw new SstException(SstExceptionErrorCode.RECV_ERROR);
                }

                // Only byte 5 equal to 1 is parsed. Any other value ends the loop with
                // RECVWRONGCMD, so the first packet from the device's address decides the outcome.
                boolean isSegmentUdp = SstBuf[5]==1;
                if (isSegmentUdp) {
                    //解析协商返回密文
                    byte[] encryMsg = mKaMsgDealer.kaUdpAnalyze(datagramPacketrecv,SstUtil.bytesToHexString(k1));
                    //链接密钥
                    byte[] keyByte = SstUtil.oR(k1, encryMsg);
                    key = SstUtil.bytesToHexString(keyByte);
                    LogUtils.d("sstwzs","getKey done");
                    break;
                }else {
                    throw new SstException(SstExceptionErrorCode.RECVWRONGCMD);
                }
            }while(true);

        } catch (SocketException e) {
            Log.i("kagreement","In SstUdpKeyAgreement:"+e);
            throw new SstException(SstExceptionErrorCode.KEYAGREEMENT_FAIL);
        } catch (IOException e) {
            Log.i("kagreement","In SstUdpKeyAgreement:"+e);
            // An SstException thrown inside the try is also an IOException, so it arrives here and
            // is rethrown with its code unchanged.
            if (e instanceof SstException) {
                throw new SstException(((SstException) e).getErrCode());
            } else if (e instanceof SocketTimeoutException) {
                throw new SstException(SstExceptionErrorCode.RECVTIMEOUT);
            }else{
                throw new SstException(SstExceptionErrorCode.RECVORSND_FAIL);
            }
        }finally{
            keyagreementUdprecvsocket.close();
        }
        // On a normal return the key is never null, because the loop exits only through the break
        // after key is set.
        return key;
    }

    /**提取udp返回包去掉包头和包尾后的内容
     * @param SstBuf
     * @return
     */
    protected static byte[] getUdpPlainText(byte[] SstBuf){
        final int HEADLENGTH = 8;
        final int  TAILLENGTH=16;
        // The length is the packet size minus 24. For example, an 88-byte packet gives 64 bytes
        // starting at offset 8.
        byte[] plainText = new byte[SstBuf.length - TAILLENGTH - HEADLENGTH];
        System.arraycopy(SstBuf, HEADLENGTH, plainText, 0 , SstBuf.length-TAILLENGTH-HEADLENGTH);
        return plainText;

    }

}
