/*
 * Request body pairing a thing name with a list of AutoBean entries to add; both fields keep
 * whatever the caller sets, null included.
 */
package com.soltavan.iotSdk.mode;

import java.util.List;

public class AddBespokeRequest {

    private String Thing_Name;
    private List<AutoBean> Auto;

    public List<AutoBean> getAuto() {
        return Auto;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<AutoBean> Auto) {
        this.Auto = Auto;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }
}
