/*
 * Sends multipart HTTP requests that are signed by a pluggable SignPolicy just before each GET or
 * POST goes out. The submit methods also turn the raw response into a MideaDataCallback outcome. A
 * 200 status yields a success body, and any other status yields an error message. Every dispatch
 * method returns this, so calls can be chained.
 */
package com.branoro.iot.sdk.cloud;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.common.http.HttpCallback;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.http.HttpResponseHandler;
import com.branoro.iot.sdk.common.http.request.HttpMultipleRequest;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.util.concurrent.ExecutorService;

public class MideaHttpMultipleRequest extends HttpMultipleRequest {

    /**
     * Applied to this request just before every dispatch; when it is null, requests go out
     * unsigned.
     */
    private final SignPolicy mSignPolicy;

    public MideaHttpMultipleRequest(String url, String boundary, HttpResponseHandler<?> responseHandler, SignPolicy signPolicy) {
        super(url, boundary, responseHandler);
        mSignPolicy = signPolicy;
    }

    /**
     * Signs, then posts. With a callback, a 200 status passes the body, cast to MideaResponseBody,
     * to onComplete. Any other status goes to onError with the code, message and body. The
     * response handler given to the constructor must therefore yield a MideaResponseBody for 200
     * replies, or the cast fails inside the callback.
     */
    public MideaHttpMultipleRequest submitPost(ExecutorService executor, final MideaDataCallback<MideaResponseBody> callback) {
        sign();
        if (callback != null) {
            // Calls super.doPost rather than this class's doPost, so the request is signed once,
            // not twice.
            super.doPost(executor, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest httpRequest, HttpResponse httpResponse) {

                    if (httpResponse.getCode() == 200) {
                        callback.onComplete((MideaResponseBody) httpResponse.getBody());
                    } else {
                        callback.onError(new MideaErrorMessage(httpResponse.getCode(), httpResponse.getMessage(), httpResponse.getBody()));
                    }
                }
            });
        } else {
            // Without a callback the request is still sent, and its outcome is dropped.
            super.doPost(executor, null);
        }
        return this;
    }

    /**
     * Same flow as submitPost, but over GET, and likewise bypasses the signing override by calling
     * super.doGet.
     */
    public MideaHttpMultipleRequest submitGet(ExecutorService executor, final MideaDataCallback<MideaResponseBody> callback) {

        sign();

        if (callback != null) {
            super.doGet(executor, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest httpRequest, HttpResponse httpResponse) {

                    if (httpResponse.getCode() == 200) {
                        callback.onComplete((MideaResponseBody) httpResponse.getBody());
                    } else {
                        callback.onError(new MideaErrorMessage(httpResponse.getCode(), httpResponse.getMessage(), httpResponse.getBody()));
                    }
                }
            });
        } else {
            super.doGet(executor, null);
        }
        return this;
    }

    /**
     * Keeps signing in place for callers that use the raw HttpCallback API instead of the submit
     * methods.
     */
    @Override
    public MideaHttpMultipleRequest doPost(ExecutorService executor, HttpCallback callback) {
        sign();
        super.doPost(executor, callback);
        return this;
    }

    @Override
    public MideaHttpMultipleRequest doGet(ExecutorService executor, HttpCallback callback) {
        sign();
        super.doGet(executor, callback);
        return this;
    }

    private void sign() {
        if (mSignPolicy != null)
            mSignPolicy.sign(this);
    }

}
