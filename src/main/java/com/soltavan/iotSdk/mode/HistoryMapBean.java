/*
 * Parcelable record of one history entry: a file name, a long timestamp, an int time value, a URL
 * string and a double area value. writeToParcel and the Parcel constructor pair each field with a
 * write and a read of the same type, in the same order.
 */
package com.soltavan.iotSdk.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryMapBean implements Parcelable{

    private String File_Name;
    private long Timestamp;
    private int Clean_Time_S;
    private String File_Name_URL;
    private double Clean_Area_M2;

    public double getClean_Area_M2() {
        return Clean_Area_M2;
    }

    public int getClean_Time_S() {
        return Clean_Time_S;
    }

    public String getFile_Name() {
        return File_Name;
    }

    public String getFile_Name_URL() {
        return File_Name_URL;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setClean_Area_M2(double Clean_Area_M2) {
        this.Clean_Area_M2 = Clean_Area_M2;
    }

    public void setClean_Time_S(int Clean_Time_S) {
        this.Clean_Time_S = Clean_Time_S;
    }

    public void setFile_Name(String File_Name) {
        this.File_Name = File_Name;
    }

    public void setFile_Name_URL(String File_Name_URL) {
        this.File_Name_URL = File_Name_URL;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.File_Name);
        // Long, int and double take different widths in the Parcel; if Timestamp were written with
        // writeInt but read with readLong, the read would run into the next field and
        // Clean_Time_S, File_Name_URL and Clean_Area_M2 would all be misread.
        dest.writeLong(this.Timestamp);
        dest.writeInt(this.Clean_Time_S);
        dest.writeString(this.File_Name_URL);
        dest.writeDouble(this.Clean_Area_M2);
    }

    public HistoryMapBean() {
    }

    protected HistoryMapBean(Parcel in) {
        this.File_Name = in.readString();
        this.Timestamp = in.readLong();
        this.Clean_Time_S = in.readInt();
        this.File_Name_URL = in.readString();
        this.Clean_Area_M2 = in.readDouble();
    }

    /**
     * Rebuilds instances through the protected constructor; newArray only allocates, leaving each
     * slot null.
     */
    public static final Parcelable.Creator<HistoryMapBean> CREATOR = new Parcelable.Creator<HistoryMapBean>() {
        @Override
        public HistoryMapBean createFromParcel(Parcel source) {
            return new HistoryMapBean(source);
        }

        @Override
        public HistoryMapBean[] newArray(int size) {
            return new HistoryMapBean[size];
        }
    };
}
