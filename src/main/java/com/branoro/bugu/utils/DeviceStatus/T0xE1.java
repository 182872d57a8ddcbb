/*
 * Turns a device status JSON into one short display text. The work state picks a leading label,
 * the mode adds a program name, and a remaining or scheduled duration is shown as the clock time
 * it ends at. _0000DC01 does all the parsing. It shares two formatting helpers, which both read
 * the system clock, so the same input can give different text at different times.
 */
package com.branoro.bugu.utils.DeviceStatus;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

/**
 * @description 洗碗机状态
 */
@SuppressWarnings("ALL")
public class T0xE1 {
    public static String _0000DC01(JSONObject jsonObject) {
        StringBuilder description = new StringBuilder();
        // Everything hangs on work_status; without that key the method returns the empty string.
        if (jsonObject.containsKey("work_status")) {
            String work_status = jsonObject.getString("work_status");
            // A pause operator overrides the working state before any other key is read.
            if (work_status.equals("work") && jsonObject.containsKey("operator")) {
                String operator = jsonObject.getString("operator");
                if (operator.equals("pause")) return "暂停";
            }
            switch (work_status) {
                case "work":
                    try {
                        // A positive air_left_hour wins over wash progress, and the hour count is
                        // shown as a plain number, not as a clock time.
                        if (jsonObject.containsKey("air_left_hour")) {
                            int hour = jsonObject.getIntValue("air_left_hour");
                            if (hour > 0) return "保管中 | 保管时间 剩余 " + jsonObject.getIntValue("air_left_hour") + "小时";
                        }
                        if (jsonObject.containsKey("wash_stage")) {
                            int stage = jsonObject.getIntValue("wash_stage");
                            // 洗涤完成 进入烘干阶段
                            if (stage == 4) {
                                description.append("干燥中 | 烘干中");
                                // The finish time is now plus left_time minutes, e.g. at 21:50
                                // with left_time 25 the text ends with 22:15.
                                if (jsonObject.containsKey("left_time")) {
                                    description.append(" 约");
                                    description.append(addMinute(jsonObject.getIntValue("left_time")));
                                    description.append("完成");
                                    return description.toString();
                                }
                            }
                        }
                        description.append("洗涤中");
                    } catch (JSONException e) {
                        return "";
                    }
                    break;
                // These three states share the idle label and return before any mode text is
                // added.
                case "power_on":
                case "power_off":
                case "cancel":
                    return "待机中";
                case "order":
                    description.append("预约中");
                    break;
            }
            if (jsonObject.containsKey("mode")) {
                String mode = jsonObject.getString("mode");
                // The mode is first mapped to a code and then to a label; an unknown mode keeps -1
                // and adds no program name.
                int code = -1;
                switch (mode) {
                    case "standard_wash":
                        code = 0;
                        break;
                    case "fast_wash":
                        code = 1;
                        break;
                    case "strong_wash":
                        code = 2;
                        break;
                    case "fruit_wash":
                        code = 3;
                        break;
                    case "eco_wash":
                        code = 4;
                        break;
                }
                switch (code) {
                    case 0:
                        description.append(" | 标准洗");
                        break;
                    case 1:
                        description.append(" | 超快洗");
                        break;
                    case 2:
                        description.append(" | 强力洗");
                        break;
                    case 3:
                        description.append(" | 果蔬洗");
                        break;
                    case 4:
                        description.append(" | 节能洗");
                        break;
                }
                // This second pass over work_status appends the time part for the work and order
                // states.
                switch (work_status) {
                    case "work":
                        // A working state with left_time ends with its finish clock time; without
                        // left_time, control continues into the order case below.
                        if (jsonObject.containsKey("left_time")) {
                            description.append(" 约");
                            description.append(addMinute(jsonObject.getIntValue("left_time")));
                            description.append("完成");
                            return description.toString();
                        }
                    case "order":
                        // Both order keys must be present, and they are added to the current time,
                        // e.g. 2 h 30 min at 19:40 gives 22:10.
                        if (jsonObject.containsKey("order_left_hour") && jsonObject.containsKey("order_left_min")) {
                            try {
                                int hour = jsonObject.getIntValue("order_left_hour");
                                int minute = jsonObject.getIntValue("order_left_min");
                                description.append(" 约");
                                description.append(addHourMinute(hour, minute));
                                description.append("启动");
                                return description.toString();
                            } catch (JSONException e) {
                                return description.toString();
                            }
                        }
                        break;
                }
            }
        }
        return "";
    }


    /**
     * Formats now plus the given minutes as zero-padded 24-hour HH:mm; a sum past midnight wraps,
     * e.g. 23:50 plus 20 gives 00:10.
     */
    private static String addMinute(int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minute);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        return (mHour < 10 ? ("0" + mHour) : String.valueOf(mHour)) + ":"
                + (mMinute < 10 ? ("0" + mMinute) : String.valueOf(mMinute));
    }

    /**
     * Adds the minutes, then the hours, to the current time and formats the result like addMinute.
     */
    private static String addHourMinute(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minute);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        return (mHour < 10 ? ("0" + mHour) : String.valueOf(mHour)) + ":"
                + (mMinute < 10 ? ("0" + mMinute) : String.valueOf(mMinute));
    }
}
