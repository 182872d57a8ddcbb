/*
 * Form request that runs an optional SignPolicy on itself before each send and adapts results for
 * MideaDataCallback. submitPost and submitGet turn HTTP 200 into onComplete, with the body cast to
 * MideaResponseBody. Any other status goes to onError with a MideaErrorMessage built from code,
 * message and body; the body's own code is not inspected. The doPost and doGet overrides sign and
 * then defer to HttpFormRequest unchanged.
 */
package com.branoro.iot.sdk.cloud;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.common.http.HttpCallback;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.http.HttpResponseHandler;
import com.branoro.iot.sdk.common.http.request.HttpFormRequest;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

/**
 * 
 * Allow user to submit the http form parameters to service host.
 * 
 */
public class MideaHttpFormRequest extends HttpFormRequest {

    /**
     * Null means requests go out unsigned.
     */
    private final SignPolicy mSignPolicy;

    public MideaHttpFormRequest(String url, HttpResponseHandler<?> responseHandler, SignPolicy signPolicy) {
        super(url, responseHandler);
        mSignPolicy = signPolicy;
    }

    /**
     * 
     * @param executor
     * @param callback
     */
    public MideaHttpFormRequest submitPost(final ExecutorService executor, final MideaDataCallback<MideaResponseBody> callback) {
        // Signs here and then calls super.doPost, which bypasses this class's doPost override, so
        // signing runs once per submit.
        sign();
        if (callback != null) {
            super.doPost(executor, new HttpCallback() {
                @Override
        public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        // The cast holds only if the response handler given to the constructor
                        // produces a MideaResponseBody; any other body type throws here.
                        callback.onComplete((MideaResponseBody) response.getBody());
                    } else {
                        callback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    }
                }
            });
        } else {
            // Without a callback the request is still sent, but its result is dropped.
            super.doPost(executor, null);
        }
        return this;
    }

    public MideaHttpFormRequest submitGet(final ExecutorService executor, final MideaDataCallback<MideaResponseBody> callback) {
        // Same flow as submitPost, sent as a GET.
        sign();
        if (callback != null) {
            super.doGet(executor, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        callback.onComplete((MideaResponseBody) response.getBody());
                    } else {
                        callback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    }
                }
            });
        } else {
            super.doGet(executor, null);
        }

        return this;
    }

    /**
     * 
     * @param executor
     * @param iCallback
     */
    @Override
    public MideaHttpFormRequest doPost(ExecutorService executor, final HttpCallback iCallback) {
        // Each call signs again before sending, so a resent request is passed to the policy every
        // time.
        sign();
        super.doPost(executor, iCallback);
        return this;
    }

    /**
     * 
     * @param executor
     * @param iCallback
     */
    @Override
    public MideaHttpFormRequest doGet(ExecutorService executor, final HttpCallback iCallback) {
        sign();
        super.doGet(executor, iCallback);
        return this;
    }

    /**
     * Hands this whole request to the policy on the calling thread, before the request is given to
     * the executor.
     */
    private void sign() {
        if (mSignPolicy != null) {
            mSignPolicy.sign(this);
        }
    }
}
