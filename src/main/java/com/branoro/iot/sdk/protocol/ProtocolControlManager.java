/*
 * Turns device queries, control requests and raw status bytes into Lua script calls. Each public
 * entry point builds a JSON document with a deviceinfo object plus a query, control/status or msg
 * object, picks a script for the device and hands both to LuaManager to encode or decode.
 * prepareLocalLuaFile chooses the script: it checks an in-memory cache, then the local files
 * directory, then bundled assets (copying any hit to local), and finally asks the
 * ProtocolHttpAdapter whether a download should replace it. init must run first, because every
 * file operation reads the stored context. The singleton's cache and local directory are shared by
 * all callers.
 */
package com.branoro.iot.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.access.protocol.lua.LuaManager;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用协议控制器
 * 负责解析设备信息、反控状态等通用协议解析和控制，其中包含lua解析模块，负责按照混合协议规则进行解析
 *
 */
public class ProtocolControlManager implements DeviceProtocolManager {

  private static final String  TAG                 = "ProtocolControlManager";
  /**
   * Serves both as the default asset subfolder and as the name of the local folder under the app's
   * files directory.
   */
  private static final String  DEFAULT_LOCAL_PATH  = "lua";

  /**
   * Result codes stored under KEY_CODE in every returned map.
   */
  public static final int      ERROR_SUCCESS       = 0;
  public static final int      ERROR_PROTOCOL_ILLEGAL = -1;
  public static final int      ERROR_JSON_ILLEGAL  = -2;
  public static final int      ERROR_FILE_NOT_FOUND = -3;
  /**
   * Top-level keys of the JSON string handed to the Lua scripts.
   */
  private static final String  KEY_DEVICE_INFO     = "deviceinfo";
  private static final String  KEY_QUERY           = "query";
  private static final String  KEY_CONTROL         = "control";
  private static final String  KEY_STATUS          = "status";    // 本次状态
  private static final String  KEY_MSG             = "msg";
  public static final  String  KEY_DEVICE_SN       = "deviceSN";
  public static final  String  KEY_CODE            = "code";
  public static final  String  KEY_MESSAGE         = "message";
  public static final  String  KEY_DATA            = "data";
  public static final  String  KEY_DEVICE_TYPE     = "deviceType";
  public static final  String  KEY_DEVICE_SUB_TYPE = "deviceSubType";
  public static final  String  KEY_DEVICE_STATUS   = "device_status";


  private static ProtocolControlManager     sInstance       = null;

  private SoftReference<Context>            mContext;           // Application Context
  /**
   * Asset subfolder scanned for bundled scripts; getAssetsLuaFiles turns null into "", which lists
   * the assets root.
   */
  private String                            mPresetLuaPath   = DEFAULT_LOCAL_PATH;
  /**
   * Filled lazily by getLocalLuaPath when null or empty.
   */
  private String                            mLocalLuaPath;
  /**
   * Maps a full lookup key (manufacturer, type, SN8 and subtype) to the resolved script; only init
   * clears it, so a cached entry skips every later local, asset and download check.
   */
  private final Map<String, LuaFile>        mCacheLuaFile    = new HashMap<>();
  private final LuaManager                  mLuaManager      = new LuaManager();
  private ProtocolHttpAdapter               mHttpAdapter;

  /**
   * Out-parameter for prepareLocalLuaFile; code stays 0 and message null unless no script is
   * found.
   */
  private class ErrorMsg {
    public int    code    = 0;
    public String message = null;
  }

  /**
   * Script descriptor parsed from a file name by parseLuaFileName; fileType is the name without
   * its version part and is the key used for lookups.
   */
  private class LuaFile {
    public String  fileName;
    public String  fileType;     /* Lua文件类型 */
    public String  manufacturerCode;
    public String  devType;
    public String  devSN8OrSubtype;
    public int     version;
    public boolean isCommon;     /* 是否为通用lua文件 */
  }

  /**
   * Lazily creates the single shared instance with double-checked locking on the class.
   */
  public static ProtocolControlManager getInstance() {
    if (sInstance == null) {
      synchronized (ProtocolControlManager.class) {
        if (sInstance == null) {
          sInstance = new ProtocolControlManager();
        }
      }
    }

    return sInstance;
  }

  private ProtocolControlManager() {

  }

