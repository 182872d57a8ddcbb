// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

/** Software renderer for YUV420p frames (the library's is native): draws each frame scaled onto a surface. */
public class FFmpeg {
    private Surface surface;

    public void initDecodeVideo(int codecId) {
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void renderFrame(byte[] y, byte[] u, byte[] v, int width, int height, boolean flip) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int c = (i / width / 2) * (width / 2) + (i % width) / 2;
            int yy = y[i] & 0xFF, uu = (u[c] & 0xFF) - 128, vv = (v[c] & 0xFF) - 128;
            int r = clamp(yy + (int) (1.402f * vv)), g = clamp(yy - (int) (0.344f * uu + 0.714f * vv)), b = clamp(yy + (int) (1.772f * uu));
            argb[flip ? (height - 1 - i / width) * width + i % width : i] = 0xFF000000 | r << 16 | g << 8 | b;
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        surface.unlockCanvasAndPost(canvas);
        bitmap.recycle();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
