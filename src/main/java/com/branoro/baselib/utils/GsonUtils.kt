/*
 * Holds one shared Gson set up with date handling and custom number adapters, and offers an
 * asynchronous parse. fromJson parses on an Rx computation thread and hands the result to the
 * listener on the Android main thread. Any parse failure shows a toast instead of calling the
 * listener.
 */
package com.branoro.baselib.utils

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.branoro.baselib.utils.GsonTypeAdapter.DateDeserializer
import com.branoro.baselib.utils.GsonTypeAdapter.DoubleDefault0Adapter
import com.branoro.baselib.utils.GsonTypeAdapter.IntegerDefault0Adapter
import com.branoro.baselib.utils.GsonTypeAdapter.LongDefault0Adapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.util.Date

/**
 * Gson解析封装
 */
object GsonUtils {

    /**
     * The later setDateFormat("yyyy-MM-dd") pattern takes precedence over the DateFormat.LONG
     * style. The Int adapters cover both the boxed and primitive class; Double and Long cover only
     * the primitive one.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .setDateFormat(DateFormat.LONG)
        .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
        .setDateFormat("yyyy-MM-dd")
        .create()

    fun getGson(): Gson {
        return gson
    }

    /**
     * The Disposable returned by subscribe is dropped, so a parse that has started can't be
     * cancelled.
     */
    @SuppressLint("CheckResult")
    fun <T> fromJson(src: String, clazz: Class<T>, listener: GsonListener<T>) {
        Observable.just(src).subscribeOn(Schedulers.computation()).map {
            gson.fromJson(it, clazz)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            listener.onParse(it)
        }, Consumer {
            ToastUtils.showShort("数据解析异常")
        })
    }

    interface GsonListener<in T> {
        fun onParse(t: T)
    }

}
