/*
 * Builds requests for one host, where the API path is sent as an alias query parameter on the host
 * URL. Each request gets the shared MideaJsonFormResponseHandler and one MideaMasSignPolicy,
 * unless a caller passes its own handler. JSON and multipart requests also get keep-alive, a
 * 10-second connect timeout and the access token from the request config. setRequestConfig must be
 * called first, because those builders read the token from it.
 */
package com.branoro.iot.sdk.cloud.mas;

import android.os.Build;

import com.branoro.iot.sdk.cloud.MideaHttpFormRequest;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaJsonFormResponseHandler;
import com.branoro.iot.sdk.common.http.HttpResponseHandler;

import java.util.concurrent.TimeUnit;

public class MasReqWrapper extends MideaHttpRequestWrapper {

    private MideaJsonFormResponseHandler mResponseHandler = new MideaJsonFormResponseHandler();
    private MideaMasSignPolicy mSignPolicy = new MideaMasSignPolicy();
    /**
     * The fixed boundary given to every multipart request.
     */
    private final static String BOUNDARY = "--midea123456789adcb";
    private static String mainVersion = null;

    public MasReqWrapper(String host) {
        super(host);
    }

    @Override
    public MideaHttpJsonRequest getJsonRequest(String path) {

        final String url;
        // Paths starting with / or : are used as they are, and other paths get a leading slash, so
        // host H with path user/get gives H?alias=/user/get.
        if (path.startsWith("/")) {
            url = String.format("%s?alias=%s", mHost, path);
        } else if (path.startsWith(":")) {
            url = String.format("%s?alias=%s", mHost, path);
        } else {
            url = String.format("%s?alias=/%s", mHost, path);
        }
        final MideaHttpJsonRequest request = new MideaHttpJsonRequest(url, mResponseHandler, mSignPolicy);
        request.getHeader().setHeader("Content-Type", "application/json");
        request.getHeader().setHeader("Connection", "keep-alive");
        // This throws if setRequestConfig was never called. A null or empty token is left out of
        // the headers.
        String token = mRequestConfig.getAccessToken();
        if (token != null && token.length() > 0) {
            request.getHeader().setHeader("accessToken", token);
        }
        // Only this overload adds platform and systemVersion, where systemVersion is the Android
        // release string.
        request.getHeader().setHeader("platform", "0");
        request.getHeader().setHeader("systemVersion", Build.VERSION.RELEASE);
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override
    public MideaHttpJsonRequest getJsonRequest(String path, HttpResponseHandler<?> responseHandler) {

        final String url;
        // Unlike the overload above, a path starting with : gets a slash in front of it here.
        if (path.startsWith("/")) {
            url = String.format("%s?alias=%s", mHost, path);
        } else {
            url = String.format("%s?alias=/%s", mHost, path);
        }
        final MideaHttpJsonRequest request = new MideaHttpJsonRequest(url, responseHandler, mSignPolicy);
        request.getHeader().setHeader("Content-Type", "application/json");
        request.getHeader().setHeader("Connection", "keep-alive");
        String token = mRequestConfig.getAccessToken();
        if (token != null && token.length() > 0) {
            request.getHeader().setHeader("accessToken", token);
        }
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        // Stores the raw path next to the alias URL.
        request.setPath(path);
        return request;
    }

    @Override
    public MideaHttpFormRequest getFormRequest(String path) {
        final String url;
        // A path without a leading slash becomes a URL segment instead of an alias, so H with
        // upload gives H/upload.
        if (path.startsWith("/")) {
            url = String.format("%s?alias=%s", mHost, path);
        } else {
            url = String.format("%s/%s", mHost, path);
        }
        // Form requests get no headers, token or timeout from this builder.
        final MideaHttpFormRequest request = new MideaHttpFormRequest(url, mResponseHandler, mSignPolicy);
        return request;
    }

    @Override
    public MideaHttpMultipleRequest getMultipleRequest(String path) {
        final String url;
        if (path.startsWith("/")) {
            // Same URL rule as form requests: with a leading slash the path becomes an alias,
            // otherwise it is appended as a segment.
            url = String.format("%s?alias=%s", mHost, path);
        } else {
            url = String.format("%s/%s", mHost, path);
        }
        final MideaHttpMultipleRequest request = new MideaHttpMultipleRequest(url, BOUNDARY, mResponseHandler, mSignPolicy);
        request.getHeader().setHeader("Content-Type", "application/json");
        request.getHeader().setHeader("Connection", "keep-alive");
        String token = mRequestConfig.getAccessToken();
        if (token != null && token.length() > 0) {
            request.getHeader().setHeader("accessToken", token);
        }
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override
    public MideaHttpJsonBody getBaseBody() {
        final MideaHttpJsonBody body = new MideaHttpJsonBody();
        // reqId is the shared counter written as decimal text, and stamp is the current local time
        // as 14 digits.
        body.addValue("reqId", "" + getReqID());
        body.addValue("stamp", getTimestamp());
        return body;
    }

}
