// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex;

import android.app.Application;
import android.content.Context;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

/** Keeps the name -> class tables that instances look modules and components up in. */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();
    private static final Map<String, String> sCustomOptions = new HashMap<>();
    private static IActivityNavBarSetter sActivityNavBarSetter;

    /** The adapters in config are not driven: the stand-in loads no images and opens no sockets. */
    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
    }

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        sModules.put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        sComponents.put(type, componentClass);
        return true;
    }

    public static synchronized Class<? extends WXModule> getModuleClass(String name) {
        return sModules.get(name);
    }

    public static synchronized Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }

    /** Options a page would read from its environment; kept here as given. */
    public static synchronized void addCustomOptions(String key, String value) {
        sCustomOptions.put(key, value);
    }

    /** Would restart the JS framework (e.g. to attach a debugger); the stand-in has none to restart. */
    public static void reload(Context context, boolean remoteDebug) {
    }

    /**
     * Always null here, since this stub has no setActivityNavBarSetter; Weex returns the setter
     * the host registered.
     */
    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return sActivityNavBarSetter;
    }
}
