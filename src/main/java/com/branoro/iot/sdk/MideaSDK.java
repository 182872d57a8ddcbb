package com.branoro.iot.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.internal.MideaDeviceManagerProxy;
import com.branoro.iot.sdk.internal.SystemActionMonitor;

import java.lang.ref.SoftReference;

/**
 * SDK 总接口类<br>使用前必须先调用{@link #initSDKWithAppID(Context, String, String, String)}进行初始化<br>
 * <li>{@link #initSDKWithAppID(Context, String, String, String)} 初始化SDK</li>
 * <li>{@link #setServerHost(String, String)} 设置服务器地址</li>
 * <li>{@link #initLogin(String, String, String)} 初始化登录参数</li>
 * <li>{@link #enableLog(boolean)} 启动或结束日志打印</li>
 * <li>{@link #getDeviceManager()} 获取设备配网管理接口</li>
 *
 */
public final class MideaSDK {

    private static final MideaSDK INSTANCE = new MideaSDK();

    // SDK上下文环境变量
    private SoftReference<Context> mContext;
    // 设备管理器接口
    private MideaDeviceManager mDeviceManager;
    // 应用相关参数
    private String mAppId;
    private String mAppKey;
    private String mAppSrc;
    // 服务器地址
    private String mIotCommonHost;
    private String mIotTransparentHost;
    // 是否初始化
    private boolean mInitialized;

    // 客户端类型
    private String mClientType;
    // 会话Id
    private String mSessionID;
    // 数据加密密钥
    private String mDataKey;
    // 用户ID
    private String mUserID;
    // 是否只操作Wan设备
    private boolean mOnlyWan;

    // user secret for web request from iot server
    private String mSecret;

    /**
     * The instance is created eagerly when the class loads, so no lazy null check is needed.
     */
    public static MideaSDK getInstance() {
        return INSTANCE;
    }

    private MideaSDK() {
    }

    /**
     * 初始化SDK，其中appSrc、appID、appKey将由平台提供
     *
     * @param context
     * @param appId   应用ID
     * @param appKey  应用秘钥
     * @param appSrc  应用标志
     * @return
     */
    public synchronized MideaSDK initSDKWithAppID(Context context, String appId, String appKey, String appSrc) {
        // Only the first call takes effect. Later calls return this without checking or applying
        // their arguments, even if they differ.
        if (!mInitialized) {
            if (null
                    == context
                    || TextUtils.isEmpty(appId)
                    || TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(appSrc)) {
                // Every argument must be non-null and non-empty on the first call. An empty string
                // counts as missing.
                throw new IllegalArgumentException("Initializing SDK failed,params should not be null!");
            }

            // The application context is stored instead of the caller's context, so an Activity
            // passed in is not retained.
            mContext = new SoftReference<>(context.getApplicationContext());
            mAppId = appId;
            mAppKey = appKey;
            mAppSrc = appSrc;

            // 用户手机类型
            mClientType = "1";

            // Monitoring starts before mInitialized is set. If it throws, the SDK stays
            // uninitialized and a later call will try again.
            NetworkMonitor.getInstance().startMonitoring(mContext.get());

            // Once this flag is set, getDeviceManager stops returning null.
            mInitialized = true;

            // 启动系统行为监听器
            SystemActionMonitor.getInstance(context).startMonitor();
        }


        return this;
    }

    /**
     * 初始化服务器地址
     *
     * @param iotCommonHost      服务器接口连接地址
     * @param iotTransparentHost 服务器Tcp连接地址
     * @return
     */
    public synchronized MideaSDK setServerHost(String iotCommonHost, String iotTransparentHost) {
        // Values are stored as given, without validation. Null clears a host.
        this.mIotCommonHost = iotCommonHost;
        this.mIotTransparentHost = iotTransparentHost;
        return this;
    }

