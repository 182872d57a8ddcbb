package com.branoro.iot.sdk.common.http;

/**
 * Result of one request: the HTTP status code (-1 when no valid response arrived), the status
 * message or failure text, and the body produced by the request's response handler.
 */
public class HttpResponse {

    private final int mCode;
    private final String mMessage;
    private final Object mBody;

    /**
     * Only HttpRequest creates responses. The body is null for code -1, for status 400 and above,
     * and when there is no handler.
     */
    HttpResponse(int code, String message, Object body) {
        mCode = code;
        mMessage = message;
        mBody = body;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getBody() {
        return mBody;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + mCode + ", message='" + mMessage + "', body=" + mBody + '}';
    }
}
