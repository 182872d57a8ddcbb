// Stand-in for ProgressManager (me.jessyan.progressmanager, not on Maven Central): progress of one transfer.
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private final long id;
    private final int percent;

    public ProgressInfo(long id, int percent) {
        this.id = id;
        this.percent = percent;
    }

    /** Identifies the transfer (one per response). */
    public long getId() {
        return id;
    }

    /** 0..100; 0 while the length is unknown. */
    public int getPercent() {
        return percent;
    }
}
