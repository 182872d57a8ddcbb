// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.Logger;

import android.util.Log;

public class Glog {
    public static void I(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
