/*
 * Feeds camera preview frames straight into the scan view and checks that ScanQrActivity finishes
 * with the decoded text. A blank white frame must leave the activity open. A frame showing a QR
 * code must finish it with RESULT_OK, result_type 1 and the text of the code. frame draws that
 * picture as NV21 at SIZE, the same size set as the camera's preview size, so the decoder reads
 * the bytes with the dimensions they were written in.
 */
package com.branoro.bugu.ui.common.scanQr;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {
    private static final int SIZE = 240;

    @Test
    public void returnsTheCodeOfTheFirstCameraFrameHoldingOne() throws Exception {
        Activity scan = Host.start(new Intent(RuntimeEnvironment.getApplication(), ScanQrActivity.class));
        ZXingView view = scan.findViewById(R.id.zxingview);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);

        // NV21 holds a full-size luma plane followed by a half-size chroma plane: 240 × 240 =
        // 57600 luma bytes plus 28800 chroma bytes, 86400 in all. Luma 0xFF throughout makes the
        // whole frame white.
        byte[] blank = new byte[SIZE * SIZE * 3 / 2];
        Arrays.fill(blank, (byte) 0xFF);
        view.onPreviewFrame(blank, camera);
        assertFalse(scan.isFinishing());

        String code = "http://qrcode.example/0xAC?mode=0&sn8=KFR26GW0";
        view.onPreviewFrame(frame(code), camera);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(1, shadowOf(scan).getResultIntent().getIntExtra("result_type", 0));
        assertEquals(code, shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }

    /** A camera preview frame (NV21) showing the QR code of text. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        // 0x80 is neutral chroma, so only the luma plane written below carries the picture.
        Arrays.fill(nv21, (byte) 0x80);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become luma 0 and light ones 0xFF, laid out row by row; for
                // example, pixel x=5, y=2 is byte 2 × 240 + 5 = 485.
                nv21[y * SIZE + x] = matrix.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        return nv21;
    }
}
