// Stand-in for the anti-hook guard's native library (libantihook), not to be had on this host.
package com.bridalix.antihook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The guard's native side: starts and stops, and reports nothing on its own (a test reports through
 * IjmStart.MSend, as the library does). With this shadow the class is instrumented, so Robolectric
 * makes its System.loadLibrary("antihook") a no-op.
 */
@Implements(IjmStart.class)
public class ShadowIjmStart {
    @Implementation
    protected static boolean go() {
        // Reports a successful start on every call; nothing native runs behind it.
        return true;
    }

    @Implementation
    protected static void onExit() {
    }
}
