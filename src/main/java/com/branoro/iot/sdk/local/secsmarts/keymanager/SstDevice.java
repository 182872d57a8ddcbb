/*
 * Holds one device's local-network state: its IP, MAC and SN, its UDP key material (key, key ID,
 * K1, token), a status code, a UDP packet counter and a ten-slot ring of recently seen UDP counts
 * that checkIsUdpRepeat reads and fills. SstDeviceManager resets the counter, key and ring through
 * clearDevice. Most setters lock on the device, while getters, setSn and checkIsUdpRepeat do not.
 */
package com.branoro.iot.sdk.local.secsmarts.keymanager;

/**
 * 局域网SST设备单位
 */
public class SstDevice {
    private String mMac = null;
    private String mIP = null;
    private int mUdpCount;
    /**
     * Set once a cloud lookup has stored a token and K1; SstKeyManager then picks the token-based
     * key agreement instead of the default Wi-Fi one.
     */
    private boolean mIsGotR3 = false;
    private String mToken = null;

    private String mUdpKey = null;
    private String mUdpKeyID = null;
    private String mK1 = null;

    private boolean mIsLegacy = false;
    private final int UDP_CACHE_CNT_SIZE = 10;
    /**
     * Every slot holds 65535 until a real count is written there.
     */
    private Integer[] mUdpCacheCountArray = new Integer[UDP_CACHE_CNT_SIZE];
    private int mUdpCacheCountPos = 0;
    private int mStatus = 1;
    private String mSN = null;

    public SstDevice() {
        resetUdpCountArray();
    }

    public int getUdpCount() {
        return mUdpCount;
    }

    public synchronized void setUdpCount(int udpCount) {
        // For non-negative input this keeps the count in 0..65529; Java's % keeps the sign, so the
        // -1 written by clearDevice stays -1.
        mUdpCount = udpCount % 65530;
    }

    public boolean isLegacy() {
        return mIsLegacy;
    }

    public synchronized void setLegacy(boolean legacy) {
        mIsLegacy = legacy;
    }

    public String getMac() {
        return mMac;
    }

    public synchronized void setMac(String mac) {
        mMac = mac;
    }

    public String getIp() {
        return mIP;
    }

    public synchronized void setIp(String IP) {
        mIP = IP;
    }

    public boolean isGotR3() {
        return mIsGotR3;
    }

    public synchronized void setGotR3(boolean isGotR3) {
        mIsGotR3 = isGotR3;
    }

    public String getToken() {
        return mToken;
    }

    public synchronized void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getUpdKeyID() {
        return mUdpKeyID;
    }

    public synchronized void setUpdKeyID(String UdpKeyID) {
        mUdpKeyID = UdpKeyID;
    }

    public String getK1() {
        return mK1;
    }

    public synchronized void setK1(String K1) {
        mK1 = K1;
    }

    public String getUdpKey() {
        return mUdpKey;
    }

    public synchronized void setUdpKey(String key) {
        mUdpKey = key;
    }

    public int getStatus() {
        return mStatus;
    }

    public synchronized void setStatus(int status) {
        mStatus = status;
    }

    public synchronized void resetUdpCountArray() {
        for(int i = 0; i < mUdpCacheCountArray.length; i++) {
            mUdpCacheCountArray[i] = 65535;
        }
        mUdpCacheCountPos = 0;
    }

    /**
     * Returns true when cnt is accepted as new: it must equal no cached count and be newer than
     * the oldest one, allowing for wrap near 65535. Example: with 100..109 cached, minCnt becomes
     * 100, so 105 and 50 return false and 110 returns true. A cnt of 65535 equals an unused slot
     * and returns false.
     */
    public boolean checkIsUdpRepeat(int cnt) {
        boolean ret = false;
        int minCnt = 65535;
        int i = 0;
        for(; i < mUdpCacheCountArray.length; i++) {
            int cachedValue = mUdpCacheCountArray[i];
            if(cnt == cachedValue) {
                ret = false;
                break;
            }
            // A value more than 65500 above the current minimum counts as older across the wrap,
            // so 65530 replaces a minimum of 5.
            if(cachedValue > minCnt) {
                if(cachedValue - minCnt > 65500) {
                    minCnt = cachedValue;
                }
            } else if(cachedValue < minCnt) {
                if(minCnt - cachedValue < 65500 || minCnt == 65535) {
                    minCnt = cachedValue;
                }
            }
        }
        if(i >= mUdpCacheCountArray.length) {
            // With minCnt at 65520, a cnt of 3 gives 65517, which is over 65500, so it counts as
            // newer after the wrap.
            if(cnt > minCnt || minCnt - cnt > 65500 || minCnt == 65535) {
                ret = true;
            } else {
                ret = false;
            }
        }
        // The count is stored even when it is rejected, and it overwrites the oldest slot.
        mUdpCacheCountArray[mUdpCacheCountPos] = cnt;
        mUdpCacheCountPos = (++mUdpCacheCountPos) % mUdpCacheCountArray.length;

        return ret;
    }

    public String getSn() {
        return mSN;
    }

    public void setSn(String sn) {
        mSN = sn;
    }
}
