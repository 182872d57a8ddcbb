/*
 * Pairing methods the adapter can run; TYPE_NONE means no method applies.
 */
package com.branoro.iot.sdk.config;

public enum ConfigType {
    TYPE_AP,
    TYPE_MLC,
    TYPE_ADD_LAN,
    TYPE_BLE,
    TYPE_ZERO,
    TYPE_NONE;
}
