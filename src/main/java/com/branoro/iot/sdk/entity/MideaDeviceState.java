/*
 * Holds a device's latest status as key/value pairs in an Android ContentValues, tagged with the
 * device ID and serial. updateWithMap stores each non-null value as its toString text, and the
 * typed getDeviceState overloads read values back through the ContentValues getAs converters. They
 * return the caller's default when the key is empty or missing, or when its value cannot be
 * converted. The map sits in a transient field, so custom writeObject and readObject carry it as a
 * HashMap of strings and rebuild it on load.
 */
package com.branoro.iot.sdk.entity;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MideaDeviceState implements Serializable {
    private final String deviceID;
    private final String deviceSN;
    /**
     * Created empty by the constructor and recreated by readObject, since default serialization
     * skips it.
     */
    private transient ContentValues deviceStatus;

    public MideaDeviceState(String deviceID, String deviceSN) {
        this.deviceID = deviceID;
        this.deviceSN = deviceSN;
        this.deviceStatus = new ContentValues();
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    /**
     * Writes the ID and serial first, then a string snapshot of the status; readObject must read
     * in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(new HashMap<>(getStateMap()));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.deviceStatus = new ContentValues();
        // The cast assumes the stream came from writeObject, whose snapshot holds only String keys
        // and values.
        Map<String, String> values = (Map<String, String>) in.readObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            this.deviceStatus.put(entry.getKey(), entry.getValue());
        }
    }

    public String getDeviceState(String state, String defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            String value = this.deviceStatus.getAsString(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    /**
     * With "26" stored under temp, getDeviceState("temp", 0) gives 26, while a stored "warm"
     * cannot be parsed and yields the default 0.
     */
    public int getDeviceState(String state, int defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            Integer value = this.deviceStatus.getAsInteger(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    public long getDeviceState(String state, long defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            Long value = this.deviceStatus.getAsLong(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    public short getDeviceState(String state, short defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            Short value = this.deviceStatus.getAsShort(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    public byte getDeviceState(String state, byte defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            Byte value = this.deviceStatus.getAsByte(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    public double getDeviceState(String state, double defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            Double value = this.deviceStatus.getAsDouble(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    public float getDeviceState(String state, float defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            Float value = this.deviceStatus.getAsFloat(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Values stored through updateWithMap are strings, which ContentValues does not turn into byte
     * arrays, so for those keys the default is returned.
     */
    public byte[] getDeviceState(String state, byte[] defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            byte[] value = this.deviceStatus.getAsByteArray(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    public boolean getDeviceState(String state, boolean defaultValue) {
        if (!TextUtils.isEmpty(state) && this.deviceStatus.containsKey(state)) {
            Boolean value = this.deviceStatus.getAsBoolean(state);
            return value == null ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    /**
     * A null value is skipped, so it cannot remove an existing key, and any other value overwrites
     * its key. For example, {power=true, temp=26} is stored as "true" and "26".
     */
    public void updateWithMap(Map<String, Object> stateMap) {
        for (String key : stateMap.keySet()) {
            Object value = stateMap.get(key);
            if (value != null) {
                this.deviceStatus.put(key, value.toString());
            }
        }

    }

    public boolean containState(String state) {
        return this.deviceStatus.containsKey(state);
    }

    public Set<String> getDeviceStateKeySet() {
        return this.deviceStatus.keySet();
    }

    public Map<String, String> getStateMap() {
        Map<String, String> stateMap = new HashMap<>();
        List<String> keys = new ArrayList<>();
        // Keys are copied into a list before reading, and entries whose value reads back as null
        // are left out of the result.
        keys.addAll(this.deviceStatus.keySet());

        for (String key : keys) {
            String value = this.deviceStatus.getAsString(key);
            if (value != null) {
                stateMap.put(key, this.deviceStatus.getAsString(key));
            }
        }

        return stateMap;
    }
}
