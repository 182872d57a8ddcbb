/*
 * Holds a cloud request's url, method, headers and body, and turns the body and headers into JSON
 * object text through the mData and mHeaders getters. Each getter recomputes on every read.
 * Non-empty strings wrapped in braces pass unchanged, and maps go through Gson. Anything else must
 * print as braced text, or it becomes "{}".
 */
package com.branoro.weexbase.entities.weex.cmd

import com.google.gson.Gson

data class CentralCloudCmd(val url: String, var method: String?, val headers: Any?,
                           val data: Any?) {
    val mData: String
        get() {
            return if (data is String) {
                if (data.isNotEmpty() && data.startsWith("{") && data.endsWith("}")) {
                    data
                } else {
                    "{}"
                }
            } else{
                // A map such as mapOf("a" to 1) becomes {"a":1}, and Gson output skips the brace
                // check.
                if(data is Map<*,*>){
                    val json =  Gson().toJson(data)
                    json
                }
                else{
                    val s = data.toString()
                    if (s.isEmpty() || !s.startsWith("{") || !s.endsWith("}")) "{}"
                    else s
                }
            }
        }
    val mHeaders: String get() {
        if(headers is String){
            return if (headers.isNotEmpty() && headers.startsWith("{") && headers.endsWith("}")) headers
            else "{}"
        }
        if(headers is Map<*,*>){
            return Gson().toJson(headers)
        }
        // Other non-string headers rely on toString(); a null yields "null" and so "{}".
        val s = headers.toString()
        if (s.isEmpty() || !s.startsWith("{") || !s.endsWith("}")) return "{}"
        return s
    }

}
