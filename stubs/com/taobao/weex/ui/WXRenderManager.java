// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.ui;

import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

/** Components of every live instance, by instance id and ref. */
public class WXRenderManager {
    private final Map<String, Map<String, WXComponent>> mComponents = new HashMap<>();

    public synchronized WXComponent getWXComponent(String instanceId, String ref) {
        Map<String, WXComponent> byRef = mComponents.get(instanceId);
        return byRef == null ? null : byRef.get(ref);
    }

    public synchronized void registerComponent(String instanceId, String ref, WXComponent component) {
        Map<String, WXComponent> byRef = mComponents.get(instanceId);
        if (byRef == null) {
            byRef = new HashMap<>();
            mComponents.put(instanceId, byRef);
        }
        byRef.put(ref, component);
    }

    public synchronized void removeInstance(String instanceId) {
        mComponents.remove(instanceId);
    }
}
