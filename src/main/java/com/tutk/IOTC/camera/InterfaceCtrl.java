/*
 * Groups the callback contracts used by CameraMethod. These cover YUV output, raw frame and audio
 * data, session and channel events, RDT transfer results, frame info, decode results, snapshots,
 * display-view events, and a playback view contract. Most interfaces come with a Simple class
 * whose bodies are all empty, so a caller can subclass it and override only the events it needs.
 * Events that are not overridden are dropped. Several CameraMethod registration methods take these
 * Simple types, so listeners passed there must extend them. IMonitor uses the MediaCodecListener
 * and MonitorClickListener from package com.tutk.IOTC, which are distinct types from the
 * same-named interfaces nested here.
 */
package com.tutk.IOTC.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.tutk.IOTC.Camera;
import com.tutk.rdt.FaceInfo;

import java.util.List;

/**
 * 操作封装为一系列接口方便管理
 */
public class InterfaceCtrl {

    //*********************************** --YUV数据监听-Start- ********************************//

    /**
     * 显示YUV数据初始化监听
     */
    public interface OnDisplayYuvListener {
        /**
         * Receives the TextureView that will show YUV420p output, so the implementer can prepare
         * drawing before frames arrive.
         */
        void displayYUV420pDataInit(TextureView textureView);
    }

    /**
     * 解码后的YUV数据监听
     */
    public interface OnDecoderYuvListener {
        /**
         * Delivers one decoded YUV frame with its size, timestamp and channel.
         * TK_registerYuvListener takes this interface directly, not an adapter.
         */
        void outputDecodeVideoYUVData(Camera camera, byte[] yuvData, int width, int height,
                                      long timestamp, int avIndex);
    }
    //*********************************** --YUV数据监听-End- ********************************//


    //*********************************** --KYSDK注册监听-Start- ********************************//

    /**
     * 监听摄像头参数信息
     */
    public interface KYSDKListener {

        /**
         * 收到视频帧数据
         * <p>
         * 帧数据 (I P) 搭配对应的帧信息
         */
        void TK_ReceiveFrameData(Camera camera, int avIndex, byte[] frameBytes, byte[] frameInfo);

        /**
         * 接收到音频数据信息
         */
        void TK_ReceiveAudioData(Camera camera, int avIndex, byte[] audioBytes, byte[] audioInfo);

        /**
         * 解码后的视频帧信息
         */
        void TK_DecodeVideoFramInfo(String uid, int width, int height, int ysize, int vsize,
                                    int decodeFrameId, int refFrameId, int decodePts, int fremeRate,
                                    int outOffeSet, int videoType, boolean isKeyFrame);
    }

    /**
     * No-op adapter required by TK_registerKYSDKListeners and TK_unregisterKYSDKListeners, which
     * accept only this class.
     */
    public static class SimpleKYSDKListener implements KYSDKListener {

        /**
         * Default ignores the encoded frame bytes and their separate frame-info header.
         */
        @Override
        public void TK_ReceiveFrameData(Camera camera, int avIndex, byte[] frameBytes, byte[] frameInfo) {

        }

        /**
         * Default ignores audio payload and its info bytes.
         */
        @Override
        public void TK_ReceiveAudioData(Camera camera, int avIndex, byte[] audioBytes, byte[] audioInfo) {

        }

        /**
         * Default ignores decoded-frame details. Unlike the other two callbacks, these arrive as
         * unpacked ints keyed by uid, not as a Camera and a byte header.
         */
        @Override
        public void TK_DecodeVideoFramInfo(String uid, int width, int height, int ysize, int vsize,
                                           int decodeFrameId, int refFrameId, int decodePts, int fremeRate,
                                           int outOffeSet, int videoType, boolean isKeyFrame) {

        }
    }
    //*********************************** --KYSDK注册监听-End- ********************************//


    //*********************************** --IOTC注册监听-Start- ********************************//

    /**
     * 监听IOTC信息回调
     */
    public interface IRegisterIOTCListener {
        /**
         * 收到会话信息
         *
         * @param camera 相机实体
         * @param result 结果
         */
        void receiveSessionInfo(Camera camera, int result);

        /**
         * 收到通道信息
         */
        void receiveChannelInfo(Camera camera, int avIndex, int resultCode);

