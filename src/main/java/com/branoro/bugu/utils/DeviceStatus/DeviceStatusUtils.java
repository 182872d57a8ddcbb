/*
 * Looks up a status text by reflection. The type selects a class in this package named T followed
 * by type, and sn8 selects its method named underscore plus sn8. That method receives the JSON and
 * returns the text.
 */
package com.branoro.bugu.utils.DeviceStatus;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceStatusUtils {
    public static String getStatus(String type, String sn8, JSONObject jsonObject) {
        // A null or empty JSON object skips reflection and gives the empty string.
        if (jsonObject == null || jsonObject.size() <= 0) return "";
        String status = "";
        try {
            //通过反射访问 pojo 的无参构造函数
            Class demo = Class.forName("com.branoro.bugu.utils.DeviceStatus.T" + type);
            Object obj = demo.newInstance();

            //通过反射获取 pojo 的方法 _sn8(JSONObject.class)
            Method method = demo.getMethod("_" + sn8, JSONObject.class);

            //两个参数一个传实例另一个传对应的入参
            Object status_obj = method.invoke(obj, jsonObject);
            status = status_obj.toString();
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException ignored) {
        }
        return status;
    }
}
