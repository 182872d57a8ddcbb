// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

/**
 * IO-control message types and payloads shared by the app and the camera. The numbers are this
 * stand-in's own (the device stand-in reads the same ones); payload integers are little endian.
 */
public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0100;
    public static final int IOTYPE_USER_IPCAM_PTZ_COMMAND = 0x0200;

    public static final int AVIOCTRL_PTZ_STOP = 0;
    public static final int AVIOCTRL_PTZ_UP = 1;
    public static final int AVIOCTRL_PTZ_DOWN = 2;
    public static final int AVIOCTRL_PTZ_LEFT = 3;
    public static final int AVIOCTRL_PTZ_RIGHT = 4;

    /** Stream quality of a channel: channel (4 bytes), quality, 3 reserved bytes. */
    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            result[4] = quality;
            return result;
        }
    }

    /** Pan/tilt command: control, speed, point, limit, aux, channel. */
    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
        }
    }
}
