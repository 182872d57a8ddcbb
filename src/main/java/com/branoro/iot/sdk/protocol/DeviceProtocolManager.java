/*
 * Declares three protocol codec operations, each keyed by manufacturer code, device type, subtype
 * and serial number. One builds a status query request, one builds a control request from the
 * current running status plus the requested changes, and one parses raw device bytes back into a
 * result map.
 */
package com.branoro.iot.sdk.protocol;

import java.util.Map;

/**
 * 设备协议编解码接口, 结果map的键见{@link ProtocolControlManager}
 */
public interface DeviceProtocolManager {

    Map<String, Object> getQueryStatusProtocol(String manufacturerCode, String devType, String devSubType,
                                               String devSN, Map<String, String> queryMap);

    Map<String, Object> getControlStatusProtocol(String manufacturerCode, String devType, String devSubType,
                                                 String devSN, Map<String, String> runningStatus,
                                                 Map<String, String> controlMap);

    Map<String, Object> parseDeviceStatus(String manufacturerCode, String devType, String devSubType,
                                          String devSN, byte[] protocol);
}
