/*
 * Turns the result messages posted by AsyncRequest.run into calls to its onSuccess or onFail, on
 * the Handler's thread.
 */
package com.soltavan.iotSdk.async;

import android.os.Handler;
import android.os.Message;

import com.soltavan.iotSdk.mode.ResponseBean;

/**
 * app通用异步线程回调
 */

class RequestHandlerCallback implements Handler.Callback
{
    final AsyncRequest request;

    RequestHandlerCallback(AsyncRequest request)
    {
        this.request = request;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case AsyncRequest.REQUEST_SUCCESS:
                request.onSuccess((ResponseBean) msg.obj);
                break;

            case AsyncRequest.REQUEST_FAIL:
                ResponseBean failBean = (ResponseBean) msg.obj;
                // A failure with neither info nor object, such as the empty bean made for a null
                // result, gets a default message.
                if (
                        failBean.getInfo() == null
                                && failBean.getObject() == null)
                {
                    failBean.setInfo("No valid data was retrieved");
                }
                request.onFail(failBean);
                break;
        }

        // Returning true marks every message as handled, unknown codes included, so the Handler
        // does not pass it on.
        return true;
    }
}
