/*
 * Signs JSON requests by reading the secret header that MucReqWrapper sets and hashing it with the
 * body text and a millisecond timestamp through SecurityUtils.encodeMD5. It writes the digest and
 * timestamp as sign and random headers, then sets the secret header to null.
 */
package com.branoro.iot.sdk.cloud.muc;

import com.branoro.iot.sdk.cloud.MideaHttpFormRequest;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.cloud.SignPolicy;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.security.SecurityUtils;

public class MideaMucSignPolicy implements SignPolicy {

    private String getSecretFromHeader(HttpRequest request) {
        return request.getHeader().getHeader("secret", null);
    }

    private String getRandom() {
        // The "random" value is the current time in milliseconds as decimal text. The same string
        // goes into both the digest and the random header.
        return System.currentTimeMillis() + "";
    }

    @Override
    public void sign(MideaHttpJsonRequest request) {
        String secret = getSecretFromHeader(request);
        if (secret != null && secret.length() > 0) {
            String random = getRandom();
            MideaHttpJsonBody body = request.getBodyJson();
            // With a null body or empty body text, no sign or random header is added, but the
            // secret header is still set to null below.
            if (body != null) {
                String bodyStr = body.toString();
                if (bodyStr != null && bodyStr.length() > 0) {
                    // The three parts are joined with no separators: secret k, body {} and random
                    // 1000 hash the string k{}1000.
                    String sign = SecurityUtils.encodeMD5(secret + bodyStr + random);
                    request.getHeader().setHeader("sign", sign);
                    request.getHeader().setHeader("random", random);
                }
            }

            // 签名后不再发送密钥
            request.getHeader().setHeader("secret", null);
        }
    }

    @Override
    public void sign(MideaHttpFormRequest request) {

    }

    @Override
    public void sign(MideaHttpMultipleRequest request) {

    }
}