  /**
   * 默认Lua文件目录为"lua"
   *
   * @param context Application Context
   */
  public synchronized void init(Context context, ProtocolHttpAdapter httpAdapter) {
    // Stores the application context and adapter, then copies every bundled script whose fileType
    // has no local copy or only an older local version into the local directory.
    LogUtils.d(TAG, "Init protocol control manager");
    mContext = new SoftReference<Context>(context.getApplicationContext());
    mHttpAdapter = httpAdapter;

    /* 内置目录下是否有lua文件 */
    Map<String, LuaFile> assetsLuaFileMap = this.getAssetsLuaFiles();
    // With no bundled scripts, the method returns here and the cache is not cleared.
    if (assetsLuaFileMap == null || assetsLuaFileMap.size() <= 0) {
      return;
    }

    /* 更新inner下的lua文件到local */
    Map<String, LuaFile> localLuaFileMap = this.getLocalLuaFiles();
    // For example, an asset at version 3 and a local copy of the same fileType at version 2 cause
    // the copy; equal versions leave the local file alone.
    for (String fileType : assetsLuaFileMap.keySet()) {
      LuaFile assetsLuaFile = assetsLuaFileMap.get(fileType);
      LuaFile localLuaFile  = localLuaFileMap.get(fileType);

      /* inner下的lua文件版本比local下的lua版本要高 */
      if (localLuaFile == null || localLuaFile.version < assetsLuaFile.version) {
        /* 删除本地老文件 */
        if (localLuaFile != null) {
          // File names carry the version, so the copy creates a new file beside the old one;
          // deleting first keeps one file per type. A failed delete is only logged.
          try {
            File existLocalFile = new File(getLocalLuaPath() + File.separator + localLuaFile.fileName);
            if (!existLocalFile.delete()) {
              LogUtils.w(TAG, "Delete exist lua file failed!");
            }
          } catch (Exception ex) {
            LogUtils.e(TAG, ex.toString());
          }
        }

        // An empty preset path means the asset sits at the assets root.
        String assetsFilePath = TextUtils.isEmpty(mPresetLuaPath) ?
            assetsLuaFile.fileName : mPresetLuaPath + File.separator +assetsLuaFile.fileName;
        String localFilePath = getLocalLuaPath()+ File.separator + assetsLuaFile.fileName;
        LogUtils.i(TAG, "Copy assets file " + assetsLuaFile.fileName
              + " to local " + localFilePath);
        copyAssetsFileToLocal(assetsFilePath, localFilePath);
      }
    }

    // 清空Lua文件Cache
    mCacheLuaFile.clear();
  }

  /**
   * Passes the key straight to LuaManager; this class does not use it itself.
   */
  public void setDataKey(String dataKey) {
    mLuaManager.setDataKey(dataKey);
  }

