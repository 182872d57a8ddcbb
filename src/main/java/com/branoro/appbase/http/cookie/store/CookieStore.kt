package com.branoro.appbase.http.cookie.store

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Where CookieJarImpl keeps the cookies of each host.
 */
interface CookieStore {
    /**
     * Keeps the cookies of a response for url's host.
     */
    fun saveCookie(url: HttpUrl, cookies: List<Cookie>)

    /**
     * Cookies to send with a request to url; empty when none are kept.
     */
    fun loadCookie(url: HttpUrl): List<Cookie>
}
