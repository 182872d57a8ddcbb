/*
 * Static entry points for device operations; no state is kept here. Most methods first validate
 * their arguments, log through Log.e and return false or null when one is empty, then delegate to
 * IotRequestUtils. sendCmdToDevice instead publishes through the IotManager instance, and loginOut
 * resets it. The REPEAT_DAY constants number days from Sunday as 1 to Saturday as 7, the same
 * numbering as java.util.Calendar. The REPEAT_MODE constants are the only two mode values
 * addDeviceBespoken accepts.
 */
package com.soltavan.iotSdk;

import android.text.TextUtils;
import android.util.Log;

import com.soltavan.iotSdk.mode.BespokenBean;
import com.soltavan.iotSdk.mode.HistoryMapBean;
import com.soltavan.iotSdk.mode.ResultHisMap;
import com.soltavan.iotSdk.mode.UpgradeResult;
import com.soltavan.iotSdk.mqtt.IotManager;
import com.soltavan.iotSdk.utils.IotRequestUtils;

import java.util.HashMap;
import java.util.List;

public class RobotManager {

    public static final int REPEAT_DAY_MON = 2;
    public static final int REPEAT_DAY_TUE = 3;
    public static final int REPEAT_DAY_WED = 4;
    public static final int REPEAT_DAY_THU = 5;
    public static final int REPEAT_DAY_FRI = 6;
    public static final int REPEAT_DAY_SAT = 7;
    public static final int REPEAT_DAY_SUN = 1;
    public static final int REPEAT_MODE_ONCE_MODE = 1;
    public static final int REPEAT_MODE_REPEAT_MODE = 2;

    /**
     * 语言类型
     */
    public enum LanguageType {
        /**
         * Each constant carries its code string in languageType, and the constant name and the
         * code can differ, as PL_RPL maps to "pl" and ZH_TW to "zh-TW".
         */
        EN("en"),
        IT("it"),
        DE("de"),
        ES("es"),
        FR("fr"),
        JA("ja"),
        KO("ko"),
        PL_RPL("pl"),
        PT("pt"),
        RU("ru"),
        ZH("zh"),
        ZH_TW("zh-TW");

        public final String languageType;

        LanguageType(String languageType) {
            this.languageType = languageType;
        }

    }

    /**
     * App退出 断开连接
     */
    public static void loginOut() {

        // Same IotManager.reset(true) call that InitYgSDk's login request makes before logging in.
        IotManager.reset(true);
    }