  /**
   * 获取查询状态协议
   *
   * @param manufacturerCode  设备厂商Code
   * @param devType           设备类型0xFF
   * @param devSubType        设备子类型二级类型
   * @param devSN             设备SN号
   * @param queryMap          查询属性的属性map
   * @return 结果map，map的key包括
   *                          code -- 错误码，成功(0), 编码结果为空(-1),
   *                                         Json数据错误(-2), 未找到匹配的Lua文件(-3)
   *                          message -- 状态描述
   *                          data -- 如果成功，存放实际的协议数据，String类型
   */
  @Override
  public Map<String, Object> getQueryStatusProtocol(String manufacturerCode, String devType,
                                                    String devSubType, String devSN, Map<String, String> queryMap) {
    // Resolves a script, wraps device info and the query map into JSON, and returns the script's
    // encoded output under KEY_DATA.
    LogUtils.d(TAG, "Get query device status protocol");
    if (TextUtils.isEmpty(manufacturerCode)
        || TextUtils.isEmpty(devType)) {
      throw new IllegalArgumentException();
    }

    // A missing subtype becomes "0", which is also the subtype used to build lookup keys.
    devSubType = TextUtils.isEmpty(devSubType) ? "0" : devSubType;
    Map<String, Object> result;
    LuaFile luaFile;
    try {
      // Removes every "0x" occurrence, so "0xAC" becomes "AC" before key building and JSON output.
      devType = devType.replace("0x", "");
      ErrorMsg errorMsg = new ErrorMsg();
      result = new HashMap<>();
      // prepareLocalLuaFile takes characters 9 to 16 of devSN, so a null or shorter SN throws here
      // and the method returns null instead of a map.
      luaFile = this.prepareLocalLuaFile(manufacturerCode, devType, devSubType, devSN,
          errorMsg);
      if (luaFile == null) {
        LogUtils.e(TAG, "Get query device status protocol failed: lua file not found!");
        result.put(KEY_CODE, errorMsg.code);
        result.put(KEY_MESSAGE, errorMsg.message);
        result.put(KEY_DEVICE_TYPE, devType);
        result.put(KEY_DEVICE_SUB_TYPE, devSubType);
        return result;
      }

      LogUtils.i(TAG, "Found lua file: " + luaFile.fileName);
    } catch (Exception ex) {
      // Only failures during script lookup reach here, and they yield null rather than an error
      // map.
      ex.printStackTrace();
      return null;
    }

    try {
      JSONObject devJSONObj = new JSONObject();
      devJSONObj.put("deviceType", devType);
      devJSONObj.put("deviceSubType", devSubType);
      devJSONObj.put("deviceSN", devSN);

      // A null queryMap becomes an empty JSON object.
      JSONObject deviceQueryObj = ProtocolControlManager.convertMapToJson(queryMap);

      JSONObject protocolJSONObj = new JSONObject();
      protocolJSONObj.put(KEY_DEVICE_INFO, devJSONObj);
      protocolJSONObj.put(KEY_QUERY, deviceQueryObj);
      String protocolJSONStr = protocolJSONObj.toString();
      LogUtils.i(protocolJSONStr);

      String luaFilePath = getLocalLuaPath() + File.separator + luaFile.fileName;
      String resultData = mLuaManager.encodeJsonToBytes(luaFilePath, protocolJSONStr);
      if (resultData != null && resultData.length() > 0) {
        result.put(KEY_CODE, ERROR_SUCCESS);
        result.put(KEY_MESSAGE, "Success");
        result.put(KEY_DEVICE_TYPE, devType);
        result.put(KEY_DEVICE_SUB_TYPE, devSubType);
        result.put(KEY_DATA, resultData);
        LogUtils.e("Encode json to bytes success!");
      } else {
        // An empty encode result gives code -1, with no device type or data keys.
        result.put(KEY_CODE, ERROR_PROTOCOL_ILLEGAL);
        result.put(KEY_MESSAGE, "Encode result is empty!");
        LogUtils.e("Encode json to bytes failed,result is empty!");
      }

      return result;
    } catch (Exception ex) {
      // Exceptions from building the JSON or from LuaManager give code -2 and the exception
      // message.
      result.put(KEY_CODE, ERROR_JSON_ILLEGAL);
      result.put(KEY_MESSAGE, ex.getMessage());
      LogUtils.e("Encode json to bytes failed: " + ex.toString());
      return result;
    }
  }

