package com.branoro.bugu;

import standin.server.StandInServer;

/**
 * The app as Robolectric starts it in tests (found by its name): the stand-in server runs and the
 * IoT SDK's LAN scan goes to this machine before the app reads its settings in onCreate.
 */
public class TestBuguApplication extends BuguApplication {
    @Override
    public void onCreate() {
        try {
            StandInServer.start();
        } catch (Exception e) {
            // A failed server start stops the app at once rather than letting tests run without
            // it.
            throw new IllegalStateException(e);
        }
        System.setProperty("bugu.iot.lan", "127.0.0.1");
        super.onCreate();
    }
}
