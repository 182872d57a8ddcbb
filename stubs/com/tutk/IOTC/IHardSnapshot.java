// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

/** A view that can save its current picture as a JPEG of w x h at most size bytes. */
public interface IHardSnapshot {
    boolean hardSnapshot(String path, long size, int w, int h);
}
