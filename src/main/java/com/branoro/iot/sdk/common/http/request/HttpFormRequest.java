/*
 * Keeps form parameters in insertion order and reuses the base request's hooks: for POST the
 * encoded parameters become the body stream, and for GET they are appended to the URL as a query.
 */
package com.branoro.iot.sdk.common.http.request;

import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request whose parameters are sent url-encoded: as the body of a POST, or as the query of a GET
 */
public class HttpFormRequest extends HttpRequest {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public HttpFormRequest(String url, HttpResponseHandler<?> responseHandler) {
        super(url, responseHandler);
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void addParam(String name, String value) {
        mParams.put(name, value);
    }

    @Override
    protected InputStream getInputStream() throws Exception {
        // The body is built once and cached in mBodyStream, and only when no body was set and at
        // least one parameter exists; this also records the form Content-Type header on the
        // request.
        if (mBodyStream == null && !mParams.isEmpty()) {
            getHeader().setHeader("Content-Type", "application/x-www-form-urlencoded");
            mBodyStream = new ByteArrayInputStream(encodeParams().getBytes("UTF-8"));
        }
        return super.getInputStream();
    }

    @Override
    protected String getRequestURL(String method) {
        if (!"GET".equals(method) || mParams.isEmpty()) {
            return getURL();
        }
        try {
            // Joins with & when the URL already has a query, e.g. base "/p?a=1" with b set to "x
            // y" gives "/p?a=1&b=x+y"; on an encoding failure the bare URL is used.
            return getURL() + (getURL().contains("?") ? "&" : "?") + encodeParams();
        } catch (Exception ex) {
            return getURL();
        }
    }

    private String encodeParams() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value goes through String.valueOf and is encoded as the text null.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
