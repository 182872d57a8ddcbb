// Stand-in for the TUTK P2P camera library (com.tutk, not on Maven Central): only what this app calls.
package com.tutk.rdt;

/** A face record downloaded over RDT; the app only names the type. */
public class FaceInfo {
}
