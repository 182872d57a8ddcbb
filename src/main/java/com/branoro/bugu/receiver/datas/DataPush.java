/*
 * Turns a raw push string into a typed message object. A static registry maps each message type id
 * to the name of a DataPush subclass; the static block fills it when the class loads, and putBody
 * can add or replace entries later. parse splits the raw text on ';' and picks the subclass
 * through getBody. It then fills the four common fields and hands the body text to the subclass's
 * parseBody. An id with no registered class makes parse return null.
 */
package com.branoro.bugu.receiver.datas;

import com.branoro.bugu.receiver.HelperReflect;

import java.util.HashMap;

public abstract class DataPush implements IDataPush{
    private static final long serialVersionUID = 1355027937414385136L;

    /**
     * Field separator of the raw push format; parse also passes it to String.split as a regex,
     * where ';' has no special meaning.
     */
    private static final String SPLIT = ";";
    /** 推送消息类型*/
    public String mId;
    /** 数据提供者*/
    public String mUserId;
    /** 推送截至时间*/
    public String mDeadline;
    /** 推送消息*/
    public String mContent;

    /**
     * Maps type id to fully qualified class name; a later putBody with the same id overwrites the
     * earlier name.
     */
    private static HashMap<String, String> sPushBodyNames= new HashMap<String, String>();

