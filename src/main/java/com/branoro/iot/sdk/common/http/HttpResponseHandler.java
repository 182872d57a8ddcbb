package com.branoro.iot.sdk.common.http;

import java.io.InputStream;

/**
 * Handling the response data
 */
public abstract class HttpResponseHandler<T> {

    /**
     * Gets the response body and the resolution of it
     *
     * @param responseBody response body stream
     * @return parsed result
     * @throws Exception if handling fails
     */
    public abstract T handleResponseBody(InputStream responseBody) throws Exception;
}
