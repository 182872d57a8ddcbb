// Stand-in for the natives of the fish-eye library (libMyFishEye and the libraries it loads), not to be had on this host.
package com.android.glFishEye;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the last frame drawn (YUV420p); a snapshot is its grey picture scaled to the region, RGBA, top row first. */
@Implements(SunellLib.class)
public class ShadowSunellLib {
    public static volatile int drawnWidth, drawnHeight;
    private static volatile byte[] drawn;

    @Implementation
    protected static void init(int width, int height, int vs) {
    }

    @Implementation
    protected static void draw(boolean vs, byte[] buffer, int width, int height) {
        drawn = buffer;
        drawnWidth = width;
        drawnHeight = height;
    }

    @Implementation
    protected static byte[] lgEyeSnapshot(int x, int y, int width, int height, boolean bitmap) {
        byte[] rgba = new byte[width * height * 4];
        for (int i = 0; i < width * height; i++) {
            // This is nearest-sample scaling over the luma plane only, the first width*height
            // bytes. For example, a 640x480 frame and a 320x240 snapshot make output pixel (10,5)
            // read source row 10, column 20.
            byte luma = drawn[(i / width) * drawnHeight / height * drawnWidth + (i % width) * drawnWidth / width];
            rgba[i * 4] = rgba[i * 4 + 1] = rgba[i * 4 + 2] = luma;
            rgba[i * 4 + 3] = (byte) 255;
        }
        return rgba;
    }
}
