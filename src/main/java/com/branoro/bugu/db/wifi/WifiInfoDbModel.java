/*
 * Plain holder for one stored Wi-Fi network in the database layer, built on BaseDbModel. Each of
 * its three string fields has a matching getter and setter. Nothing here checks the values, so any
 * of them may be null.
 */
package com.branoro.bugu.db.wifi;

import com.branoro.bugu.db.base.BaseDbModel;

/**
 * A saved Wi-Fi: SSID, password and the capabilities string of the scan result.
 */
public class WifiInfoDbModel extends BaseDbModel {

    private String ssid;
    private String password;
    private String capabilities;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }
}
