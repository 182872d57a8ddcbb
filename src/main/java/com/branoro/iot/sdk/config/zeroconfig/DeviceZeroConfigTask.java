/*
 * Runs zero-config pairing as a chain of steps on its own HandlerThread. startConfig builds and
 * numbers the chain, here a single FIND_DEVICE_IN_WAN step, and posts it to the work handler. The
 * handler makes that step current, reports progress and starts a wide-area search on the shared
 * task pool. The search result either advances the chain or, at its end, reports completion, while
 * search errors end the run. Results reach the caller through mMainHandler, and every stage checks
 * mState, so callbacks after stop, failure or completion do nothing.
 */
package com.branoro.iot.sdk.config.zeroconfig;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.config.ConfigState;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceConfigTask;
import com.branoro.iot.sdk.config.task.FindWanDeviceTask;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

/**
 * 零配
 */
public class DeviceZeroConfigTask extends DeviceConfigTask {
    private String TAG  = getClass().getSimpleName();

    private static final int MSG_CONFIG_STEP_UPDATE = 1;        // 配置步骤更新、切换
    private static final int MSG_RESUME_CONFIGURE = 2;          // 重试配置

    private DeviceZeroConfigParams mParams;
    /**
     * Written by startConfig on the caller's thread and by the handler on the work thread;
     * volatile makes the latest step visible to the search callbacks that read it.
     */
    private volatile ZeroConfigStep mConfigStep;

    private Handler mWorkHandler;

    private MideaDevice mDevice;


    private FindWanDeviceTask mFindWanDeviceTask;


    /**
     * Each instance starts its own HandlerThread, and only release quits its looper, so a task
     * left running or waiting keeps the thread alive.
     */
    public DeviceZeroConfigTask() {
        HandlerThread handlerThread = new HandlerThread("ZeroConfigThread");
        handlerThread.start();
        mWorkHandler = new Handler(handlerThread.getLooper(), new ConfigStepHandler());
        mState = ConfigState.STATE_IDLE;
    }