    /**
     * 修改设备的昵称
     *
     * @param deviceId 设备id
     * @param nickName 设备昵称
     * @return boolean 是否成功
     */
    public static boolean modifyDeviceNickName(String deviceId, String nickName) {
        // Both values must be non-empty; TextUtils.isEmpty treats null and "" alike, so either
        // gives false without any request.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(nickName)) {
            Log.e("modify the failure", "parameter cannot be null");
            return false;
        }
        return IotRequestUtils.setNickName(deviceId, nickName);
    }

    /**
     * 查询设备的昵称
     *
     * @param deviceId 设备id
     * @return String 昵称
     */
    public static String queryDeviceNickName(String deviceId) {
        // An empty id yields null, so a null result can come from bad input as well as from
        // getNickName.
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("modify the failure", "parameter cannot be null");
            return null;
        }
        return IotRequestUtils.getNickName(deviceId);
    }


    /**
     * 检查应用的升级
     *
     * @param deviceId
     */
    public static UpgradeResult checkDeviceUpgrade(String deviceId, String appVersion, String language) {
        // checkParam returns true when the input is invalid, so true here means abort.
        if (checkParam(deviceId, appVersion))
            return null;
        // language is not checked and is passed through as given, even when null.
        return IotRequestUtils.checkUpgrade(deviceId, appVersion, language);
    }

    /**
     * 检查升级
     *
     * @param deviceId
     * @param appVersion
     * @return
     */
    public static boolean upgradeDevice(String deviceId, String appVersion) {
        if (checkParam(deviceId, appVersion))
            return false;
        // Returns false on bad input as well as on a failed call, so callers cannot tell the two
        // apart.
        return IotRequestUtils.checkAndUpgrade(deviceId, appVersion);
    }

    /**
     * deviceId is checked before appVersion, so only the first problem found is logged.
     */
    private static boolean checkParam(String deviceId, String appVersion) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("request error", "device id is empty");
            return true;
        }

        if (TextUtils.isEmpty(appVersion)) {
            Log.e("request error", "appVersion is empty");
            return true;
        }
        return false;
    }

    /**
     * @param deviceId     设备id
     * @param hour         小时
     * @param minute       分钟
     * @param repeatDays   那几天重复 比如用 REPEAT_DAY_MON 标识礼拜一
     * @param modeRepeat_m RobotManager.REPEAT_MODE_ONCE_MODE 一次
     *                     RobotManager.REPEAT_MODE_REPEAT_MODE 重复
     * @return
     */
    public static boolean addDeviceBespoken(String deviceId, int hour, int minute, List<Integer> repeatDays, int modeRepeat_m) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("request error", "device id is empty");
            return false;
        }
        // repeatDays must hold at least one day even in REPEAT_MODE_ONCE_MODE; hour, minute and
        // the day values themselves are not range-checked here.
        if (repeatDays == null || repeatDays.size() == 0) {
            Log.e("request error", "repeatDays is empty");
            return false;
        }

        // Only 1 (REPEAT_MODE_ONCE_MODE) or 2 (REPEAT_MODE_REPEAT_MODE) passes; 0 or 3, for
        // example, returns false.
        if (modeRepeat_m != 1 && modeRepeat_m != 2) {
            Log.e("request error", "Please enter the correct mode");
            return false;
        }
        // The schedule bean is built from the raw arguments and sent in the same call.
        return IotRequestUtils.addBespoken(deviceId, IotRequestUtils.buildScheduleBean(hour, minute, repeatDays, modeRepeat_m));
    }

    /**
     * 删除预约，可以是单个的，也可以是多个的
     *
     * @param deviceId   设备id
     * @param bespokenId 预约id
     * @return
     */
    public static boolean delDeviceBespoken(String deviceId, List<String> bespokenId) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("request error", "device id is empty");
            return false;
        }
        // The id list is passed on as given; duplicates are not removed.
        if (bespokenId == null || bespokenId.size() == 0) {
            Log.e("request error", "bespokenids is empty");
            return false;
        }
        return IotRequestUtils.deleteBespokens(deviceId, bespokenId);
    }


    /**
     * 修改设备的预约
     *
     * @param deviceId  设备id
     * @param bespoken  预约的内容
     * @param isVisible 是否打开或者关闭预约
     * @return
     */
    public static boolean modifyBespoken(String deviceId, BespokenBean bespoken, boolean isVisible) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("request error", "device id is empty");
            return false;
        }

        // isVisible is a primitive and needs no check; only the bean can be null.
        if (bespoken == null) {
            Log.e("request error", "bespoken is null");
            return false;
        }
        return IotRequestUtils.modifyBespoken(deviceId, bespoken, isVisible);
    }

    /**
     * 获取设备的预约信息
     *
     * @param deviceId 设备id
     * @return
     */
    public static List<BespokenBean> queryDeviceBespoken(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("request error", "device id is empty");
            return null;
        }
        // An empty id returns null, the same convention as queryDeviceNickName.
        return IotRequestUtils.queryBespokens(deviceId);
    }


    /**
     * 通知设备上传地图
     *
     * @param deviceId 设备某个Id
     * @return
     */
    public static boolean keepGettingMap(String deviceId) {

        if (TextUtils.isEmpty(deviceId)) {
            Log.e("request error", "deviceId is empty");
            return false;
        }
        return IotRequestUtils.notifyDevice(deviceId);
    }


    /**
     * 初始化设备
     *
     * @param deviceId
     * @param initDeviceCallBack
     */
    public static void initDevice(String deviceId, InitDeviceCallBack initDeviceCallBack) {
        // No argument check here; the outcome reaches the caller only through initDeviceCallBack,
        // whose constants list the possible states.
        IotRequestUtils.initDevice(deviceId, initDeviceCallBack);
    }

    /**
     * 释放设备资源
     *
     * @param deviceId
     */
    public static void unInitDevice(String deviceId) {
        IotRequestUtils.releaseDevice(deviceId);
    }


    /**
     * 查询历史地图
     *
     * @param deviceId
     * @return
     */
    public static List<HistoryMapBean> getHisMapList(String deviceId) {
        ResultHisMap hisMap = IotRequestUtils.queryHistoryMap(deviceId);
        // A null response, a null Request_Result or any result other than "success" (ignoring
        // case) returns null; deviceId is not checked first.
        if (hisMap == null || hisMap.getRequest_Result() == null || !hisMap.getRequest_Result().equalsIgnoreCase("success")) {
            return null;
        }
        return hisMap.getHistory_Map();

    }

    /**
     * 发送万能命令给设备
     *
     * @return 发送是否成功
     */
    public static boolean sendCmdToDevice(String deviceId, HashMap<String, Object> cmd) {
        // A null IotManager instance is logged at debug level and reported as false instead of
        // throwing.
        IotManager iotClient = IotManager.getInstance();
        if (iotClient != null) {
            return iotClient.publish(deviceId, cmd);
        } else {
            Log.d("sendCmdToDevice:", "iot client is null");
            return false;
        }
    }

}
