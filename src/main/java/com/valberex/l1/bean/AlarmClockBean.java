/*
 * Holds one scheduled clean's time, identifiers, on/off state and repeat days as plain fields; the
 * setters store values as given, with no checks.
 */
package com.valberex.l1.bean;

import java.util.List;

/**
 * One scheduled clean as the page lists it; weeks holds day numbers, Sunday = 1 to Saturday = 7.
 */
public class AlarmClockBean {
    /**
     * Stored as given; nothing here limits hour or minute to a clock range.
     */
    private int hour;
    private int minute;
    private String appointID;
    private boolean onOff;
    private String groupId;
    /**
     * Null until setWeeks is called.
     */
    private List<Integer> weeks;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getAppointID() {
        return appointID;
    }

    public void setAppointID(String appointID) {
        this.appointID = appointID;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<Integer> getWeeks() {
        return weeks;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getWeeks.
     */
    public void setWeeks(List<Integer> weeks) {
        this.weeks = weeks;
    }
}
