/*
 * Request outcome string plus failure reason that can be passed through an Android Parcel;
 * writeToParcel and the Parcel constructor must keep the same order, Request_Result then
 * Fail_Reason, because a Parcel is read back by position.
 */
package com.soltavan.iotSdk.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResult implements Parcelable{

    private String Request_Result;
    private String Fail_Reason;


    public String getFail_Reason() {
        return Fail_Reason;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setFail_Reason(String Fail_Reason) {
        this.Fail_Reason = Fail_Reason;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    @Override
    public String toString() {
        // Null fields print inside the quotes, so Request_Result "OK" with no reason gives
        // BaseResult{Request_Result='OK', Fail_Reason='null'}.
        return "BaseResult{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Request_Result);
        dest.writeString(this.Fail_Reason);
    }

    public BaseResult() {
    }

    protected BaseResult(Parcel in) {
        this.Request_Result = in.readString();
        this.Fail_Reason = in.readString();
    }

    /**
     * Parcel readers use this to rebuild instances through the protected constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<BaseResult> CREATOR = new Parcelable.Creator<BaseResult>() {
        @Override
        public BaseResult createFromParcel(Parcel source) {
            return new BaseResult(source);
        }

        @Override
        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
        }
    };
}