        /**
         * 收到控制命令信息
         *
         * @param camera 相机实体
         * @param data   字节流数据
         */
        void receiveIOCtrlData(Camera camera, int avIndex, int avIOCtrlMsgType, byte[] data);

        /**
         * 创建通道结果
         *
         * @param camera 相机实体
         * @param result 结果
         */
        void retStartChannel(Camera camera, int result, int avIndex);

        /**
         * 返回监听结果
         *
         * @param camera 相机实体
         * @param result 结果
         */
        void retStartListen(Camera camera, int result, Boolean status);

        /**
         * Camera 收到音视频帧数据
         *
         * @param camera    相机实体
         * @param avIndex   avIndex
         * @param frameSize 帧大小
         */
        void receiveFrameData(Camera camera, int avIndex, int audioBuf, int frameSize, boolean isAudio);

        /**
         * Camera 收到音视频信息
         *
         * @param camera     相机实体
         * @param avIndex    avIndex
         * @param timestamp  时间戳
         * @param videoWidth 视频宽度
         * @param nCodecId   编码格式
         */
        void receiveFrameInfo(Camera camera, int avIndex, long timestamp,
                              int videoWidth, int videoHeight, int frameRate, int nCodecId);

        /**
         * 帧数据回调，主要用于MediaCodec解码用
         *
         * @param camera   相机实体
         * @param temp     音视频数据
         * @param len      长度
         * @param nCodecId 编码格式
         */
        void receiveFrameDataForMediaCodec(Camera camera, int avIndex,
                                           byte[] temp, int len, int outBufSize,
                                           byte[] frameInfo, boolean isGetVideoStamp,
                                           int nCodecId);

        /**
         * Test: Show Session Debug Info.
         */
        void debugSessionInfo(Camera camera, int resultCode);

        /**
         * Test: Show Channel Debug Info.
         */
        void debugChannelInfo(Camera camera, int avIndex, int resultCode);

        /**
         * Test: Show Channel IOCtrl Debug Info.
         */
        void debugIOCtrlData(Camera camera, int avIndex, int avIOCtrlMsgType, int dataSize, byte[] data);
    }

    /**
     * Empty adapter that TK_registerIOTCListener and TK_unregisterIOTCListener require. Extend it
     * and override only the events of interest.
     */
    public static class SimpleIRegisterIOTCListener implements IRegisterIOTCListener {

        /**
         * Default discards the session result code.
         */
        @Override
        public void receiveSessionInfo(Camera camera, int result) {

        }

        /**
         * Per-channel result, identified by avIndex. The default discards it.
         */
        @Override
        public void receiveChannelInfo(Camera camera, int avIndex, int resultCode) {

        }

        /**
         * Arguments follow the same avIndex, type, bytes shape as TK_sendIOCtrlToChannel. The
         * default ignores them.
         */
        @Override
        public void receiveIOCtrlData(Camera camera, int avIndex, int avIOCtrlMsgType, byte[] data) {

        }

        /**
         * Note the order: result comes before avIndex here, the reverse of receiveChannelInfo.
         * Swapping them in an override compiles silently.
         */
        @Override
        public void retStartChannel(Camera camera, int result, int avIndex) {

        }

        /**
         * status is a boxed Boolean, so an override that unboxes it must allow for null.
         */
        @Override
        public void retStartListen(Camera camera, int result, Boolean status) {

        }

        /**
         * A single callback serves both streams. isAudio tells which one frameSize and audioBuf
         * describe.
         */
        @Override
        public void receiveFrameData(Camera camera, int avIndex, int audioBuf, int frameSize, boolean isAudio) {

        }

        /**
         * Frame metadata arrives already unpacked into width, height, rate and codec id.
         */
        @Override
        public void receiveFrameInfo(Camera camera, int avIndex, long timestamp, int videoWidth, int videoHeight, int frameRate, int nCodecId) {

        }

        /**
         * Raw bytes with both len and outBufSize plus the frameInfo header, for feeding a
         * MediaCodec decoder. The default ignores them.
         */
        @Override
        public void receiveFrameDataForMediaCodec(Camera camera, int avIndex, byte[] temp, int len, int outBufSize, byte[] frameInfo, boolean isGetVideoStamp, int nCodecId) {

        }

        /**
         * Debug-only hook, empty by default.
         */
        @Override
        public void debugSessionInfo(Camera camera, int resultCode) {

        }

