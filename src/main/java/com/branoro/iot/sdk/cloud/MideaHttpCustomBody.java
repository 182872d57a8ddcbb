package com.branoro.iot.sdk.cloud;

/**
 * 
 * This class allow you to custom a json string as the http POST request body.
 *
 */
public class MideaHttpCustomBody extends MideaHttpJsonBody {

    /**
     * Returned as-is by toString, so it becomes the request body unchanged; the parent's own JSON
     * object is never serialized.
     */
    private String mJsonString;

    public MideaHttpCustomBody(String jsonString) {
        mJsonString = jsonString;
    }

    @Override
    public String toString() {
        return mJsonString;
    }

}
