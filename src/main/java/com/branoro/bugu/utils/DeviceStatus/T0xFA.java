/*
 * Describes a device from its JSON. When power is off, it reports either a scheduled power-on
 * clock time or the idle label. Otherwise it names the mode, adds a sub-level for two of the
 * modes, and appends a power-off clock time if an off timer is set. Timer durations become clock
 * times through addHourMinute, which adds them to the current time.
 */
package com.branoro.bugu.utils.DeviceStatus;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

/**
 * @description 风扇状态
 */
@SuppressWarnings("ALL")
public class T0xFA {
    public static String _BGF10000(JSONObject jsonObject) {
        StringBuilder description = new StringBuilder();
        // Only an explicit off value takes this branch; a missing power key is handled like power
        // on.
        if (jsonObject.containsKey("power") && jsonObject.getString("power").equals("off")) {
            if (jsonObject.containsKey("timer_on_hour") && jsonObject.containsKey("timer_on_minute")) {
                try {
                    int hour = jsonObject.getIntValue("timer_on_hour");
                    int minute = jsonObject.getIntValue("timer_on_minute");
                    // Zero hours and zero minutes mean no timer and fall through to the idle
                    // label, e.g. 1 h 30 min at 20:00 gives a power-on time of 21:30.
                    if (hour > 0 || minute > 0) {
                        return "已预约： " + addHourMinute(hour, minute) + " 开机";
                    }
                } catch (JSONException e) {
                    return "待机中";
                }
            }
            return "待机中";
        }
        if (jsonObject.containsKey("mode")) {
            String mode = jsonObject.getString("mode");
            // An unknown mode keeps -1 and adds no label, so the text may start with the timer
            // part or stay empty.
            int code = -1;
            switch (mode) {
                case "normal":
                    code = 0;
                    break;
                case "strong":
                    code = 1;
                    break;
                case "comfort":
                    code = 2;
                    break;
                case "sleep":
                    code = 3;
                    break;
            }
            switch (code) {
                case 0:
                    description.append("正常风");
                    break;
                case 1:
                    description.append("强劲风");
                    break;
                case 2:
                    description.append("舒适模式");
                    // gear only refines the comfort and sleep modes; a gear outside 1 to 3 adds
                    // nothing.
                    if (jsonObject.containsKey("gear")) {
                        int gear = jsonObject.getIntValue("gear");
                        switch (gear) {
                            case 1:
                                description.append(" | 森林");
                                break;
                            case 2:
                                description.append(" | 海滩");
                                break;
                            case 3:
                                description.append(" | 田园");
                                break;
                        }
                    }
                    break;
                case 3:
                    description.append("睡眠模式");
                    if (jsonObject.containsKey("gear")) {
                        int gear = jsonObject.getIntValue("gear");
                        switch (gear) {
                            case 1:
                                description.append(" | 宝宝风");
                                break;
                            case 2:
                                description.append(" | 睡眠1");
                                break;
                            case 3:
                                description.append(" | 睡眠2");
                                break;
                        }
                    }
                    break;
            }
        }
        // The off timer follows the mode text after a space, e.g. comfort with gear 2 and 0 h 45
        // min at 22:00 ends with 22:45 followed by the power-off label.
        if (jsonObject.containsKey("timer_off_hour") && jsonObject.containsKey("timer_off_minute")) {
            try {
                int hour = jsonObject.getIntValue("timer_off_hour");
                int minute = jsonObject.getIntValue("timer_off_minute");
                if (hour > 0 || minute > 0) {
                    description.append(" ");
                    description.append(addHourMinute(hour, minute));
                    description.append("关机");
                    return description.toString();
                }
            } catch (JSONException e) {
                return description.toString();
            }
        }
        return description.toString();
    }

    /**
     * Adds the minutes, then the hours, to now and formats zero-padded 24-hour HH:mm, so a time
     * past midnight wraps to the early hours.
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
