/*
 * Builds request objects aimed at the inherited mHost, all sharing one MideaMucSignPolicy. JSON
 * requests also get content type, keep-alive, the SDK secret, the access token from mRequestConfig
 * when there is one, and a 10-second connect timeout. The secret header must be present because
 * the sign policy reads it and replaces it with sign and random headers. Form and multipart
 * requests carry only the URL, handler and policy. getBaseBody gives the skeleton body: a
 * timestamp, an empty data object and an iotData object holding a reqId string.
 */
package com.branoro.iot.sdk.cloud.muc;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.cloud.MideaHttpFormRequest;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaJsonFormResponseHandler;
import com.branoro.iot.sdk.common.http.HttpResponseHandler;

import java.util.concurrent.TimeUnit;

public class MucReqWrapper extends MideaHttpRequestWrapper {
    /**
     * Fixed multipart boundary handed to every multipart request this wrapper builds.
     */
    private static final String BOUNDARY = "--midea123456789adcb";

    /**
     * One handler and one sign policy instance serve every request from this wrapper, except the
     * JSON overload that takes a caller's handler.
     */
    private MideaJsonFormResponseHandler mResponseHandler = new MideaJsonFormResponseHandler();
    private MideaMucSignPolicy mSignPolicy = new MideaMucSignPolicy();

    public MucReqWrapper(String host) {
        super(host);
    }

    @Override
    public MideaHttpJsonRequest getJsonRequest(String path) {
        // The path is joined with a single slash, so host H and path bugu/v1/iot/secure/getToken
        // give H/bugu/v1/iot/secure/getToken. A path with a leading slash would produce a double
        // slash.
        String url = String.format("%s/%s", mHost, path);
        MideaHttpJsonRequest request = new MideaHttpJsonRequest(url, mResponseHandler, mSignPolicy);
        request.getHeader().setHeader("Content-Type", "application/json");
        // MideaMucSignPolicy reads this header. If the SDK secret is null or empty, sign adds no
        // sign headers.
        request.getHeader().setHeader("secret", MideaSDK.getInstance().getSecret());
        request.getHeader().setHeader("Connection", "keep-alive");
        String accessToken = mRequestConfig.getAccessToken();
        // With no token, or an empty token, the accessToken header is left out entirely rather
        // than sent blank.
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeader().setHeader("accessToken", accessToken);
        }
        // Only the connect timeout is set here; any other timeout stays at the request's default.
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override
    public MideaHttpJsonRequest getJsonRequest(String path, HttpResponseHandler<?> responseHandler) {
        String url = String.format("%s/%s", mHost, path);
        // Same headers and timeout as the one-argument overload; only the response handler
        // differs.
        MideaHttpJsonRequest request = new MideaHttpJsonRequest(url, responseHandler, mSignPolicy);
        request.getHeader().setHeader("Content-Type", "application/json");
        request.getHeader().setHeader("secret", MideaSDK.getInstance().getSecret());
        request.getHeader().setHeader("Connection", "keep-alive");
        String accessToken = mRequestConfig.getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeader().setHeader("accessToken", accessToken);
        }
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override
    public MideaHttpFormRequest getFormRequest(String path) {
        String url = String.format("%s/%s", mHost, path);
        return new MideaHttpFormRequest(url, mResponseHandler, mSignPolicy);
    }

    @Override
    public MideaHttpMultipleRequest getMultipleRequest(String path) {
        String url = String.format("%s/%s", mHost, path);
        return new MideaHttpMultipleRequest(url, BOUNDARY, mResponseHandler, mSignPolicy);
    }

    @Override
    public MideaHttpJsonBody getBaseBody() {
        MideaHttpJsonBody body = new MideaHttpJsonBody();
        // The timestamp comes from the parent wrapper's getTimestamp.
        body.addValue("timestamp", getTimestamp());

        MideaHttpJsonBody data = new MideaHttpJsonBody();
        body.addObject("data", data);

        MideaHttpJsonBody iotData = new MideaHttpJsonBody();
        // The request ID is turned into a string by concatenation, so the reqId field is text in
        // the JSON.
        iotData.addValue("reqId", getReqID() + "");
        body.addObject("iotData", iotData);

        return body;
    }
}
