// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {
    /** The text of the file at path, else of the asset at path; null when neither can be read. */
    public static String loadFileOrAsset(String path, Context context) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        try (InputStream in = file.isFile() ? new FileInputStream(file) : context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            WXLogUtils.d("cannot load " + path + ": " + e);
            return null;
        }
    }
}
