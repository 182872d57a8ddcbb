// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.IOTC;

/** Hardware-decoder events of a monitor view; the app only names the type. */
public interface MediaCodecListener {
}
