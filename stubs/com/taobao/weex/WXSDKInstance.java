// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One page. render() takes the bundle text and reports a plain root view to the render listener;
 * no script runs. What a page's script would do is done through callModuleMethod (a module's
 * @JSMethod by name) and createComponent (a registered component by type); global events fired
 * to the page are kept in getGlobalEvents().
 */
public class WXSDKInstance {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final Context mContext;
    private final String mInstanceId;
    private final Map<String, Serializable> mUserTrackParams = new HashMap<>();
    private final Map<String, WXModule> mModules = new HashMap<>();
    private final List<WXComponent> mComponents = new ArrayList<>();
    private final List<Map.Entry<String, Map<String, Object>>> mGlobalEvents = new ArrayList<>();
    private String mBundleUrl = "";
    private String mTemplate;
    private boolean mTrackComponent;
    private IWXRenderListener mRenderListener;
    private ViewGroup mRootView;

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(sNextId.getAndIncrement());
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        mBundleUrl = bundleUrl;
    }

    public Map<String, Serializable> getUserTrackParams() {
        return mUserTrackParams;
    }

    public void addUserTrackParameter(String key, Serializable value) {
        mUserTrackParams.put(key, value);
    }

    public void setTrackComponent(boolean trackComponent) {
        mTrackComponent = trackComponent;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /** The bundle text given to the last render, or null. */
    public String getTemplate() {
        return mTemplate;
    }

    /**
     * Takes the bundle text and, when there is one, reports a new empty root view and success;
     * a null or empty template is reported through onException.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        mTemplate = template;
        if (mRenderListener == null) {
            return;
        }
        if (template == null || template.isEmpty()) {
            mRenderListener.onException(this, "-1", "bundle not found: " + mBundleUrl);
            return;
        }
        // The listener is called synchronously inside render here; in Weex the callbacks come
        // later, after the bundle has run.
        mRootView = new FrameLayout(mContext);
        mRenderListener.onViewCreated(this, mRootView);
        // Width and height are always 0 here, whereas Weex reports the rendered size.
        mRenderListener.onRenderSuccess(this, 0, 0);
    }

    /**
     * Creates the component registered under type, gives it its host view (added to the root view
     * once rendered) and its attributes, as the page's element with this ref would.
     */
    public WXComponent createComponent(String ref, String type, Map<String, Object> attrs) {
        Class<? extends WXComponent> componentClass = WXSDKEngine.getComponentClass(type);
        if (componentClass == null) {
            throw new IllegalArgumentException("no component registered as " + type);
        }
        BasicComponentData data = new BasicComponentData(ref, type, attrs);
        WXComponent component;
        try {
            component = componentClass.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(this, null, data);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View host = component.createView();
        if (mRootView != null && host != null) {
            mRootView.addView(host);
        }
        component.updateProperties(data.mAttributes);
        mComponents.add(component);
        WXSDKManager.getInstance().getWXRenderManager().registerComponent(mInstanceId, ref, component);
        return component;
    }

    /**
     * Calls the @JSMethod called method on this page's instance of the module registered as
     * moduleName, with args as the page passes them (strings, maps, JSCallbacks...).
     */
    public Object callModuleMethod(String moduleName, String method, Object... args) {
        WXModule module = getModule(moduleName);
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)
                    && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(module, args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no @JSMethod " + method + " with " + args.length + " arguments in " + moduleName);
    }

    private synchronized WXModule getModule(String moduleName) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
            if (moduleClass == null) {
                throw new IllegalArgumentException("no module registered as " + moduleName);
            }
            try {
                module = moduleClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        return module;
    }

    /** Delivers an event to the page's global event listeners: kept here in the order fired. */
    public synchronized void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        mGlobalEvents.add(new AbstractMap.SimpleEntry<>(eventName, params));
    }

    public synchronized List<Map.Entry<String, Map<String, Object>>> getGlobalEvents() {
        return new ArrayList<>(mGlobalEvents);
    }

    public void onActivityCreate() {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onActivityCreate();
        }
    }

    public void onActivityStart() {
        for (WXComponent component : new ArrayList<>(mComponents)) {
            component.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (WXComponent component : new ArrayList<>(mComponents)) {
            component.onActivityResume();
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onActivityDestroy();
        }
        for (WXComponent component : new ArrayList<>(mComponents)) {
            component.onActivityDestroy();
        }
        destroy();
    }

    /** Forgets the page's modules, components and listener. */
    public void destroy() {
        mModules.clear();
        mComponents.clear();
        mRenderListener = null;
        WXSDKManager.getInstance().getWXRenderManager().removeInstance(mInstanceId);
    }
}
