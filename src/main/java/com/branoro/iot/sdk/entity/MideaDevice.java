/*
 * Serializable value object for one device: its identifiers and serial, type and subtype, protocol
 * and UDP versions, LAN and WAN online flags, family and room placement, and display fields. Apart
 * from setDeviceType, which normalizes short type codes, and getMap, which exports a subset as a
 * map, it is plain fields and accessors. The zero-config task builds one, fills its type from the
 * params and its serial from the search, and passes it to onComplete.
 */
package com.branoro.iot.sdk.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 美的设备信息。
 */
public class MideaDevice implements Serializable {

    /**
     * 企业码，默认0000
     */
    private String deviceEnterpriseCode = "0000";
    /**
     * 设备物理SN
     */
    private String deviceSN;
    /**
     * 设备ID
     */
    private String deviceID;
    /**
     * 设备自定义名称
     */
    private String deviceName;
    /**
     * 设备SSID
     */
    private String deviceSSID;
    /**
     * 设备型号对应的16进制
     */
    private String deviceType;
    /**
     * 设备子类型
     */
    private String deviceSubtype;
    /**
     * 设备协议版本
     */
    private String deviceProtocolVersion;
    /**
     * 10进制表示的udp协议版本
     */
    private int udpVersion;
    /**
     * 局域网是否在线。
     */
    private boolean isLanOnline;
    /**
     * 广域网是否在线，默认为false。
     */
    private boolean isWanOnline;
    /**
     * 设备描述。
     */
    private String deviceDescription;
    /**
     * 主设备ID
     */
    private String masterID;

    /**
     * 家庭ID
     */
    private String familyID;

    /**
     * 所在房间ID
     */
    private String roomID;

    /**
     * 所在房间名称
     */
    private String roomName;

    private String mac;

    private String showName;

    /**
     * Starts false, like the two online flags, which take Java's default.
     */
    private boolean isSuite = false;

    public boolean getIsSuite(){
        return isSuite;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowName(){
        return showName;
    }

    public void setIsSuite(boolean isSuite) {
        this.isSuite = isSuite;
    }

    /**
     * Leaves every field at its default (null strings, 0 for udpVersion, false flags), with only
     * the enterprise code preset to "0000".
     */
    public MideaDevice(){

    }

    public String getDeviceEnterpriseCode() {
        return deviceEnterpriseCode;
    }

    public void setDeviceEnterpriseCode(String deviceEnterpriseCode) {
        this.deviceEnterpriseCode = deviceEnterpriseCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceProtocolVersion() {
        return deviceProtocolVersion;
    }

    public void setDeviceProtocolVersion(String deviceProtocolVersion) {
        this.deviceProtocolVersion = deviceProtocolVersion;
    }

    public int getUdpVersion() {
        return udpVersion;
    }

    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * A value of exactly two characters gets a 0x prefix, so "AC" is stored as "0xAC". That result
     * has four characters, so setting it again adds nothing, and null or other lengths are stored
     * as given.
     */
    public void setDeviceType(String deviceType) {
        if(deviceType != null && deviceType.length() == 2){
            deviceType = "0x"+deviceType;
        }
        this.deviceType = deviceType;
    }

    public boolean isLanOnline() {
        return isLanOnline;
    }

    public void setLanOnline(boolean lanOnline) {
        isLanOnline = lanOnline;
    }

    public boolean isWanOnline() {
        return isWanOnline;
    }

    public void setWanOnline(boolean wanOnline) {
        isWanOnline = wanOnline;
    }

    public String getMasterID() {
        return masterID;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Covers the identity, type, version, online and placement fields except udpVersion, familyID,
     * roomName, showName and isSuite.
     */
    @Override
    public String toString() {
        return "MideaDevice{" +
                "deviceEnterpriseCode='" + deviceEnterpriseCode + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceSSID='" + deviceSSID + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceSubtype='" + deviceSubtype + '\'' +
                ", deviceProtocolVersion='" + deviceProtocolVersion + '\'' +
                ", isLanOnline=" + isLanOnline +
                ", isWanOnline=" + isWanOnline +
                ", deviceDescription='" + deviceDescription + '\'' +
                ", masterID='" + masterID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    /**
     * 将设备基本信息转为Map。
     */
    public Map<String, Object> getMap(){
        // Builds a new HashMap on each call, so callers may change it freely. Null fields are
        // still put as null values, and the enterprise code, versions, flags and placement are
        // left out.
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("deviceSN",this.deviceSN);
        objectMap.put("deviceID",this.deviceID);
        objectMap.put("deviceName",this.deviceName);
        objectMap.put("deviceSSID",this.deviceSSID);
        objectMap.put("deviceType",this.deviceType);
        objectMap.put("deviceSubtype",this.deviceSubtype);
        objectMap.put("masterID",this.masterID);
        objectMap.put("mac",this.mac);
        return objectMap;
    }
}
