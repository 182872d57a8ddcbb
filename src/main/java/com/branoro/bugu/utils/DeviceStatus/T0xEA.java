/*
 * Builds a status text from a cooker JSON. parseStatus gives a state label and, for the two active
 * states, a menu name; each public method, one per model code, then appends a clock time. The two
 * differ only in the schedule case. _00000032 copies order_time_hour and order_time_min as a fixed
 * time of day, while _00000034 treats them as a duration added to the current time. isInteger and
 * addHourMinute serve parseStatus and the time text.
 */
package com.branoro.bugu.utils.DeviceStatus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * @description 电饭煲状态
 */
@SuppressWarnings("ALL")
public class T0xEA {
    /**
     * Only schedule and cooking add a time; any other work_status keeps just the parseStatus text.
     */
    public static String _00000032(JSONObject jsonObject) {
        StringBuilder description = parseStatus(jsonObject);
        try {
            // A JSONException raised here or below ends the method with the text built so far.
            switch (jsonObject.getString("work_status")) {
                case "schedule":
                    if (jsonObject.containsKey("order_time_hour") && jsonObject.containsKey("order_time_min")) {
                        // The schedule time is copied as text, not computed. A one-digit minute is
                        // zero-padded but the hour is not, e.g. hour 7 and minute 5 give 7:05.
                        String minute = jsonObject.getString("order_time_min");
                        if (minute.length() == 1)
                            minute = "0" + minute;
                        description.append(" 约");
                        description.append(jsonObject.getString("order_time_hour"));
                        description.append(":");
                        description.append(minute);
                        description.append("完成");
                    }
                    break;
                case "cooking":
                    // The cooking time appears only when show_time is 1 and both left-time keys
                    // exist; it is added to the clock, e.g. 1 h 20 min at 18:00 gives 19:20.
                    if (jsonObject.containsKey("show_time") && jsonObject.getIntValue("show_time") == 1
                            && jsonObject.containsKey("left_time_hour") && jsonObject.containsKey("left_time_min")) {
                        int hour = jsonObject.getInteger("left_time_hour");
                        int minute = jsonObject.getInteger("left_time_min");
                        description.append(" 约");
                        description.append(addHourMinute(hour, minute));
                        description.append("完成");
                    }
            }
        } catch (JSONException e) {
            return description.toString();
        }
        return description.toString();
    }

    /**
     * Unlike _00000032, the schedule values here count down from now, e.g. 0 h 45 min at 12:30
     * shows 13:15.
     */
    public static String _00000034(JSONObject jsonObject) {
        StringBuilder description = parseStatus(jsonObject);
        try {
            switch (jsonObject.getString("work_status")) {
                case "schedule":
                    if (jsonObject.containsKey("order_time_hour") && jsonObject.containsKey("order_time_min")) {
                        int hour = jsonObject.getIntValue("order_time_hour");
                        int minute = jsonObject.getIntValue("order_time_min");
                        description.append(" 约");
                        description.append(addHourMinute(hour, minute));
                        description.append("完成");
                    }
                    break;
                case "cooking":
                    if (jsonObject.containsKey("show_time") && jsonObject.getIntValue("show_time") == 1
                            && jsonObject.containsKey("left_time_hour") && jsonObject.containsKey("left_time_min")) {
                        int hour = jsonObject.getInteger("left_time_hour");
                        int minute = jsonObject.getInteger("left_time_min");
                        description.append(" 约");
                        description.append(addHourMinute(hour, minute));
                        description.append("完成");
                    }
            }
        } catch (JSONException e) {
            return description.toString();
        }
        return description.toString();
    }

    /**
     * Starts with a state label. Cooking and schedule each get their own label, and a missing or
     * other work_status gives the idle label with no mode text.
     */
    private static StringBuilder parseStatus(JSONObject jsonObject) {
        StringBuilder description = new StringBuilder();
        String status = "";
        if (jsonObject.containsKey("work_status")) {
            switch (jsonObject.getString("work_status")) {
                case "cooking":
                    status = "烹饪中";
                    break;
                case "schedule":
                    status = "预约中";
                    break;
            }
        }
        // An empty status means neither active state matched.
        if (TextUtils.isEmpty(status)) {
            description.append("待机中");
        } else {
            description.append(status);
            if (jsonObject.containsKey("mode")) {
                String mode = jsonObject.getString("mode");
                // Named modes map to codes 0 to 6; any other mode keeps -1 and reaches the numeric
                // check in the default branch.
                int code = -1;
                switch (mode) {
                    case "hot_fast_rice":
                        code = 1;
                        break;
                    case "boil_congee":
                        code = 2;
                        break;
                    case "stewing":
                        code = 3;
                        break;
                    case "heat_rice":
                        code = 4;
                        break;
                    case "keep_warm":
                        code = 5;
                        break;
                    case "diy":
                        code = 6;
                        break;
                    case "luscious_rice":
                        code = 0;
                }
                switch (code) {
                    case 0:
                        description.append(" | 香甜饭");
                        break;
                    case 1:
                        description.append(" | 热水快饭");
                        break;
                    case 2:
                        description.append(" | 煮粥");
                        break;
                    case 3:
                        description.append(" | 蒸饭");
                        break;
                    case 4:
                        description.append(" | 热饭");
                        break;
                    case 5:
                        description.append(" | 保温");
                        break;
                    case 6:
                        description.append(" | DIY");
                        break;
                    // A numeric mode names a recipe: 199 adds the custom label, and any id above
                    // 10000 adds the cloud-recipe label. Other numbers and non-numeric modes add
                    // nothing.
                    default:
                        if (isInteger(mode)) {
                            int id = Integer.valueOf(mode);
                            if (id == 199) {
                                description.append(" | 自选");
                            } else if (id > 10000) {
                                description.append(" | 云食谱");
                            }
                        }
                }
            }
        }
        return description;
    }

    /**
     * For example "199" and "+12" match, while "1.5", "abc" and the empty string do not.
     */
    private static boolean isInteger(String str) {
        // The pattern allows an optional sign and one or more digits.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }

    /**
     * Adds the minutes, then the hours, to the current time and returns zero-padded 24-hour HH:mm,
     * wrapping past midnight, e.g. 23:30 plus 1 h 0 min gives 00:30.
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
