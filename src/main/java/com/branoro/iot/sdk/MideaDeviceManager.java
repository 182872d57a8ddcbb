package com.branoro.iot.sdk;

import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.List;
import java.util.Map;

/**
 * 物联网设备管理类接口
 */
public interface MideaDeviceManager {


    /**
     * 获取设备配置方式（WiFi配网或蓝牙配网等）
     *
     * @return
     */
    ConfigType getConfigType();

    /**
     * 通过扫描二维码获取设备配置方式
     *
     * @param qrCode 二维码内容
     * @return 配置方式
     */
    ConfigType getConfigureTypeByQRCode(String qrCode);

    /**
     * 开始配置设备
     *
     * 调用本接口进行配置 设备 ，需要实现 {@link MideaProgressCallback} 向使用方报告配置流程的进度
     *
     * @param deviceConfigParams 配置参数，详情参考 {@link com.branoro.iot.sdk.config.builder.SoftApConfigParamsBuilder} 或 {@link com.branoro.iot.sdk.config.builder.DeviceHelperOfflineConfigParamsBuilder}
     * @param configType         配置类型
     * @param deviceCallback     配置结果回调，对于无法提前获取设备Id的设备，
     *                           所有的有关设备的回调（如进度更新回调等）的{@link MideaDevice}参数均由第一次生产设备Id时创建，
     *                           参数中开发者需要实现MideaProgressCallback
     */
    void startConfigureDevice(DeviceConfigParams deviceConfigParams, ConfigType configType, MideaProgressCallback<MideaDevice, DeviceConfigStep> deviceCallback);

    /**
     * 继续配置设备，用于用户取消配置并已记住上一次调用{@link #startConfigureDevice(DeviceConfigParams, ConfigType, MideaProgressCallback)}
     * 时未执行完成的配置进度，在不想停止上一次配置，直接再次调用{@link #startConfigureDevice(DeviceConfigParams, ConfigType, MideaProgressCallback)}，
     * SDK将异常取消配置，使用户信息丢失。
     */
    void resumeConfigureDevice();

    /**
     * 停止配置设备，用户取消配置时需要停止上一个未完成的配置，因为sdk内部状态维护，当不停止上一个配置而开始新的配置，SDK会异常取消配置
     */
    void stopConfigureDevice();

    /**
     * 判断是否正在等待本地配网到路由器或云端配网到服务器的相关的配置参数
     *
     * @return
     */
    boolean isConfigWaiting();

    /**
     * 判断配置状态是否为配置操作暂停
     *
     * @return
     */
    boolean isConfigStopped();

    /**
     * 开始扫描局域网设备
     *
     * @param scanTime 扫描时间
     * @param callback 回调函数
     */
    void startScanLanDevice(int scanTime, final MideaDataCallback<List<DeviceScanResult>> callback);

    /**
     * 查询设备状态信息
     *
     * @param messageId 消息ID
     * @param deviceId 设备ID
     * @param queryFlag true 向设备查询(局域网或云端); false 只取缓存的状态
     * @param callback 回调函数
     */
    void queryDeviceState(final String messageId, final String deviceId, final boolean queryFlag, final MideaDataCallback<MideaDeviceState> callback);
    /**
     * Same as the four-argument query, with extra request parameters passed in param.
     */
    void queryDeviceState(final String messageId, final String deviceId, final boolean queryFlag, Map<String, String> param, final MideaDataCallback<MideaDeviceState> callback);

    /**
     * 设备控制
     *
     * @param messageId     消息ID
     * @param deviceId      设备ID
     * @param modifytAttrs  修改属性
     * @param deviceCallback 回调函数
     */
    void controlDeviceState(final String messageId, final String deviceId, final Map<String, String> modifytAttrs, final MideaDataCallback<MideaDeviceState> deviceCallback);

    /**
     * 发送数据到设备进行操作
     *
     * @param deviceID 设备ID
     * @param content  发送的内容
     * @param callback 回调函数
     */
    void sendDeviceData(final String deviceID, final byte[] content, final MideaDataCallback<byte[]> callback);

    /**
     * 添加局域网设备
     *
     * @param device 设备
     */
    void addDevice(MideaDevice device);

    /**
     * 删除设备
     *
     * @param deviceID 设备ID
     */
    void deleteDevice(String deviceID);

    /**
     * 获取设备
     *
     * @param deviceID 设备ID
     * @return
     */
    MideaDevice getDevice(String deviceID);

    /**
     * 获取设备列表
     *
     * @return
     */
    List<MideaDevice> getAllDevice();

    /**
     * 清除设备列表
     */
    void clearDevice();

    /**
     * 获取设备状态信息
     *
     * @param deviceID 设备ID
     * @return
     */
    MideaDeviceState getDeviceState(String deviceID);

    /**
     * 更新设备状态信息
     *
     * @param deviceID 设备ID
     * @param status   设备状态
     */
    void updateDeviceState(String deviceID, byte[] status);

    /**
     * 更新设备ID（需要把前一ID也传进来）
     *
     * @param newDeviceID 设备新ID
     * @param oldDeviceID 设备旧ID
     */
    void updateDeviceID(String newDeviceID, String oldDeviceID);

    /**
     * 注册设备状态变化监听器
     *
     * @param listener 状态变化监听器
     */
    void registerDeStChangeListener(IDeviceStatusChangeListener listener);

    /**
     * 移除设备状态变化监听器
     *
     * @param listener 状态变化监听器
     */
    void removeDeStChangeListener(IDeviceStatusChangeListener listener);

    /**
     * 注册扫描结果监听器
     *
     * @param scanResultListener 扫描回调
     */
    void registerDeviceScanListener(MideaDataCallback<DeviceScanResult> scanResultListener);

    /**
     * 移除扫描结果监听器
     *
     * @param scanResultListener 扫描回调
     */
    void removeDeviceScanListener(MideaDataCallback<DeviceScanResult> scanResultListener);

    /**
     * 更新设备的WAN在线状态
     *
     * @param deviceID 设备ID
     * @param isOnline 是否在线
     */
    void updateDeviceWanOnlineState(String deviceID, boolean isOnline);

    /**
     * 发送升级命令，返回结果在回调内
     *
     * @param deviceID   设备ID
     * @param updateType 更新类型
     * @param bizCode    业务码
     * @param callback   回调函数
     */
    void sendUpdateCommand(final String deviceID, final int updateType, final int bizCode, final MideaDataCallback<byte[]> callback);

    /**
     * 获取lua 小于1M 保存到本地路径 （路径为空获取失败，不为空成功）
     * @return
     */
    String getLocalLuaPath();
}
