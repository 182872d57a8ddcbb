/*
 * Maps the power, wash and filter switches in the JSON to one label. With power on, an active wash
 * wins over an active filter; otherwise the idle label is returned, including when the power key
 * is missing.
 */
package com.branoro.bugu.utils.DeviceStatus;

import com.alibaba.fastjson.JSONObject;

/**
 * @description 净水器状态
 */
@SuppressWarnings("ALL")
public class T0xED {
    public static String _63201936(JSONObject jsonObject){
        if(jsonObject.containsKey("power")){
            if(jsonObject.getString("power").equals("on")){
                if(jsonObject.containsKey("wash")){
                    if(jsonObject.getString("wash").equals("on")){
                        return "冲洗中";
                    }
                }
                if(jsonObject.containsKey("filter")){
                    if(jsonObject.getString("filter").equals("on")){
                        return "制水中";
                    }
                }
            }
        }
        return "待机中";
    }
}
