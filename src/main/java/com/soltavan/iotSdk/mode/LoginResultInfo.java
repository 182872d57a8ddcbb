/*
 * Parcelable result holding an outcome string and failure reason, an identity pool id, developer
 * provider name, identity id and token, a token duration, an endpoint, region text and a
 * configuration page URL. It keeps its own Request_Result and Fail_Reason rather than extending
 * BaseResult, so its Parcel layout differs and a BaseResult parcel cannot be read as one. Its pool
 * id, provider name, identity id and token are strings of the kind DeveloperIdentityProvider's
 * constructor and setCredentials take.
 */
package com.soltavan.iotSdk.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResultInfo implements Parcelable{

    private String Request_Result;
    private String Identity_Pool_Id;
    private String Developer_Provider_Name;
    private String End_Point;
    private String Identity_Id;
    private String Token;
    /**
     * The only int field; it is 0 when unset, and no unit is applied or checked here.
     */
    private int Token_Duration;
    /**
     * Plain text, not an SDK Regions value; it is stored and parceled exactly as given.
     */
    private String Region_Info;
    private String Fail_Reason;
    private String Configuration_Page_URL;

    public String getConfiguration_Page_URL() {
        return Configuration_Page_URL;
    }

    public String getDeveloper_Provider_Name() {
        return Developer_Provider_Name;
    }

    public String getEnd_Point() {
        return End_Point;
    }

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getIdentity_Pool_Id() {
        return Identity_Pool_Id;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public String getToken() {
        return Token;
    }

    public int getToken_Duration() {
        return Token_Duration;
    }

    public void setConfiguration_Page_URL(String Configuration_Page_URL) {
        this.Configuration_Page_URL = Configuration_Page_URL;
    }

    public void setDeveloper_Provider_Name(String Developer_Provider_Name) {
        this.Developer_Provider_Name = Developer_Provider_Name;
    }

    public void setEnd_Point(String End_Point) {
        this.End_Point = End_Point;
    }

    public void setFail_Reason(String Fail_Reason) {
        this.Fail_Reason = Fail_Reason;
    }

    public void setIdentity_Id(String Identity_Id) {
        this.Identity_Id = Identity_Id;
    }

    public void setIdentity_Pool_Id(String Identity_Pool_Id) {
        this.Identity_Pool_Id = Identity_Pool_Id;
    }

    public void setRegion_Info(String Region_Info) {
        this.Region_Info = Region_Info;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setToken_Duration(int Token_Duration) {
        this.Token_Duration = Token_Duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values in declaration order, nine strings with the int Token_Duration in sixth
        // place; the Parcel constructor must read them in exactly this order.
        dest.writeString(this.Request_Result);
        dest.writeString(this.Identity_Pool_Id);
        dest.writeString(this.Developer_Provider_Name);
        dest.writeString(this.End_Point);
        dest.writeString(this.Identity_Id);
        dest.writeString(this.Token);
        dest.writeInt(this.Token_Duration);
        dest.writeString(this.Region_Info);
        dest.writeString(this.Fail_Reason);
        dest.writeString(this.Configuration_Page_URL);
    }

    public LoginResultInfo() {
    }

    /**
     * Reads mirror writeToParcel one for one; inserting a field on only one side would make
     * Token_Duration's readInt land on string data and shift every later field.
     */
    protected LoginResultInfo(Parcel in) {
        this.Request_Result = in.readString();
        this.Identity_Pool_Id = in.readString();
        this.Developer_Provider_Name = in.readString();
        this.End_Point = in.readString();
        this.Identity_Id = in.readString();
        this.Token = in.readString();
        this.Token_Duration = in.readInt();
        this.Region_Info = in.readString();
        this.Fail_Reason = in.readString();
        this.Configuration_Page_URL = in.readString();
    }

    /**
     * Parcel readers use this to rebuild instances through the protected constructor; newArray
     * returns an array of nulls.
     */
    public static final Parcelable.Creator<LoginResultInfo> CREATOR = new Parcelable.Creator<LoginResultInfo>() {
        @Override
        public LoginResultInfo createFromParcel(Parcel source) {
            return new LoginResultInfo(source);
        }

        @Override
        public LoginResultInfo[] newArray(int size) {
            return new LoginResultInfo[size];
        }
    };
}