    static {
        // Registered under the literal "default", the same value as MSG_TYPE_DEFAULT_MSG, so a
        // push whose first field is exactly that resolves to this class.
        putBody("default", "com.branoro.ai.appliances.datas.DataPushDatabaseDefault");
        putBody(MSG_TYPE_USER_LOGIN, "com.branoro.ai.appliances.datas.DataPushDatabaseUserLogin");

        putBody(MSG_TYPE_HOMEGROUP_DELETE, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupDelete");
        putBody(MSG_TYPE_HOMEGROUP_MEMBER_ADD_SEND, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupMemberAddSend");
        putBody(MSG_TYPE_HOMEGROUP_MEMBER_ADD_RESPONSE, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupMemberAddResponse");
        putBody(MSG_TYPE_HOMEGROUP_MEMBER_DELETE, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupMemberDelete");
        putBody(MSG_TYPE_HOMEGROUP_ROLE_ASSIGNMENT, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupRoleAssignment");
        putBody(MSG_TYPE_HOMEGROUP_MEMBER_JOIN_SEND, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupMemberJoinSend");
        putBody(MSG_TYPE_HOMEGROUP_MEMBER_JOIN_RESPONSE, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupMemberJoinResponse");
        putBody(MSG_TYPE_HOMEGROUP_MEMBER_QUIT, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupMemberQuit");
        putBody(MSG_TYPE_HOMEGROUP_CREATOR_DEVOLVE, "com.branoro.ai.appliances.datas.DataPushDatabaseHomegroupCreatorDevolve");

        putBody(MSG_TYPE_APPLIANCE_ONLINE_STATUS_ON, "com.branoro.ai.appliances.datas.DataPushDatabaseApplianceOnlineStatusOn");
        putBody(MSG_TYPE_APPLIANCE_ONLINE_STATUS_OFF, "com.branoro.ai.appliances.datas.DataPushDatabaseApplianceOnlineStatusOff");
        putBody(MSG_TYPE_APPLIANCE_STATUS_REPORT, "com.branoro.ai.appliances.datas.DataPushDeviceApplianceStatusReport");
        putBody(MSG_TYPE_APPLIANCE_VITAL_DATA_REPORT, "com.branoro.ai.appliances.datas.DataPushDeviceApplianceVitalDataReport");
        putBody(MSG_TYPE_APPLIANCE_ACTIVE, "com.branoro.ai.appliances.datas.DataPushDatabaseApplianceActive");
        putBody(MSG_TYPE_PRO2BASE_MSG_PUSH, "com.branoro.ai.appliances.datas.DataPushDatabasePro2baseMsg");

        putBody(MSG_TYPE_APPLIANCE_ADD, "com.branoro.ai.appliances.datas.DataPushFamilyAddDevice");
        putBody(MSG_TYPE_APPLIANCE_DELETE, "com.branoro.ai.appliances.datas.DataPushFamilyDeleteDevice");

        putBody(MSG_TYPE_USER_BATCH, "com.branoro.ai.appliances.datas.DataPushUserBatch");
        putBody(MSG_TYPE_BX_SERVICE,"com.branoro.ai.appliances.datas.DataPushBXService");
        putBody(MSG_TYPE_BX_REPAIR,"com.branoro.ai.appliances.datas.DataPushBXServiceRepair");

        putBody(MSG_TYPE_FAULT_REPROT, "com.branoro.ai.appliances.datas.DataPushFaultReport");

        putBody(MSG_TYPE_GAS_ALARM_PUSH, "com.branoro.ai.appliances.datas.DataPushGasAlarm");
        putBody(MSG_TYPE_DEVICE_PUSH, "com.branoro.ai.appliances.datas.DataPushDevicePush");
        //设备升级推送
        putBody(MSG_TYPE_DEVICE_UPDATE_PUSH, "com.branoro.ai.appliances.datas.DataPushDeviceUpdatePush");
        putBody(MSG_TYPE_DEVICE_UPDATE_FINISH_PUSH, "com.branoro.ai.appliances.datas.DataPushDeviceUpdateFinishPush");
        putBody(MSG_TYPE_TRIGGER_LAUNCH, "com.branoro.ai.appliances.datas.DataPushTriggerLaunch");
    }

    /**
     * Lists the four common fields and ends with Object's default text, the class name and hash
     * code, before the closing '>'.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("DataPush<");
        buf.append(" mId:");
        buf.append(mId);

        buf.append(", mUserId:");
        buf.append(mUserId);

        buf.append(", mDeadline:");
        buf.append(mDeadline);

        buf.append(", mContent:");
        buf.append(mContent);

        buf.append(super.toString());
        buf.append(" >");
        return buf.toString();
    }

    /**
     * 推送数据格式化
     */
    public static DataPush parse(String push) {
        // Null input returns null rather than throwing.
        if (push==null || push.indexOf(SPLIT) < 0){
            return null;
        }
        // Messages without any ";" are rejected above; the type is the text before the first one.
        String type=push.substring(0, push.indexOf(SPLIT));
        //userbatchpush
        if (type.equalsIgnoreCase(MSG_TYPE_USER_BATCH)){
            //用于获取批量消息
            String next=push.substring(push.indexOf(SPLIT)+1);
            // The batch layout is type;userId;body;time, where the body may itself contain ';'.
            // After the type is cut off, at least two separators must remain, otherwise null is
            // returned: 'u1;t' has only one and is rejected.
            if (next.indexOf(SPLIT) < 0 || next.indexOf(SPLIT) == next.lastIndexOf(SPLIT)) {
                return null;
            }
            // Example: 'user/batchpush;u1;a;b;t9' gives next 'u1;a;b;t9', userId 'u1', nextstr
            // 'a;b;t9', body 'a;b' up to the last ';' and time 't9' after it.
            String userId=next.substring(0, next.indexOf(SPLIT));
            String nextstr=next.substring(next.indexOf(SPLIT)+1);
            String body=nextstr.substring(0, nextstr.lastIndexOf(SPLIT));
            String time=nextstr.substring(nextstr.lastIndexOf(SPLIT)+1);
            // mContent keeps the whole raw push, not only the body; parseBody's return value is
            // ignored and the filled instance itself is returned.
            DataPush dataPush = getBody(type);
            if (dataPush != null) {
                dataPush.mId = type;
                dataPush.mUserId = userId;
                dataPush.mDeadline = time;
                dataPush.mContent = push;
                dataPush.parseBody(body);
            }
            return dataPush;
        }else{
            // Other types use type;userId;body;deadline. String.split drops trailing empty fields,
            // so 't;u;b;' yields three parts and is rejected below.
            String[] split = push.split(SPLIT);
            // With more than four parts, the middle ones are joined into the body with ':' in
            // place of each ';', and the last part becomes the deadline: 't;u;a;b;d' gives body
            // 'a:b' and deadline 'd'.
            if(split.length>4){
                for (int i = 3;i<split.length-1;i++){
                    split[2] = split[2] + ":" + split[i];
                }
                split[3] = split[split.length-1];
            }
            // Fewer than four parts means a field is missing; exactly four parts are used as they
            // are.
            if (split == null || split.length < 4) {
                return null;
            }
            String id = split[0];
            DataPush dataPush=getBody(id);
            if (dataPush != null) {
                dataPush.mId = id;
                dataPush.mUserId = split[1];
                dataPush.mDeadline = split[3];
                dataPush.mContent = push;
                dataPush.parseBody(split[2]);
            }
            return dataPush;
        }
    }

    /**
     * 推送消息实现类名称添加到推送中.
     * @param id 推送消息类型
     * @param pushBodyName 推送消息实现类名称
     */
    static public void putBody(String id, String pushBodyName) {
        // Public and static, so code outside the static block can register more types, or remap an
        // existing id, before later parse calls.
        sPushBodyNames.put(id, pushBodyName);
    }

    /**
     * Resolves an id to the object HelperReflect.getObject yields for the registered class name.
     * An exact match wins. Otherwise an id that begins with 'pro2base/msg/push' but is not itself
     * registered, such as one with extra path segments, uses the class registered for that prefix.
     * Any other id returns null.
     */
    public static DataPush getBody(String id) {
        String devBodyName = sPushBodyNames.get(id);
        if (devBodyName == null) {
            if (id.startsWith(MSG_TYPE_PRO2BASE_MSG_PUSH)) {
                devBodyName = sPushBodyNames.get(MSG_TYPE_PRO2BASE_MSG_PUSH);
                if (devBodyName != null) {
                    return (DataPush) HelperReflect.getObject(devBodyName);
                }
            }
            return null;
        }
        return (DataPush) HelperReflect.getObject(devBodyName);

    }


    /**
     * 消息体解析
     * @param content 消息体.
     */
    protected abstract DataPush parseBody(String content);

}
