/*
 * Drives MonitoringComponent on a RobotPage as the page's script would: it waits for
 * RobotTaskModule.tutkuuid, registers the component as MDCameraComponent, creates it, asks for the
 * connection status and sizes its GLFishEyeView. Every answer the component sends through the
 * JSCallback lands in answers, and tests poll answers and Constant.width with Host.until. The GL
 * thread does not run here, so drawFrames calls onDrawFrame by hand, which feeds drawing, photos
 * and recording. close resets the page, CameraService and Constant.width so each test starts from
 * the same state.
 */
package com.yx.sweeper;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.android.glFishEye.ShadowSunellLib;
import com.branoro.bugu.Constant;
import com.branoro.bugu.GLFishEyeView;
import com.branoro.bugu.host.Host;
import com.branoro.yx_library.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.camera.CameraService;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The robot page's camera element, driven as the page's script calls it, over the robot's camera on the camera service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RobotPage.NoWallpaper.class)
public class MonitoringComponentTest {
    private RobotPage page;
    private MonitoringComponent component;
    private GLFishEyeView view;
    /**
     * Copy-on-write so Host.until can read the list while the component adds answers.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private final JSCallback callback = new JSCallback() {
        public void invoke(Object data) {
            answers.add(data);
        }

        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    /** A robot page as a user opens it: its MapView learns the camera's UID from the robot. */
    @Before
    public void openRobotPage() throws Exception {
        page = RobotPage.open();
        // Waits until the page's MapView has set RobotTaskModule.tutkuuid before the component is
        // registered and created.
        RobotPage.await(() -> RobotTaskModule.tutkuuid != null);
        WXSDKEngine.registerComponent("MDCameraComponent", MonitoringComponent.class);
    }

    /** Shows the camera element on the page, the library brought up without a key or not. */
    private void open(boolean licensed) {
        if (licensed) {
            // Without this call the library stays down, the case
            // theLicenceKeyIsRefusedAndTheCameraStaysDisconnected covers.
            CameraService.initialiseWithoutKey();
        }
        component = (MonitoringComponent) page.page.createComponent("camera", "MDCameraComponent", new HashMap<>());
        // The GLFishEyeView is the first child of the component's host view.
        view = (GLFishEyeView) component.getHostView().getChildAt(0);
        component.cameraConnectStatus(callback);
        // Gives the view a 320 x 180 surface; photos are saved at this width, not at the 1280 of
        // the frames.
        view.onSurfaceChanged(null, 320, 180);
    }

    /** What the GL thread does for each shown frame (it does not run on this host). */
    private void drawFrames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            view.onDrawFrame(null);
            // A 70 ms real-time pause after each draw, so three frames take about 210 ms.
            Thread.sleep(70);
        }
    }

    @After
    public void close() {
        RobotPage.closeLast();
        CameraService.reset();
        // Reset because several tests wait for Constant.width to reach 1280 or 640; a value left
        // by an earlier test would end those waits early.
        Constant.width = 0;
    }

    @Test
    public void theLicenceKeyIsRefusedAndTheCameraStaysDisconnected() throws Exception {
        open(false);
        // The condition never holds, so this only lets one second pass, during which just the
        // single -1 answer may arrive.
        Host.until(1, () -> false);
        assertEquals(Arrays.asList(-1), answers);
        component.setVideoQvgaLevel(5, callback); // the page's quality switch, with no camera to tell
        assertEquals(Arrays.asList(-1, singletonMap("level", 5)), answers);
    }

    @Test
    public void aCameraOffTheServiceIsReportedAsASessionError() throws Exception {
        // CameraService is reset before open(true) initialises it; the component must then answer
        // 6 within three seconds.
        CameraService.reset();
        open(true);
        assertTrue(Host.until(3, () -> answers.contains(6)));
    }

    @Test
    public void connectsByUidAndFramesReachTheView() throws Exception {
        open(true);
        // Connection shows as answer 2 together with Constant.width at 1280; one drawn frame then
        // reaches the shadowed library at 1280 x 720.
        assertTrue(Host.until(5, () -> answers.contains(2) && Constant.width == 1280));
        drawFrames(1);
        assertEquals(1280, ShadowSunellLib.drawnWidth);
        assertEquals(720, ShadowSunellLib.drawnHeight);
    }

    @Test
    public void takingAPhotoSavesOneJpegOfTheShownPicture() throws Exception {
        open(true);
        assertTrue(Host.until(5, () -> answers.contains(2)));
        // The photo is taken on a later draw, so two frames follow the request; exactly one .jpg
        // must then be in DCIM/Camera.
        component.handleTakePhotoEvent(callback);
        drawFrames(2);
        File[] photos = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, photos.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos[0].getPath(), size);
        assertEquals(320, size.outWidth);
    }

    @Test
    public void recordsBetweenStartAndStopAndSwitchesQuality() throws Exception {
        open(true);
        assertTrue(Host.until(5, () -> answers.contains(2) && Constant.width == 1280));
        // the phone's H.264 encoder: here one that passes the frames through
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1382400, 1382400, (in, out) -> out.put(in)));
        // Recording makes ll_time visible; three frames are drawn before the stop and one more
        // after it, leaving one non-empty .mp4.
        component.startHandleRecordVideoEvent();
        assertEquals(View.VISIBLE, component.getHostView().findViewById(R.id.ll_time).getVisibility());
        drawFrames(3);
        component.stopHandleRecordVideoEvent(callback);
        drawFrames(1);
        File[] videos = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);

        // Level 5 brings Constant.width from 1280 down to 640, and answers gain {code: 0} and
        // {level: 5}.
        component.setVideoQvgaLevel(5, callback);
        assertTrue(Host.until(5, () -> Constant.width == 640));
        assertTrue(answers.containsAll(Arrays.asList(singletonMap("code", 0), singletonMap("level", 5))));
    }

    @Test
    public void leavingThePageWhileRecordingFinishesTheVideo() throws Exception {
        open(true);
        Activity activity = (Activity) page.page.getContext();
        // Puts the host view in the activity's window, so removing the decor view below also
        // detaches the camera view.
        activity.setContentView(component.getHostView());
        assertTrue(Host.until(5, () -> answers.contains(2) && Constant.width == 1280));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1382400, 1382400, (in, out) -> out.put(in)));
        component.startHandleRecordVideoEvent();
        drawFrames(3);
        // the page goes as the platform ends an activity: its window, with the camera view, is removed
        activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        // The finished recording shows as a broadcast whose data path ends in .mp4.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(told -> told.getData() != null && told.getData().getPath().endsWith(".mp4")));
    }
}
