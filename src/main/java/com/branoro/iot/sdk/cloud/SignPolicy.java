/*
 * Lets one policy sign each request kind: JSON, form and multipart.
 */
package com.branoro.iot.sdk.cloud;

/**
 * 签名策略
 */
public interface SignPolicy {

    void sign(MideaHttpJsonRequest request);

    void sign(MideaHttpFormRequest request);

    void sign(MideaHttpMultipleRequest midea);

}