    /**
     * 初始化登录参数（登录成功后调用）
     *
     * @param sessionId   登录用户的sessionId
     * @param dataKey     登录用户的AES数据加密密钥，将由服务器返回
     * @param userId      登录用户ID
     * @return
     */
    public synchronized MideaSDK initLogin(String sessionId, String dataKey, String userId) {
        this.mSessionID = sessionId;
        //把登陆返回的token存储起来，后续访问网络接口的时候会自动添加
        HttpReqWrapperFactory.getInstance().setAccessToken(sessionId);

        // The data key arrives encrypted and is decrypted with the app key. initSDKWithAppID must
        // run first, or mAppKey is still null here.
        this.mDataKey = SecurityUtils.decodeAES128WithAppKey(dataKey, mAppKey);
        this.mUserID = userId;
        return this;
    }

    /**
     * 注销登录信息
     *
     * @return
     */
    public synchronized MideaSDK unInitLogin() {
        // Clears only the fields held here. The access token already given to
        // HttpReqWrapperFactory is not reset by this method.
        this.mSessionID = null;
        this.mDataKey = null;
        this.mUserID = null;
        return this;
    }

    /**
     * 设置配网后是否只处理WAN设备
     *
     * @param onlyWan
     * @return
     */
    public synchronized MideaSDK setOnlyWan(boolean onlyWan) {
        this.mOnlyWan = onlyWan;
        return this;
    }

    /**
     * 设置是否保存日志到日志文件中
     *
     * @param enable true：开启日志存储开关，needSaveLog = true；
     *               false:关闭日志存储开关，needSaveLog = false；
     */
    public synchronized void enableLog(boolean enable) {
        // Saving starts on every call, whatever the value of enable.
        LogUtils.enableLog(enable);
        LogUtils.startSaveLogs();
    }

    /**
     * 获取设备管理接口类
     *
     * @return
     */
    public synchronized MideaDeviceManager getDeviceManager() {
        // Returns null until initSDKWithAppID has succeeded. After that, the same proxy instance
        // is returned on every call.
        if (mInitialized) {
            if (null == mDeviceManager) {
                mDeviceManager = new MideaDeviceManagerProxy();
            }

            return mDeviceManager;
        }
        return null;
    }

    /**
     * 获取应用ID
     *
     * @return
     */
    public synchronized String getAppId() {
        return mAppId;
    }

    /**
     * 获取应用秘钥
     *
     * @return
     */
    public synchronized String getAppKey() {
        return mAppKey;
    }

    /**
     * 获取应用标志
     *
     * @return
     */
    public synchronized String getAppSrc() {
        return mAppSrc;
    }

    /**
     * 获取客户端类型
     *
     * @return
     */
    public synchronized String getClientType() {
        return mClientType;
    }

    /**
     * 获取上下文
     *
     * @return
     */
    public synchronized Context getContext() {
        // The context is only available after initialization. Before that, mContext is still null.
        return mContext.get();
    }

    /**
     * 获取服务器接口地址
     *
     * @return
     */
    public synchronized String getIotCommonHost() {
        return mIotCommonHost;
    }

    /**
     * 获取服务器Tcp连接地址
     *
     * @return
     */
    public synchronized String getIotTransparentHost() {
        return mIotTransparentHost;
    }

    /**
     * 获取登陆sessionId
     *
     * @return
     */
    public synchronized String getSessionID() {
        return mSessionID;
    }

    /**
     * 获取数据加密密钥
     *
     * @return
     */
    public synchronized String getDataKey() {
        return mDataKey;
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public synchronized String getUserID() {
        return mUserID;
    }

    /**
     * 是否只操作Wan设备
     *
     * @return true：只操作Wan设备；false：不限于Wan设备
     */
    public synchronized boolean isOnlyWan() {
        return mOnlyWan;
    }

    /**
     * This accessor and setSecret are not synchronized, unlike the other members. Reads and writes
     * of mSecret therefore do not share the SDK lock.
     */
    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String secret) {
        this.mSecret = secret;
    }
}
