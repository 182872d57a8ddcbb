/*
 * Shows a live camera feed inside a Weex page and lets script code drive it. At host-view creation
 * the camera SDK is initialised asynchronously; on success the camera connects, streams channel 0
 * and feeds decoded YUV frames to a listener. The listener reports the first frame as connection
 * state 2 and confirms a resolution change with a toast. It also copies every frame into shared
 * fields of `Constant`. The JS methods mostly flip flags in `Constant` (photo, recording, level)
 * for other code to act on, and `onActivityDestroy` detaches and disconnects the camera.
 */
package com.yx.sweeper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.branoro.bugu.Constant;
import com.branoro.bugu.GLFishEyeView;
import com.branoro.bugu.MyVideo;
import com.branoro.bugu.PermissionUtils;
import com.branoro.yx_library.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.TK_Listener;
import com.tutk.utils.ThreadPoolProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MonitoringComponent extends WXComponent<FrameLayout> {

    static String TAG = "MonitoringComponent";
    private Camera camera;
    private JSCallback mCallback;
    private View view;
    private LinearLayout mLlTime;
    private Chronometer mTime;
    private ThreadPoolProxy mThreadPoolProxy;
    private GLFishEyeView mView;
    public static final String uid = "DEVICE_UID_PLACEHOLDER";
    private MyVideo myVideo;
    private boolean IsTakePic = false;
    private static String filename;
    private Activity activity;
    private boolean mIsListening = false;
    private String mImgFilePath = null;
    private int mSelectedChannel = 0;

    /**
     * Built with no explicit looper, so it binds to the looper of the thread that constructs the
     * component. The frame callback posts here so its toasts run on that thread: what 1 follows a
     * 1280-wide frame and what 5 a 640-wide one.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Toast.makeText(activity, "标清切换成功", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(activity, "高清切换成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    public MonitoringComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        Log.e(TAG, "MMMMMMMMMMMMMMM   initComponentHostView");
        // The context is cast straight to `Activity` because toasts, `runOnUiThread` and the
        // media-scan broadcast all go through this field.
        activity  = (Activity) context;
        //权限设置
        PermissionUtils.setPermission(activity);
        myVideo = new MyVideo(context);
        //判断手机版本

        String version = Build.VERSION.SDK_INT + "";
        // API levels 19 and below skip camera setup entirely. `Constant.version` is cleared so the
        // photo and start-recording methods refuse with a toast instead of touching a camera.
        if (Integer.parseInt(version) <= 19) {
            Constant.version = false;
            Toast.makeText(activity, "系统版本太低,不支持摄像头功能", Toast.LENGTH_LONG).show();
        } else {
            //初始化摄像头
            initCamera();
        }

        //--------布局赋值
        FrameLayout vg = new FrameLayout(context);
        mView = new GLFishEyeView(context);
        view = View.inflate(activity, R.layout.time_view, null);
        vg.addView(mView);
        vg.addView(view);
        // Arming `connectStateTAG` makes the first decoded frame report connection state 2 exactly
        // once. Clearing `levelTAG` keeps the automatic `setLevel` request from producing a
        // resolution toast.
        Constant.connectStateTAG = true;
        Constant.levelTAG=false;
        Constant.UUID = RobotTaskModule.tutkuuid;
        mLlTime = (LinearLayout) view.findViewById(R.id.ll_time);
        mTime = (Chronometer) view.findViewById(R.id.timer);
        mThreadPoolProxy = new ThreadPoolProxy(2, 3, 10000);
        return vg;
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        Constant.levelTAG = false;
        Log.e(TAG,"2222222222222   onActivityStart");
    }

    //初始化
    private void initCamera() {
        // Init completes asynchronously. All camera work is posted to the UI thread from
        // `success`, so `camera` is only created and used there. On failure only a log line is
        // written and `camera` stays null, which the null checks in `setVideoQvgaLevel` and
        // `onActivityDestroy` cover.
        Camera.TK_initIOTC("TUTK_LICENSE_KEY_PLACEHOLDER", new TK_Listener() {
            @Override
            public void success() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (camera == null) {
                            camera = new Camera();
                        }
                        // The YUV listener is registered and the video view attached before
                        // connecting and starting. This way the very first decoded frame reaches
                        // `listener` and can trigger the connection-state report.
                        camera.TK_registerYuvListener(listener);
                        myVideo.TK_attachCameraWithYUV(camera, 0);
                        //建立连接
                        camera.TK_connect(Constant.UUID, "admin", "CAMERA_PASSWORD_PLACEHOLDER");
                        //启动
                        camera.TK_start(0);

                        // 启动显示图像
                        // 参数一为显示图像的通道,参数二为开启音频播放,
                        // 参数三为是否开启测试模式(有信息提示的模式)
                        // 参数四为是否硬解码( qcomHardDecode 参数为true是才能硬解码)
                        camera.TK_startShowWithYUV(0, true, false, false);

                        // 注册回调
                        camera.TK_registerIOTCListener(mSimpleIRegisterIOTCListener);
                        setLevel();
                    }
                });
                Log.i("testlog", "初始化摄像头成功");
            }

            @Override
            public void failure(int error) {
                Log.e("testlog", "初始化摄像头失败：" + error);
            }
        });
    }

    /**
     * Sends a stream-control request on AV channel 0 with quality byte 1 for `mSelectedChannel`
     * (0). It is the same request `setVideoQvgaLevel` sends with a caller-chosen byte.
     */
    private void setLevel() {
        Log.e(TAG, "主动设置分辨率---------: ");
        camera.TK_sendIOCtrlToChannel(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,
                AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(mSelectedChannel, (byte) 1));
    }


    @JSMethod
    public void cameraConnectStatus(JSCallback callBack) {
        Log.e(TAG,"44444444444444444444444444  :" + Constant.connectState);
        if (callBack != null) {
            mCallback = callBack;
            callBack.invokeAndKeepAlive(Constant.connectState);
        } else {
            Log.e(TAG, "callBack is null");
        }
    }

    //JS/RJ调用SDK拍照功能
    @JSMethod
    public void handleTakePhotoEvent(JSCallback callBack) {
        // Only raises `Constant.IsTakePic`; the capture itself is left to whatever reads that
        // flag. Code 0 therefore means the request was accepted, not that an image exists. When
        // the version check fails the callback is not invoked.
        if (!Constant.version) {
            Toast.makeText(activity, "系统版本太低,不支持摄像头功能", Toast.LENGTH_SHORT).show();
        } else {
            Constant.IsTakePic = true;
            Map<String, Object> map = new HashMap<>();
            map.put("code", 0);
            callBack.invoke(map);
        }
    }

    //JS/RJ调用SDK开始录像功能
    @JSMethod
    public void startHandleRecordVideoEvent() {
        if (!Constant.version) {
            Toast.makeText(activity, "系统版本太低,不支持摄像头功能", Toast.LENGTH_SHORT).show();
        } else {
            // `IsVideo` 1 plus `StartRecording` signal the start. The chronometer base is reset to
            // now so the visible timer counts from zero for this recording.
            Constant.IsVideo = 1;
            Constant.StartRecording = true;
            mLlTime.setVisibility(View.VISIBLE);
            mTime.setBase(SystemClock.elapsedRealtime());
            mTime.start();
        }
    }

    //JS/RJ调用SDK停止录像功能
    @JSMethod
    public void stopHandleRecordVideoEvent(JSCallback callBack) {
        // `IsVideo` 2 signals the stop and the timer is hidden and halted. Unlike start, there is
        // no version check here.
        Constant.IsVideo = 2;
        mLlTime.setVisibility(View.GONE);
        mTime.stop();
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);

        callBack.invoke(map);
    }

    //分辨率
    @JSMethod
    public void setVideoQvgaLevel(int level, JSCallback leveCallBack) {
        // The level is echoed back to the caller before any request is sent. `levelTAG` is then
        // armed so the next decoded frame shows a toast based on its width. The int is narrowed to
        // a byte for the request, so values outside -128..127 wrap.
        Map<String, Object> map = new HashMap<>();
        map.put("level", level);
        leveCallBack.invoke(map);
        Constant.levelTAG=true;
        Log.e(TAG, "设置分辨率---------: " + level);
        if (camera != null) {
            camera.TK_sendIOCtrlToChannel(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(mSelectedChannel, (byte) level));
        }
    }


    private void shootFisheye(final byte[] bytes, final int w, final int h) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveMyBitmap(rawByteArray2RGBABitmap(bytes, w, h));
            }
        }).start();
    }


    private void saveMyBitmap(Bitmap bitmap) {
        File sd = Environment.getExternalStorageDirectory();//获取系统文件夹路径
        File destDir = new File(sd.getPath() + "/DCIM/Camera/");
        if (!destDir.exists()) { //检查文件夹是否存在
            destDir.mkdirs();//创建文件夹
        }
        String tmpfile = sd.getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(tmpfile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bitmap.recycle();
        } catch (Exception e) {
            Log.e(TAG, "screenshots success");
            e.printStackTrace();
        } finally {
            try {
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + tmpfile)));
        Log.e(TAG, "截屏成功");
    }


    /**
     * Converts the planar YUV buffer to ARGB ints and copies them into a new ARGB_8888 bitmap of
     * the same size, with stride equal to width.
     */
    public Bitmap rawByteArray2RGBABitmap(byte[] data, int width, int height) {
        int[] rgba = yuvI420toARGB(data, width, height);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(rgba, 0, width, 0, 0, width, height);
        return bmp;
    }


    /**
     * Expects I420 layout: a full Y plane of width*height bytes, then U and V planes each a
     * quarter that size, so the buffer needs width*height*3/2 bytes. A negative width or height
     * mirrors the output along that axis.
     */
    public int[] yuvI420toARGB(byte[] yuv, int width, int height) {
        boolean needFlipHeight = false;
        if (height < 0) {
            height = -height;
            needFlipHeight = true;
        }
        boolean needFlipWidth = false;
        if (width < 0) {
            width = -width;
            needFlipWidth = true;
        }
        int nPixels = width * height;
        int[] rgb = new int[nPixels];

        for (int pixelIndex = 0; pixelIndex < nPixels; pixelIndex++) {
            // Each 2x2 block of pixels shares one chroma sample. With width 4, pixel 5 (row 1,
            // column 1) maps to (5/4/2)*2 + (5%4/2) = 0. It reads U at index 8 and V at index 8+2
            // = 10 of a 12-byte buffer.
            int halfPixelIndex = (pixelIndex / width / 2) * (width / 2) +
                    (pixelIndex % width / 2);
            int y = yuv[pixelIndex] & 0xFF;
            int u = yuv[nPixels + halfPixelIndex] & 0xFF;
            int v = yuv[nPixels + nPixels / 4 + halfPixelIndex] & 0xFF;
            // The fixed factors turn Y, U and V into blue, green and red. Chroma is centred on 128
            // first, and each result is clamped to 0..255 below.
            int b = (int) (y + (u - 128) * 1.8556D);
            int g = (int) (y - ((v - 128) * 0.4681D + (u - 128) * 0.1872D));
            int r = (int) (y + (v - 128) * 1.5748D);
            if (b > 255) {
                b = 255;
            } else if (b < 0) {
                b = 0;
            }

            if (g > 255) {
                g = 255;
            } else if (g < 0) {
                g = 0;
            }

            if (r > 255) {
                r = 255;
            } else if (r < 0) {
                r = 0;
            }

            int targetPosition = pixelIndex;
            // Row mirroring keeps the column and replaces the row with height-1-row. With width 4
            // and height -2, pixel 1 (row 0) lands at (2-1-0)*4+1 = 5.
            if (needFlipHeight) {
                targetPosition = (height - 1 - targetPosition / width) * width + targetPosition % width;
            }
            if (needFlipWidth) {
                targetPosition = targetPosition / width * width + (width - 1) - targetPosition % width;
            }
            // Alpha is forced to 0xFF; the masks keep each channel in its own byte of the packed
            // ARGB int.
            rgb[targetPosition] = 0xFF000000 | ((r << 16) & 0xFF0000) | ((g << 8) & 0xFF00) | ((b) & 0xFF);
        }
        return rgb;
    }


    /**
     * Called for every decoded frame; the `rawByteArray2RGBABitmap` parameter holds raw YUV bytes,
     * not a bitmap. The connection report runs once per arming of `connectStateTAG` and uses a new
     * thread so the decode callback is not held up.
     */
    InterfaceCtrl.OnDecoderYuvListener listener = new InterfaceCtrl.OnDecoderYuvListener() {
        @Override
        public void outputDecodeVideoYUVData(Camera camera, byte[] rawByteArray2RGBABitmap, int outWidth, int outHeight, long timestamp, int avChannel) {
            Log.i(TAG, "Camera：" + camera + "，yuv data = " + rawByteArray2RGBABitmap + ", len = " + rawByteArray2RGBABitmap.length + ", outWidth = " + outWidth + ", " +
                    "outHeight = " + outHeight + ", channel = " + avChannel + ", timestamp = " + timestamp);
            if (Constant.connectStateTAG) {
                Constant.connectStateTAG = false;
                Constant.connectState = 2;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.invokeAndKeepAlive(2);
                        }
                    }
                }).start();
            }
            // A width other than 1280 or 640 leaves `what` at 0, which the handler ignores. The
            // flag is still cleared, so only one frame per level change is checked.
            if (Constant.levelTAG) {
                        Message msg = new Message();
                        if (outWidth == 1280) {
                            msg.what = 1;
                        } else if (outWidth == 640) {
                            msg.what = 5;
                        }
                        mHandler.sendMessage(msg);
                        Constant.levelTAG = false;
                    }
            // A fresh array is allocated for every frame instead of overwriting the last. Code
            // that already holds the previous `Constant.mRgbRes` reference keeps a complete frame.
            // `width` and `height` are updated just before the copy.
            Constant.mRgbRes = new byte[rawByteArray2RGBABitmap.length];
            Constant.width = outWidth;
            Constant.height = outHeight;
            System.arraycopy(rawByteArray2RGBABitmap, 0, Constant.mRgbRes, 0, rawByteArray2RGBABitmap.length);
        }
    };

    // 会话出错时通知前端(状态码6)
    private InterfaceCtrl.SimpleIRegisterIOTCListener mSimpleIRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {
        @Override
        public void receiveFrameData(Camera camera, int avChannel, int videoWidth, int videoHeight, boolean isIframe) {

        }

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {

        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {

        }

        @Override
        public void retStartChannel(Camera camera, int avChannel, int ret) {

        }

        @Override
        public void retStartListen(Camera camera, int avChannel, Boolean ret) {

        }

        // Only a negative result code is reported, and only once a JS caller has registered
        // through `cameraConnectStatus`.
        @Override
        public void debugSessionInfo(Camera camera, int resultCode) {
            if (resultCode != 0 && resultCode < 0 && mCallback != null) {
                mCallback.invokeAndKeepAlive(6);
            }
        }

        @Override
        public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {

        }

        @Override
        public void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int result, byte[] data) {

        }
    };

    /**
     * Builds a name like yyyyMMdd_HHmmss.mp4, zero-padding every field below 10 (9:05:07 becomes
     * "090507"). The month is shifted by one because `Calendar` months start at 0. The name is
     * also kept in the static `filename`.
     */
    public String getFileNameWithTime() {
        // 获取目前时间
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int mSec = calendar.get(Calendar.SECOND);
        StringBuffer sb = new StringBuffer();
        sb.append(mYear);
        if (mMonth < 10) sb.append('0');
        sb.append(mMonth);
        if (mDay < 10) sb.append('0');
        sb.append(mDay);
        sb.append('_');
        if (mHour < 10) sb.append('0');
        sb.append(mHour);
        if (mMinute < 10) sb.append('0');
        sb.append(mMinute);
        if (mSec < 10) sb.append('0');
        sb.append(mSec);
        sb.append(".mp4");
        filename = sb.toString();
        return sb.toString();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        Log.e(TAG, "9999999999999----onActivityDestroy");

        if (myVideo != null) {
            myVideo.TK_deattachCamera();
        }

        // 移除回调
        if (camera != null) {
            if (listener != null) {
                camera.TK_unRegisterYuvListener(listener);
            }
            camera.TK_stopShow();
            camera.TK_stop(0);
            camera.TK_disconnect();
        }
        Constant.connectState = -1;
    }
}
