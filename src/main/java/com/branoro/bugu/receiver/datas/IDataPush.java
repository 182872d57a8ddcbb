package com.branoro.bugu.receiver.datas;

/**
 * Shared constants for push handling: message type ids, key names for message bodies, and two
 * arrays that group type ids. A type id appears as the first ';'-separated field of a raw push and
 * serves as a key of DataPush's class registry. As interface fields, all of them are implicitly
 * public static final, and DataPush uses them unqualified by implementing this interface.
 */
public interface IDataPush {
	
	// 系统消息(需要显示通知栏)
	public static final String  MSG_TYPE_DEFAULT_MSG= "default";            		// 默认push data
	/**
	 * DataPush.getBody also treats this as a prefix: an unregistered id that starts with it uses
	 * the class registered here.
	 */
	public static final String  MSG_TYPE_PRO2BASE_MSG_PUSH = "pro2base/msg/push";
	/**
	 * DataPush.parse handles this id in its own branch, where the body may contain ';' and the
	 * time is the part after the last one. The id is listed in ACTIVITIES_MSG_TYPES, not
	 * SYSTEM_MSG_TYPES.
	 */
	public static final String  MSG_TYPE_USER_BATCH = "user/batchpush";
	public static final String  MSG_TYPE_USER_LOGIN = "user/login";
	public static final String  MSG_TYPE_APPLIANCE_ACTIVE = "appliance/active";
	public static final String  MSG_TYPE_APPLIANCE_ADD = "appliance/add";
	public static final String  MSG_TYPE_APPLIANCE_DELETE = "appliance/delete";
	
	/**
	 * DataPush's static block registers no class for this id, so DataPush.parse returns null for
	 * it unless putBody adds one; it is in neither array.
	 */
	public static final String  MSG_TYPE_GATEWAY_B2B_PUSH = "gateway/b2b/push";
	public static final String  MSG_TYPE_APPLIANCE_ONLINE_STATUS_OFF = "appliance/online/status/off";
	public static final String  MSG_TYPE_APPLIANCE_ONLINE_STATUS_ON = "appliance/online/status/on";

    /** 用户加入家庭时的通知*/
    public static final String  MSG_TYPE_HOMEGROUP_MEMBER_JOIN_SEND= "homegroup/member/join/send";
    /** 用户加入家庭时的通知*/
    public static final String  MSG_TYPE_HOMEGROUP_MEMBER_JOIN_RESPONSE= "homegroup/member/join/response";
    /** 用户退出当前家庭时的通知*/
    public static final String  MSG_TYPE_HOMEGROUP_MEMBER_QUIT= "homegroup/member/quit";
    /** 系统将家庭转让给某个用户时的通知*/
    public static final String  MSG_TYPE_HOMEGROUP_CREATOR_DEVOLVE= "homegroup/creator/devolve";
    /** 家庭成员添加通知**/
    public static final String  MSG_TYPE_HOMEGROUP_MEMBER_ADD_SEND = "homegroup/member/add/send";
    /** 家庭成员添加响应通知**/
    public static final String  MSG_TYPE_HOMEGROUP_MEMBER_ADD_RESPONSE = "homegroup/member/add/response";
    /** 家庭成员删除通知**/
    public static final String  MSG_TYPE_HOMEGROUP_MEMBER_DELETE = "homegroup/member/delete";
    /** 家庭成员角色转换通知**/
    public static final String  MSG_TYPE_HOMEGROUP_ROLE_ASSIGNMENT = "homegroup/role/assignment";
    /** 家庭删除通知**/
    public static final String  MSG_TYPE_HOMEGROUP_DELETE = "homegroup/delete";
    /**
     * Like the gateway id, this id has no registered class and appears in neither array.
     */
    public static final String  MSG_TYPE_SCENE_RESULT_PUSH="scene/result/push";
    /**
     * 上报设备指定传感器的数据Push
     */
    public static final String MSG_TYPE_APPLIANCE_VITAL_DATA_REPORT ="appliance/vital/data/report";
    /**
     * 上报设备状态Push
     */
    public static final String MSG_TYPE_APPLIANCE_STATUS_REPORT ="appliance/status/report";

    /**
     * Body key names. DataPush itself never reads them: apart from the ';' to ':' joining in its
     * non-batch path, it hands the body text to parseBody unchanged.
     */
    public static final String MSG_BODY_HOMEGROUP_ID = "homegroupId";
    public static final String MSG_BODY_USER_ID = "userId";
    public static final String MSG_BODY_MEM_ACCOUNT = "memAccount";
    public static final String MSG_BODY_LOGIN_ACCOUNT="loginAccount";
    public static final String MSG_BODY_ADMIN_ACCOUNT = "adminAccount";
    public static final String MSG_BODY_ROLE_ID = "roleId";
    public static final String MSG_BODY_APPLIANCE_ID = "applianceId";
    public static final String MSG_BODY_OLD_HOMEGROUP_ID = "oldHomegroupId";
    public static final String MSG_BODY_NEW_HOMEGROUP_ID = "newHomegroupId";
    public static final String MSG_BODY_HOMEGROUP_NUMBER = "homegroupNumber";
    public static final String MSG_BODY_OLD_HOMEGROUP_NUMBER = "oldHomegroupNumber";
    public static final String MSG_BODY_NEW_HOMEGROUP_NUMBER = "newHomegroupNumber";
    public static final String MSG_BODY_MSG = "msg";
    public static final String MSG_BODY_TIPS = "tips";
    public static final String MSG_BODY_ACCEPT="accept";
    // 远程OTA
    public static final String MSG_APPLIANCR_UPDATE_REQUEST = "appliance/pack/update/request";
    // 远程OTA
    public static final String MSG_APPLIANCR_UPDATE_TRANSPARENT = "appliance/pack/update/request/transparent";
    // 远程OTA
    public static final String MSG_APPLIANCR_UPDATE_RESULT = "appliance/pack/update/feedback";

