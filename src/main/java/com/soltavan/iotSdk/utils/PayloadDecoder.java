/*
 * Gunzips one message payload fully into memory and returns the plain bytes; input that is not
 * gzip fails with an IOException.
 */
package com.soltavan.iotSdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Devices send their notify messages gzip-compressed (the map messages are large).
 */
public class PayloadDecoder {

    public static byte[] decode(byte[] payload) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(payload));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read gives -1 at the end of the data, and with a non-empty buffer it never gives 0, so
        // the loop ends there.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
