// Stand-in for com.bridalix.rootsdk (root-check SDK, not on Maven Central): the listener CheckRootTask reports to.
package com.bridalix.rootsdk.api;

import com.bridalix.rootsdk.bean.CheckRootInfo;

public interface OnCheckRootFinishedListener {
    void onCheckRootFinished(boolean isRooted);

    void onCheckRootInfo(boolean isRooted, CheckRootInfo rootInfo);
}
