/*
 * Request body naming a thing, area code, user account and app type, version and language, all
 * strings; unlike the other request bodies here it is also Parcelable. writeToParcel and the
 * Parcel constructor handle the six strings in the same declaration order.
 */
package com.soltavan.iotSdk.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestUpgrade implements Parcelable {

    private String Thing_Name;
    private String Area_Code;
    private String User_Account;
    private String APP_Type;
    private String APP_Version;
    private String APP_Language;

    public String getAPP_Language() {
        return APP_Language;
    }

    public String getAPP_Type() {
        return APP_Type;
    }

    public String getAPP_Version() {
        return APP_Version;
    }

    public String getArea_Code() {
        return Area_Code;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public String getUser_Account() {
        return User_Account;
    }

    public void setAPP_Language(String APP_Language) {
        this.APP_Language = APP_Language;
    }

    public void setAPP_Type(String APP_Type) {
        this.APP_Type = APP_Type;
    }

    public void setAPP_Version(String APP_Version) {
        this.APP_Version = APP_Version;
    }

    public void setArea_Code(String Area_Code) {
        this.Area_Code = Area_Code;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }

    public void setUser_Account(String User_Account) {
        this.User_Account = User_Account;
    }

    @Override
    public int describeContents() {
        // Zero since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because all six are strings, swapping two writes would not fail at runtime; it would
        // silently put, say, Area_Code's value into Thing_Name on the reading side.
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Area_Code);
        dest.writeString(this.User_Account);
        dest.writeString(this.APP_Type);
        dest.writeString(this.APP_Version);
        dest.writeString(this.APP_Language);
    }

    public RequestUpgrade() {
    }

    protected RequestUpgrade(Parcel in) {
        this.Thing_Name = in.readString();
        this.Area_Code = in.readString();
        this.User_Account = in.readString();
        this.APP_Type = in.readString();
        this.APP_Version = in.readString();
        this.APP_Language = in.readString();
    }

    /**
     * Parcel readers rebuild instances through the protected constructor; newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<RequestUpgrade> CREATOR = new Parcelable.Creator<RequestUpgrade>() {
        @Override
        public RequestUpgrade createFromParcel(Parcel source) {
            return new RequestUpgrade(source);
        }

        @Override
        public RequestUpgrade[] newArray(int size) {
            return new RequestUpgrade[size];
        }
    };
}
