package com.soltavan.iotSdk.mode;

/**
 * The upgrade check result the SDK hands to apps: the same fields as the cloud's
 * ResultCheckUpgrade.
 */
public class UpgradeResult extends ResultCheckUpgrade {
}