        /**
         * Channel-level debug hook, empty by default.
         */
        @Override
        public void debugChannelInfo(Camera camera, int avIndex, int resultCode) {

        }

        /**
         * dataSize is passed alongside data. The default ignores both.
         */
        @Override
        public void debugIOCtrlData(Camera camera, int avIndex, int avIOCtrlMsgType, int dataSize, byte[] data) {

        }
    }

    //*********************************** --IOTC注册监听-End- ********************************//


    //********************************** --RDT服务监听回调-Start- ********************************//

    /**
     * 操作RDT返回回调
     */
    public interface IRegisterRDTListener {
        /**
         * Result code of the RDT initialisation step.
         */
        void onInitRDTResp(Camera camera, int result);

        /**
         * Result code of creating the RDT link.
         */
        void onCreateRDTResp(Camera camera, int result);

        /**
         * Result code of tearing the RDT link down.
         */
        void onDestroyRDTResp(Camera camera, int result);

        /**
         * Result code of the create-exit step.
         */
        void onCreateExitRDTResp(Camera camera, int result);

        /**
         * Carries no Camera or code, so a listener shared by several cameras cannot tell which
         * download failed.
         */
        void onDownloadError();

        /**
         * Delivers the downloaded entries as a List of FaceInfo.
         */
        void onDownloadSuccess(List<FaceInfo> faceInfoList);

        /**
         * Progress comes as a bare int. Its range is set by the caller of this callback.
         */
        void onDownloadProgress(int progress);

        /**
         * Reports an IOTC connection error code for the given camera.
         */
        void onConnectIOTCError(Camera camera, int error);

        /**
         * Result code of an upload.
         */
        void onUploadResp(Camera camera, int result);

    }

    /**
     * No-op adapter taken by TK_registerRDTListener and TK_unRegisterRDTListener.
     */
    public static class SimpleIRegisterRDTListener implements IRegisterRDTListener {

        /**
         * Default ignores the init result.
         */
        @Override
        public void onInitRDTResp(Camera camera, int result) {

        }

        /**
         * Default ignores the create result.
         */
        @Override
        public void onCreateRDTResp(Camera camera, int result) {

        }

        /**
         * Default ignores the destroy result.
         */
        @Override
        public void onDestroyRDTResp(Camera camera, int result) {

        }

        /**
         * Default ignores the create-exit result.
         */
        @Override
        public void onCreateExitRDTResp(Camera camera, int result) {

        }

        /**
         * Default ignores download failure.
         */
        @Override
        public void onDownloadError() {

        }

        /**
         * Default drops the FaceInfo list.
         */
        @Override
        public void onDownloadSuccess(List<FaceInfo> faceInfoList) {

        }

        /**
         * Default ignores progress updates.
         */
        @Override
        public void onDownloadProgress(int progress) {

        }

        /**
         * Default ignores connection errors.
         */
        @Override
        public void onConnectIOTCError(Camera camera, int error) {

        }

        /**
         * Default ignores upload results.
         */
        @Override
        public void onUploadResp(Camera camera, int result) {

        }
    }
    //********************************** --RDT服务监听回调-End- ********************************//


    //*********************************** --其他相关监听-Start- ********************************//

    /**
     * 监听帧信息
     */
    public interface IRegisterFrameInfoListener {
        /**
         * Gets only the channel and the raw frame-info bytes, with no Camera reference.
         */
        void frameDataInfo(int avIndex, byte[] frameInfo);
    }

    /**
     * Adapter taken by TK_registerFrameInfoListener. The matching unregister method takes no
     * argument.
     */
    public static class SimpleIRegisterFrameInfoListener implements IRegisterFrameInfoListener {

        /**
         * Default discards frame info.
         */
        @Override
        public void frameDataInfo(int avIndex, byte[] frameInfo) {

        }
    }
    //*********************************** --其他相关监听-End- ********************************//


    //*********************************** --音视频相关监听-Start- ********************************//

