/*
 * Runs a device protocol script with LuaJ to turn JSON into a frame and back. Each encode or
 * decode call reads the script file again and builds new standard globals. It then sets dataKey
 * from the last value passed to setDataKey, runs the script so its global functions exist, and
 * calls the named one with the JSON string. Any failure, from reading the file to running the
 * function, yields null and a log line, and so does a nil result.
 */
package com.branoro.iot.sdk.access.protocol.lua;

import com.branoro.iot.sdk.common.utils.LogUtils;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 运行设备的Lua协议脚本(LuaJ).
 * <p>脚本约定: 定义全局函数 {@code encodeJsonToBytes(json)} 与 {@code decodeBytesToJson(json)}, 参数与返回值均为字符串.
 * 前者由 {"deviceinfo":{...}, "query"|"control"+"status":{...}} 生成设备协议帧, 返回十六进制字符串;
 * 后者由 {"deviceinfo":{...}, "msg":{"data":"十六进制帧"}} 解析出 {"status":{...}}.
 * 数据加密密钥以全局变量 {@code dataKey} 提供给脚本.</p>
 */
public class LuaManager {

    private static final String TAG = "LuaManager";

    /**
     * Volatile so that a key set on one thread is seen by callScript on another; callScript reads
     * it once into a local.
     */
    private volatile String mDataKey;

    public void setDataKey(String dataKey) {
        mDataKey = dataKey;
    }

    /**
     * 以脚本把控制/查询json编码为设备协议帧
     *
     * @return 十六进制字符串, 失败返回null
     */
    public String encodeJsonToBytes(String luaFilePath, String json) {
        return callScript(luaFilePath, "encodeJsonToBytes", json);
    }

    /**
     * 以脚本把设备协议帧解析为状态json
     *
     * @return json字符串, 失败返回null
     */
    public String decodeBytesToJson(String luaFilePath, String json) {
        return callScript(luaFilePath, "decodeBytesToJson", json);
    }

    /**
     * 读取文件全部内容(UTF-8), 失败返回null
     */
    public String readFileData(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            // read returns -1 at end of file, so the loop stops on any count that is not positive.
            while ((size = in.read(buffer)) > 0) {
                out.write(buffer, 0, size);
            }
            // Decodes all the bytes at once at the end, so multi-byte UTF-8 characters split
            // across 1024-byte reads stay intact.
            return out.toString("UTF-8");
        } catch (Exception ex) {
            LogUtils.e(TAG, "Read file failed: " + ex.toString());
            return null;
        } finally {
            // Errors while closing are ignored so they cannot replace the returned content or
            // null.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private String callScript(String luaFilePath, String function, String json) {
        String script = readFileData(luaFilePath);
        if (script == null) {
            return null;
        }
        try {
            // New globals for each call, so state left by one run of a script does not carry into
            // the next.
            Globals globals = JsePlatform.standardGlobals();
            String dataKey = mDataKey;
            // Set before the script loads, so top-level script code can already read dataKey; an
            // unset key becomes nil.
            globals.set("dataKey", dataKey == null ? LuaValue.NIL : LuaValue.valueOf(dataKey));
            // load compiles the chunk and call runs it, which defines the script's global
            // functions; luaFilePath names the chunk in Lua error messages.
            globals.load(script, luaFilePath).call();
            // If the script does not define the function, calling the nil global raises a
            // LuaError, which is caught below.
            LuaValue result = globals.get(function).call(LuaValue.valueOf(json));
            // A nil return maps to null; any other value comes back in its string form.
            return result.isnil() ? null : result.tojstring();
        } catch (Exception ex) {
            LogUtils.e(TAG, "Run " + function + " of " + luaFilePath + " failed: " + ex.toString());
            return null;
        }
    }
}
