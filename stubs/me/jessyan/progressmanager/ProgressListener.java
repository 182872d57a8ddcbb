// Stand-in for ProgressManager (me.jessyan.progressmanager, not on Maven Central): download progress callbacks.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
