/*
 * Holds one received push message: its text, the receive time as formatted text and in
 * milliseconds, a read flag kept as a string, and an accept type. The constructors fill different
 * subsets of these fields, and equality and hashing depend on the formatted receive time alone.
 */
package com.branoro.bugu.receiver.datas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataPushInfo {

    private static final long serialVersionUID = 4350819159134252379L;
    private String mId;
    /**
     * mIsRead is text; the message constructor sets it to "false".
     */
    public String mMsg,mReceiveTime, mIsRead;
    public long mReceiveTimeMs; ///接收到推送的时间
    /**
     * -1 means unset; no shown constructor assigns pushType.
     */
    public int pushType = -1;
    public int mAcceptType= -1;

    public DataPushInfo() {
    }

    /**
     * 构造.
     *
     * @param msg             Push消息.
     * @param receiverTimesMs 接收到推送的时间 单位 ms.
     */
    public DataPushInfo(String msg, long receiverTimesMs) {
        mMsg = msg;
        // The pattern puts three spaces between date and time. The text comes from the current
        // clock in the default locale, while mReceiveTimeMs keeps the value passed in.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.getDefault());
        this.mReceiveTime = sDateFormat.format(new Date());
        this.mReceiveTimeMs = receiverTimesMs;
        this.mIsRead = "false";
    }

    /**
     * A null or empty acceptType leaves mAcceptType at -1. Other text goes through
     * Integer.valueOf, so "2" gives 2 and non-numeric text throws NumberFormatException.
     */
    public DataPushInfo(String userId,String acceptType){
        mId=userId;
        if(acceptType!=null && !acceptType.equals("")){
            mAcceptType=Integer.valueOf(acceptType);
        }
    }

    public DataPushInfo(String userId, String msg, String isRead, String receiveTime, int acceptType) {
        mId=userId;
        mMsg = msg;
        mIsRead = isRead;
        mReceiveTime = receiveTime;
        mAcceptType = acceptType;
    }

    public DataPushInfo(String id, String msg, String isRead, String receiveTime, long receivetime) {
        mId = id;
        mMsg = msg;
        mIsRead = isRead;
        mReceiveTime = receiveTime;
        mReceiveTimeMs = receivetime;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }


    /**
     * Two records are equal when their formatted receive times match, or both are null, whatever
     * their message or id; because the format stops at seconds, two records formatted in the same
     * second compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataPushInfo that = (DataPushInfo) o;

        if (mReceiveTime != null ? !mReceiveTime.equals(that.mReceiveTime) : that.mReceiveTime != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Uses only mReceiveTime so that it agrees with equals; a null time hashes to 0.
        result = 31 * result + (mReceiveTime != null ? mReceiveTime.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("DataPushInfo<");
        buf.append("mId:");
        buf.append(mId);
        buf.append(",mMsg:");
        buf.append(mMsg);
        buf.append(",mReceiveTime:");
        buf.append(mReceiveTime);
        buf.append(",mIsRead:");
        buf.append(mIsRead);
        buf.append(",mReceiveTimeMs:");
        buf.append(mReceiveTimeMs);
        buf.append(super.toString());
        buf.append(">");
        return buf.toString();
    }

    /**
     * The declared order fixes the ordinals: REFUSE is 0 and RECEIVE is 1.
     */
    public enum ReceiveTypeRoles {
        REFUSE, RECEIVE,
    }
}
