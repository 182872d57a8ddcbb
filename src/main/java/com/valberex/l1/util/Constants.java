package com.valberex.l1.util;

/**
 * Values shared by the map views and the Weex plug-in.
 */
public class Constants {

    /**
     * Map pixels per map cell before the view scale (PolylineView.rate) is applied.
     */
    public static final int MUL = 4;

    /**
     * RobotTaskModule.connectStatus once the device is initialised.
     */
    public static final int CONNECT_STATUS_SUCCESS = 1;

    /**
     * Upgrade states reported to the page from the device's "working_status".
     */
    public static final int UPGRADE_STATUS_DOWNLOAD = 1;
    /**
     * The four upgrade codes run 1 to 4 with no gaps; a new state needs a value none of them uses.
     */
    public static final int UPGRADE_STATUS_INSTALL = 2;
    public static final int UPGRADE_STATUS_SUCCESS = 3;
    public static final int UPGRADE_STATUS_FAILED = 4;
}
