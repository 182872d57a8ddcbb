/*
 * Signs outgoing requests by hashing a secret together with request content and a millisecond
 * timestamp into an MD5 "sign" value. JSON requests are signed from the body text plus sorted
 * query keys and write "sign" and "random" headers. Form requests are signed from their sorted
 * parameters and get a "sign" parameter. Both clear the "secret" header afterwards. Multipart
 * requests are left as they are.
 */
package com.branoro.iot.sdk.cloud.mas;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.cloud.MideaHttpFormRequest;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.cloud.SignPolicy;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MideaMasSignPolicy implements SignPolicy {

    @Override
    public void sign(MideaHttpJsonRequest request) {
        // Taken from the SDK singleton, not the request header; a null or empty secret leaves the
        // request untouched.
        final String secret = MideaSDK.getInstance().getSecret();
        if (secret != null && secret.length() > 0) {

            String random = getRandom();

            String bodyStr;
            MideaHttpJsonBody body = request.getBodyJson();
            if (body != null) {
                bodyStr = body.toString();
            } else {
                bodyStr = "";
            }

            String path = request.getPath();
            // Only text after the first '&' is treated as parameters. For example, path
            // "x&b=2&a=1" gives "b=2&a=1", so the segment before the first '&' never enters the
            // signature.
            if (path != null && !path.isEmpty() && path.contains("&")) {
                String params = path.substring(path.indexOf("&") + 1);
                String[] param = params.split("&");

                List<byte[]> bytes = new ArrayList<>();
                List<String> sortKey = new ArrayList<>();
                for (int i = 0; i < param.length; i++) {
                    // A parameter without '=' is its own key. Key bytes and key strings are kept
                    // in lists parallel to param, so every swap moves all three together.
                    String key = param[i].contains("=") ? param[i].split("=")[0] : param[i];
                    bytes.add(key.getBytes());
                    sortKey.add(key);
                }

                //key排序
                for (int i = 0; i < param.length; i++) {
                    byte[] temp1 = bytes.get(i);
                    String key1 = sortKey.get(i);
                    for (int j = i + 1; j < param.length && temp1.length > 0; j++) {
                        byte[] temp2 = bytes.get(j);
                        String key2 = sortKey.get(j);
                        String temp;
                        if (temp2.length > 0) {
                            // When the later key is shorter and the earlier key starts with it,
                            // for example "ab" then "a", they swap so the prefix comes first.
                            if (temp2.length < temp1.length && key1.startsWith(key2)) {
                                //暂时排除仅仅是项少，开头的话
                                temp = param[j];
                                param[j] = param[i];
                                param[i] = temp;

                                bytes.remove(i);
                                bytes.add(i, temp2);
                                bytes.remove(j);
                                bytes.add(j, temp1);

                                sortKey.remove(i);
                                sortKey.add(i, key2);
                                sortKey.remove(j);
                                sortKey.add(j, key1);
                                key1 = key2;
                                temp1 = temp2;
                                continue;
                            }

                            // Otherwise the first differing byte decides. If the later key's byte
                            // is smaller they swap, so "b" then "a" becomes "a","b". A longer
                            // later key sharing the whole prefix keeps its place, and empty keys
                            // are never compared.
                            for (int k = 0; k < temp1.length && k < temp2.length; k++) {
                                if (temp2[k] == temp1[k]) {
                                    continue;
                                } else if (temp2[k] < temp1[k]) {
                                    //交换
                                    temp = param[j];
                                    param[j] = param[i];
                                    param[i] = temp;

                                    bytes.remove(i);
                                    bytes.add(i, temp2);
                                    bytes.remove(j);
                                    bytes.add(j, temp1);

                                    sortKey.remove(i);
                                    sortKey.add(i, key2);
                                    sortKey.remove(j);
                                    sortKey.add(j, key1);
                                    key1 = key2;
                                    temp1 = temp2;
                                    break;
                                }
                                break;
                            }
                        }
                    }
                    key1 = sortKey.get(i);
                }

                StringBuilder sb = new StringBuilder();
                for (String str : param) {
                    // Every '=' is removed, including any inside values, so sorted pairs
                    // "a=1","b=2" append "a1b2" to the body text.
                    sb.append(str.replace("=", ""));
                }
                bodyStr += sb.toString();
            }

            // The digest covers secret, body text with any sorted parameters, and the timestamp.
            // The timestamp is sent in its own header beside the signature.
            String signStr = SecurityUtils.encodeMD5(secret + bodyStr + random);
            request.getHeader().setHeader("sign", signStr);
            request.getHeader().setHeader("random", random);
            request.getHeader().setHeader("secret", null);
        }

    }

    @Override
    public void sign(MideaHttpFormRequest request) {

        // Unlike the JSON path, the secret is read from the request's own "secret" header.
        final String secret = getSecretFromHeader(request);
        if (secret != null && secret.length() > 0) {
            if (request.getParams().size() > 0) {
                String random = getRandom();
                StringBuilder sb = new StringBuilder();

                // Keys are sorted in natural String order, and each is followed by its value. For
                // example, {b=2, a=1} builds "a1b2", and the substring then drops the last
                // character, giving "a1b" before secret and timestamp surround it.
                Object[] keys = request.getParams().keySet().toArray();
                Arrays.sort(keys);
                for (Object key : keys) {
                    String value = String.valueOf(request.getParams().get(key.toString()));
                    sb.append(key).append(value);
                }
                String reqParamsStr = sb.substring(0, sb.length() - 1);
                reqParamsStr = secret + reqParamsStr + random;
                String sign = SecurityUtils.encodeMD5(reqParamsStr);
                // The hex digest is lowercased before it is added as the "sign" parameter.
                sign = sign.toLowerCase();

                request.addParam("sign", sign);
            }
            // Cleared whenever a secret was present, even when there were no parameters to sign.
            request.getHeader().setHeader("secret", null);


        }
    }

    @Override
    public void sign(MideaHttpMultipleRequest midea) {

    }

    private String getSecretFromHeader(HttpRequest request) {
        return request.getHeader().getHeader("secret", null);
    }

    /**
     * Current epoch milliseconds as text, so two calls in the same millisecond return the same
     * value.
     */
    private String getRandom() {
        return "" + System.currentTimeMillis();
    }

}
