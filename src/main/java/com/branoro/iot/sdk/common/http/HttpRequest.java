/*
 * Runs one HTTP call over HttpURLConnection and keeps the outcome as an HttpResponse. doPost and
 * doGet only choose the method; the private submit wraps execute in a task that runs on the
 * executor or directly, then passes the result to the callback on that same thread. execute calls
 * the hooks in a fixed order: onRequest, then getRequestURL and getInputStream while building the
 * connection, then onResponse once the response is stored. Subclasses change the address and body
 * through getRequestURL, getInputStream and mBodyStream. Failures never throw out of execute; they
 * become a response with code -1.
 */
package com.branoro.iot.sdk.common.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP request over HttpURLConnection. doPost/doGet run on the given executor, or on the
 * calling thread when it is null; the result is kept for {@link #getResponse()} and handed to
 * the callback on the thread that ran the request.
 */
public class HttpRequest {

    private final String mUrl;
    private final HttpResponseHandler<?> mResponseHandler;
    private final Header mHeader = new Header();
    private int mConnectTimeout;
    /**
     * Volatile so the thread that ran the request publishes the result to threads that poll
     * getResponse.
     */
    private volatile HttpResponse mResponse;

    /**
     * Body sent with POST; subclasses fill it in {@link #getInputStream()}.
     */
    protected InputStream mBodyStream;

    public HttpRequest(String url, HttpResponseHandler<?> responseHandler) {
        mUrl = url;
        mResponseHandler = responseHandler;
    }

    public Header getHeader() {
        return mHeader;
    }

    public String getURL() {
        return mUrl;
    }

    /**
     * Stored in milliseconds, e.g. 30 SECONDS becomes 30000; left at 0, the connection uses
     * HttpURLConnection's meaning of 0, which is no timeout.
     */
    public void setConnectTimeout(int timeout, TimeUnit unit) {
        mConnectTimeout = (int) unit.toMillis(timeout);
    }

    /**
     * The response of the last run, or null while none has finished.
     */
    public HttpResponse getResponse() {
        return mResponse;
    }

    public HttpRequest doPost(ExecutorService executor, HttpCallback callback) {
        return submit("POST", executor, callback);
    }

    public HttpRequest doGet(ExecutorService executor, HttpCallback callback) {
        return submit("GET", executor, callback);
    }

    /**
     * The body to POST, or null for none.
     */
    protected InputStream getInputStream() throws Exception {
        return mBodyStream;
    }

    /**
     * The address opened for the given method.
     */
    protected String getRequestURL(String method) {
        return mUrl;
    }

    protected void onRequest() {
    }

    protected void onResponse(HttpResponse response) {
    }

    private HttpRequest submit(final String method, ExecutorService executor, final HttpCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HttpResponse response = execute(method);
                if (callback != null) {
                    callback.onRequestComplete(HttpRequest.this, response);
                }
            }
        };
        // With no executor the request blocks the caller, and the callback has already run by the
        // time doPost or doGet returns.
        if (executor == null) {
            task.run();
        } else {
            executor.execute(task);
        }
        return this;
    }

    private HttpResponse execute(String method) {
        onRequest();
        HttpResponse response;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getRequestURL(method)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(mConnectTimeout);
            // getAllHeaders returns a copy, so a header set from another thread during this loop
            // does not disturb the iteration.
            for (Map.Entry<String, String> entry : mHeader.getAllHeaders().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if ("POST".equals(method)) {
                InputStream body = getInputStream();
                if (body != null) {
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    try {
                        byte[] buffer = new byte[1024];
                        int size;
                        // The body is streamed in 1024-byte chunks, and both streams are closed in
                        // finally even when a write fails.
                        while ((size = body.read(buffer)) > 0) {
                            os.write(buffer, 0, size);
                        }
                    } finally {
                        os.close();
                        body.close();
                    }
                }
            }
            int code = conn.getResponseCode();
            Object body = null;
            // Only status codes 0 through 399 are parsed, and only when a handler was given;
            // getResponseCode gives -1 for a reply that is not valid HTTP, which this range
            // excludes. Other codes keep a null body with the server's status message.
            if (code >= 0 && code < HttpURLConnection.HTTP_BAD_REQUEST && mResponseHandler != null) {
                body = handleBody(conn.getInputStream());
            }
            response = new HttpResponse(code, conn.getResponseMessage(), body);
        } catch (HttpResponseHandleException ex) {
            // A handler failure is reported apart from transport errors, with the handler's own
            // exception in the message.
            response = new HttpResponse(-1, "Handle response failed: " + ex.getCause(), null);
        } catch (Exception ex) {
            response = new HttpResponse(-1, ex.toString(), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The response is stored before onResponse runs, so the hook and getResponse see the same
        // result.
        mResponse = response;
        onResponse(response);
        return response;
    }

    /**
     * Wraps any handler exception so execute can tell parse failures from connection failures, and
     * closes the input stream whether parsing succeeds or not.
     */
    private Object handleBody(InputStream in) throws HttpResponseHandleException {
        try {
            return mResponseHandler.handleResponseBody(in);
        } catch (Exception ex) {
            throw new HttpResponseHandleException(ex);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Request headers in insertion order; setting a null value removes the header.
     */
    public static class Header {
        /**
         * Insertion order is kept so headers are copied to the connection in the order they were
         * set.
         */
        private final Map<String, String> mHeaders = new LinkedHashMap<>();

        public synchronized void setHeader(String name, String value) {
            if (value == null) {
                mHeaders.remove(name);
            } else {
                mHeaders.put(name, value);
            }
        }

        public synchronized String getHeader(String name) {
            return mHeaders.get(name);
        }

        public synchronized String getHeader(String name, String defaultValue) {
            String value = mHeaders.get(name);
            return value != null ? value : defaultValue;
        }

        public synchronized Map<String, String> getAllHeaders() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(mHeaders));
        }
    }
}
