/*
 * Request body naming a thing and the string ids of entries to delete; an empty or null id list is
 * stored unchanged, as no setter checks it.
 */
package com.soltavan.iotSdk.mode;

import java.util.List;

public class DeleteBespokenRequest {

    private String Thing_Name;
    private List<String> Delete_Auto_Id;

    public List<String> getDelete_Auto_Id() {
        return Delete_Auto_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setDelete_Auto_Id(List<String> Delete_Auto_Id) {
        this.Delete_Auto_Id = Delete_Auto_Id;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }
}
