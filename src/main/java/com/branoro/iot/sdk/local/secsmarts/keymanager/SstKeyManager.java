/*
 * Supplies session keys for local UDP and TCP traffic, plus the cloud lookup that moves a device
 * to token-based agreement. A UDP peer gets the key cached on its device record, or else a new UDP
 * agreement. A TCP socket gets the key saved under its hash code, or else a new TCP agreement.
 * Both agreements use the device's token and K1 once the R3 flag is set, and the info given to
 * setWifi before that. Cloud lookups return false until setSstHttpAdapter has supplied an adapter.
 */
package com.branoro.iot.sdk.local.secsmarts.keymanager;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.local.secsmarts.SstHttpAdapter;
import com.branoro.iot.sdk.local.secsmarts.SstSocket;
import com.branoro.iot.sdk.local.secsmarts.algorithmAES.SstAlgorithmHash;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.keyagreement.SstTcpKeyAgreement;
import com.branoro.iot.sdk.local.secsmarts.keyagreement.SstUdpKeyAgreement;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SstKeyManager {
    private static volatile SstKeyManager sSstKeyManager = null;

    // 默认的wifi info
    private SstWifiInfo mWifiInfo;
    // 算法秘钥协商
    private SstUdpKeyAgreement mUdpKa = new SstUdpKeyAgreement();
    // 算法秘钥协商
    private SstTcpKeyAgreement mTcpKa = new SstTcpKeyAgreement();

    // 外部实现的Sst http适配器
    private SstHttpAdapter mSstHttpAdapter;

    /**
     * TCP秘钥列表
     */
    private ConcurrentHashMap<Integer, String> mTcpKeyList = new ConcurrentHashMap<>();

    private SstKeyManager() {
    }

    public static SstKeyManager getInstance() {
        if (null == sSstKeyManager) {
            synchronized (SstKeyManager.class) {
                if (null == sSstKeyManager) {
                    sSstKeyManager = new SstKeyManager();
                }
            }
        }
        return sSstKeyManager;
    }

    public void setWifi(SstWifiInfo wifi) {
        mWifiInfo = wifi;
    }
    public void setSstHttpAdapter(SstHttpAdapter sstHttpAdapter) {
        mSstHttpAdapter = sstHttpAdapter;
    }

    public String getKeyByUdpIpAndPort(String ip, int port) throws SstException {
        // ip must be non-null, since isEmpty is called on it directly; an empty IP or a negative
        // port returns null.
        if (ip.isEmpty() || port < 0) {
            LogUtils.e("Error: ip.isEmpty() || port < 0 ");
            return null;
        }

        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(ip);
        // An ip with no registered device yields null.
        if (device == null) {
            LogUtils.e("getKeyByUdpIpAndPort no device for ip");
            return null;
        }
        String key = device.getUdpKey();
        // A null key, as left by clearDevice, starts a new agreement.
        if (key == null) {
            key = doKeyAgreementWithDevice(device, port);
        }
        return key;
    }

    public String getKeyByTcpSocket(SstSocket tcpSocket, int debug) throws SstException {
        String ip = tcpSocket.getInetAddress().getHostAddress();
        String key = null;
        int socketHash = tcpSocket.hashCode();
        int hashCode;
        // The match is by hash code only, so this loop finds the same entry that
        // mTcpKeyList.get(socketHash) would.
        for (Integer it : mTcpKeyList.keySet()) {
            hashCode = it;
            if (hashCode == socketHash) {
                key = mTcpKeyList.get(hashCode);
                break;
            }
        }
        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(ip);
        if (device == null) {
            LogUtils.e("getKeyByTcpSocket no device for ip");
            // A saved key is returned even when no device is registered for the socket's IP.
            return key;
        }
        LogUtils.d("getKeyByTcpSocket device : " + device + " isGotR3:" + device.isGotR3());
        // With no saved key, the token path is used once R3 is set and the default Wi-Fi info
        // otherwise; this method does not put the result into mTcpKeyList.
        if (key == null) {
            if (device.isGotR3()) {
                key = mTcpKa.doKeyAgree(device, tcpSocket);
            } else {
                key = mTcpKa.doKeyAgree(mWifiInfo, device, tcpSocket);
            }
        }
        return key;
    }

    /**
     * Makes the same R3 choice as the TCP path, but over UDP on the given port; a null device or a
     * negative port gives null.
     */
    private String doKeyAgreementWithDevice(SstDevice device, int port) throws SstException {
        String key;
        if (device == null || (port < 0)) {
            return null;
        }
        if (device.isGotR3()) {
            LogUtils.d("isGotR3 = true, \u901a\u8fc7token\u79d8\u94a5\u534f\u5546");
            key = mUdpKa.doKeyAgree(device, port);
        } else {
            LogUtils.d("isGotR3 = false, \u901a\u8fc7\u9ed8\u8ba4\u79d8\u94a5\u534f\u5546");
            key = mUdpKa.doKeyAgree(mWifiInfo, device, port);
        }

        return key;
    }

    /**
     * Turns the decimal device ID into bytes through hex and hashes them. The hash's first 16
     * bytes and its bytes 16 to 31 are then combined with SstUtil.oR and returned as hex. If
     * hashing throws, the trace is printed and null goes to bytesToHexString.
     */
    public String deviceIdToUdpKeyId(String deviceId) {
        byte[] deviceIdToHex = Util.hexStringToBytes(Util.decToHexString(deviceId));
        byte[] deviceIdHash = null;
        byte[] UdpKeyID = null;

        // deviceId hash
        try {
            deviceIdHash = SstAlgorithmHash.computeHash(deviceIdToHex);
        } catch (SstException e) {
            e.printStackTrace();
        }

        if (deviceIdHash != null) {
            byte[] first16Byte = Arrays.copyOfRange(deviceIdHash, 0, 16);
            byte[] last16Byte = Arrays.copyOfRange(deviceIdHash, 16, 32);

            // deviceId hash前16字节与后16字节合并
            UdpKeyID = SstUtil.oR(first16Byte, last16Byte);
        }

        return SstUtil.bytesToHexString(UdpKeyID);
    }

    /**
     * 从云端获取设备的token和K1
     */
    public boolean getTokenAndK1FromCloud(SstDevice device) throws SstException {
        // Without both an SN and a UDP key ID this returns false and never contacts the cloud.
        if (device == null || device.getSn() == null || device.getSn().isEmpty() || device.getUpdKeyID() == null || device.getUpdKeyID().isEmpty()) {
            return false;
        }
        LogUtils.d("sstdbg","getTokenAndK1FromCloud device:" + device + " sn:" + device.getSn() + " udpkey:" + device.getUpdKeyID());

        // 通过sdk和服务端交互
        return sendToCloudBySDK(device);
    }

    /**
     *  通SDK与服务端交互函数
     */
    private boolean sendToCloudBySDK(SstDevice device) throws SstException {
        if (mSstHttpAdapter == null || device == null || TextUtils.isEmpty(device.getSn()) || TextUtils.isEmpty(device.getUpdKeyID())) {
            LogUtils.w("Get device sst token is empty!");
            return false;
        }

        try {
            List<SstHttpAdapter.SstToken> tokens = mSstHttpAdapter.getDeviceCloudToken(device.getUpdKeyID());
            if (tokens == null || tokens.size() <= 0) {
                LogUtils.w("Get device sst token is empty!");
                return false;
            }

            for (SstHttpAdapter.SstToken data : tokens) {
                String upID = data.udpId;
                // Only the token whose udpId matches case-insensitively is applied. The server's
                // spelling replaces the stored ID, and setting R3 switches later agreements to the
                // token path.
                if (device.getUpdKeyID().equalsIgnoreCase(upID)) {
                    device.setK1(data.key);
                    device.setToken(data.token);
                    device.setUpdKeyID(upID);
                    device.setGotR3(true);
                    return true;
                }
            }

        } catch (Exception e) {
            // Any failure from the adapter, SstException included, is printed and ends in false.
            e.printStackTrace();
        }

        LogUtils.w("Get device sst token is empty!");
        return false;
    }

    /**
     * Parses a response carrying errorCode and result.tokenlist, and errorCode must be "0". Every
     * entry is written to the same device, so the last entry's key, token and udpId remain. An
     * empty list returns true with no change. Malformed JSON or missing fields raise
     * SstException(100).
     */
    private static boolean str2Json(SstDevice device, String sessionId) throws SstException {
        if (sessionId == null || sessionId.isEmpty()) {
            LogUtils.e("sessionId == null || sessionId.isEmpty() || udpKeyIdS.isEmpty()");
            return false;
        }
        JSONArray jsonArray;

        try {
            JSONObject result = new JSONObject(sessionId);
            String erroCode = result.getString("errorCode");

            if (erroCode == null || !"0".equals(erroCode)) {
                LogUtils.e("str2Json", "\u4ece\u670d\u52a1\u5668\u83b7\u53d6token\u5931\u8d25");
                return false;
            }
            jsonArray = result.getJSONObject("result").getJSONArray("tokenlist");

        } catch (JSONException e) {
            throw new SstException(100);
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String udpKeyId = (String)jsonObject.get("udpId");
                String k1 = (String)jsonObject.get("key");
                String token = (String)jsonObject.get("token");
                LogUtils.d("sstdbg", "str2Json : udpKeyId:" + udpKeyId);
                LogUtils.e("device is " + device);
                if (device != null) {
                    LogUtils.i("(" + device.getIp() + ")Get token form cloud");
                    device.setK1(k1);
                    device.setToken(token);
                    device.setUpdKeyID(udpKeyId);
                    device.setGotR3(true);
                } else {
                    LogUtils.e("device is null for", udpKeyId);
                }
            } catch (JSONException e) {
                LogUtils.e("kagreement", "Json failed in SstGetKeyFromCloud" + e);
                throw new SstException(100);
            }
        }
        return true;
    }

    /**
     * 保存秘钥和socket, Tcp建立秘钥后调用
     * @param socket socket
     * @param tcpKey 秘钥
     */
    public void saveTcpKeyBySocket(SstSocket socket, String tcpKey) {
        // Keys are stored under the socket's hash code, so sockets with equal hash codes share one
        // entry; the send and receive counts restart at -1 with each new key.
        if (TextUtils.isEmpty(tcpKey) || socket == null) {
            LogUtils.d("tcpKey == null || tcpKey.isEmpty() || socket == null");
            return;
        }
        Integer hashCode = socket.hashCode();
        LogUtils.d("\u4fdd\u5b58\u79d8\u94a5soket = " + hashCode);
        mTcpKeyList.put(hashCode, tcpKey);
        resetTcpCount(socket);
    }

    private void resetTcpCount(SstSocket socket) {
        // 发送包数
        socket.setSendCount(-1);
        // 接收包数
        socket.setRecvCount(-1);
    }

    /**
     * The key is removed and the counters reset only when a key is stored under this hash code;
     * otherwise the socket is left as it is.
     */
    public void clearTcpKeyBySocket(SstSocket socket) {
        if (socket == null) {
            LogUtils.d("socket == null");
            return;
        }
        int socketHash = socket.hashCode();
        int hashCode = -1;
        for (Integer it : mTcpKeyList.keySet()) {
            hashCode = it;
            LogUtils.d("clearTcpKeyBySocket hashCode = " + hashCode);
            if (hashCode == socketHash) {
                resetTcpCount(socket);
                mTcpKeyList.remove(hashCode);
                break;
            }
        }
    }
}
