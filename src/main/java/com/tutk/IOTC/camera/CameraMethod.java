/*
 * Declares, without any implementation, the camera operations a concrete client must provide:
 * opening and closing a device session, starting and stopping numbered channels, recording,
 * on-screen and sound playback, frame and audio reception, IO control commands, RDT file transfer,
 * two-way talk with software echo cancellation, and codec queries. Most methods take an avIndex
 * that selects the channel they act on. Callbacks come back through listener types nested in
 * InterfaceCtrl. The register and set methods accept the Simple adapter classes rather than the
 * bare interfaces, except the two YUV listeners. Any call order or shared state is left to the
 * subclass.
 */
package com.tutk.IOTC.camera;

/**
 * 高级抽象摄像头操作的 连接、播放、录像、快照、控制等
 */
public abstract class CameraMethod {

    //******************************* --硬件连接-Start- ********************************//

    /**
     * 创建会话连接，用于 APP - Device
     */
    public abstract void TK_connect(String uid,
                                    String userName,
                                    String pass);

    /**
     * 创建通道，用于 APP - Device 之间的传输服务
     */
    public abstract void TK_start(int avIndex);

    /**
     * 停止通道
     */
    public abstract void TK_stop(int avIndex);

    /**
     * 断开会话连接
     */
    public abstract void TK_disconnect();

    /**
     * 是否连接IOTC
     */
    public abstract boolean TK_isSessionConnected();

    /**
     * 连接RDT服务
     */
    public abstract void TK_connectRDT(int avIndex);
    //******************************* --硬件连接-End- ********************************//


    //******************************* --录像操作-Start- ********************************//

    /**
     * 开始录像
     */
    public abstract boolean TK_startRecordingForChannel(String filePath, boolean isVideo,
                                                        int channel);

    /**
     * 开始录像 - 不录制音频
     */
    public abstract boolean TK_startRecordingWithoutAudio(String filePath, boolean isVideo,
                                                          int channel);

    /**
     * 结束录像
     */
    public abstract boolean TK_stopRecording();
    //******************************* --录像操作-End- ********************************//


    //******************************* --TextureView播放-Start- ********************************//


    /**
     * 开始播放音视频
     */
    public abstract void TK_startShowWithYUV(int avIndex,
                                             boolean video,
                                             boolean audio,
                                             boolean ai);

    /**
     * 停止播放
     */
    public abstract void TK_stopShow();

    /**
     * 开始播放音视频
     */
    public abstract void TK_startShow(int avIndex,
                                      boolean video,
                                      boolean audio,
                                      boolean ai);

    /**
     * Overload of the parameterless TK_stopShow that names the channel to stop. Both TK_startShow
     * and TK_startShowWithYUV take an avIndex, so this form can target one channel. How the two
     * TK_stopShow forms differ is left to the subclass.
     */
    public abstract void TK_stopShow(int avIndex);

    /**
     * 抓拍快照
     * <p>
     * 保存到指定路径下即可
     */
    public abstract void TK_setSnapshot(int avIndex, String filePath);

    /**
     * 用当前画面抓拍快照
     */
    public abstract boolean TK_setSnapshotByCurrentBitmap(int avIndex, String filePath, long time);

    /**
     * 此通道是否连接
     */
    public abstract boolean TK_isChannelConnected(int avIndex);
    //******************************* --TextureView播放-End- ********************************//

    //******************************* --SurfaceView播放-Start- ********************************//

    /**
     * 开始在手机上播放声音
     */
    public abstract void TK_startSoundToPhone(int avIndex, boolean isAC);

    /**
     * 停止在手机上播放声音
     */
    public abstract void TK_stopSoundToPhone(int avIndex);

    /**
     * 开始接收视频帧
     */
    public abstract void TK_startRecvFrame(int avIndex, boolean isVideo);

    /**
     * 停止接收视频帧
     */
    public abstract void TK_stopRecvFrame(int avIndex);

    /**
     * 开始接收音频
     */
    public abstract void TK_startRecvAudio(int avIndex);

    /**
     * 停止接收音频
     */
    public abstract void TK_stopRecvAudio(int avIndex);

    /**
     * 开始手机声音传输
     */
    public abstract void TK_startSoundToDevice(int avIndex, boolean isAC);

    /**
     * 停止手机声音传输
     */
    public abstract void TK_stopSoundToDevice(int avIndex);

    //******************************* --SurfaceView播放-End- ********************************//


    //************************* --与云相关的一些操作-Start- ********************************//

    /**
     * 获取空闲通道
     */
    public abstract int TK_getFreeChannelCommand();

    /**
     * 获取通道的服务类型
     */
    public abstract long TK_getServiceTypeOfChannel(int avIndex);

    /**
     * 向通道发送控制命令
     */
    public abstract void TK_sendIOCtrlToChannel(int avIndex, int type, byte[] data);

