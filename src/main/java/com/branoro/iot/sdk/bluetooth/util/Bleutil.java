package com.branoro.iot.sdk.bluetooth.util;

public class Bleutil {
    /**
     * Whether the given bit is set
     */
    public static boolean isBitV1(byte idx, int bit) {
        // For bit 0 this is the same as the shift form; both test only a single bit, so sign
        // extension of the byte does not matter.
        if (bit == 0) {
            return (idx & 1) > 0;
        } else {
            return (idx >> bit & 1) > 0;
        }
    }

    /**
     * Take the corresponding bit
     *
     * @param num
     * @param bit
     * @return
     */
    public static int getValue(byte num, int bit) {
        // This returns 0 or 1 for one bit, for example getValue((byte)0x05, 2) = 1.
        if (bit == 0) {
            return num & 1;
        } else {
            return (num >> bit & 1);
        }
    }
}
