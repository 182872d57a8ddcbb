// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A native element of a page. The instance creates it, makes its host view (createView) and
 * applies the attributes through the @WXComponentProp setters (updateProperties).
 */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mData;
    private final Map<String, Object> mAttrs = new HashMap<>();
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mData = basicComponentData;
        mAttrs.putAll(basicComponentData.mAttributes);
    }

    protected abstract T initComponentHostView(Context context);

    public T createView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
        return mHost;
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getRef() {
        return mData.mRef;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }

    /** Stores the attributes and calls the @WXComponentProp setter named by each key. */
    public void updateProperties(Map<String, Object> props) {
        mAttrs.putAll(props);
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            for (Method method : getClass().getMethods()) {
                WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
                if (prop != null && prop.name().equals(entry.getKey()) && method.getParameterTypes().length == 1) {
                    // A setter that throws, or a value that convert cannot parse (such as "abc"
                    // for an int setter), ends the whole update with an exception here, while Weex
                    // catches and logs such an error and goes on with the other attributes.
                    try {
                        method.invoke(this, convert(entry.getValue(), method.getParameterTypes()[0]));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        String text = String.valueOf(value);
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text.trim());
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(text.trim());
        } else if (type == String.class) {
            return value == null ? null : text;
        }
        return value;
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityDestroy() {
    }
}
