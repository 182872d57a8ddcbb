/*
 * Sends one form-encoded POST to a fixed server off the main thread, carrying the vendor string
 * and the app's package name. It then parses the JSON reply on the main thread and hands its code,
 * end time and message to the OnCheckListener. doInBackground returns the raw body, or an empty
 * string on a non-200 status or an IOException. The Application is found by reflection, so callers
 * pass no Context.
 */
package com.tutk.utils;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TKCameraKeyTask extends AsyncTask<String, Void, String> {

    private final String TAG = TKCameraKeyTask.class.getSimpleName();
    private OnCheckListener listener = null;//为实现接口后传递过来的实例进行赋值，以便接口调用
    private String vendor;
    /**
     * Used for both the connect and read timeouts, in milliseconds, so a silent server can hold
     * the task up to 20 seconds per phase.
     */
    private final int timeout = 20000;

    /**
     * 构造方法，用来父类传递过来的实例进行赋值
     */
    public TKCameraKeyTask(String vendor, OnCheckListener listener) {
        Log.i(TAG, "KYCameraKeyTask：");
        this.vendor = vendor;
        this.listener = listener;
    }

    /**
     * The execute() arguments are ignored; the request depends only on vendor and the reflected
     * Application.
     */
    @Override
    protected String doInBackground(String... params) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL("http://203.0.113.10/api/verifytime/");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            //连接超时20秒
            httpURLConnection.setReadTimeout(timeout);
            httpURLConnection.setConnectTimeout(timeout);
            //设置参数
            httpURLConnection.setRequestMethod("POST");
            //此处需要把 content-type设置成下面这样的形式，设置成json的形式不对
            httpURLConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // If reflection yields null, no body is written and the POST is sent without the form
            // fields.
            Application application = getApplication();
            //判断application是否为空，如果为空则不执行操作
            if (application != null) {
                // 这个地方提交的是应用的包名（是应用的包名，不是设备的包名）
                OutputStream os = httpURLConnection.getOutputStream();
                //此处是POST请求提交参数的方式
                os.write(("vendor=" + vendor + "&pgkname=" + application.getPackageName()).getBytes());
                os.flush();
                os.close();
            }
            //连接请求
            httpURLConnection.connect();
            // Only a 200 status reads the body; any other status leaves sb empty, which
            // onPostExecute cannot parse.
            if (httpURLConnection.getResponseCode() == 200) {
                //正常获取数据
                InputStream is = httpURLConnection.getInputStream();
                byte[] buff = new byte[1024];
                int len = 0;
                //循环读取数据
                while ((len = is.read(buff)) != -1) {
                    sb.append(new String(buff, 0, len));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }


    @Override
    protected void onPostExecute(String s) {
        String response = s;
        Log.i(TAG, "response:" + response);
        try {
            // An empty or non-JSON response throws JSONException here, which is caught below, so
            // the listener is not called in that case.
            JSONObject jsonObject = new JSONObject(response.toString());
            // -1 marks an absent or JSON-null endtime; the value arrives as a string, e.g. "12345"
            // becomes 12345L.
            long endtime = -1;
            if (!jsonObject.isNull("endtime")) {
                String endTimeString = jsonObject.getString("endtime");
                endtime = Long.valueOf(endTimeString);
            }
            String msg = null;
            if (!jsonObject.isNull("msg")) {
                msg = jsonObject.getString("msg");
            }

            // code defaults to -1 and msg to null when the key is missing or JSON null, so callers
            // can tell absent fields apart.
            int code = -1;
            if (!jsonObject.isNull("code")) {
                code = jsonObject.getInt("code");
            }
            if (listener != null) {
                listener.result(code, endtime, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only defers to AsyncTask; a cancelled task never reaches onPostExecute, so the listener gets
     * no callback.
     */
    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }


    /**
     * Reads the stream to its end into memory, closes both streams and decodes with the platform
     * charset; any exception is logged and yields null.
     */
    public String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }


    /**
     * Reaches ActivityThread.currentActivityThread().getApplication() through reflection and
     * returns null if any lookup or call fails.
     */
    private static Application getApplication() {
        try {
            Class<?> clActivityThread = Class.forName("android.app.ActivityThread");
            Method mtCurrentActivityThread = clActivityThread.getMethod("currentActivityThread");
            Object currentActivityThread = mtCurrentActivityThread.invoke(null);
            Method mtGetApplication = clActivityThread.getMethod("getApplication");
            return (Application) mtGetApplication.invoke(currentActivityThread);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException throwables) {
            throwables.printStackTrace();
        }

        return null;
    }
}
