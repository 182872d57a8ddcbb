// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.appfram.pickers;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

/** The engine's picker module; the stand-in shows no pickers of its own, subclasses do. */
public class WXPickersModule extends WXModule {
    /**
     * These bodies are empty, so no picker opens and the callback never answers; Weex shows a
     * picker and answers.
     */
    @JSMethod
    public void pick(Map<String, Object> options, JSCallback callback) {
    }

    @JSMethod
    public void pickDate(Map<String, Object> options, JSCallback callback) {
    }

    @JSMethod
    public void pickTime(Map<String, Object> options, JSCallback callback) {
    }
}
