// Stand-in for com.bridalix.rootsdk (root-check SDK, not on Maven Central): which signs of a rooted phone were found.
package com.bridalix.rootsdk.bean;

public class CheckRootInfo {
    /** Path of the first su binary found, or null. */
    public String suPath;
    /** Build tags contain "test-keys". */
    public boolean testKeys;
    /** A Superuser / SuperSU / Magisk app is present. */
    public boolean superuserApk;

    public boolean isRooted() {
        return suPath != null || testKeys || superuserApk;
    }
}
