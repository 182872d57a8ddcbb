// Stand-in for ProgressManager (me.jessyan.progressmanager, not on Maven Central): a response body that reports how much was read.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** Reports to the listeners on the main thread each time the percentage changes, and read errors. */
public class ProgressResponseBody extends ResponseBody {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ResponseBody delegate;
    private final List<ProgressListener> listeners;
    private final long id = System.currentTimeMillis();
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody delegate, List<ProgressListener> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(delegate.source()) {
                private long read;
                private int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n;
                    try {
                        n = super.read(sink, byteCount);
                    } catch (IOException e) {
                        for (ProgressListener listener : listeners) {
                            MAIN.post(() -> listener.onError(id, e));
                        }
                        throw e;
                    }
                    long length = contentLength();
                    if (n != -1) {
                        read += n;
                    }
                    int percent = length > 0 ? (int) (read * 100 / length) : 0;
                    if (n == -1 && length > 0) {
                        percent = 100;
                    }
                    // This stub posts on every whole-percent change. The library instead throttles
                    // callbacks by a refresh interval, and its progress info also carries byte
                    // counts and speed.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        ProgressInfo info = new ProgressInfo(id, percent);
                        for (ProgressListener listener : listeners) {
                            MAIN.post(() -> listener.onProgress(info));
                        }
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
