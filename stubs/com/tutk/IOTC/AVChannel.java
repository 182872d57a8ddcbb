// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

/** One AV channel of a camera: its number, the AV index once started, and its IO-control queue. */
public class AVChannel {
    private final int channel;
    private volatile int avIndex = -1;
    private long serviceType = -1;
    private final IOCtrlQueue ioCtrlQueue = new IOCtrlQueue();

    public AVChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public int getAVIndex() {
        return avIndex;
    }

    public void setAVIndex(int avIndex) {
        this.avIndex = avIndex;
    }

    public void setServiceType(long serviceType) {
        this.serviceType = serviceType;
    }

    public IOCtrlQueue getIOCtrlQueue() {
        return ioCtrlQueue;
    }
}
