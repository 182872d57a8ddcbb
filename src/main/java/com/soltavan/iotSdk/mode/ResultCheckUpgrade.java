/*
 * Parcelable result holding an outcome string, a boolean flag, current and target version strings,
 * a free-form map, a topic string, a failure reason and a list of description lines. writeToParcel
 * and the Parcel constructor keep one field order. They use a byte for the boolean, Java
 * serialization for the map and a string list for the descriptions.
 */
package com.soltavan.iotSdk.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class ResultCheckUpgrade implements Parcelable{

    private String Request_Result;
    private boolean Upgrade_Flag;
    private String Current_Version;
    private String Upgrade_Version;
    /**
     * Keys and values must be Serializable for writeSerializable to succeed; otherwise writing the
     * parcel throws.
     */
    private HashMap<Object, Object> Upgrade_Info;
    private String Upgrade_Topic;
    private String Fail_Reason;
    private List<String> Upgrade_Description;

    public String getCurrent_Version() {
        return Current_Version;
    }

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public List<String> getUpgrade_Description() {
        return Upgrade_Description;
    }

    public HashMap<Object, Object> getUpgrade_Info() {
        return Upgrade_Info;
    }

    public String getUpgrade_Topic() {
        return Upgrade_Topic;
    }

    public String getUpgrade_Version() {
        return Upgrade_Version;
    }

    public boolean isUpgrade_Flag() {
        return Upgrade_Flag;
    }

    public void setCurrent_Version(String Current_Version) {
        this.Current_Version = Current_Version;
    }

    public void setFail_Reason(String Fail_Reason) {
        this.Fail_Reason = Fail_Reason;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public void setUpgrade_Description(List<String> Upgrade_Description) {
        this.Upgrade_Description = Upgrade_Description;
    }

    public void setUpgrade_Flag(boolean Upgrade_Flag) {
        this.Upgrade_Flag = Upgrade_Flag;
    }

    public void setUpgrade_Info(HashMap<Object, Object> Upgrade_Info) {
        this.Upgrade_Info = Upgrade_Info;
    }

    public void setUpgrade_Topic(String Upgrade_Topic) {
        this.Upgrade_Topic = Upgrade_Topic;
    }

    public void setUpgrade_Version(String Upgrade_Version) {
        this.Upgrade_Version = Upgrade_Version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Request_Result);
        // The flag is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.Upgrade_Flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.Current_Version);
        dest.writeString(this.Upgrade_Version);
        // The map is serialized into the parcel, so the reader gets a new HashMap equal in
        // content, not this instance; null is written and read back as null.
        dest.writeSerializable(this.Upgrade_Info);
        dest.writeString(this.Upgrade_Topic);
        dest.writeString(this.Fail_Reason);
        // A null description list round-trips as null through createStringArrayList, while an
        // empty list comes back empty.
        dest.writeStringList(this.Upgrade_Description);
    }

    public ResultCheckUpgrade() {
    }

    protected ResultCheckUpgrade(Parcel in) {
        this.Request_Result = in.readString();
        this.Upgrade_Flag = in.readByte() != 0;
        this.Current_Version = in.readString();
        this.Upgrade_Version = in.readString();
        // readSerializable returns Serializable, so the cast to HashMap is unchecked; it holds
        // because the writer always writes a HashMap or null.
        this.Upgrade_Info = (HashMap<Object, Object>) in.readSerializable();
        this.Upgrade_Topic = in.readString();
        this.Fail_Reason = in.readString();
        this.Upgrade_Description = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ResultCheckUpgrade> CREATOR = new Parcelable.Creator<ResultCheckUpgrade>() {
        @Override
        public ResultCheckUpgrade createFromParcel(Parcel source) {
            return new ResultCheckUpgrade(source);
        }

        @Override
        public ResultCheckUpgrade[] newArray(int size) {
            return new ResultCheckUpgrade[size];
        }
    };
}
