package com.branoro.appbase.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value settings in one SharedPreferences file; get reads with the type of its default value.
 */
object SPUtils {
    private const val FILE_NAME = "share_data"

    private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Types other than the five listed are stored as their toString text. null goes through
     * putString(key, null), which removes the key.
     */
    fun put(context: Context, key: String, value: Any?) {
        val editor = prefs(context).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value?.toString())
        }
        // apply writes to disk in the background; reads in this process see the value at once.
        editor.apply()
    }

    /**
     * The default's type picks the getter; a null or other default reads a string, null when
     * absent. A key stored with another type throws ClassCastException.
     */
    fun get(context: Context, key: String, defaultValue: Any?): Any? {
        val sp = prefs(context)
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            else -> sp.getString(key, null)
        }
    }

    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }

    fun contains(context: Context, key: String): Boolean {
        return prefs(context).contains(key)
    }
}
