/*
 * Request body pairing a thing name with ModifyAutoBean entries, so each entry carries Auto_Id and
 * Group_Id besides the AutoBean fields; otherwise shaped like AddBespokeRequest.
 */
package com.soltavan.iotSdk.mode;

import java.util.List;

public class ModifyBespokenRequest {

    private String Thing_Name;
    private List<ModifyAutoBean> Auto;

    public List<ModifyAutoBean> getAuto() {
        return Auto;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<ModifyAutoBean> Auto) {
        this.Auto = Auto;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }
}
