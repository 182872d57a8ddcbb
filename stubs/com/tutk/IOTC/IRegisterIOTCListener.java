// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

/** The library's own channel listener (beside InterfaceCtrl's): channel states and IO-control results. */
public interface IRegisterIOTCListener {
    void receiveChannelInfo(Camera camera, int avChannel, int state);

    void debugChannelInfo(Camera camera, int avChannel, int resultCode);

    void debugIOCtrlData(Camera camera, int avIndex, int avIOCtrlMsgType, int result, byte[] data);
}
