/*
 * Callback that receives the code, end time and message parsed from a server reply.
 */
package com.tutk.utils;

public interface OnCheckListener {
    public void result(int code, long endTime, String msg);
}
