package com.branoro.iot.sdk.common.http.request;

import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * multipart/form-data request with the given boundary; without a body of its own it sends only
 * the closing delimiter
 */
public class HttpMultipleRequest extends HttpRequest {

    private final String mBoundary;

    public HttpMultipleRequest(String url, String boundary, HttpResponseHandler<?> responseHandler) {
        super(url, responseHandler);
        mBoundary = boundary;
        // Set at construction, so it is among the headers applied on every run.
        getHeader().setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    protected InputStream getInputStream() throws Exception {
        if (mBodyStream == null) {
            // With no body, only the closing delimiter is sent, e.g. boundary "xyz" sends
            // "--xyz--\r\n".
            mBodyStream = new ByteArrayInputStream(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
        }
        return super.getInputStream();
    }
}
