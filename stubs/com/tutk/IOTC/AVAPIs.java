// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

import java.util.Arrays;

import standin.camera.CameraService;

/** The AV client calls (native in the library), over the camera service stand-in. Errors are negative. */
public class AVAPIs {
    /** Starts the AV client on a channel of a session: the AV index, or an error. servType[0] gets the service type. */
    public static int avClientStart2(int sid, String account, String password, int timeoutSec, int[] servType, int channel, int[] resend) {
        // Ignores timeoutSec and resend; the library bounds its wait by timeoutSec and fills
        // resend[0].
        int avIndex = CameraService.startClient(sid, account, password, channel);
        if (avIndex >= 0) {
            servType[0] = 0;
        }
        return avIndex;
    }

    public static void avClientStop(int avIndex) {
        CameraService.stopClient(avIndex);
    }

    /** Ends a client start still waiting on this session and channel; the stand-in's starts never wait. */
    public static void avClientExit(int sid, int channel) {
    }

    public static int avSendIOCtrl(int avIndex, int type, byte[] data, int length) {
        return CameraService.sendIOCtrl(avIndex, type, Arrays.copyOf(data, length));
    }

    /** Ends a send still waiting on this AV index; the stand-in's sends never wait. */
    public static void avSendIOCtrlExit(int avIndex) {
    }
}