  /**
   * 获取控制设备状态协议
   *
   * @param manufacturerCode  设备厂商Code
   * @param devType           设备类型0xFF
   * @param devSubType        设备子类型二级类型
   * @param devSN             设备SN号
   * @param runningStatus     当前状态的属性map
   * @param controlMap        控制设备的属性map
   * @return 结果map，map的key包括
   *                          KEY_CODE -- 错误码
   *                          KEY_MESSAGE  -- 状态描述
   *                          KEY_DATA -- 如果成功，存放实际的协议数据，String类型
   */
  @Override
  public Map<String, Object> getControlStatusProtocol(String manufacturerCode, String devType, String devSubType, String devSN,
                                                      Map<String, String> runningStatus, Map<String, String> controlMap) {
    LogUtils.d(TAG, "Get control device status protocol");
    // Unlike the query path, an empty or null control map is rejected with an exception rather
    // than a result map.
    if (TextUtils.isEmpty(manufacturerCode)
        || TextUtils.isEmpty(devType)
        || null == controlMap || controlMap.size() == 0) {
      throw new IllegalArgumentException();
    }

    devSubType = TextUtils.isEmpty(devSubType) ? "0" : devSubType;
    Map<String, Object> result;
    LuaFile luaFile;
    try {
      devType = devType.replace("0x", "");
      ErrorMsg errorMsg = new ErrorMsg();
      result = new HashMap<>();
      luaFile = this.prepareLocalLuaFile(manufacturerCode, devType, devSubType, devSN,
          errorMsg);
      if (luaFile == null) {
        LogUtils.e(TAG, "Get control device status protocol failed: lua file not found!");
        result.put(KEY_CODE, errorMsg.code);
        result.put(KEY_MESSAGE, errorMsg.message);
        result.put(KEY_DEVICE_TYPE, devType);
        result.put(KEY_DEVICE_SUB_TYPE, devSubType);
        return result;
      }

      LogUtils.i(TAG, "Found lua file: " + luaFile.fileName);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }

    try {
      JSONObject devJSONObj = new JSONObject();
      devJSONObj.put("deviceType", devType);
      devJSONObj.put("deviceSubType", devSubType);
      devJSONObj.put("deviceSN", devSN);

      JSONObject controlStatusObj = ProtocolControlManager.convertMapToJson(controlMap);
      // runningStatus may be null; it is then sent as an empty status object.
      JSONObject runningStatusObj = ProtocolControlManager.convertMapToJson(runningStatus);

      JSONObject protocolJSONObj = new JSONObject();
      protocolJSONObj.put(KEY_DEVICE_INFO, devJSONObj);
      protocolJSONObj.put(KEY_CONTROL, controlStatusObj);
      protocolJSONObj.put(KEY_STATUS, runningStatusObj);
      String protocolJSONStr = protocolJSONObj.toString();
      LogUtils.i(TAG, protocolJSONStr);

      String luaFilePath = getLocalLuaPath() + File.separator + luaFile.fileName;
      String encodeJsonResult = mLuaManager.encodeJsonToBytes(luaFilePath, protocolJSONStr);
      if (encodeJsonResult == null
        || encodeJsonResult.isEmpty()) {
        // On this path an empty encode result is reported as -2, and device type keys are omitted.
        result.put(KEY_CODE, ERROR_JSON_ILLEGAL);
        result.put(KEY_MESSAGE, "Encode result is empty!");
        LogUtils.e("Encode json to bytes failed,result is empty!");
      } else {
        result.put(KEY_CODE, ERROR_SUCCESS);
        result.put(KEY_MESSAGE, "OK");
        result.put(KEY_DEVICE_TYPE, devType);
        result.put(KEY_DEVICE_SUB_TYPE, devSubType);
        result.put(KEY_DATA, encodeJsonResult);
        LogUtils.e("Encode json to bytes success!");
      }

      return result;
    } catch (Exception ex) {
      LogUtils.e(TAG, "Get control device status protocol failed as exception: " + ex.toString());
      result.put(KEY_CODE, ERROR_JSON_ILLEGAL);
      result.put(KEY_MESSAGE, ex.getMessage());
      return result;
    }
  }

