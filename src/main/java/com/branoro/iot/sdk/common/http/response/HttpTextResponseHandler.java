/*
 * Collects the whole response body in memory and decodes it as UTF-8 only at the end, so a
 * multibyte character split across two 1024-byte reads still decodes correctly.
 */
package com.branoro.iot.sdk.common.http.response;

import com.branoro.iot.sdk.common.http.HttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the whole response body as UTF-8 text
 */
public class HttpTextResponseHandler extends HttpResponseHandler<String> {

    @Override
    public String handleResponseBody(InputStream responseBody) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int size;
        while ((size = responseBody.read(buffer)) > 0) {
            out.write(buffer, 0, size);
        }
        return out.toString("UTF-8");
    }
}
