/*
 * Forwards every device-manager call to a private MideaDeviceManagerImpl instance, and adds a
 * login gate in front of the control, query, update-command and raw-data calls. Login means a
 * non-empty session ID from MideaSDK; without one, those four calls fail at once through the
 * caller's callback with a not-login error, and the wrapped manager is never called. For control,
 * both query overloads and raw-data sending, the caller's callback is wrapped. On success, the
 * wrapper reports to the caller first and then records the status in DeviceStatusCacheManager.
 * Configuration, LAN scanning, listener and local device-store calls pass straight through with no
 * login check.
 */
package com.branoro.iot.sdk.internal;

import android.text.TextUtils;

import com.branoro.iot.sdk.DeviceStatusCacheManager;
import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaDeviceManager;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.List;
import java.util.Map;

public class MideaDeviceManagerProxy implements MideaDeviceManager {

  /**
   * The only delegate. The constructor creates it and it is never replaced, so each proxy owns its
   * own impl instance.
   */
  private final MideaDeviceManager mDeviceManager;

  public MideaDeviceManagerProxy() {
    mDeviceManager = new MideaDeviceManagerImpl();
  }

  @Override
  public void startConfigureDevice(DeviceConfigParams params, ConfigType type,
      MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
    mDeviceManager.startConfigureDevice(params, type, callback);
  }

  @Override
  public void resumeConfigureDevice() {
    mDeviceManager.resumeConfigureDevice();
  }

  @Override
  public void stopConfigureDevice() {
    mDeviceManager.stopConfigureDevice();
  }

  @Override
  public ConfigType getConfigureTypeByQRCode(String qrCode) {
    return mDeviceManager.getConfigureTypeByQRCode(qrCode);
  }

  @Override
  public ConfigType getConfigType() {
    return mDeviceManager.getConfigType();
  }

  @Override
  public boolean isConfigWaiting() {
    return mDeviceManager.isConfigWaiting();
  }

  @Override
  public boolean isConfigStopped() {
    return mDeviceManager.isConfigStopped();
  }

  @Override
  public void startScanLanDevice(int time,
      MideaDataCallback<List<DeviceScanResult>> callback) {
    mDeviceManager.startScanLanDevice(time, callback);
  }

  @Override
  public void registerDeviceScanListener(MideaDataCallback<DeviceScanResult> listener) {
    mDeviceManager.registerDeviceScanListener(listener);
  }

  @Override
  public void removeDeviceScanListener(MideaDataCallback<DeviceScanResult> listener) {
    mDeviceManager.removeDeviceScanListener(listener);
  }

