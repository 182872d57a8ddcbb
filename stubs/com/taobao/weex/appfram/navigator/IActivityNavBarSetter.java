// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.appfram.navigator;

/** Native side of the navigator module; each call returns whether it was handled. */
public interface IActivityNavBarSetter {
    boolean push(String param);

    boolean pop(String param);

    boolean setNavBarRightItem(String param);

    boolean clearNavBarRightItem(String param);

    boolean setNavBarLeftItem(String param);

    boolean clearNavBarLeftItem(String param);

    boolean setNavBarMoreItem(String param);

    boolean clearNavBarMoreItem(String param);

    boolean setNavBarTitle(String param);
}
