/*
 * Mutable holder for one timed entry: hour, minute, an on/off string, a repeat flag and count, a
 * serial number and a ThingShadowBean. Ints default to 0 and object fields to null, and no setter
 * checks ranges, so an hour of 25 is stored as given. ModifyAutoBean extends it with two id
 * fields.
 */
package com.soltavan.iotSdk.mode;

public class AutoBean {

    private int Auto_Hour;
    private int Auto_Minute;
    private String Auto_OnOff;
    /**
     * A String here, whereas BespokenBean keeps its repeat flag as a List of Integer.
     */
    private String Repeat_Flag;
    private int Repeat_Times;
    private int Serial_Number;
    private ThingShadowBean Thing_Shadow;

    public int getAuto_Hour() {
        return Auto_Hour;
    }

    public int getAuto_Minute() {
        return Auto_Minute;
    }

    public String getAuto_OnOff() {
        return Auto_OnOff;
    }

    public String getRepeat_Flag() {
        return Repeat_Flag;
    }

    public int getRepeat_Times() {
        return Repeat_Times;
    }

    public int getSerial_Number() {
        return Serial_Number;
    }

    public ThingShadowBean getThing_Shadow() {
        return Thing_Shadow;
    }

    public void setAuto_Hour(int Auto_Hour) {
        this.Auto_Hour = Auto_Hour;
    }

    public void setAuto_Minute(int Auto_Minute) {
        this.Auto_Minute = Auto_Minute;
    }

    public void setAuto_OnOff(String Auto_OnOff) {
        this.Auto_OnOff = Auto_OnOff;
    }

    public void setRepeat_Flag(String Repeat_Flag) {
        this.Repeat_Flag = Repeat_Flag;
    }

    public void setRepeat_Times(int Repeat_Times) {
        this.Repeat_Times = Repeat_Times;
    }

    public void setSerial_Number(int Serial_Number) {
        this.Serial_Number = Serial_Number;
    }

    public void setThing_Shadow(ThingShadowBean Thing_Shadow) {
        this.Thing_Shadow = Thing_Shadow;
    }
}
