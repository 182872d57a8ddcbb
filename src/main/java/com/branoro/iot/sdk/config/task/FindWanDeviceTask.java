/*
 * Polls the cloud over HTTP every three seconds, asking whether a device matching the random code
 * (and the SN, when one is set) has registered. It stops when a device is accepted, the timeout
 * fires, or the task is cancelled. run() arms a delayed message on mMainHandler, then loops: each
 * pass sends a request, decrypts each SN in the returned list, builds a MideaDevice and hands its
 * SN to the filter. handleMessage and the found branch of run() both check and clear mRunning
 * inside synchronized(this), so at most one of onComplete or onError is reported. Callbacks reach
 * the caller on the main thread.
 */
package com.branoro.iot.sdk.config.task;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.ServerUrls;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindWanDeviceTask extends CancelableTaskTask {

    /**
     * Error code passed to onError when the delayed timeout message fires while polling is still
     * running.
     */
    public static final int ERROR_CODE_TIMEOUT = -1;

    /**
     * Pause in milliseconds after a poll that found no accepted device.
     */
    private static final int REQUEST_INTERVAL = 3 * 1000;
    /**
     * Loop flag shared by the polling thread, the main-thread timeout handler and cancel();
     * clearing it ends the loop at its next check.
     */
    private volatile boolean mRunning;
    private volatile MideaDataCallback<MideaDevice> mCallback;
    private Context mContext;
    private String mDeviceSN, mRandomCode;
    private DeviceFilter mDeviceFilter;
    private int mTimeout;

    /**
     * Rejects an empty random code, a non-positive timeout or a null filter; an empty sn falls
     * back to the all-zeros SN, which run() treats as no SN.
     */
    public FindWanDeviceTask(DeviceFilter deviceFilter, String sn,String randomCode,
                             int timeout) {
        if (TextUtils.isEmpty(randomCode) || timeout <= 0 || deviceFilter == null) {
            throw new IllegalArgumentException("Invalid random code or timeout or deviceFilter");
        }
        mDeviceFilter = deviceFilter;
        mRandomCode = randomCode;
        mTimeout = timeout;
        if (TextUtils.isEmpty(sn)) {
            mDeviceSN = "00000000000000000000000000000000";
        } else {
            mDeviceSN = sn;
        }
    }

    /**
     * Leaves random code, timeout and filter unset, so the setters must be called before run();
     * with mTimeout still 0 the timeout message is queued with no delay.
     */
    public FindWanDeviceTask() {
        mDeviceSN = "00000000000000000000000000000000";
    }

    public FindWanDeviceTask setCallback(MideaDataCallback<MideaDevice> callback) {
        mCallback = callback;
        return this;
    }

    //过滤出自己的设备，会放多台出来，或者通过sn的方式来选择。
    public FindWanDeviceTask setDeviceFilter(DeviceFilter filter) {
        mDeviceFilter = filter;
        return this;
    }

    /**
     * Unlike the constructor, a null or empty sn is stored as given; run() then sends the
     * all-zeros SN in its place.
     */
    public FindWanDeviceTask setSN(String sn) {
        mDeviceSN = sn;
        return this;
    }

    public FindWanDeviceTask setContext(Context context) {
        mContext = context;
        return this;
    }

    //随机码
    public FindWanDeviceTask setRandomCode(String randomCode) {
        mRandomCode = randomCode;
        return this;
    }

    //超时
    public FindWanDeviceTask setTimeOut(int timeout) {
        // Milliseconds; used only as the delay of the timeout message in run().
        mTimeout = timeout;
        return this;
    }
    /**
     * Runs on the looper of mMainHandler; message 1 is the timeout armed in run(). The lock and
     * the mRunning check make the timeout report nothing if run() already claimed a found device
     * or the task was cancelled.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                synchronized (this) {
                    if (mRunning) {
                        mRunning = false;
                        MideaErrorMessage errorMessage = new MideaErrorMessage(ERROR_CODE_TIMEOUT,"Find wan device timeout!",null);
                        notifyFailed(errorMessage);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void run() {
        mRunning = true;
        // Armed before the first request, so time spent in HTTP calls counts against the timeout.
        mMainHandler.sendEmptyMessageDelayed(1,mTimeout);
        LogUtils.i("Start find wan device by randomCode = "+mRandomCode +" device sn:"+mDeviceSN);
        while (mRunning) {
            MideaDevice device = null;
            MideaHttpRequestWrapper des = HttpReqWrapperFactory.getInstance().getReqWrapper(
                    HttpReqWrapperFactory.ServerType.Type_MAS,
                    MideaSDK.getInstance().getIotCommonHost());
            MideaHttpJsonRequest request = des.getJsonRequest(ServerUrls.COMMAND_APPLIANCE_SN_AP_EXISTS);
            MideaHttpJsonBody body = des.getBaseBody();
            // Sends the stored SN only if it holds a character other than '0'; null, empty or
            // all-zero values are replaced by the all-zeros SN, so the field is always present and
            // AES-encrypted with the SDK data key.
            if (mDeviceSN != null && !mDeviceSN.replaceAll("0","").equals("")){
                body.addValue("sn", SecurityUtils.encodeAES128(mDeviceSN, MideaSDK.getInstance().getDataKey()));
            }else {
                body.addValue("sn", SecurityUtils.encodeAES128("00000000000000000000000000000000", MideaSDK.getInstance().getDataKey()));
            }
            body.addValue("uid", MideaSDK.getInstance().getUserID());
            body.addValue("randomCode", mRandomCode);
            request.setBodyJson(body);
            // Blocking call on this thread; a null response, a non-200 status or a body code other
            // than 0 all leave device null and fall through to the retry sleep.
            HttpResponse httpResponse = request.submitPost(null,null).getResponse();
            if (httpResponse != null) {
                if (httpResponse.getCode() == 200) {
                    MideaResponseBody responseBody = (MideaResponseBody)httpResponse.getBody();
                    LogUtils.d("--->COMMAND_APPLIANCE_SN_AP_EXISTS:" + responseBody.toString());
                    if (responseBody.getCode() == 0) {
                        JSONObject jsonObject = responseBody.getData();
                        LogUtils.d("The data:" + jsonObject.toString());
                        try {
                            // A missing list or any parse or decryption exception is caught below
                            // and counts as not found for this pass.
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tmpObj = jsonArray.getJSONObject(i);
                                String tmpSn = tmpObj.optString("sn");
                                LogUtils.d("The undecode sn:" + tmpSn);
                                // The decrypted text is an SN, optionally followed by '#' and a
                                // hex device-info string.
                                String Mdevice = SecurityUtils.decodeAES128(tmpSn, MideaSDK.getInstance().getDataKey());
                                LogUtils.d("The decode sn:" + Mdevice);
                                MideaDevice candidate = new MideaDevice();
                                // An empty decryption result skips the entry without offering it
                                // to the filter.
                                if (TextUtils.isEmpty(Mdevice)) {
                                    continue;
                                }
                                String[] arrayList = Mdevice.split("#");
                                String sn = arrayList[0];
                                candidate.setDeviceSN(sn);
                                if (arrayList.length > 1) {
                                    String deviceinfo = arrayList[1];
                                    if (deviceinfo.length() >= 18) {
                                        // Example: with "ac" at positions 12-13 and "0100" at
                                        // 16-19, type becomes "0xac" and the swapped pair "0001"
                                        // gives subtype "1".
                                        String type = "0x" + deviceinfo.substring(12, 14);
                                        // Characters 18-19 come before 16-17, so the two bytes are
                                        // read as a little-endian 16-bit value.
                                        int subtypeInt = Integer.parseInt(deviceinfo.substring(18, 20) + deviceinfo.substring(16, 18), 16);
                                        String subtype = String.valueOf(subtypeInt);
                                        String ssid = MideaUtils.createDeviceSSID(sn, type);
                                        candidate.setDeviceSSID(ssid);
                                        candidate.setDeviceType(type);
                                        candidate.setDeviceSubtype(subtype);
                                        LogUtils.d("The device from sn:" + candidate.toString());
                                    }
                                }
                                // The first accepted entry wins and the rest of the list is
                                // skipped; a null filter accepts every entry, and entries without
                                // device info carry only the SN.
                                if (mDeviceFilter == null || mDeviceFilter.accept(candidate.getDeviceSN())) {
                                    LogUtils.d("The accept device from sn:" + candidate.toString());
                                    device = candidate;
                                    break;
                                }
                            }
                        }catch (Exception e){
                            // An accepted entry breaks out before any later parsing, so after an
                            // exception device is still null and the loop retries.
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (device == null) {
                try {
                    // Runs even after a timeout or cancel; the loop only exits at the next check
                    // of mRunning, up to three seconds later.
                    TimeUnit.MILLISECONDS.sleep(REQUEST_INTERVAL);
                    LogUtils.i("Not found device in server,will continue found!");
                } catch (InterruptedException e) {
                    // An interrupt stops polling without a callback; the pending timeout message
                    // then finds mRunning false and reports nothing either.
                    mRunning = false;
                    LogUtils.i(e.toString());
                }
                continue;

            }
            // Claims the result under the same lock as handleMessage: if the timeout or cancel
            // already cleared mRunning, the found device is dropped.
            synchronized (this) {
                if (!mRunning) {
                    break;
                }
                mRunning = false;
            }
            // Removes the pending timeout so it cannot fire after success.
            mMainHandler.removeMessages(1);
            LogUtils.i("Found device in server："+device.toString());
            // mRunning is already false, so the while condition ends the loop after this call.
            notifyComplete(device);
        }
    }

    @Override
    public boolean cancel() {
        // Only stops the loop; no callback follows a cancel, and the pending timeout message later
        // sees mRunning false and stays silent.
        mRunning = false;
        return true;
    }

    /**
     * Reads mCallback once so the null check and the call use the same receiver; off the main
     * thread the call is posted to mMainHandler.
     */
    protected void notifyComplete(final MideaDevice device) {
        mRunning = false;
        final MideaDataCallback<MideaDevice> callback = mCallback;
        if (callback != null) {
            if (isMainThread()) {
                callback.onComplete(device);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(device);
                    }
                });
            }
        }
    }

    /**
     * Same delivery rule as notifyComplete but leaves mRunning alone; handleMessage clears it
     * before calling.
     */
    private void notifyFailed(final MideaErrorMessage error) {
        final MideaDataCallback callback = mCallback;
        if (callback != null) {
            if (isMainThread()) {
                callback.onError(error);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
        }
    }

    /**
     * Receives the decrypted SN of each candidate, in the order of the cloud list.
     */
    public interface DeviceFilter {
        /**
         * 设备过滤接口
         *
         * @return true:接受, false:拒绝
         */
        boolean accept(String deviceSN);
    }
}
