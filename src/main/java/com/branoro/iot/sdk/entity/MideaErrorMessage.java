/*
 * Serializable error report carrying a main code, a detail code, text, an optional extra object
 * and a wait flag. The wait flag, set by the zero-config task, tells the receiver whether the run
 * is paused for the user rather than ended. The constructors differ in the detail code: the one-
 * and three-argument forms copy the main code into it, the two-argument form leaves it 0, and the
 * four-argument form takes it separately.
 */
package com.branoro.iot.sdk.entity;

import java.io.Serializable;

/**
 * 错误信息。
 */
public final class MideaErrorMessage implements Serializable {

    /**
     * A fixed value keeps the stream class identifier from being computed from the class's
     * members.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 错误码。
     */
    private int errorCode;

    /**
     * 错误描述信息。
     */
    private String errorMessage;

    /**
     * 详细错误码。
     */
    private int subErrorCode;

    /**
     * extras
     */
    private Object extras;

    /**
     * 等待用户处理
     */
    private boolean isWait ;

    /**
     * 构造方法。
     */
    public MideaErrorMessage() {
        
    }
    /**
     * 构造方法。
     *
     * @param errorCode
     */
    public MideaErrorMessage(int errorCode) {
        this.errorCode    = errorCode;
        this.subErrorCode = errorCode;
    }

    /**
     * 构造方法。
     *
     * @param errorCode
     * @param errorMessage
     */
    public MideaErrorMessage(int errorCode, String errorMessage) {
        this.errorCode    = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 构造方法。
     *
     * @param errorCode
     * @param errorMessage
     * @param extras
     */
    public MideaErrorMessage(int errorCode, String errorMessage,Object extras) {
        this.errorCode    = errorCode;
        this.errorMessage = errorMessage;
        this.subErrorCode = errorCode;
        this.extras = extras;
    }
    public MideaErrorMessage(int errorCode, int subCode,String errorMessage,Object extras) {
        this.errorCode = errorCode;
        this.subErrorCode = subCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }


    /**
     * 获取错误码，对应SDK定义中的错误码。
     *
     * @return 错误码。
     */
    public int getErrorCode() {
        return errorCode;
    }

    public boolean isWait() {
        return isWait;
    }

    /**
     * notifyConfigFailed sets this from its waitUser argument just before posting the error.
     */
    public void setWait(boolean wait) {
        isWait = wait;
    }

    /**
     * 设置错误码。
     *
     * @param errorCode 错误码。
     * @return 请求对象。
     */
    public MideaErrorMessage setErrorCode(int errorCode) {
        // Only the main code changes: after new(5) and setErrorCode(7), the detail code is still
        // 5.
        this.errorCode = errorCode;
        return this;
    }

    /**
     * 获取详细信息错误码。
     */
    public int getSubErrorCode() {
        return subErrorCode;
    }


    /**
     * 设置详细错误码。
     */
    public MideaErrorMessage setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
        return this;
    }

    /**
     * 获取错误描述信息。
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 设置错误描述信息。
     */
    public MideaErrorMessage setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
    /**
     * 获取额外信息。
     */
    public Object getExtras() {
        return extras;
    }

    /**
     * 设置错误额外信息。
     */
    public MideaErrorMessage setExtras(Object extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out extras and the wait flag.
        return "MideaErrorMessage{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", subErrorCode=" + subErrorCode +
                '}';
    }
}