  /**
   * 设备状态解析
   * @param manufacturerCode 设备厂商CODE
   * @param devType 设备类型
   * @param devSubType 设备子类型
   * @param devSN 设备SN号
   * @param protocol 协议体
   * @return 结果map，map的key包括
   *          code
   *          message
   *          device_status
   */
  @Override
  public Map<String, Object> parseDeviceStatus(String manufacturerCode, String devType, String devSubType, String devSN, byte[] protocol) {
    LogUtils.d(TAG, "Parse device device status protocol");
    // Missing arguments return null after logging them, not an error map and not an exception.
    if (TextUtils.isEmpty(manufacturerCode)
        || TextUtils.isEmpty(devType)
        || null == protocol || protocol.length == 0) {
      LogUtils.i(TAG, "code: " + manufacturerCode + "  devType: " + devType + "  devSubType: " + devSubType
          + "  data: " + Util.bytesToHexString(protocol));
      return null;
    }

    devSubType = TextUtils.isEmpty(devSubType) ? "0" : devSubType;
    ErrorMsg errorMsg;
    Map<String, Object> result;
    LuaFile luaFile;
    try {
      devType = devType.replace("0x", "");
      errorMsg = new ErrorMsg();
      result = new HashMap<>();
      luaFile = this.prepareLocalLuaFile(manufacturerCode, devType, devSubType, devSN,
          errorMsg);
      if (luaFile == null) {
        result.put(KEY_CODE, errorMsg.code);
        result.put(KEY_MESSAGE, errorMsg.message);
        result.put(KEY_DEVICE_TYPE, devType);
        result.put(KEY_DEVICE_SUB_TYPE, devSubType);
        return result;
      }

      LogUtils.i(TAG, "Found lua file: " + luaFile.fileName);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }

    try {
      JSONObject devJSONObj = new JSONObject();
      devJSONObj.put(KEY_DEVICE_TYPE, devType);
      devJSONObj.put(KEY_DEVICE_SUB_TYPE, devSubType);
      devJSONObj.put(KEY_DEVICE_SN, devSN);

      JSONObject bodyJSONObj = new JSONObject();
      // The raw bytes reach the script as a hex string under msg.data.
      bodyJSONObj.put("data", Util.bytesToHexString(protocol));

      JSONObject protocolJSONObj = new JSONObject();
      protocolJSONObj.put(KEY_DEVICE_INFO, devJSONObj);
      protocolJSONObj.put(KEY_MSG, bodyJSONObj);
      String protocolJSONStr = protocolJSONObj.toString();
      LogUtils.i(TAG, protocolJSONStr);

      String luaFilePath = getLocalLuaPath() + File.separator + luaFile.fileName;
      // The script's output must be a JSON object holding a "status" object; a null result or a
      // missing key throws and is reported as -2.
      String json = mLuaManager.decodeBytesToJson(luaFilePath, protocolJSONStr);
      LogUtils.i(TAG, "Decode bytes: " + json);

      JSONObject statusObj = new JSONObject(json);
      JSONObject devStatusObj = statusObj.getJSONObject(KEY_STATUS);
      Map<String, Object> statusMap = convertJsonToMap(devStatusObj);

      // errorMsg still holds its defaults here, so success reports code 0 and a null message.
      result.put(KEY_CODE, errorMsg.code);
      result.put(KEY_MESSAGE, errorMsg.message);
      result.put(KEY_DEVICE_STATUS, statusMap);

      return result;
    } catch (Exception ex) {
      ex.printStackTrace();
      LogUtils.e(TAG, "Parse device status protocol failed as exception: " + ex.toString());
      result.put(KEY_CODE, ERROR_JSON_ILLEGAL);
      result.put(KEY_MESSAGE, ex.getMessage());
      return result;
    }
  }

  private synchronized LuaFile prepareLocalLuaFile(String manufacturerCode, String devType, String devSubType,
                                                   String devSN, ErrorMsg errorMsg) {
    // Characters at indices 9 through 16 of the serial, eight in total; the SN must be at least 17
    // characters long.
    String sn8 = devSN.substring(9, 17);
    // With manufacturerCode "M1", devType "ac", sn8 "12345678" and subtype "0", the keys are
    // "T_M1_AC_12345678_0", "T_M1_AC_12345678", "T_M1_AC_0" and "T_M1_AC". Only devType is
    // upper-cased here, while file types are fully upper-cased, so lowercase manufacturer or SN
    // characters never match.
    String luaCacheKey = String.format("T_%s_%s_%s_%s", manufacturerCode, devType.toUpperCase(),
        sn8, devSubType);
    String luaSN8Key = String.format("T_%s_%s_%s", manufacturerCode, devType.toUpperCase(),
        sn8);
    String luaSubtypeKey = String.format("T_%s_%s_%s", manufacturerCode, devType.toUpperCase(),
        devSubType);
    String luaCommonKey = String.format("T_%s_%s", manufacturerCode, devType.toUpperCase());
    LogUtils.i("---> luaCacheKey: " + luaCacheKey);
    LogUtils.i("---> luaSN8Key: " + luaSN8Key);
    LogUtils.i("---> luaSubtypeKey: " + luaSubtypeKey);
    LogUtils.i("---> luaCommonKey: " + luaCommonKey);

    /* 设备依赖的库文件 */
    LuaFile luaFile = mCacheLuaFile.get(luaCacheKey);
    if (luaFile == null) {
      /* 查找本地目录 */
      Map<String, LuaFile> localLuaFileList = this.getLocalLuaFiles();
      // Most specific first: an SN8-specific script, then a subtype script, then the common script
      // for the type.
      luaFile = localLuaFileList.get(luaSN8Key);
      if (luaFile == null) {
        luaFile = localLuaFileList.get(luaSubtypeKey);
        if (luaFile == null) {
          luaFile = localLuaFileList.get(luaCommonKey);
        }
      }

      /* 查找内置目录 */
      if (luaFile == null) {
        Map<String, LuaFile> assetsLuaFileList = getAssetsLuaFiles();
        luaFile = assetsLuaFileList.get(luaSN8Key);
        if (luaFile == null) {
          luaFile = assetsLuaFileList.get(luaSubtypeKey);
          if (luaFile == null) {
            luaFile = assetsLuaFileList.get(luaCommonKey);
          }
        }

        if (luaFile != null) {
          String assetsFilePath = TextUtils.isEmpty(mPresetLuaPath) ?
              luaFile.fileName : mPresetLuaPath + File.separator +luaFile.fileName;
          // The asset is copied, and the local directory is scanned again so that the returned
          // descriptor refers to the local copy. If the copy failed, the rescan can find nothing.
          this.copyAssetsFileToLocal(assetsFilePath,
                  getLocalLuaPath() + File.separator + luaFile.fileName);
          localLuaFileList = this.getLocalLuaFiles();
          luaFile = localLuaFileList.get(luaSN8Key);
          if (luaFile == null) {
            luaFile = localLuaFileList.get(luaSubtypeKey);
            if (luaFile == null) {
              luaFile = localLuaFileList.get(luaCommonKey);
            }
          }
        }
      }
      // On every cache miss the server is consulted, even when a local or bundled script was
      // found.
      luaFile = this.checkDownloadLastLuaFile(manufacturerCode, devType, devSubType, devSN, luaFile);

      if (luaFile != null) {
        // Only a resolved script is cached, so a missing one is searched for again on the next
        // call.
        mCacheLuaFile.put(luaCacheKey, luaFile);
      } else if (null != errorMsg){
        errorMsg.code = ERROR_FILE_NOT_FOUND;
        errorMsg.message = "Lua file not found in local!";
      }
    }

    return luaFile;
  }