  /**
   * Inside the wrapper, the caller's onComplete runs before the cache update, so code in that
   * callback still sees the cache as it was before this response. The cache is keyed by the
   * messageId argument and by the device ID read from the response, not by the deviceID argument.
   */
  @Override
  public void controlDeviceState(final String messageId, final String deviceID, Map<String, String> stateMap,
      final MideaDataCallback<MideaDeviceState> callback) {
    if (isLogin()) {
      mDeviceManager.controlDeviceState(messageId, deviceID, stateMap, new MideaDataCallback<MideaDeviceState>() {
        @Override
        public void onComplete(MideaDeviceState data) {
          callback.onComplete(data);
          DeviceStatusCacheManager.getInstantce().updateDeviceStatus(messageId, data.getDeviceID());
        }

        @Override
        public void onError(MideaErrorMessage errMsg) {
          callback.onError(errMsg);
        }
      });
    } else {
      // The error code combines the OTHER business code, the SDK source code and the not-login
      // local code. The error is delivered on the calling thread, before this method returns.
      callback.onError(new MideaErrorMessage(
          ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
              ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
    }
  }

  /**
   * Works like controlDeviceState, but it reads state instead of setting it. queryFlag is passed
   * through unchanged.
   */
  @Override
  public void queryDeviceState(final String messageId, final String deviceID, boolean queryFlag,
      final MideaDataCallback<MideaDeviceState> callback) {
    if (isLogin()) {
      mDeviceManager.queryDeviceState(messageId, deviceID, queryFlag, new MideaDataCallback<MideaDeviceState>() {
        @Override
        public void onComplete(MideaDeviceState data) {
          callback.onComplete(data);
          DeviceStatusCacheManager.getInstantce().updateDeviceStatus(messageId, data.getDeviceID());
        }

        @Override
        public void onError(MideaErrorMessage errMsg) {
          callback.onError(errMsg);
        }
      });
    } else {
      callback.onError(new MideaErrorMessage(
          ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
              ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
    }
  }

  /**
   * The same as the overload above, with an extra stateMap forwarded to the wrapped manager.
   * Gating and cache update are unchanged.
   */
  @Override
  public void queryDeviceState(final String messageId, final String deviceID, boolean queryFlag,
      Map<String, String> stateMap, final MideaDataCallback<MideaDeviceState> callback) {
    if (isLogin()) {
      mDeviceManager.queryDeviceState(messageId, deviceID, queryFlag, stateMap, new MideaDataCallback<MideaDeviceState>() {
        @Override
        public void onComplete(MideaDeviceState data) {
          callback.onComplete(data);
          DeviceStatusCacheManager.getInstantce().updateDeviceStatus(messageId, data.getDeviceID());
        }

        @Override
        public void onError(MideaErrorMessage errMsg) {
          callback.onError(errMsg);
        }
      });
    } else {
      callback.onError(new MideaErrorMessage(
          ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
              ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
    }
  }

  @Override
  public void sendUpdateCommand(String SN, int binLength, int ip, MideaDataCallback<byte[]> callback) {
    // Unlike the other gated calls, the caller's callback is passed on unwrapped, so a successful
    // update command never touches the status cache.
    if (isLogin()) {
      mDeviceManager.sendUpdateCommand(SN, binLength, ip, callback);
    } else {
      callback.onError(new MideaErrorMessage(
          ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
              ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
    }
  }

  @Override
  public void sendDeviceData(final String deviceID, byte[] data, final MideaDataCallback<byte[]> callback) {
    if (isLogin()) {
      // Within the anonymous callback, its data parameter shadows the request bytes, so the later
      // steps work on the response bytes, not on what was sent.
      mDeviceManager.sendDeviceData(deviceID,data, new MideaDataCallback<byte[]>() {
        @Override
        public void onComplete(byte[] data) {
          callback.onComplete(data);
          // This goes through the manager that MideaSDK exposes rather than through mDeviceManager
          // directly, so the response bytes are applied by whatever manager the SDK currently
          // returns.
          MideaSDK.getInstance().getDeviceManager().updateDeviceState(deviceID, data);
          // Unlike the control and query paths, the cache entry uses the fixed tag "h5Hex" in
          // place of a message ID, and the deviceID argument instead of an ID read from the
          // response.
          DeviceStatusCacheManager.getInstantce().updateDeviceStatus("h5Hex", deviceID);
        }

        @Override
        public void onError(MideaErrorMessage errMsg) {
          callback.onError(errMsg);
        }
      });
    } else {
      callback.onError(new MideaErrorMessage(
          ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER, ErrorCode.SrcCode.SRC_SDK,
              ErrorCode.LocalErrorCode.CODE_NOT_LOGIN), "Not login"));
    }
  }

  /**
   * From here on, the local device-store and listener methods run without the login gate, even
   * when no session exists.
   */
  @Override
  public void updateDeviceState(String devID, byte[] data) {
    mDeviceManager.updateDeviceState(devID, data);
  }

  @Override
  public void updateDeviceWanOnlineState(String devID, boolean online) {
    mDeviceManager.updateDeviceWanOnlineState(devID, online);
  }

  @Override
  public void updateDeviceID(String devSN, String devID) {
    mDeviceManager.updateDeviceID(devSN, devID);
  }

  @Override
  public void addDevice(MideaDevice mideaDevice) {
    mDeviceManager.addDevice(mideaDevice);
  }

  @Override
  public void registerDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
    mDeviceManager.registerDeStChangeListener(deviceStatusChangeListener);
  }

  @Override
  public void removeDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
    mDeviceManager.removeDeStChangeListener(deviceStatusChangeListener);
  }

  @Override
  public MideaDevice getDevice(String devID) {
    return mDeviceManager.getDevice(devID);
  }

  @Override
  public List<MideaDevice> getAllDevice() {
    return mDeviceManager.getAllDevice();
  }

  @Override
  public MideaDeviceState getDeviceState(String devID) {
    return mDeviceManager.getDeviceState(devID);
  }

  @Override
  public void deleteDevice(String devID) {
    mDeviceManager.deleteDevice(devID);
  }

  @Override
  public void clearDevice() {
    mDeviceManager.clearDevice();
  }

  @Override
  public String getLocalLuaPath() {
    return mDeviceManager.getLocalLuaPath();
  }

  private boolean isLogin() {
    // TextUtils.isEmpty is true for both null and "", so either a missing or an empty session ID
    // counts as logged out.
    return !TextUtils.isEmpty(MideaSDK.getInstance().getSessionID());
  }
}
