/*
 * Base observer for BLE events bound to one MAC. update passes a payload on to onDataChange only
 * when it is a BaseBleModel whose MAC equals the stored one. Null payloads are dropped, a null or
 * empty stored MAC matches nothing, and cast failures are logged, not thrown.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.model.BaseBleModel;
import com.branoro.iot.sdk.common.utils.LogUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer base class
 *
 * @param <T>
 */
public abstract class BaseObserver<T extends BaseBleModel> implements Observer {

    private String mMac;

    public BaseObserver(String mac) {
        mMac = mac;
    }

    /**
     * When data changes
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            return;
        }
        try {
            BaseBleModel model = (BaseBleModel) arg;
            if (!TextUtils.isEmpty(mMac) && mMac.equals(model.getMac())) {
                // The cast to T is unchecked, so a model of the wrong subtype with a matching MAC
                // fails only when the subclass receives it, and the failure lands in the catch
                // below.
                onDataChange((T) arg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("类型转换出错");
        }
    }

    public String getMac() {
        return mMac;
    }

    public abstract void onDataChange(T t);
}