    @Override
    public void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice,DeviceConfigStep> callback) {
        // Only a freshly built task is accepted; nothing here returns mState to STATE_IDLE, so a
        // second call throws.
        if (ConfigState.STATE_IDLE != mState) {
            throw new RuntimeException("zeroconfig task has been stopped and destroyed!");
        }

        if (null == params) {
            throw new RuntimeException("params is null");
        }

        // Any other params subtype fails here with ClassCastException, before any state changes.
        mParams = (DeviceZeroConfigParams) params;
        mDevice = new MideaDevice();
        try {
            mDevice.setDeviceType(mParams.applianceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCallback(callback);
        mState = ConfigState.STATE_RUNNING;

        // 设置第一步
        mConfigStep = new ZeroConfigStep(MideaConfigStepName.FIND_DEVICE_IN_WAN,0);
        // 计算配网步骤总数
        mConfigStep.setTotalStep(mConfigStep.count(0));

        // The step travels as the message payload; the work thread picks it up in
        // ConfigStepHandler, where it becomes mConfigStep.
        Message message = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, mConfigStep);
        mWorkHandler.sendMessage(message);

    }

    @Override
    public void resumeConfig() {
        new RuntimeException("Zeroconfig not support resumeConfig");
    }

    @Override
    public void stopConfig() {
        // The state changes before the search is cancelled, so any search callback arriving
        // meanwhile fails its RUNNING check and does nothing.
        mState = ConfigState.STATE_STOPPED;
        if(mFindWanDeviceTask !=null){
            mFindWanDeviceTask.cancel();
        }
        release();
    }

    @Override
    protected void release(){
        if (null != mWorkHandler) {
            mWorkHandler.removeMessages(MSG_CONFIG_STEP_UPDATE);
            mWorkHandler.removeMessages(MSG_RESUME_CONFIGURE);
            // Passing null removes every pending message and runnable, and quitting the looper
            // then ends the worker thread; later sends through this handler are not delivered.
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler.getLooper().quit();
        }
        super.release();
    }


    private synchronized void notifyConfigComplete() {
        LogUtils.i("xxx","Device zero config step complete ");
        mState = ConfigState.STATE_COMPLETE;

        // The callback is read here and captured by the runnable, which calls onComplete on the
        // main handler's thread; release runs right after posting without waiting for it.
        MideaProgressCallback<MideaDevice,DeviceConfigStep> callback = getCallback();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null){
                    callback.onComplete(mDevice);
                }
            }
        });

        release();
    }

    private synchronized void notifyConfigFailed(MideaErrorMessage errorMessage, boolean waitUser) {
        LogUtils.i("Device zero config step "+ mConfigStep.getStepName() +"failed: " + errorMessage.toString());

        // With waitUser the task parks in STATE_WAITING and keeps its worker thread; otherwise it
        // ends in STATE_ERROR and releases. The flag is copied onto the message so the receiver
        // can tell the two cases apart.
        mState = waitUser ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR;
        errorMessage.setWait(waitUser);

        MideaProgressCallback<MideaDevice,DeviceConfigStep> callback = getCallback();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null){
                    callback.onError(errorMessage);
                }
            }
        });

        if (!waitUser) {
            release();
        }
    }

    private synchronized void notifyCfgStepUpdate(DeviceConfigStep step) {
        LogUtils.i("Device ap config step update: " + step.getStepName());

        MideaProgressCallback<MideaDevice,DeviceConfigStep> callback = getCallback();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgressUpdate(step);
                }
            }
        });
    }

    private void findDeviceInWan(){
        LogUtils.i("xxxx","\u53d1\u73b0");
        mFindWanDeviceTask = new FindWanDeviceTask();
        // The search is keyed by the params' random code string and zero-config device serial,
        // with a timeout value of 180 * 1000 = 180000.
        mFindWanDeviceTask.setTimeOut(180*1000).setRandomCode(mParams.randomCodeStr).setSN(mParams.getZeroConfigDevice())
                .setDeviceFilter(new FindWanDeviceTask.DeviceFilter() {
                    @Override
                    public boolean accept(String sn) {
                        mDevice.setDeviceSN(sn);
                        return true;
                    }
                })
        .setCallback(new MideaDataCallback<MideaDevice>() {
            @Override
            public void onComplete(MideaDevice data) {
                // Only a still-running task advances; after stop, failure or completion the result
                // is dropped.
                if (mState == ConfigState.STATE_RUNNING) {
                    mConfigStep.doNextStep();
                }
            }

            @Override
            public void onError(MideaErrorMessage errMsg) {
                if (mState == ConfigState.STATE_RUNNING) {
                    // Any search error is reported under the fixed WAN find timeout code with
                    // waitUser false, so the task ends and releases; the search's own error
                    // message is not passed on.
                    MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT,"Find wan device timeout!",null);
                    notifyConfigFailed(errorMessage,false);
                }
            }
        });
        ThreadCache.getTaskThreadPool().execute(mFindWanDeviceTask);
    }


    /**
     * 核心配网步骤
     */
    private class ZeroConfigStep extends DeviceConfigStep {
        int      retryCount;
        ZeroConfigStep next;

        private ZeroConfigStep(MideaConfigStepName stepName,int retry) {
            super(0, 0, stepName);
            retryCount = retry;
        }

        void resume() {

        }

        /**
         * Spends one retry: with retryCount 1 the first call returns true and leaves 0, and the
         * next call returns false and clamps back to 0.
         */
        boolean retry() {
            retryCount--;
            if (retryCount < 0) {
                retryCount = 0;
                return false;
            }
            return true;
        }

        /**
         * Locked on the step itself. The last step in the chain reports completion directly, and
         * any other step posts its successor to the work thread.
         */
        void doNextStep() {
            synchronized (this) {
                if (next == null) {
                    notifyConfigComplete();
                } else {
                    Message msg = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, next);
                    mWorkHandler.sendMessage(msg);
                }
            }
        }

        /**
         * Numbers the chain from 1 and returns its length: count(0) on a chain A, B, C sets steps
         * 1, 2, 3 and returns 3, while the single-step chain here yields 1.
         */
        int count(int preStep) {
            step = preStep + 1;
            if (next == null) {
                return step;
            } else {
                return next.count(step);
            }
        }

        void setTotalStep(int total) {
            this.total = total;
            if(next != null){
                next.setTotalStep(total);
            }
        }
    }


    private class ConfigStepHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the task leaves RUNNING, including in STATE_WAITING, are
            // ignored.
            if (mState != ConfigState.STATE_RUNNING) {
                return false;
            }

            if (msg.what == MSG_CONFIG_STEP_UPDATE) {
                mConfigStep = (ZeroConfigStep) msg.obj;
                notifyCfgStepUpdate(mConfigStep);
                // Only FIND_DEVICE_IN_WAN starts work; a step with any other name is announced,
                // but nothing advances past it.
                switch (mConfigStep.getStepName()) {
                    case FIND_DEVICE_IN_WAN:
                        findDeviceInWan();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }
}
