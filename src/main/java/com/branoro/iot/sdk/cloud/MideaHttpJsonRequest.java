/*
 * HTTP request whose body is the JSON text of a MideaHttpJsonBody. Every send path first runs the
 * optional SignPolicy and then hands off to HttpRequest, which obtains the body through
 * getInputStream. submitPost accepts a result only when the HTTP status is 200 and the body's own
 * code is 0 or 200, and it tags the body with the request URL. submitGet checks the HTTP status
 * alone. onRequest and onResponse log the toString dump and the response.
 */
package com.branoro.iot.sdk.cloud;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.common.http.HttpCallback;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.http.HttpResponseHandler;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

/**
 * 
 * Post the http json data to the service host.
 * 
 */
public class MideaHttpJsonRequest extends HttpRequest {

    private MideaHttpJsonBody mBodyJson;
    private String mPath;
    private SignPolicy mSignPolicy;
    public int retryCount = 0;

    public MideaHttpJsonRequest(String url, HttpResponseHandler<?> responseHandler, SignPolicy signPolicy) {
        super(url, responseHandler);
        mSignPolicy = signPolicy;
    }

    /**
     * sign reads this field on each send, so a new policy applies from the next request.
     */
    public void setSignPolicy(SignPolicy signPolicy) {
        mSignPolicy = signPolicy;
    }

    /**
     * Held by reference and turned into text only when getInputStream runs, so edits made before
     * sending are included.
     */
    public void setBodyJson(MideaHttpJsonBody bodyJson) {
        this.mBodyJson = bodyJson;
    }

    public MideaHttpJsonBody getBodyJson() {
        return mBodyJson;
    }

    /**
     * Submit the post request
     * 
     * @param executor
     * @param mideaDataCallback
     * @return
     */
    public MideaHttpJsonRequest submitPost(ExecutorService executor, final MideaDataCallback<MideaResponseBody> mideaDataCallback) {
        // Signs, then calls super.doPost directly, which skips this class's doPost override and so
        // signs only once.
        sign();
        if (mideaDataCallback != null) {
            super.doPost(executor, new HttpCallback() {

                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        MideaResponseBody body = (MideaResponseBody) response.getBody();
                        // Tagged before the code check; the error path passes the same body
                        // object, so the URL is present there too.
                        body.setRequestUrl(MideaHttpJsonRequest.this.getURL());
                        // Both the HTTP status and the body's service code must pass. Example:
                        // HTTP 200 with body code 1001 goes to onError, whose MideaErrorMessage is
                        // built from the HTTP code 200, so the service code is found only in its
                        // body.
                        if (body.getCode() == 0 || body.getCode() == 200) {
                            mideaDataCallback.onComplete(body);
                        } else {
                            mideaDataCallback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                        }
                    } else {
                        mideaDataCallback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    }
                }
            });
        } else {
            // Without a callback the request is still sent, and the result is dropped.
            super.doPost(executor, null);
        }

        return this;
    }

    /**
     * Submit the get request
     * 
     * @param executor
     * @param iCallback
     * @return
     */
    public MideaHttpJsonRequest submitGet(ExecutorService executor, final MideaDataCallback<MideaResponseBody> iCallback) {
        sign();
        if (iCallback != null) {
            super.doGet(executor, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        // GET results are judged on the HTTP status alone; the body code is not
                        // inspected and no URL is attached.
                        iCallback.onComplete((MideaResponseBody) response.getBody());
                    } else {
                        iCallback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    }
                }
            });
        } else {
            super.doGet(executor, null);
        }
        return this;
    }

    /**
     * Submit the post request
     * 
     * @param executor
     * @param iCallback
     * @return
     */
    @Override
    public MideaHttpJsonRequest doPost(ExecutorService executor, final HttpCallback iCallback) {
        // Plain send path: signs on every call, then leaves result handling to the caller's
        // HttpCallback.
        sign();
        super.doPost(executor, iCallback);
        return this;
    }

    /**
     * Submit the get request
     * 
     * @param executor
     * @param iCallback
     * @return
     */
    @Override
    public MideaHttpJsonRequest doGet(ExecutorService executor, final HttpCallback iCallback) {
        sign();
        super.doGet(executor, iCallback);
        return this;
    }

    @Override
    protected InputStream getInputStream() throws Exception {
        if (mBodyJson != null) {
            String body = mBodyJson.toString();
            // A null or empty body leaves the inherited stream untouched. Otherwise each call
            // builds a fresh stream from the current JSON, encoded with the platform default
            // charset (UTF-8 on Android).
            if (body != null && body.length() > 0) {
                // 把json串添加到post 消息体中
                mBodyStream = new ByteArrayInputStream(body.getBytes());
            }
        }
        return super.getInputStream();
    }

    @Override
    protected void onRequest() {
        // Logs the multi-line dump built by toString.
        LogUtils.i("Request: " + toString());
    }

    @Override
    protected void onResponse(HttpResponse response) {
        LogUtils.i("Response for " + getURL() + ": " + response.toString());
    }

    /**
     * Sign policy.
     */
    private void sign() {
        // Runs on the calling thread before the base request is started.
        if (mSignPolicy != null) {
            mSignPolicy.sign(this);
        }
    }

    /**
     * Set the request relative path of this json request.
     * 
     * @param path
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return this.mPath;
    }

    @Override
    public String toString() {

        // Dump for logs: a leading blank line, a request line with the URL, one key:value line per
        // header, a blank line, then the JSON body when set; each line ends in CRLF.
        StringBuilder sb = new StringBuilder();
        sb.append("\r\n");
        sb.append("POST");
        sb.append("  ");
        sb.append(getURL());
        sb.append("   ");
        sb.append("1.0");
        sb.append("\r\n");
        for (String key : getHeader().getAllHeaders().keySet()) {
            sb.append(key);
            sb.append(":");
            sb.append(getHeader().getHeader(key));
            sb.append("\r\n");
        }
        sb.append("\r\n");
        if (mBodyJson != null) {
            sb.append(mBodyJson.toString());
            sb.append("\r\n");
        }
        return sb.toString();
    }
}
