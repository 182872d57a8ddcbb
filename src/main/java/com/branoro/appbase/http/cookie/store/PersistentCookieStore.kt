/*
 * Keeps OkHttp cookies across restarts. saveCookie merges new cookies into the host's stored set
 * and rewrites it; loadCookie re-parses that set for each request.
 */
package com.branoro.appbase.http.cookie.store

import android.content.Context

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Cookies kept per host in SharedPreferences, so they outlive the process; a new cookie replaces
 * the stored one of the same name, expired cookies are dropped.
 */
class PersistentCookieStore(context: Context) : CookieStore {
    /**
     * One preferences file for all hosts: the key is the host and the value is a set of cookie
     * strings.
     */
    private val prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE)

    override fun saveCookie(url: HttpUrl, cookies: List<Cookie>) {
        // Strings that Cookie.parse rejects are dropped. Keying by name makes an incoming cookie
        // replace a stored one, so a new "sid" overwrites the old "sid".
        val byName = (prefs.getStringSet(url.host(), null) ?: emptySet<String>())
                .mapNotNull { Cookie.parse(url, it) }.associateBy { it.name() }.toMutableMap()
        cookies.forEach { byName[it.name()] = it }
        val now = System.currentTimeMillis()
        val kept = byName.values.filter { it.expiresAt() > now }.map { it.toString() }.toSet()
        prefs.edit().putStringSet(url.host(), kept).apply()
    }

    override fun loadCookie(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        // matches applies the domain, path and secure rules, so a cookie stored under the host can
        // still be left out for a given url.
        return (prefs.getStringSet(url.host(), null) ?: emptySet<String>())
                .mapNotNull { Cookie.parse(url, it) }
                .filter { it.expiresAt() > now && it.matches(url) }
    }
}