  private LuaFile checkDownloadLastLuaFile(String manufacturerCode, String devType, String devSubType, String devSN, LuaFile curFile) {
    // The version sent to the adapter is always "0", whatever the current file's version is.
    String fileVersion = "0";
    if (null == mHttpAdapter) {
      return curFile;
    }

    ProtocolHttpAdapter.LastVersion lastVersion = mHttpAdapter.getLastVersion(manufacturerCode, devType, devSubType, devSN, fileVersion);
    if (lastVersion == null) {
      return curFile;
    }
    // Null when the server's file name does not have four or five underscore-separated parts.
    LuaFile downloadLuaFile = this.parseLuaFileName(lastVersion.fileName);
    boolean useDownload = false;

    /** 按优先级使用, 公共lua文件优先级最低, 下载的优先级比公共的lua文件高, 自定义的lua文件优先级最高**/
    if (curFile == null) {
      useDownload = true;
    }

    if (curFile != null && downloadLuaFile != null && curFile.isCommon && !downloadLuaFile.isCommon) {
      useDownload = true;
    }
    if (curFile != null && downloadLuaFile != null && curFile.isCommon && downloadLuaFile.isCommon
        && curFile.version < downloadLuaFile.version) {
      useDownload = true;
    }
    if (curFile != null && downloadLuaFile != null && !curFile.isCommon && !downloadLuaFile.isCommon
        && curFile.version < downloadLuaFile.version) {
      useDownload = true;
    }
    if (!useDownload) {
      return curFile;
    }

    // Saved into the local directory under the server's file name, so later getLocalLuaFiles scans
    // see it too.
    File downLoadFile = downloadFile(lastVersion.fileUrl, getLocalLuaPath(), lastVersion.fileName);
    if (downLoadFile == null){
      return curFile;
    }

    // The MD5 of the content LuaManager reads from the file must equal the server's value;
    // otherwise the file is deleted and the previous script is kept.
    String content = mLuaManager.readFileData(downLoadFile.getAbsolutePath());
    String md5 = SecurityUtils.encodeMD5(content);
    if (md5 == null || !md5.equals(lastVersion.md5)) {
      if (downLoadFile.exists()) {
        downLoadFile.delete();
      }
      LogUtils.d("The md5 is incorrect for file:" + downLoadFile.getAbsolutePath());
      return curFile;
    }
    LogUtils.d("The md5 is correct for file:" + downLoadFile.getAbsolutePath());

    // When the server's name could not be parsed and there was no current script, this returns
    // null after the download.
    return downloadLuaFile;
  }

