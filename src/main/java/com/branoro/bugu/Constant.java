package com.branoro.bugu;

/**
 * State of the robot camera shared by its Weex component (com.yx.sweeper.MonitoringComponent), which
 * receives the frames and the page's requests, and GLFishEyeView, which shows the frames and serves the
 * photo and recording requests.
 */
public class Constant {
    /** False when the system is too old for the camera (API 19 and below): photo and recording only toast. */
    public static boolean version = true;
    /** The robot camera's UID. */
    public static String UUID;
    /** What cameraConnectStatus reports: -1 not connected, 2 frames arriving. */
    public static int connectState = -1;
    /** Raised before connecting, so that the first frame reports state 2. */
    public static boolean connectStateTAG;
    /** Raised by a stream quality change: the next frame's width picks the toast. */
    public static boolean levelTAG;
    /** The latest frame (YUV420p) and its size. */
    public static volatile byte[] mRgbRes;
    public static volatile int width;
    public static volatile int height;
    /** One photo of the shown picture is asked for. */
    public static volatile boolean IsTakePic;
    /** Recording: 1 recording, 2 stopped. */
    public static volatile int IsVideo;
    /** A new recording file is asked for. */
    public static volatile boolean StartRecording;
}
