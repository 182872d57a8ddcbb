// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode, not on Maven Central): scanner view; the camera is a device, so this is a plain stand-in.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps the scanner's state (camera started, spotting, flashlight) but shows no preview and never scans a
 * code by itself: the Delegate is only called by whoever drives the view.
 */
public abstract class QRCodeView extends FrameLayout {
    protected Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOn = false;
    }

    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void openFlashlight() {
        flashlightOn = cameraOn;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
