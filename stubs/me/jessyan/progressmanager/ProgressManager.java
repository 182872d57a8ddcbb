// Stand-in for ProgressManager (me.jessyan.progressmanager, not on Maven Central): download progress for OkHttp.
package me.jessyan.progressmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressResponseBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * with(builder) adds an interceptor; a response whose request URL has listeners (addResponseListener) gets a
 * body that reports read progress to them on the main thread.
 */
public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    /**
     * Listeners here are held strongly and never removed. The library keeps its listener maps
     * weak, so a listener goes away with its owner; it also wraps request bodies, which this stub
     * never does.
     */
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            List<ProgressListener> listeners;
            synchronized (responseListeners) {
                listeners = responseListeners.get(chain.request().url().toString());
                listeners = listeners == null ? null : new ArrayList<>(listeners);
            }
            if (listeners == null || response.body() == null) {
                return response;
            }
            return response.newBuilder().body(new ProgressResponseBody(response.body(), listeners)).build();
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        HttpUrl parsed = HttpUrl.parse(url);
        String key = parsed != null ? parsed.toString() : url;
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(key);
            if (listeners == null) {
                listeners = new ArrayList<>();
                responseListeners.put(key, listeners);
            }
            listeners.add(listener);
        }
    }
}
