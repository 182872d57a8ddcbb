// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.adapter;

public interface IWXAccessibilityRoleAdapter {
    String getRole(String key);
}
