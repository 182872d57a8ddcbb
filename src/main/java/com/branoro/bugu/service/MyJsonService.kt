/*
 * Gives ARouter its JSON serialization service, registered at the route below. Each method creates
 * a new Gson instance per call, and init does nothing.
 */
package com.branoro.bugu.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

@Route(path = "/service/json")
class MyJsonService : SerializationService {

    override fun init(context: Context?) {
    }

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T {
        return Gson().fromJson(input, clazz)
    }

    override fun object2Json(instance: Any?): String {
        // A String is returned as it is rather than being serialized as a quoted JSON string.
        return if(instance is String){
            instance
        }else{
            Gson().toJson(instance)
        }
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T {
        return Gson().fromJson(input, clazz)
    }
}
