/*
 * Mutable holder that a parser fills through setters, one field per value read from advertising
 * data, with the mac kept by the base model. Only some fields have getters; the others can be seen
 * from outside only through toString.
 */
package com.branoro.iot.sdk.bluetooth.model;

/**
 * A device parsed from the advertising data of a scan result.
 */
public class BleScanInfo extends BaseBleModel {
    /**
     * deviceType and deviceSubType are stored as whatever strings the parser sets; no format is
     * checked here.
     */
    private String deviceType;
    /**
     * Kept as a signed byte, so a value of 0x81 prints as -127 in toString.
     */
    private byte proVersion;
    private int deviceBletype;
    private boolean canTranport;
    private boolean configable;
    private boolean configed;
    private String deviceId;
    private int rssi;
    private String deviceSubType;
    private String name;
    private String sn8;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProVersion(byte proVersion) {
        this.proVersion = proVersion;
    }

    public void setDeviceBletype(int deviceBletype) {
        this.deviceBletype = deviceBletype;
    }

    public void setCanTranport(boolean canTranport) {
        this.canTranport = canTranport;
    }

    public boolean isConfigable() {
        return configable;
    }

    public void setConfigable(boolean configable) {
        this.configable = configable;
    }

    public void setConfiged(boolean configed) {
        this.configed = configed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn8() {
        return sn8;
    }

    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }

    /**
     * Prints the base model's mac followed by every field, including those without getters such as
     * proVersion, deviceBletype, canTranport, configed, deviceId, rssi and name.
     */
    @Override
    public String toString() {
        return "BleScanInfo{mac=" + getMac() + ", name=" + name + ", deviceType=" + deviceType
                + ", deviceSubType=" + deviceSubType + ", proVersion=" + proVersion + ", deviceBletype=" + deviceBletype
                + ", configable=" + configable + ", configed=" + configed + ", canTranport=" + canTranport
                + ", deviceId=" + deviceId + ", rssi=" + rssi + ", sn8=" + sn8 + '}';
    }
}
