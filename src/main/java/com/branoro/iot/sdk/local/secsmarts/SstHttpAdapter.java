package com.branoro.iot.sdk.local.secsmarts;

import java.util.List;

/**
 * Http adapter of getting token from cloud
 */
public interface SstHttpAdapter {
    /**
     * get device token from cloud.
     * @param deviceId The device id
     * @return SstToken List
     * @throws Exception throw when get token faild
     */
    List<SstToken> getDeviceCloudToken(String deviceId)
            throws Exception;


    /**
     * Plain holder filled from the cloud reply. toString prints the key and token in full.
     */
    class SstToken {
        public String udpId;
        public String key;
        public String token;

        @Override public String toString() {
            return "SstToken{" + "udpId='" + udpId + '\'' + ", key='" + key + '\'' + ", token='" + token + '\'' + '}';
        }
    }
}
