/*
 * Holds the app credentials and starts the cloud connection. initAppInfo copies appId, appKey and
 * apiKey into this class's public statics and into the matching SdkConfig fields. initIotClient
 * submits a background AsyncRequest. Its sendRequest resets IotManager, logs in for the region
 * with the phone's user name, marks the ResponseBean failed or successful, and stores the login
 * info only on success. Its onSuccess records the user name and region in PrefsManager and hands
 * the status callback to the IotManager returned by initialize.
 */
package com.soltavan.iotSdk;

import android.content.Context;

import com.soltavan.iotSdk.async.AsyncRequest;
import com.soltavan.iotSdk.async.BackgroundExecutor;
import com.soltavan.iotSdk.config.SdkConfig;
import com.soltavan.iotSdk.mode.LoginResultInfo;
import com.soltavan.iotSdk.mode.ResponseBean;
import com.soltavan.iotSdk.mqtt.IotManager;
import com.soltavan.iotSdk.utils.IotRequestUtils;
import com.soltavan.iotSdk.utils.PhoneInfoUtil;
import com.soltavan.iotSdk.utils.PrefsManager;

/**
 * sdk初始化对象
 */
public class InitYgSDk {
    /**
     * Set only by initAppInfo in the shown code, alongside the separate SdkConfig copies of the
     * same three values.
     */
    public static String APP_ID;
    public static String APP_KEY;
    public static String API_KEY;

    /**
     * app初始化的id和app key
     * @param appId
     * @param appKey
     * @param apiKey
     */
    public static void initAppInfo(String appId,String appKey,String apiKey){
        APP_KEY=appKey;
        APP_ID=appId;
        API_KEY = apiKey;
        SdkConfig.APP_KEY = appKey;
        SdkConfig.APP_ID = appId;
        SdkConfig.API_KEY = apiKey;
    }

    /**
     * 连接云端 sdk初始化
     * @param context
     * @param callBack
     */
    public static void initIotClient(final Context context, final String regionCode, final RobotStatusCallBack callBack){
        BackgroundExecutor.submit(new AsyncRequest<LoginResultInfo>() {
            @Override
            public void onSuccess(ResponseBean<LoginResultInfo> object) {
                try {
                    String userName= PhoneInfoUtil.getUserName(context);
                    // If saving or initializing throws here, the exception is only printed and the
                    // status callback is not attached.
                    PrefsManager.getInstance(context).saveLogin(userName,regionCode);
                    IotManager.initialize(context).setStatusCallback(callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(ResponseBean<LoginResultInfo> object) {

            }

            @Override
            public ResponseBean<LoginResultInfo> sendRequest() {
                ResponseBean<LoginResultInfo> result = new ResponseBean<>();
                IotManager.reset(true);
                String userName=PhoneInfoUtil.getUserName(context);
                LoginResultInfo info = IotRequestUtils.login(regionCode,userName);
                // A null login result and a Request_Result other than "success" (compared ignoring
                // case) both give a failed bean with no object set.
                if (info == null) {
                    result.setFailure();
                    return result;
                }
                if (!info.getRequest_Result().equalsIgnoreCase("success")) {
                    result.setFailure();
                    return result;
                }
                result.setObject(info);
                result.setSuccess();
                // Login info is persisted only after both checks pass and the bean is marked
                // successful.
                PrefsManager.getInstance(context).saveLoginInfo(info);
                return result;
            }
        });

    }


}
