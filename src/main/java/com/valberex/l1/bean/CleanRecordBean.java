/*
 * Holds one record as five string values and lets it cross process or component boundaries as an
 * Android Parcelable. The Parcel constructor and writeToParcel read and write the same five fields
 * in the same order. CREATOR is the entry point the platform uses to rebuild instances or arrays
 * from a parcel.
 */
package com.valberex.l1.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanRecordBean  implements Parcelable {

    private String File_Name;
    private String Timestamp;
    private String Clean_Time_S;
    private String File_Name_URL;
    private String Clean_Area_M2;

    /**
     * The no-argument constructor leaves every field null until the setters fill it.
     */
    public CleanRecordBean() {
    }

    public String getFile_Name() {
        return File_Name;
    }

    public void setFile_Name(String file_Name) {
        File_Name = file_Name;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getClean_Time_S() {
        return Clean_Time_S;
    }

    public void setClean_Time_S(String clean_Time_S) {
        Clean_Time_S = clean_Time_S;
    }

    public String getFile_Name_URL() {
        return File_Name_URL;
    }

    public void setFile_Name_URL(String file_Name_URL) {
        File_Name_URL = file_Name_URL;
    }

    public String getClean_Area_M2() {
        return Clean_Area_M2;
    }

    public void setClean_Area_M2(String clean_Area_M2) {
        Clean_Area_M2 = clean_Area_M2;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so reordering either side
     * alone would shift values into the wrong fields.
     */
    protected CleanRecordBean(Parcel in) {
        File_Name = in.readString();
        Timestamp = in.readString();
        Clean_Time_S = in.readString();
        File_Name_URL = in.readString();
        Clean_Area_M2 = in.readString();
    }

    public static final Creator<CleanRecordBean> CREATOR = new Creator<CleanRecordBean>() {
        @Override
        public CleanRecordBean createFromParcel(Parcel in) {
            return new CleanRecordBean(in);
        }

        @Override
        public CleanRecordBean[] newArray(int size) {
            return new CleanRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a null marker and read back as null.
        dest.writeString(File_Name);
        dest.writeString(Timestamp);
        dest.writeString(Clean_Time_S);
        dest.writeString(File_Name_URL);
        dest.writeString(Clean_Area_M2);
    }
}
