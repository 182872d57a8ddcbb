/*
 * AutoBean plus two string ids, Auto_Id and Group_Id, so the timed fields travel with the entry's
 * ids; both start null.
 */
package com.soltavan.iotSdk.mode;

public class ModifyAutoBean extends AutoBean{
    private String Auto_Id;

    private String Group_Id;

    public String getAuto_Id() {
        return Auto_Id;
    }

    public String getGroup_Id() {
        return Group_Id;
    }

    public void setAuto_Id(String Auto_Id) {
        this.Auto_Id = Auto_Id;
    }

    public void setGroup_Id(String Group_Id) {
        this.Group_Id = Group_Id;
    }
}