  public String getLocalLuaPath() {
    // Defaults to "lua" inside the app's internal files directory, which needs the context set by
    // init.
    if (mLocalLuaPath == null || mLocalLuaPath.length() == 0) {
      mLocalLuaPath = mContext.get().getFilesDir() + File.separator + DEFAULT_LOCAL_PATH;
    }

    File folder = new File(mLocalLuaPath);
    // Called on every lookup, so a deleted folder is recreated before the next file operation.
    if (!folder.exists() && folder.mkdirs()) {
      LogUtils.i("Local lua folder not exists,create it!");
    }

    return mLocalLuaPath;
  }

  /**
   * Takes effect on the next getLocalLuaPath call; null or empty falls back to the default.
   */
  public void setLocalLuaPath(String localLuaPath) {
    mLocalLuaPath = localLuaPath;
  }

  private File downloadFile(String fileUrl, String dstFolder, String fileName) {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    File file = null;
    try {
      // Plain HttpURLConnection GET with default timeouts; the response body is streamed straight
      // to disk.
      URL url = new URL(fileUrl);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      inputStream = conn.getInputStream();
      // Without a given name, the last segment of the URL path is used.
      if (fileName == null || fileName.length() == 0) {
        fileName = new File(url.getFile()).getName();
      }
      file = new File(dstFolder, fileName);
      // Rejects names such as "../x.lua" that would resolve outside the target folder.
      if (!isInsideFolder(new File(dstFolder), file)) {
        throw new IOException("File name illegal: " + fileName);
      }
      // An existing file is reused; FileOutputStream then truncates it before writing.
      if (file.createNewFile()) {
        LogUtils.i("Create new file success: " + file.getAbsolutePath());
      }

      outputStream = new FileOutputStream(file);
      byte[] buffer = new byte[1024];
      int size;
      // Copies in 1 KB chunks until read returns -1 at end of stream.
      while ((size = inputStream.read(buffer)) > 0) {
        outputStream.write(buffer, 0, size);
      }
      outputStream.flush();
    } catch (Exception ex) {
      LogUtils.e(TAG, "Download file to local failed: " + ex.toString());
      // Only a file that was opened for writing is treated as partial and removed; the method then
      // returns null.
      if (outputStream != null && file != null && file.exists() && !file.delete()) {
        LogUtils.w(TAG, "Delete partial download file failed!");
      }
      file = null;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException ex) {
          LogUtils.e(TAG, ex.toString());
        }
      }

      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException ex) {
          LogUtils.e(TAG, ex.toString());
        }
      }
    }

    return file;
  }

  private static boolean isInsideFolder(File folder, File file) throws IOException {
    // The trailing separator stops a sibling such as "/data/lua2/f" from passing as inside
    // "/data/lua".
    String basePath = folder.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Copies one asset to a local path. Failures are only logged, so callers cannot tell success
   * from failure except by rescanning.
   */
  private void copyAssetsFileToLocal(String assertFilePath, String localFilePath) {
    InputStream in = null;
    OutputStream os = null;
    try {
      in = mContext.get().getAssets().open(assertFilePath);

      File file = new File(localFilePath);
      if (file.createNewFile()) {
        LogUtils.i("Create new local lua file!");
      }
      os = new FileOutputStream(localFilePath);

      byte[] buffer = new byte[1024];
      int size;
      while ((size = in.read(buffer)) > 0) {
        os.write(buffer, 0, size);
      }
      os.flush();
    } catch (Exception ex) {
      LogUtils.e(TAG, "Copy assets file to local failed: " + ex.toString());
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ex) {
          LogUtils.e(TAG, ex.toString());
        }
      }

      if (os != null) {
        try {
          os.close();
        } catch (IOException ex) {
          LogUtils.e(TAG, ex.toString());
        }
      }
    }
  }

  private Map<String, LuaFile> getAssetsLuaFiles() {
    Map<String, LuaFile> luaFileMap = new HashMap<>();
    try {
      // Null becomes "" so that list() scans the assets root.
      mPresetLuaPath = (mPresetLuaPath == null) ? "" : mPresetLuaPath;
      String[] fileNameList = mContext.get().getAssets().list(mPresetLuaPath);
      if (fileNameList != null && fileNameList.length > 0) {
        for (String fileName : fileNameList) {
          String upperCaseFileName = fileName.toUpperCase();
          // Only names starting with "T" and ending in ".lua", in any case, are considered.
          if (upperCaseFileName.endsWith(".LUA") &&
              upperCaseFileName.startsWith("T")) {
            LuaFile luaFile = parseLuaFileName(fileName);
            if (luaFile != null) {
              LuaFile existLua = luaFileMap.get(luaFile.fileType);
              // For duplicate fileTypes the highest version wins, so each key maps to one newest
              // script.
              if (existLua == null || existLua.version < luaFile.version) {
                luaFileMap.put(luaFile.fileType, luaFile);
              }
            }
          }
        }
      }
    } catch (IOException ex) {
      LogUtils.e(TAG, ex.toString());
    }

    return luaFileMap;
  }

  private Map<String, LuaFile> getLocalLuaFiles() {
    Map<String, LuaFile> luaFileMap = new HashMap<>();
    try {
      File file = new File(getLocalLuaPath());
      // Same name filter as for assets, applied to the local directory.
      String[] fileNameList = file.list(new FilenameFilter(){
        @Override
        public boolean accept(File dir, String filename){
          String uppercaseFileName = filename.toUpperCase();
          return uppercaseFileName.endsWith(".LUA") &&
              uppercaseFileName.startsWith("T");
        }
      });
      if (fileNameList != null && fileNameList.length > 0) {
        for (String fileName : fileNameList) {
          LuaFile luaFile = parseLuaFileName(fileName);
          if (luaFile != null) {
            LuaFile existLua = luaFileMap.get(luaFile.fileType);
            if (existLua == null || existLua.version < luaFile.version) {
              luaFileMap.put(luaFile.fileType, luaFile);
            }
          }
        }
      }
    } catch (Exception ex) {
      LogUtils.e(TAG, ex.toString());
    }

    return luaFileMap;
  }

  private LuaFile parseLuaFileName(String fileName) {
    try {
      // Drops the four-character extension and splits on "_". For example, "T_M1_AC_5.lua" gives
      // [T, M1, AC, 5]: fileType "T_M1_AC", version 5, common.
      String[] fileParamArray = fileName.substring(0, fileName.length() - 4).split("_");
      if (fileParamArray.length == 4) {
        LuaFile luaFile = new LuaFile();
        luaFile.fileName = fileName;
        // Everything before the last underscore, upper-cased, so it lines up with the lookup keys
        // built in prepareLocalLuaFile.
        luaFile.fileType = fileName.substring(0, fileName.lastIndexOf("_")).toUpperCase();
        luaFile.manufacturerCode = fileParamArray[1];
        luaFile.devType = fileParamArray[2];
        luaFile.version = Integer.parseInt(fileParamArray[3]);
        luaFile.isCommon = true;

        return luaFile;
      }

      // For example, "T_M1_AC_12345678_2.lua" gives fileType "T_M1_AC_12345678", devSN8OrSubtype
      // "12345678", version 2, not common.
      if (fileParamArray.length == 5) {
        LuaFile luaFile = new LuaFile();
        luaFile.fileName = fileName;
        luaFile.fileType = fileName.substring(0, fileName.lastIndexOf("_")).toUpperCase();
        luaFile.manufacturerCode = fileParamArray[1];
        luaFile.devType = fileParamArray[2];
        luaFile.devSN8OrSubtype = fileParamArray[3];
        luaFile.version = Integer.parseInt(fileParamArray[4]);
        luaFile.isCommon = false;

        return luaFile;
      }
    } catch (Exception ex) {
      LogUtils.e(TAG, ex.toString());
    }

    // Other part counts, or a version that is not an integer, end here with null.
    LogUtils.e("Lua file name illegal: " + fileName);
    return null;
  }

  public static Map<String, Object> convertJsonToMap(JSONObject jsonObj) throws JSONException {
    // Shallow copy: nested objects and arrays stay as JSONObject and JSONArray values.
    Iterator iterator = jsonObj.keys();
    Map<String, Object> result = new HashMap<>();
    while (iterator.hasNext()) {
      String key = iterator.next().toString();
      result.put(key, jsonObj.get(key));
    }

    return result;
  }

  private static JSONObject convertMapToJson(Map<String, String> map) throws JSONException {
    JSONObject json = new JSONObject();
    // A null map yields an empty object instead of failing.
    if (map != null) {
      for (String key : map.keySet()) {
        Object value = map.get(key);
        json.put(key, value);
      }
    }

    return json;
  }
}
