package com.valberex.l1.bean;

/**
 * One wall, area or dot as the device stores it. The device's x goes in top/bottom and its y in
 * left/right (see DragScaleView.getLocationString); saveType 0 unused, 1 being edited, 2 saved.
 */
public class Point {
    /**
     * top and bottom hold the device's x, left and right its y; nothing here orders top before
     * bottom.
     */
    private int top;
    private int left;
    private int bottom;
    private int right;
    private String name;
    /**
     * Only 0, 1 and 2 are meant, but the setter takes any int.
     */
    private int saveType;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }
}
