// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXAccessibilityRoleAdapter;
import com.taobao.weex.ui.WXRenderManager;

public class WXSDKManager {
    private static final WXSDKManager sInstance = new WXSDKManager();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final WXRenderManager mRenderManager = new WXRenderManager();
    private IWXAccessibilityRoleAdapter mAccessibilityRoleAdapter;

    public static WXSDKManager getInstance() {
        return sInstance;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        mUiHandler.postDelayed(runnable, delayMillis);
    }

    public WXRenderManager getWXRenderManager() {
        return mRenderManager;
    }

    public IWXAccessibilityRoleAdapter getAccessibilityRoleAdapter() {
        return mAccessibilityRoleAdapter;
    }

    public void setAccessibilityRoleAdapter(IWXAccessibilityRoleAdapter adapter) {
        mAccessibilityRoleAdapter = adapter;
    }
}
