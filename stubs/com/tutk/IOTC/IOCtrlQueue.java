// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

import java.util.LinkedList;

/** IO-control messages waiting to be sent on one AV channel, first in first out. */
public class IOCtrlQueue {
    public static class IOCtrlSet {
        public final int IOCtrlType;
        public final byte[] IOCtrlBuf;

        public IOCtrlSet(int type, byte[] buf) {
            IOCtrlType = type;
            IOCtrlBuf = buf;
        }
    }

    private final LinkedList<IOCtrlSet> queue = new LinkedList<>();

    public synchronized void Enqueue(int type, byte[] data) {
        queue.addLast(new IOCtrlSet(type, data));
    }

    public synchronized IOCtrlSet Dequeue() {
        return queue.isEmpty() ? null : queue.removeFirst();
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }
}