    /**
     * 监听关于IOTC动态回调
     *
     * @param listener 监听回调
     * @return 是否成功
     */
    public abstract boolean TK_registerIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener);

    /**
     * 注销IOTC监听
     *
     * @param listener 监听回调
     * @return 是否成功
     */
    public abstract boolean TK_unregisterIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener);

    /**
     * 监听关于RDT动态回调
     *
     * @param listener 监听回调
     * @return 是否成功
     */
    public abstract boolean TK_registerRDTListener(InterfaceCtrl.SimpleIRegisterRDTListener listener);

    /**
     * 注销RDT监听回调
     *
     * @param listener 监听回调
     * @return 是否成功
     */
    public abstract boolean TK_unRegisterRDTListener(InterfaceCtrl.SimpleIRegisterRDTListener listener);
    //************************* --与云相关的一些操作-End- ********************************//


    //*********************************** --RDT穿透传输-Start- ********************************//

    /**
     * 初始化RDT服务
     */
    public abstract void TK_initRDT();

    /**
     * 传输写入
     */
    public abstract void TK_writeRDT(byte[] bytes);

    /**
     * 传输读取
     */
    public abstract void TK_readRDT(String filePath);

    /**
     * 创建退出RDT
     */
    public abstract void TK_createExitRDT();

    /**
     * 创建RDT
     */
    public abstract void TK_createRDT(int resendCount);

    /**
     * 结束RDT传输
     */
    public abstract void TK_exitRDT();

    /**
     * 销毁RDT传输
     */
    public abstract void TK_destroyRDT();

    //*********************************** --RDT穿透传输-End- ********************************//

    //************************************** --语音对讲-Start- ********************************//

    /**
     * 开启对讲通道
     */
    public abstract void TK_startSendAudioChannel(int avIndex);

    /**
     * 结束对讲通道
     */
    public abstract void TK_stopSendAudioChannel(int avIndex);

    /**
     * 设置是否输出音频数据
     *
     * @param avIndex 传输通道
     * @param value   true. 允许  false. 不允许
     */
    public abstract void TK_setOutputAudioData(int avIndex, boolean value);

    /**
     * 设置是否输出视频数据
     *
     * @param avIndex 传输通道
     * @param value   是否允许
     */
    public abstract void TK_setOutputFrameData(int avIndex, boolean value);

    /**
     * 开启此功能后，解码RGB数据回调
     */
    public abstract void TK_startShowWithRGB(int avIndex, boolean webRtcAec, boolean onlyVideo);

    /**
     * 软回声消除初始化
     */
    public abstract void TK_startAcousticEchoCanceler();

    /**
     * 软回声消除逆初始化
     */
    public abstract void TK_stopAcousticEchoCanceler();

    /**
     * 发送经软回声消除的音频
     */
    public abstract void TK_sendAecAudio(int avIndex, byte[] data, int len, boolean isAC);

    /**
     * 播放经软回声消除的音频
     */
    public abstract void TK_playAECAudio(byte[] data, int radius, int len, boolean isAC);

    /**
     * 设置回声消除的延时大小
     */
    public abstract void TK_setAcousticEchoCancelerDelaySize(int avIndex, int delayMs);

    //************************************** --语音对讲-End- ********************************//


    //*********************************** --设置监听回调-Start- ********************************//

    /**
     * 设置监听器，主要侦听视频解码成功事件
     *
     * @param listener 监听回调
     */
    public abstract void TK_setOnDecodeListener(InterfaceCtrl.SimpleOnDecodeListener listener);

    /**
     * 全局监听分辨率、帧率等参数信息
     *
     * @param listener 监听回调
     */
    public abstract void TK_registerFrameInfoListener(InterfaceCtrl.SimpleIRegisterFrameInfoListener listener);

    /**
     * 注销全局分辨率、帧率等信息监听
     */
    public abstract void TK_unRegisterFrameInfoListener();

    /**
     * 设置相机监听
     *
     * @param listener 监听句柄
     */
    public abstract void TK_setCameraListener(InterfaceCtrl.SimpleCameraListener listener);

    /**
     * 监听视频数据
     *
     * @param listener 监听句柄
     */
    public abstract boolean TK_registerVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener listener);

    /**
     * 注销视频数据监听
     *
     * @param listener 监听句柄
     */
    public abstract boolean TK_unregisterVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener listener);

    /**
     * 监听KYSDK数据
     *
     * @param listener 监听回调
     */
    public abstract boolean TK_registerKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener listener);

    /**
     * 注销KYSDK数据监听
     *
     * @param listener 监听回调
     */
    public abstract boolean TK_unregisterKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener listener);

    /**
     * 设置音频监听器
     *
     * @param listener 监听回调
     */
    public abstract void TK_registerAudioListener(InterfaceCtrl.SimpleOnAudioListener listener);

    /**
     * 销毁音频监听
     */
    public abstract void TK_unregisterAudioListener();

    /**
     * 注册解码YUV数据回调
     *
     * @param listener 视频数据回调
     */
    public abstract boolean TK_registerYuvListener(InterfaceCtrl.OnDecoderYuvListener listener);

    /**
     * 注销视频监听回调
     *
     * @param listener 视频数据回调
     */
    public abstract boolean TK_unRegisterYuvListener(InterfaceCtrl.OnDecoderYuvListener listener);

    /**
     * 注册显示YUV数据监听
     *
     * @param listener YUV数据监听器
     */
    public abstract boolean TK_registerDisplayYuvListener(InterfaceCtrl.OnDisplayYuvListener listener);

    /**
     * 注销显示YUV数据监听
     *
     * @param listener YUV数据监听器
     */
    public abstract boolean TK_unRegisterDisplayYuvListener(InterfaceCtrl.OnDisplayYuvListener listener);

    //*********************************** --设置监听回调-End- ********************************//

    //*********************************** --设置音视频参数-Start- ********************************//

    /**
     * 获取摄像头的通道数
     */
    public abstract int TK_getAVChannelCount();

    /**
     * 获取视频编码类型
     */
    public abstract int TK_getVideoCodecId(int avIndex);

    /**
     * 获取音频输入编码类型
     */
    public abstract int TK_getAudioInputCodecId(int avIndex);

    /**
     * 设置音频输入编码类型
     */
    public abstract void TK_setAudioInputCodecId(int avIndex, int audioCodeId);

    /**
     * 获取音频输出编码类型
     */
    public abstract int TK_getAudioOutputCodecId(int avIndex);

    //*********************************** --设置音视频参数-End- ********************************//


}
