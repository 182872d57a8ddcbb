package com.branoro.weexbase;

/**
 * Build constants of the Weex host library (release build: no debug logging).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
