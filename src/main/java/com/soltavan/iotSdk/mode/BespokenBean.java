/*
 * Parcelable holder for one timed entry with hour, minute, string id, on/off string, a list of
 * Integer repeat flags, a repeat mode and a group id. writeToParcel writes the seven fields in
 * declaration order and the Parcel constructor reads them in that same order. Any change to one
 * side must be made to the other, or every later field is read from the wrong bytes.
 */
package com.soltavan.iotSdk.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BespokenBean implements Parcelable{

    private int Bespoken_Hour;
    private String Bespoken_Id;
    private int Bespoken_Minute;
    private String Bespoken_OnOff;
    /**
     * Unlike AutoBean's single String flag, the repeat flags here are a list, and nothing bounds
     * its length or values.
     */
    private List<Integer> Repeat_Flag;
    private int Repeat_Mode;
    private String GroupId;

    public int getBespoken_Hour() {
        return Bespoken_Hour;
    }

    public String getBespoken_Id() {
        return Bespoken_Id;
    }

    public int getBespoken_Minute() {
        return Bespoken_Minute;
    }

    public String getBespoken_OnOff() {
        return Bespoken_OnOff;
    }

    public String getGroupId() {
        return GroupId;
    }

    public List<Integer> getRepeat_Flag() {
        return Repeat_Flag;
    }

    public int getRepeat_Mode() {
        return Repeat_Mode;
    }

    public void setBespoken_Hour(int Bespoken_Hour) {
        this.Bespoken_Hour = Bespoken_Hour;
    }

    public void setBespoken_Id(String Bespoken_Id) {
        this.Bespoken_Id = Bespoken_Id;
    }

    public void setBespoken_Minute(int Bespoken_Minute) {
        this.Bespoken_Minute = Bespoken_Minute;
    }

    public void setBespoken_OnOff(String Bespoken_OnOff) {
        this.Bespoken_OnOff = Bespoken_OnOff;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setRepeat_Flag(List<Integer> Repeat_Flag) {
        this.Repeat_Flag = Repeat_Flag;
    }

    public void setRepeat_Mode(int Repeat_Mode) {
        this.Repeat_Mode = Repeat_Mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Bespoken_Hour);
        dest.writeString(this.Bespoken_Id);
        dest.writeInt(this.Bespoken_Minute);
        dest.writeString(this.Bespoken_OnOff);
        // writeList tags each element with its type, so the reader only needs a target list to
        // fill.
        dest.writeList(this.Repeat_Flag);
        dest.writeInt(this.Repeat_Mode);
        dest.writeString(this.GroupId);
    }

    public BespokenBean() {
    }

    protected BespokenBean(Parcel in) {
        this.Bespoken_Hour = in.readInt();
        this.Bespoken_Id = in.readString();
        this.Bespoken_Minute = in.readInt();
        this.Bespoken_OnOff = in.readString();
        // readList appends into an existing list, so one must be allocated first; a null list
        // written by writeList comes back as an empty ArrayList, not null.
        this.Repeat_Flag = new ArrayList<Integer>();
        in.readList(this.Repeat_Flag, Integer.class.getClassLoader());
        this.Repeat_Mode = in.readInt();
        this.GroupId = in.readString();
    }

    public static final Parcelable.Creator<BespokenBean> CREATOR = new Parcelable.Creator<BespokenBean>() {
        @Override
        public BespokenBean createFromParcel(Parcel source) {
            return new BespokenBean(source);
        }

        @Override
        public BespokenBean[] newArray(int size) {
            return new BespokenBean[size];
        }
    };
}
