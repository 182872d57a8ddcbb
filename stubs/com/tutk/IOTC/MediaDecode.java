// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/** The hardware video decoder of a monitor view (Android's MediaCodec), drawing onto the view's surface. */
public class MediaDecode {
    private MediaCodec codec;

    /** yuvOutput: frames also go to YUV listeners, so the decoder keeps its output buffers instead of drawing. */
    public synchronized void init(String mimeType, Surface surface, boolean yuvOutput) {
        unInit();
        try {
            codec = MediaCodec.createDecoderByType(mimeType);
            codec.configure(MediaFormat.createVideoFormat(mimeType, 1280, 720), yuvOutput ? null : surface, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            codec = null;
        }
    }

    synchronized void decode(AVFrame frame) {
        if (codec == null) {
            return;
        }
        int in = codec.dequeueInputBuffer(10000);
        if (in >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(in);
            buffer.clear();
            buffer.put(frame.frmData, 0, frame.frmSize);
            codec.queueInputBuffer(in, 0, frame.frmSize, frame.receiveTime * 1000, 0);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int out;
        while ((out = codec.dequeueOutputBuffer(info, 0)) >= 0) {
            codec.releaseOutputBuffer(out, true);
        }
    }

    public synchronized void unInit() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }
}
