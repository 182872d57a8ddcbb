/*
 * Request body whose only field is a thing name, set and returned unchanged.
 */
package com.soltavan.iotSdk.mode;

public class QueryBespokenRequest {

    private String Thing_Name;

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }
}
