// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class WXJsonUtils {
    public static <T> List<T> getList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String fromObjectToJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
