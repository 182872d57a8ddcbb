package com.branoro.iot.sdk.cloud;

import org.json.JSONObject;

/**
 * Parsed cloud reply: the business code and message plus the "data" object (an array under
 * "data" is wrapped as {"data": [...]}). Values are read through {@link MideaHttpJsonBody}.
 */
public class MideaResponseBody extends MideaHttpJsonBody {

    private final int mCode;
    private final String mMessage;
    /**
     * Read only by toString; stays null until setRequestUrl is called.
     */
    private String mRequestUrl;

    /**
     * Code and message are the business values from the reply, not the HTTP status.
     */
    public MideaResponseBody(int code, String message, JSONObject data) {
        super(data);
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * The URL of the request that produced this body.
     */
    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    @Override
    public String toString() {
        return "MideaResponseBody{code=" + mCode + ", message='" + mMessage + "', url='" + mRequestUrl
                + "', data=" + super.toString() + '}';
    }
}