    /**
     * 是否解码成功监听
     */
    public interface OnDecodeListener {
        /**
         * 监听回调
         *
         * @param camera        相机实体
         * @param avIndex       avIndex
         * @param videoWidth    视频宽度
         * @param videoStamp    视频时间戳
         * @param isIframe      是否是I帧
         * @param isSuccess     是否成功
         * @param decodeVideo   是否解码中
         * @param bAudioIsOK    音频是否正常
         */
        void onDecodeResult(Camera camera, int avIndex, int videoWidth,
                            long videoStamp, boolean isIframe,
                            boolean isSuccess, boolean decodeVideo,
                            boolean bAudioIsOK);
    }

    /**
     * Adapter passed to TK_setOnDecodeListener.
     */
    public static class SimpleOnDecodeListener implements OnDecodeListener {

        /**
         * Default ignores decode outcomes, including the I-frame and audio-status flags.
         */
        @Override
        public void onDecodeResult(Camera camera, int avIndex, int videoWidth, long videoStamp, boolean isIframe, boolean isSuccess, boolean decodeVideo, boolean bAudioIsOK) {

        }
    }


    /**
     * 音频监听器
     */
    public interface OnAudioListener {

        /**
         * Audio received from the device, with its length and channel.
         */
        void didRecvAudioOutput(byte[] audioData, int length, int channelIndex);

        /**
         * Audio sent towards the device, which additionally reports the codec used.
         */
        void didSendAudioOutput(byte[] audioData, int length, int channelIndex, int audioCodec);
    }

    /**
     * Adapter for TK_registerAudioListener. TK_unregisterAudioListener takes no argument.
     */
    public static class SimpleOnAudioListener implements OnAudioListener {

        /**
         * Default ignores incoming audio.
         */
        @Override
        public void didRecvAudioOutput(byte[] audioData, int length, int channelIndex) {

        }

        /**
         * Default ignores outgoing audio.
         */
        @Override
        public void didSendAudioOutput(byte[] audioData, int length, int channelIndex, int audioCodec) {

        }
    }

    //************************************** --音视频相关监听-End- ********************************//


    //************************************* --云相关数据监听-Start- ********************************//

    /**
     * 云发送数据监听
     */
    public interface IRegisterVideoDataListener {
        /**
         * 视频帧数据，帧类型为I、P
         */
        void onReceiveVideoData(Camera camera, int avIndex,
                                byte[] data, byte[] videoInfo,
                                long decodeTime, boolean everEnter_IOCTRL_INITIAL_DONE_RESP);

        /**
         * 捕获音频数据
         */
        void onRecvAudioData(Camera camera, int resultCode, int avIndex, long nServType, byte[] data);

        /**
         * @param index      avIndex
         * @param frameType  帧类型
         * @param renderTime 解码时间
         * @param dataBytes  视频数据
         * @param isOK       是否解码成功
         */
        void onRecvVideoFrame(Camera camera, int index, int frameType,
                              long renderTime, boolean isOK, byte[] dataBytes);
    }

    /**
     * Adapter required by TK_registerVideoDataListeners and TK_unregisterVideoDataListeners.
     */
    public static class SimpleIRegisterVideoDataListener implements IRegisterVideoDataListener {

        /**
         * Default ignores video bytes, their info header and the initial-done flag.
         */
        @Override
        public void onReceiveVideoData(Camera camera, int avIndex, byte[] data, byte[] videoInfo, long decodeTime, boolean everEnter_IOCTRL_INITIAL_DONE_RESP) {

        }

        /**
         * Default ignores captured audio and its service type.
         */
        @Override
        public void onRecvAudioData(Camera camera, int resultCode, int avIndex, long nServType, byte[] data) {

        }

        /**
         * Default ignores per-frame render results.
         */
        @Override
        public void onRecvVideoFrame(Camera camera, int index, int frameType, long renderTime, boolean isOK, byte[] dataBytes) {

        }
    }
    //************************************* --云相关数据监听-End- ********************************//


    //************************************* --相机相关数据监听-Start- ********************************//

    /**
     * 摄像头抓拍快照监听
     */
    public interface CameraListener {
        /**
         * 快照回调
         */
        void OnSnapshotComplete();
    }

    /**
     * Adapter passed to TK_setCameraListener.
     */
    public static class SimpleCameraListener implements CameraListener {

        /**
         * Default ignores snapshot completion.
         */
        @Override
        public void OnSnapshotComplete() {

        }
    }

    //************************************* --相机相关数据监听-End- ********************************//


    //************************************* --其他功能监听-Start- ********************************//

    /**
     * 显示监听器
     */
    public interface MonitorListener {

