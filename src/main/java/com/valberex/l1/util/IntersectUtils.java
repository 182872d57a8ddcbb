package com.valberex.l1.util;

import android.graphics.Point;

public class IntersectUtils {

    /**
     * Whether an axis-aligned box (centre, half width in x, half height in y) and a circle (centre,
     * radius) overlap: the distance from the circle centre to the box, taken per axis and clamped
     * at 0 inside the box, is compared with the radius.
     */
    public static boolean BoxCircleIntersect(Point boxCenter, Point circleCenter, Point halfSize, float radius) {
        float dx = Math.max(Math.abs(circleCenter.x - boxCenter.x) - halfSize.x, 0);
        float dy = Math.max(Math.abs(circleCenter.y - boxCenter.y) - halfSize.y, 0);
        // Touching counts as overlap. For example, a box at (0,0) with half size (2,1) and a
        // circle at (5,1) with radius 3 give dx 3 and dy 0, and 9 <= 9.
        return dx * dx + dy * dy <= radius * radius;
    }
}
