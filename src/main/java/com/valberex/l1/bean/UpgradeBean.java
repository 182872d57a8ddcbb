/*
 * Describes an upgrade as an int flag, two version strings and a list of description lines, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * share one field order, and CREATOR rebuilds instances from a parcel.
 */
package com.valberex.l1.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpgradeBean implements Parcelable {

    private int upgradeFlag;
    private String currentVersion;
    private String upgradeVersion;
    private List<String> upgradeDescription;

    public List<String> getUpgradeDescription() {
        return upgradeDescription;
    }

    public void setUpgradeDescription(List<String> upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }

    /**
     * Static accessor that returns the same CREATOR object the platform uses.
     */
    public static Creator<UpgradeBean> getCREATOR() {
        return CREATOR;
    }

    protected UpgradeBean(Parcel in) {
        // The int is read first because it was written first, and each read must mirror
        // writeToParcel.
        upgradeFlag = in.readInt();
        currentVersion = in.readString();
        upgradeVersion = in.readString();
        // Yields a new ArrayList, or null when a null list was written, so the result is not the
        // sender's list.
        upgradeDescription = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(upgradeFlag);
        dest.writeString(currentVersion);
        dest.writeString(upgradeVersion);
        dest.writeStringList(upgradeDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public static final Creator<UpgradeBean> CREATOR = new Creator<UpgradeBean>() {
        @Override
        public UpgradeBean createFromParcel(Parcel in) {
            return new UpgradeBean(in);
        }

        @Override
        public UpgradeBean[] newArray(int size) {
            return new UpgradeBean[size];
        }
    };

    /**
     * The default constructor leaves upgradeFlag at 0 and the other fields null.
     */
    public UpgradeBean() {
    }

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }
}
