/*
 * Adapts a CookieStore to OkHttp's CookieJar: response cookies go into the store and requests load
 * from it, with both calls synchronized on the jar.
 */
package com.branoro.appbase.http.cookie

import com.branoro.appbase.http.cookie.store.CookieStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieJarImpl(val cookieStore: CookieStore) : CookieJar {
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieStore.saveCookie(url, cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieStore.loadCookie(url)
    }
}
