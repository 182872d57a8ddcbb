// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

/** One received video frame waiting for the hardware decoder. */
public class AVFrame {
    public final int frmNo;
    public final byte flags;
    public final byte[] frmInfo;
    public final byte[] frmData;
    public final int frmSize;
    public long receiveTime;

    public AVFrame(int frmNo, byte flags, byte[] frmInfo, byte[] frmData, int frmSize) {
        this.frmNo = frmNo;
        this.flags = flags;
        this.frmInfo = frmInfo;
        this.frmData = frmData;
        this.frmSize = frmSize;
    }
}
