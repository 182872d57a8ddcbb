/*
 * Carries an int error code inside an IOException that has no message or cause; callers take the
 * code from the SstExceptionErrorCode constants.
 */
package com.branoro.iot.sdk.local.secsmarts.exception;

import java.io.IOException;

public class SstException extends IOException {


    private static final long serialVersionUID = 1L;

    private int mErrCode;

    public SstException(int errCode) {
        super();
        mErrCode = errCode;
    }

    public int getErrCode() {
        return mErrCode;
    }

}
