// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

import java.util.List;

/** Feeds the frames a monitor view queued to its hardware decoder, oldest first. */
public class MediaDecodeThread extends Thread {
    private final VideoMonitor monitor;
    private final MediaDecode mediaDecode;
    private volatile boolean running = true;

    public MediaDecodeThread(VideoMonitor monitor, MediaDecode mediaDecode) {
        this.monitor = monitor;
        this.mediaDecode = mediaDecode;
    }

    public void stopThread() {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            List<AVFrame> frames = monitor.getmFrmList();
            AVFrame frame = null;
            synchronized (frames) {
                if (!frames.isEmpty()) {
                    frame = frames.remove(0);
                }
            }
            if (frame != null) {
                mediaDecode.decode(frame);
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
