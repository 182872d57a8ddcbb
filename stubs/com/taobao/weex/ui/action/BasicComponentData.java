// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

/** What a page says about one element: its ref, its registered type and its attributes. */
public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;
    public final Map<String, Object> mAttributes;

    public BasicComponentData(String ref, String componentType, Map<String, Object> attributes) {
        mRef = ref;
        mComponentType = componentType;
        mAttributes = attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes);
    }
}