        /**
         * 点击发生回调
         */
        void OnClick();

        /**
         * 显示屏准备状态
         */
        void monitorIsReady(int nChannelIndex, boolean isSupportHardware);

        /**
         * 获取屏幕缩放比例
         */
        void returnScaleLevel(float level);
    }

    /**
     * 默认空回调实现
     */
    public static class SimpleMonitorListener implements MonitorListener {

        /**
         * Default ignores clicks.
         */
        @Override
        public void OnClick() {

        }

        /**
         * Default ignores readiness, including whether hardware decoding is supported.
         */
        @Override
        public void monitorIsReady(int nChannelIndex, boolean isSupportHardware) {

        }

        /**
         * Default ignores zoom-level reports.
         */
        @Override
        public void returnScaleLevel(float level) {

        }
    }

    /**
     * 使用接口形式来解析硬件解码操作
     */
    public interface MediaCodecListener {
        /**
         * No Simple adapter exists for this interface, so every implementer must define all three
         * methods.
         */
        void monitorIsReady();

        /**
         * Signals that hardware decoding cannot be used. It takes no arguments.
         */
        void Unavailable();

        /**
         * Passes the zoom factor to apply to the surface.
         */
        void zoomSurface(float scaleFactor);
    }

    /**
     * 播放成功回调
     */
    public interface OnPlaySuccessListener {
        /**
         * Reports which channel began playing.
         */
        void onSuccess(int channel);
    }

    /**
     * 视图点击监听回调
     */
    public interface MonitorClickListener {
        /**
         * Single-method click callback. IMonitor registers the com.tutk.IOTC type of this name,
         * not this nested one.
         */
        void OnClick();
    }
    //************************************* --其他功能监听-End- ********************************//


    //************************************* --其他播放-Start- ********************************//

    public interface IMonitor {
        //************************* --其他信息相关-Start- ********************************//

        /**
         * 硬件解码允许的延时时间
         */
        int HARDWARE_DECODE_ALLOW_DELAYTIME = 150;

        /**
         * 软解允许的延时时间
         */
        int SOFTWARE_DECODE_ALLOW_DELAYTIME = 1500;
        //************************* --其他信息相关-End- ********************************//


        //******************************** --移动控制-Start- ***********************************//

        /**
         * 设置最大缩放系数
         */
        void setMaxZoom(float maxZoom);

        /**
         * 设置手势触摸监听器
         */
        void setOnGestureListener(GestureDetector mOnGestureListener);

        /**
         * 水平方向上触摸回调
         */
        void HorizontalScrollTouch(View v, MotionEvent e);
        //******************************** --移动控制-End- ***********************************//


        //******************************** --硬件相关-Start- ***********************************//

        /**
         * 设置硬件回调监听
         */
        void setMediaCodecListener(com.tutk.IOTC.MediaCodecListener mListener);

        /**
         * 重置解码器
         */
        void resetCodec();
        //******************************** --硬件相关-End- ***********************************//


        //******************************** --监听相关-Start- ***********************************//

        /**
         * 注册点击回调事件
         */
        void SetOnMonitorClickListener(com.tutk.IOTC.MonitorClickListener mMonitorClickListener);

        /**
         * 尺寸发生改变时，重新调整显示
         */
        void callSurfaceChange();

        //******************************** --监听相关-End- ***********************************//

        //******************************** --其他相关-Start- ***********************************//

        /**
         * 清空帧队列
         */
        void cleanFrameQueue();
        //******************************** --其他相关-End- ***********************************//


        //******************************** --简单设置相关-Start- ***********************************//

        /**
         * 启用抖动，是一种显示技术，降低因为视频不够清晰造成的错像
         *
         * @param enable 是否使用
         */
        void enableDither(boolean enable);

        /**
         * 设置颜色
         */
        void setMonitorBackgroundColor(int color);

        /**
         * 对某一个摄像头抓拍快照
         *
         * @param savePath 保存路径
         */
        void snapshot(String savePath);


        /**
         * 绑定摄像头
         */
        void attachCamera(final Camera tempCamera, final int temChnnel);

        /**
         * 解绑摄像头
         */
        void deattachCamera();
        //******************************** --简单设置相关-End- ***********************************//
    }
    //************************************* --其他播放-End- ********************************//
}