    /** 故障报告**/
    public static final String MSG_TYPE_FAULT_REPROT = "meiju/fault/push";
    /** bx的服务信息**/
    public static final String MSG_TYPE_BX_SERVICE = "icebox/fault/remaid";
    /** bx的维修信息**/
    public static final String MSG_TYPE_BX_REPAIR = "icebox/fault/repair";
    /** 燃气报警信息推送**/
    public static final String MSG_TYPE_GAS_ALARM_PUSH ="gas/alarm/push";
    /** 设备推送设置信息**/
    public static final String MSG_TYPE_DEVICE_PUSH ="mcloudbox/msg/push";
    /** 设备升级提示推送**/
    public static final String MSG_TYPE_DEVICE_UPDATE_PUSH ="deviceType/update/request";
    /** 设备升级完成推送**/
    public static final String MSG_TYPE_DEVICE_UPDATE_FINISH_PUSH ="deviceType/update/feedback";

    /**
     * Zero-config report ids come in two spellings, underscore here and hyphen below, each a
     * separate string, so a check must compare against both. None of the four is registered in
     * DataPush or listed in either array.
     */
    public static final String ZEROCONFIG_SCAN="appliance/zero_config/scan/report";
    public static final String ZEROCONFIG_AUTH="appliance/zero_config/authorize/report";
    public static final String ZEROCONFIG_SCAN_="appliance/zero-config/scan/report";
    public static final String ZEROCONFIG_AUTH_="appliance/zero-config/authorize/report";

    /**
     * Registered in DataPush and listed only in ACTIVITIES_MSG_TYPES.
     */
    public static final String MSG_TYPE_TRIGGER_LAUNCH = "op/open/trigger/launch";

    /**
     * Holds 29 ids, including the three OTA ids, which have no class in DataPush's registry. It
     * excludes the batch and trigger ids, which belong to ACTIVITIES_MSG_TYPES, so no id sits in
     * both arrays.
     */
    String[] SYSTEM_MSG_TYPES={MSG_APPLIANCR_UPDATE_REQUEST,MSG_APPLIANCR_UPDATE_RESULT,MSG_APPLIANCR_UPDATE_TRANSPARENT,
            MSG_TYPE_APPLIANCE_ACTIVE,MSG_TYPE_APPLIANCE_ADD,MSG_TYPE_APPLIANCE_DELETE,
            MSG_TYPE_APPLIANCE_ONLINE_STATUS_OFF,MSG_TYPE_APPLIANCE_ONLINE_STATUS_ON,MSG_TYPE_APPLIANCE_STATUS_REPORT,
            MSG_TYPE_APPLIANCE_VITAL_DATA_REPORT,MSG_TYPE_BX_REPAIR,MSG_TYPE_BX_SERVICE,
            MSG_TYPE_DEFAULT_MSG,MSG_TYPE_HOMEGROUP_CREATOR_DEVOLVE,MSG_TYPE_HOMEGROUP_DELETE,
            MSG_TYPE_HOMEGROUP_MEMBER_ADD_RESPONSE,MSG_TYPE_HOMEGROUP_MEMBER_ADD_SEND,MSG_TYPE_HOMEGROUP_MEMBER_DELETE,
            MSG_TYPE_HOMEGROUP_MEMBER_JOIN_RESPONSE,MSG_TYPE_HOMEGROUP_MEMBER_JOIN_SEND,MSG_TYPE_HOMEGROUP_MEMBER_QUIT,
            MSG_TYPE_HOMEGROUP_ROLE_ASSIGNMENT,MSG_TYPE_PRO2BASE_MSG_PUSH,MSG_TYPE_FAULT_REPROT,
            MSG_TYPE_USER_LOGIN,MSG_TYPE_GAS_ALARM_PUSH,MSG_TYPE_DEVICE_PUSH,
            MSG_TYPE_DEVICE_UPDATE_PUSH,MSG_TYPE_DEVICE_UPDATE_FINISH_PUSH
    };

    /**
     * Only these two ids are grouped here, and both have classes registered in DataPush.
     */
    String[] ACTIVITIES_MSG_TYPES={MSG_TYPE_USER_BATCH,MSG_TYPE_TRIGGER_LAUNCH};
}
