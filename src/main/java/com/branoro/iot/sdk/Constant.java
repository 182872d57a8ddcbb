/*
 * Exposes one request secret string as a public static constant.
 */
package com.branoro.iot.sdk;

public class Constant {

    public static final String REQUEST_SECRET = "REQUEST_SECRET_PLACEHOLDER";
}
