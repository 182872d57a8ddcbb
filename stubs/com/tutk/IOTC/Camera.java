// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

import com.tutk.IOTC.camera.CameraMethod;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.TK_Listener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.camera.CameraService;

/**
 * One camera, reached by UID through the P2P service (its native side is standin.camera.CameraService).
 * TK_connect opens the session in the background; TK_start opens an AV channel (ThreadStartDev) with its
 * IO-control sender (ThreadSendIOCtrl) and a receiver for the device's answers and, while shown, its frames.
 * The device sends decoded YUV420p frames, so showing is always the software path: each frame goes to the
 * YUV listeners and, as receiveFrameData, to the IOTC listeners. Members the app does not use throw.
 */
public class Camera extends CameraMethod {
    private volatile int mSID = -1;
    private String devUID, viewAcc, viewPwd;
    private final Object waitObjectForConnected = new Object();
    private final int[] resend = new int[1];
    private final List<IRegisterIOTCListener> iotcListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.OnDecoderYuvListener> yuvListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Channel> channels = new ConcurrentHashMap<>();
    private Thread connectThread;

    /** Initialises the library with its licence key in the background; calls back there: success, or failure with the error code. */
    public static void TK_initIOTC(final String licenseKey, final TK_Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = CameraService.initialise(licenseKey);
                if (ret < 0) {
                    listener.failure(ret);
                } else {
                    listener.success();
                }
            }
        }, "IOTCamera_init").start();
    }

    @Override
    public void TK_connect(final String uid, String userName, String pass) {
        devUID = uid;
        viewAcc = userName;
        viewPwd = pass;
        connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int sid = CameraService.connect(uid);
                if (Thread.currentThread().isInterrupted()) {
                    CameraService.closeSession(sid);
                    return;
                }
                if (sid >= 0) {
                    mSID = sid;
                    synchronized (waitObjectForConnected) {
                        waitObjectForConnected.notifyAll();
                    }
                }
                for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : simpleListeners) {
                    listener.debugSessionInfo(Camera.this, sid);
                    listener.receiveSessionInfo(Camera.this, sid >= 0 ? 2 : 6);
                }
            }
        }, "IOTCamera_connect");
        connectThread.start();
    }

    @Override
    public void TK_start(int channel) {
        if (!channels.containsKey(channel)) {
            Channel c = new Channel(new AVChannel(channel));
            channels.put(channel, c);
            c.startDev.start();
            c.sendIOCtrl.start();
            c.start();
        }
    }

    @Override
    public void TK_stop(int channel) {
        Channel c = channels.remove(channel);
        if (c != null) {
            c.running = false;
            c.startDev.stopThread();
            c.sendIOCtrl.stopThread();
        }
    }

    @Override
    public void TK_disconnect() {
        for (Integer channel : channels.keySet()) {
            TK_stop(channel);
        }
        if (connectThread != null) {
            connectThread.interrupt();
        }
        CameraService.closeSession(mSID);
        mSID = -1;
    }

    /**
     * The video, audio and hardDecode flags are ignored, so no sound is received even with audio
     * set, unlike the library, which starts audio when asked.
     */
    @Override
    public void TK_startShowWithYUV(int channel, boolean video, boolean audio, boolean hardDecode) {
        Channel c = channels.get(channel);
        if (c != null) {
            c.showing = true;
        }
    }

    /**
     * The ai flag is ignored as well.
     */
    @Override
    public void TK_startShow(int channel, boolean video, boolean audio, boolean ai) {
        TK_startShowWithYUV(channel, video, audio, false);
    }

    @Override
    public void TK_stopShow() {
        for (Channel c : channels.values()) {
            c.showing = false;
        }
    }

    @Override
    public void TK_stopShow(int channel) {
        Channel c = channels.get(channel);
        if (c != null) {
            c.showing = false;
        }
    }

    /** Queues an IO control for the channel's sender; dropped when the channel was not started. */
    @Override
    public void TK_sendIOCtrlToChannel(int channel, int type, byte[] data) {
        Channel c = channels.get(channel);
        if (c != null) {
            c.avChannel.getIOCtrlQueue().Enqueue(type, data);
        }
    }

    public void sendIOCtrl(int channel, int type, byte[] data) {
        TK_sendIOCtrlToChannel(channel, type, data);
    }

    @Override
    public boolean TK_registerIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener) {
        return !simpleListeners.contains(listener) && simpleListeners.add(listener);
    }

    @Override
    public boolean TK_unregisterIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener) {
        return simpleListeners.remove(listener);
    }

    @Override
    public boolean TK_registerYuvListener(InterfaceCtrl.OnDecoderYuvListener listener) {
        return !yuvListeners.contains(listener) && yuvListeners.add(listener);
    }

    @Override
    public boolean TK_unRegisterYuvListener(InterfaceCtrl.OnDecoderYuvListener listener) {
        return yuvListeners.remove(listener);
    }

    /** The library would draw hardware-decoded frames on the view; the stand-in's frames take the YUV path. */
    public void setTextureView(VideoMonitor monitor, int channel) {
    }

    /** The library would ask the view for snapshots (TK_setSnapshot); the app takes none this way. */
    public void registerHardSnapshot(IHardSnapshot snapshot, int channel) {
    }

    /**
     * Empty, since registerHardSnapshot keeps nothing here to remove.
     */
    public void unregisterHardSnapshot(int channel) {
    }

    public int getmSID() {
        return mSID;
    }

    public Object getmWaitObjectForConnected() {
        return waitObjectForConnected;
    }

    public List getmIOTCListeners() {
        return iotcListeners;
    }

    public List getSimpleIRegisterIOTCListeners() {
        return simpleListeners;
    }

    public List getOnDecoderYuvListeners() {
        return yuvListeners;
    }

    public String getmDevUID() {
        return devUID;
    }

    public String getViewAcc() {
        return viewAcc;
    }

    public String getViewPwd() {
        return viewPwd;
    }

    public int[] getResend() {
        return resend;
    }

    /** One started AV channel: its start and send threads, and this thread receiving answers and frames. */
    private class Channel extends Thread {
        final AVChannel avChannel;
        final ThreadStartDev startDev;
        final ThreadSendIOCtrl sendIOCtrl;
        volatile boolean running = true, showing;

        Channel(AVChannel avChannel) {
            super("IOTCamera_receive");
            this.avChannel = avChannel;
            startDev = new ThreadStartDev(avChannel, Camera.this);
            sendIOCtrl = new ThreadSendIOCtrl(avChannel, Camera.this);
        }

        @Override
        public void run() {
            int channel = avChannel.getChannel();
            try {
                while (running) {
                    int avIndex = avChannel.getAVIndex();
                    if (avIndex < 0 || !showing) {
                        Thread.sleep(50);
                    } else {
                        CameraService.Frame frame = CameraService.receiveFrame(avIndex);
                        if (frame != null && showing) {
                            for (InterfaceCtrl.OnDecoderYuvListener listener : yuvListeners) {
                                listener.outputDecodeVideoYUVData(Camera.this, frame.yuv, frame.width, frame.height, frame.timestamp, channel);
                            }
                            for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : simpleListeners) {
                                listener.receiveFrameData(Camera.this, channel, frame.number, (int) frame.timestamp, true);
                            }
                        }
                    }
                    CameraService.Message answer;
                    while (avIndex >= 0 && (answer = CameraService.receiveIOCtrl(avIndex)) != null) {
                        for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : simpleListeners) {
                            listener.receiveIOCtrlData(Camera.this, channel, answer.type, answer.data);
                        }
                    }
                }
            } catch (InterruptedException e) {
                // stopped
            }
        }
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("not used by the app, not in the stand-in");
    }

    @Override public boolean TK_isSessionConnected() { throw unsupported(); }
    @Override public void TK_connectRDT(int avIndex) { throw unsupported(); }
    @Override public boolean TK_startRecordingForChannel(String filePath, boolean isVideo, int channel) { throw unsupported(); }
    @Override public boolean TK_startRecordingWithoutAudio(String filePath, boolean isVideo, int channel) { throw unsupported(); }
    @Override public boolean TK_stopRecording() { throw unsupported(); }
    @Override public void TK_setSnapshot(int avIndex, String filePath) { throw unsupported(); }
    @Override public boolean TK_setSnapshotByCurrentBitmap(int avIndex, String filePath, long time) { throw unsupported(); }
    @Override public boolean TK_isChannelConnected(int avIndex) { throw unsupported(); }
    @Override public void TK_startSoundToPhone(int avIndex, boolean isAC) { throw unsupported(); }
    @Override public void TK_stopSoundToPhone(int avIndex) { throw unsupported(); }
    @Override public void TK_startRecvFrame(int avIndex, boolean isVideo) { throw unsupported(); }
    @Override public void TK_stopRecvFrame(int avIndex) { throw unsupported(); }
    @Override public void TK_startRecvAudio(int avIndex) { throw unsupported(); }
    @Override public void TK_stopRecvAudio(int avIndex) { throw unsupported(); }
    @Override public void TK_startSoundToDevice(int avIndex, boolean isAC) { throw unsupported(); }
    @Override public void TK_stopSoundToDevice(int avIndex) { throw unsupported(); }
    @Override public int TK_getFreeChannelCommand() { throw unsupported(); }
    @Override public long TK_getServiceTypeOfChannel(int avIndex) { throw unsupported(); }
    @Override public boolean TK_registerRDTListener(InterfaceCtrl.SimpleIRegisterRDTListener listener) { throw unsupported(); }
    @Override public boolean TK_unRegisterRDTListener(InterfaceCtrl.SimpleIRegisterRDTListener listener) { throw unsupported(); }
    @Override public void TK_initRDT() { throw unsupported(); }
    @Override public void TK_writeRDT(byte[] bytes) { throw unsupported(); }
    @Override public void TK_readRDT(String filePath) { throw unsupported(); }
    @Override public void TK_createExitRDT() { throw unsupported(); }
    @Override public void TK_createRDT(int resendCount) { throw unsupported(); }
    @Override public void TK_exitRDT() { throw unsupported(); }
    @Override public void TK_destroyRDT() { throw unsupported(); }
    @Override public void TK_startSendAudioChannel(int avIndex) { throw unsupported(); }
    @Override public void TK_stopSendAudioChannel(int avIndex) { throw unsupported(); }
    @Override public void TK_setOutputAudioData(int avIndex, boolean value) { throw unsupported(); }
    @Override public void TK_setOutputFrameData(int avIndex, boolean value) { throw unsupported(); }
    @Override public void TK_startShowWithRGB(int avIndex, boolean webRtcAec, boolean onlyVideo) { throw unsupported(); }
    @Override public void TK_startAcousticEchoCanceler() { throw unsupported(); }
    @Override public void TK_stopAcousticEchoCanceler() { throw unsupported(); }
    @Override public void TK_sendAecAudio(int avIndex, byte[] data, int len, boolean isAC) { throw unsupported(); }
    @Override public void TK_playAECAudio(byte[] data, int radius, int len, boolean isAC) { throw unsupported(); }
    @Override public void TK_setAcousticEchoCancelerDelaySize(int avIndex, int delayMs) { throw unsupported(); }
    @Override public void TK_setOnDecodeListener(InterfaceCtrl.SimpleOnDecodeListener listener) { throw unsupported(); }
    @Override public void TK_registerFrameInfoListener(InterfaceCtrl.SimpleIRegisterFrameInfoListener listener) { throw unsupported(); }
    @Override public void TK_unRegisterFrameInfoListener() { throw unsupported(); }
    @Override public void TK_setCameraListener(InterfaceCtrl.SimpleCameraListener listener) { throw unsupported(); }
    @Override public boolean TK_registerVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener listener) { throw unsupported(); }
    @Override public boolean TK_unregisterVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener listener) { throw unsupported(); }
    @Override public boolean TK_registerKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener listener) { throw unsupported(); }
    @Override public boolean TK_unregisterKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener listener) { throw unsupported(); }
    @Override public void TK_registerAudioListener(InterfaceCtrl.SimpleOnAudioListener listener) { throw unsupported(); }
    @Override public void TK_unregisterAudioListener() { throw unsupported(); }
    @Override public boolean TK_registerDisplayYuvListener(InterfaceCtrl.OnDisplayYuvListener listener) { throw unsupported(); }
    @Override public boolean TK_unRegisterDisplayYuvListener(InterfaceCtrl.OnDisplayYuvListener listener) { throw unsupported(); }
    @Override public int TK_getAVChannelCount() { throw unsupported(); }
    @Override public int TK_getVideoCodecId(int avIndex) { throw unsupported(); }
    @Override public int TK_getAudioInputCodecId(int avIndex) { throw unsupported(); }
    @Override public void TK_setAudioInputCodecId(int avIndex, int audioCodeId) { throw unsupported(); }
    @Override public int TK_getAudioOutputCodecId(int avIndex) { throw unsupported(); }
}
