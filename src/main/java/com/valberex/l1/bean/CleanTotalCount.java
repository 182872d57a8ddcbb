/*
 * Carries three string totals between Android components as a Parcelable, with the parcel
 * constructor, writeToParcel and CREATOR together defining its serialized form.
 */
package com.valberex.l1.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanTotalCount implements Parcelable {

    private String totlaCleanTime;
    private String totlaCleanArea;
    private String totlaCleanCount;

    /**
     * Must read the strings in the order writeToParcel writes them: totlaCleanTime, then
     * totlaCleanArea, then totlaCleanCount.
     */
    protected CleanTotalCount(Parcel in) {
        totlaCleanTime = in.readString();
        totlaCleanArea = in.readString();
        totlaCleanCount = in.readString();
    }

    /**
     * The empty constructor leaves all three totals null, and callers fill them through the
     * setters.
     */
    public CleanTotalCount() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totlaCleanTime);
        dest.writeString(totlaCleanArea);
        dest.writeString(totlaCleanCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this public static CREATOR field by name to unparcel instances, and
     * newArray only allocates, leaving every slot null.
     */
    public static final Creator<CleanTotalCount> CREATOR = new Creator<CleanTotalCount>() {
        @Override
        public CleanTotalCount createFromParcel(Parcel in) {
            return new CleanTotalCount(in);
        }

        @Override
        public CleanTotalCount[] newArray(int size) {
            return new CleanTotalCount[size];
        }
    };

    public String getTotlaCleanTime() {
        return totlaCleanTime;
    }

    public void setTotlaCleanTime(String totlaCleanTime) {
        this.totlaCleanTime = totlaCleanTime;
    }

    public String getTotlaCleanArea() {
        return totlaCleanArea;
    }

    public void setTotlaCleanArea(String totlaCleanArea) {
        this.totlaCleanArea = totlaCleanArea;
    }

    public String getTotlaCleanCount() {
        return totlaCleanCount;
    }

    public void setTotlaCleanCount(String totlaCleanCount) {
        this.totlaCleanCount = totlaCleanCount;
    }

}
