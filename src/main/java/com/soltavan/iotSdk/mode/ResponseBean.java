package com.soltavan.iotSdk.mode;

/**
 * Outcome of one background request: status "1" is success (see AsyncRequest), anything else a
 * failure; info is a message for the failure, object the result.
 */
public class ResponseBean<T> {
    /**
     * Null until setSuccess or setFailure is called, and null counts as failure since only "1" is
     * success.
     */
    private String status;
    private String info;
    private T object;

    public void setSuccess() {
        status = "1";
    }

    public void setFailure() {
        // Any value other than "1" is a failure; "0" is the one set here.
        status = "0";
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
