/*
 * Broadcasts device status changes to registered listeners on the Android main thread. Callers use
 * the single shared instance to register listeners and can call updateDeviceStatus from any
 * thread. Each update is posted to the main looper and delivered to every listener whose soft
 * reference has not been cleared.
 */
package com.branoro.iot.sdk;

import android.app.admin.DevicePolicyManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStatusCacheManager {

    private static DeviceStatusCacheManager manager = null;

    List<SoftReference<DeviceStatusListener>> list = new CopyOnWriteArrayList<>();

    private DeviceStatusCacheManager() {
    }

    public static DeviceStatusCacheManager getInstantce() {
        if (manager == null) {
            synchronized (DevicePolicyManager.class) {
                if (manager == null) {
                    manager = new DeviceStatusCacheManager();
                }
            }
        }
        return manager;
    }

    public void addDeviceStatusListener(DeviceStatusListener deviceStatusListener) {
        // Null listeners are ignored, but there is no duplicate check, so a listener added twice
        // receives each update twice.
        if (deviceStatusListener != null) {
            SoftReference<DeviceStatusListener> softReference = new SoftReference<>(deviceStatusListener);
            list.add(softReference);
        }
    }

    public void updateDeviceStatus(final String messageId, final String deviceId) {
        // Each call creates its own main-looper Handler, so delivery runs on the UI thread after
        // this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The copy-on-write iterator walks a snapshot, so listeners added during delivery
                // get only later updates.
                Iterator<SoftReference<DeviceStatusListener>> iterator = list.iterator();
                SoftReference<DeviceStatusListener> softReference;
                DeviceStatusListener deviceStatusListener;
                while (iterator.hasNext()) {
                    softReference = iterator.next();
                    if (softReference != null) {
                        // get() returns null once the listener has been collected; such entries
                        // stay in the list and are skipped.
                        deviceStatusListener = softReference.get();
                        if (deviceStatusListener != null) {
                            deviceStatusListener.onDeviceStatusChange(messageId, deviceId);
                        }
                    }
                }

            }
        });
    }

    public interface DeviceStatusListener {
        void onDeviceStatusChange(String messageId, String deviceId);
    }
}
